/*
 * Checked exception JsonManager passes to onErrorListener when a request's url is null; each
 * constructor just forwards to Exception.
 */
package helper.http.manager;

public class RequestListenerNullException extends Exception {

	private static final long serialVersionUID = 1L;

	public RequestListenerNullException() {
		super();
	}

	public RequestListenerNullException(String detailMessage,
			Throwable throwable) {
		super(detailMessage, throwable);
	}

	public RequestListenerNullException(String detailMessage) {
		super(detailMessage);
	}

	public RequestListenerNullException(Throwable throwable) {
		super(throwable);
	}

}
