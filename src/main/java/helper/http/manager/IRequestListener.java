/*
 * Callback interface through which HttpManager reports each request's outcome.
 */
package helper.http.manager;

public interface IRequestListener {

	public void onSuccessListener(String requestResult);

	public void onErrorListener(Exception e);
	
	public void onNetworkDisconnect();
	
	
    public void onProgress(int progress);
}
