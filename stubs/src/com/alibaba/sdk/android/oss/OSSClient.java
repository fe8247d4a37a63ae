// Working replacement for the Aliyun OSS Android SDK's OSSClient: asyncGetObject downloads the
// object over plain HTTP on a background thread and calls the callback on that same thread, as
// the SDK does: onSuccess with the open response stream, or onFailure with a ClientException (no
// answer) or a ServiceException (an error status).
// The setting: when the system property evteto.server (host:port) is set, the object is fetched
// from http://<evteto.server>/oss/<bucket>/<key>; otherwise from <scheme>://<bucket>.<endpoint
// host>/<key> (scheme from the endpoint, http if it names none). Objects are read anonymously:
// the credentials are not used.
package com.alibaba.sdk.android.oss;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;

public class OSSClient implements OSS {

	private static final int TIMEOUT = 15 * 1000;

	private final String endpoint;

	public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider) {
		this.endpoint = endpoint;
	}

	/**
	 * Returns nothing, where the SDK's asyncGetObject returns an OSSAsyncTask for cancelling or
	 * waiting on the call.
	 */
	@Override
	public void asyncGetObject(final GetObjectRequest request,
			final OSSCompletedCallback<GetObjectRequest, GetObjectResult> callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection connection = null;
				GetObjectResult result;
				try {
					connection = (HttpURLConnection) new URL(objectUrl(request)).openConnection();
					connection.setConnectTimeout(TIMEOUT);
					connection.setReadTimeout(TIMEOUT);
					int statusCode = connection.getResponseCode();
					if (statusCode != HttpURLConnection.HTTP_OK) {
						// Only the status line goes into the error; the SDK's ServiceException
						// also carries the status code and the OSS error code and request ID
						// parsed from the response.
						ServiceException serviceException = new ServiceException(statusCode + " "
								+ connection.getResponseMessage());
						connection.disconnect();
						callback.onFailure(request, null, serviceException);
						return;
					}
					result = new GetObjectResult(connection.getInputStream());
				} catch (IOException e) {
					if (connection != null) {
						connection.disconnect();
					}
					callback.onFailure(request, new ClientException(e), null);
					return;
				}
				callback.onSuccess(request, result);
			}
		}, "OSSClient").start();
	}

	private String objectUrl(GetObjectRequest request) throws UnsupportedEncodingException {
		String key = encodePath(request.getObjectKey());
		String server = System.getProperty("evteto.server");
		if (server != null && server.length() > 0) {
			return "http://" + server + "/oss/" + encodePath(request.getBucketName()) + "/" + key;
		}
		String scheme = "http";
		String host = endpoint;
		int schemeEnd = endpoint.indexOf("://");
		if (schemeEnd >= 0) {
			scheme = endpoint.substring(0, schemeEnd);
			host = endpoint.substring(schemeEnd + 3);
		}
		if (host.endsWith("/")) {
			host = host.substring(0, host.length() - 1);
		}
		return scheme + "://" + request.getBucketName() + "." + host + "/" + key;
	}

	/** URL-encodes each '/'-separated part of an object key. */
	private static String encodePath(String path) throws UnsupportedEncodingException {
		StringBuilder encoded = new StringBuilder();
		for (String part : path.split("/", -1)) {
			if (encoded.length() > 0 || path.startsWith("/")) {
				encoded.append('/');
			}
			encoded.append(URLEncoder.encode(part, "UTF-8").replace("+", "%20"));
		}
		return encoded.toString();
	}
}
