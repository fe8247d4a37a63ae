// Working replacement for xUtils 2's ResponseInfo: the answer that HttpUtils.send hands to
// RequestCallBack.onSuccess; result is the response body.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
