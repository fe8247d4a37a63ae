// Working replacement for the Aliyun OSS Android SDK's ServiceException: the server answered with
// an error status; OSSClient hands it to OSSCompletedCallback.onFailure.
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {

	public ServiceException(String message) {
		super(message);
	}
}
