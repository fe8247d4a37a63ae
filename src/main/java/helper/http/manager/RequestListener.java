/*
 * Empty IRequestListener whose callbacks all do nothing, so subclasses override only what they
 * need.
 */
package helper.http.manager;

public class RequestListener implements IRequestListener {

	@Override
	public void onSuccessListener(String json) {

	}

	@Override
	public void onNetworkDisconnect() {

	}

	@Override
	public void onErrorListener(Exception e) {

	}

	@Override
	public void onProgress(int percent) {

	}
}
