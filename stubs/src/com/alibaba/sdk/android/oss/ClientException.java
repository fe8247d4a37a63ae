// Working replacement for the Aliyun OSS Android SDK's ClientException: a failure on this side
// (no connection, no answer) that OSSClient hands to OSSCompletedCallback.onFailure.
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {

	public ClientException(Throwable cause) {
		super(cause);
	}
}
