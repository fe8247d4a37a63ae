/*
 * Volley request that decodes the response body as UTF-8 and hands the String to the listener.
 * Volley parses the response on a worker thread and then calls deliverResponse with the parsed
 * value.
 */
package com.evteto.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * 返回字符串的请求，调用者重写getParams()提交表单，返回内容按UTF-8读取
 */
public class MyRequest extends Request<String> {

	private final Response.Listener<String> mListener;

	public MyRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		mListener = listener;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		try {
			String parsed = new String(response.data, "UTF-8");
			// The cache entry is built from the response headers, so Volley's cache follows the
			// expiry those headers give.
			return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(String response) {
		// A null listener is allowed, and the response is then dropped without any callback.
		if (mListener != null) {
			mListener.onResponse(response);
		}
	}
}
