// Working replacement for the Aliyun OSS Android SDK's OSSCompletedCallback: how an asynchronous
// OSS call ends (called on the background thread that ran it).
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

public interface OSSCompletedCallback<Request, Result> {

	void onSuccess(Request request, Result result);

	void onFailure(Request request, ClientException clientException, ServiceException serviceException);
}
