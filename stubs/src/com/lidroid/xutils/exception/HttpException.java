// Working replacement for xUtils 2's HttpException: the failure that HttpUtils.send hands to
// RequestCallBack.onFailure (an error status, or the cause when no answer came).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(String message) {
		super(message);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
