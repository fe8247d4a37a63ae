/*
 * Sends HTTP requests through one lazily created, pooled HttpClient and hands the UTF-8 response
 * body to an IRequestListener; some methods also return it. Every public method first checks
 * AppContext.mNetworkState, and at 0 it calls onNetworkDisconnect and sends nothing. Requests are
 * built by getHttpGet or getHttpPost, which add the user agent, 20-second timeouts and the cookie
 * string saved in AppContext under the Set-Cookie key. The form POST and the body-less
 * requestJsonWithPostjson refresh that string from each successful reply. Any status other than
 * 200 is reported as a RequestListenerNullException, and callbacks run on the calling thread
 * before the method returns.
 */
package helper.http.manager;

import android.net.http.AndroidHttpClient;
import android.os.Build;

import helper.core.AppContext;
import helper.utils.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpManager {

	private static final String TAG = HttpManager.class.getSimpleName();

	/**
	 * Shared by all request methods; several of them reassign it from getDefaultHttpClient, which
	 * hands back the same instance once it exists.
	 */
	private static HttpClient httpClient;

	/**
	 * Serves both as the response header name that is read and as the AppContext property key
	 * under which the joined cookie string is stored.
	 */
	private static final String COOKIE = "Set-Cookie";

	/**
	 * Created once on first use and then reused by every request method. JsonManager runs
	 * requests on several threads at once, so its connections come from a thread-safe pool.
	 */
	public static HttpClient getDefaultHttpClient() {
		if (httpClient == null) {
			// The temporary client only lends its default parameters and scheme registry, so the
			// pooled client is configured like a plain DefaultHttpClient.
			DefaultHttpClient client = new DefaultHttpClient();
			httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(client.getParams(),
					client.getConnectionManager().getSchemeRegistry()), client.getParams());
		}
		return httpClient;
	}

	/**
	 * Cached user-agent string, built on the first request and reused after that.
	 */
	static String appUserAgent = "";

	private static String getUserAgent() {
		if (appUserAgent == null || appUserAgent == "") {
			// Built as "rzmars/" followed by "/Android", then "/" plus the OS release and "/" plus
			// the device model.
			StringBuilder ua = new StringBuilder("rzmars/");
			ua.append("/Android"); // os type
			ua.append("/" + android.os.Build.VERSION.RELEASE); // os version
			ua.append("/" + android.os.Build.MODEL);
			appUserAgent = ua.toString();
		}
		return appUserAgent;
	}

	/**
	 * Every GET goes through here, so each one carries the same user agent, stored cookie and
	 * timeouts.
	 */
	private static HttpGet getHttpGet(String url) {
		HttpGet request = new HttpGet(url);
		request.setHeader("User-Agent", getUserAgent());
		// Sends back, as the Cookie header, the cookie string that the POST methods saved.
		request.setHeader("Cookie", AppContext.getInstance().getProperty(COOKIE));
		// Fresh parameters are set on each request, giving both the connect timeout and the read
		// timeout 20,000 ms.
		HttpParams httpParameters = new BasicHttpParams();
		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(httpParameters, 20 * 1000);
		HttpConnectionParams.setSoTimeout(httpParameters, 20 * 1000);
		request.setParams(httpParameters);
		return request;
	}

	/**
	 * Builds a POST with the same headers and 20-second timeouts as getHttpGet.
	 */
	private static HttpPost getHttpPost(String url) {
		HttpPost request = new HttpPost(url);
		request.setHeader("User-Agent", getUserAgent());
		request.setHeader("Cookie", AppContext.getInstance().getProperty(COOKIE));
		HttpParams httpParameters = new BasicHttpParams();
		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(httpParameters, 20 * 1000);
		HttpConnectionParams.setSoTimeout(httpParameters, 20 * 1000);
		request.setParams(httpParameters);
		return request;
	}

	/**
	 * Post数据，返回响应字符串
	 * 
	 * @param url
	 * @param nameValuePairs
	 * @param listener
	 */

	public static String requestJsonWithPost(String url,
			List<NameValuePair> nameValuePairs, IRequestListener listener) {
		Logger.d(TAG, "requestJsonWithPost");
		String result = null;

		// 0: 无网络
		if (AppContext.mNetworkState == 0) {
			if (listener != null) {
				listener.onNetworkDisconnect();
			}
			return result;
		}

		HttpPost httpRequest = getHttpPost(url);
		// A null or empty list sends the POST with no body.
		if (nameValuePairs != null && nameValuePairs.size() > 0) {
			try {
				// Form-encodes the pairs in UTF-8, e.g. [q=a b, id=7] becomes q=a+b&id=7.
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
						nameValuePairs, "utf-8");
				httpRequest.setEntity(entity);
			} catch (UnsupportedEncodingException e) {
				if (listener != null) {
					Logger.d(TAG, " UnsupportedEncodingException， e = " + e);
					listener.onErrorListener(e);
				}
				// Returns without sending; the listener is told only when one is given.
				return null;
			}
		}

		try {
			httpClient = getDefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(httpRequest);

			int responseCode = httpResponse.getStatusLine().getStatusCode();

			if (HttpStatus.SC_OK == responseCode) {
				HttpEntity resultEntity = null;
				resultEntity = httpResponse.getEntity();
				result = EntityUtils.toString(resultEntity, "utf-8");
				if (listener != null) {
					Logger.d(TAG, "onSuccessListener");
					// The listener gets the body before the cookies are saved, so a request it
					// starts inside this callback still sends the previous cookie.
					listener.onSuccessListener(result);
				}
				// request succ and check cookies
				Header[] headers = httpResponse.getHeaders(COOKIE);
				// Rebuilt from scratch as each header's value plus ";", e.g. "a=1;b=2;".
				String cookies = "";
				for (Header header : headers) {
					cookies += (header.getValue() + ";");
				}

				// Kept as it was when no Set-Cookie header came back.
				if (headers.length > 0) {
					AppContext.getInstance().setProperty(COOKIE, cookies);
				}
			} else {
				// The reply is not read, so aborting releases the connection for the shared client.
				httpRequest.abort();
				if (listener != null) {
					Logger.d(TAG, "HttpStatus.SC_OK ！= statusCode");
					// A non-200 status leaves result null, so the caller sees null and the
					// listener sees an error.
					listener.onErrorListener(new RequestListenerNullException());
				}
			}

		} catch (Exception e) {
			if (listener != null) {
				Logger.d(TAG, "HttpStatus.SC_Error ！= statusCode");
				listener.onErrorListener(e);
			}

			e.printStackTrace();
		} finally {
			if (httpClient instanceof AndroidHttpClient) {
				((AndroidHttpClient) httpClient).close();
			}
		}
		return result;
	}

	/**
	 * 发送不带参数的post请求，返回响应字符串
	 * 
	 * @param url
	 * @param listener
	 */
	public static String requestJsonWithPostjson(String url,
			IRequestListener listener) {
		Logger.d(TAG, "requestJsonWithPost");

		String result = null;

		if (AppContext.mNetworkState == 0) {
			if (listener != null) {
				listener.onNetworkDisconnect();
			}
			return result;
		}

		// No entity is attached, so the POST goes out with an empty body.
		HttpPost request = getHttpPost(url);

		// 连接超时参数（未应用到请求）
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 30 * 1000);

		HttpClient client = getDefaultHttpClient();
		try {
			HttpResponse response = client.execute(request);
			int responseCode = response.getStatusLine().getStatusCode();
			if (HttpStatus.SC_OK == responseCode) {
				HttpEntity resultEntity = response.getEntity();
				result = EntityUtils.toString(resultEntity, "utf-8");
				if (listener != null) {
					Logger.d(TAG, " onSuccessListener");

					listener.onSuccessListener(result);
				}
				// request succ and check cookies
				Header[] headers = response.getHeaders(COOKIE);
				String cookies = "";
				for (Header header : headers) {
					cookies += (header.getValue() + ";");
				}

				if (headers.length > 0) {
					AppContext.getInstance().setProperty(COOKIE, cookies);
				}
			} else {
				request.abort();
				if (listener != null) {
					Logger.d(TAG, "HttpStatus.SC_OK ！= statusCode");
					listener.onErrorListener(new RequestListenerNullException());
				}
			}

		} catch (ClientProtocolException e) {
			// Aborting ends the request's connection after a failure.
			request.abort();
			if (listener != null) {
				Logger.d(TAG, "ClientProtocolException， e = " + e);
				listener.onErrorListener(e);
			}
		} catch (IOException e) {
			request.abort();
			if (listener != null) {
				Logger.d(TAG, "IOException， e = " + e);
				listener.onErrorListener(e);
			}
		} finally {
			if (client instanceof AndroidHttpClient) {
				((AndroidHttpClient) client).close();
			}
		}
		return result;
	}

	/**
	 * GET counterpart; it sends the stored cookie but never saves Set-Cookie values from the
	 * reply, and returns the body or null.
	 */
	public static String requestJsonWithGet(String url,
			IRequestListener listener) {
		String result = null;

		if (AppContext.mNetworkState == 0) {
			if (listener != null) {
				listener.onNetworkDisconnect();
			}
			return result;
		}
		try {
			try {
				httpClient = getDefaultHttpClient();
				HttpGet httpGet = getHttpGet(url);
				HttpResponse response = httpClient.execute(httpGet);
				int responseCode = response.getStatusLine().getStatusCode();
				if (HttpStatus.SC_OK == responseCode) {
					HttpEntity httpEntity = response.getEntity();

					// A 200 reply with no entity counts as a failure and returns null.
					if (httpEntity != null) {
						result = EntityUtils.toString(httpEntity, "utf-8");
						if (listener != null) {
							listener.onSuccessListener(result);
						}
					} else {
						if (listener != null) {
							listener.onErrorListener(new RequestListenerNullException());
						}
					}
				} else {
					httpGet.abort();
					if (listener != null) {
						listener.onErrorListener(new RequestListenerNullException());
					}
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				if (listener != null) {
					listener.onErrorListener(e);
				}
			} catch (IOException e) {
				e.printStackTrace();
				if (listener != null) {
					listener.onErrorListener(e);
				}
			} catch (Exception e) {
				if (listener != null) {
					listener.onErrorListener(e);
				}
			}
		} finally {
			if (httpClient instanceof AndroidHttpClient) {
				((AndroidHttpClient) httpClient).close();
			}

		}

		return result;

	}

	/**
	 * Post数据，返回响应字符串
	 * 
	 * @param url
	 * @param listener
	 */
	public static String requestJsonWithPost(String url,
			IRequestListener listener) {
		String result = null;

		if (AppContext.mNetworkState == 0) {
			if (listener != null) {
				listener.onNetworkDisconnect();
			}
			return result;
		}

		try {
			try {
				httpClient = getDefaultHttpClient();
				// Unlike the form-posting overload, this sends no body and does not save cookies
				// from the reply.
				HttpPost httpRequest = getHttpPost(url);
				HttpResponse httpResponse = httpClient.execute(httpRequest);

				int responseCode = httpResponse.getStatusLine().getStatusCode();

				if (HttpStatus.SC_OK == responseCode) {
					HttpEntity resultEntity = null;
					resultEntity = httpResponse.getEntity();

					if (resultEntity != null) {

						result = EntityUtils.toString(resultEntity, "utf-8");
						if (listener != null) {
							listener.onSuccessListener(result);
						}
					} else {
						if (listener != null) {
							listener.onErrorListener(new RequestListenerNullException());
						}
					}
				} else {
					httpRequest.abort();
					if (listener != null) {
						listener.onErrorListener(new RequestListenerNullException());
					}
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				if (listener != null) {
					listener.onErrorListener(e);
				}
			} catch (IOException e) {
				e.printStackTrace();
				if (listener != null) {
					listener.onErrorListener(e);
				}
			} catch (Exception e) {
				if (listener != null) {
					listener.onErrorListener(e);
				}
			}

		} finally {
			if (httpClient instanceof AndroidHttpClient) {
				((AndroidHttpClient) httpClient).close();
			}
		}
		return result;
	}

	/**
	 * Multipart POST of text fields plus an optional file; the outcome reaches the caller only
	 * through the listener.
	 */
	public static void uploadUserAvartar(String url,
			List<NameValuePair> nameValuePairs, File file,
			IRequestListener listener) {
		if (AppContext.mNetworkState == 0) {
			if (listener != null) {
				listener.onNetworkDisconnect();
			}
			return;
		}

		HttpPost request = getHttpPost(url);
		HttpClient client = getDefaultHttpClient();

		MultipartEntity multipartContent = new MultipartEntity();
		// Each pair becomes a UTF-8 text part named after the pair.
		if (nameValuePairs != null && nameValuePairs.size() > 0) {
			try {
				for (NameValuePair parameter : nameValuePairs) {
					multipartContent.addPart(parameter.getName(),
							new StringBody(parameter.getValue(), Charset.forName("utf-8")));
				}
			} catch (Exception e) {
				listener.onErrorListener(e);
			}
		}
		// A null or missing file is left out silently and the request goes without a "pic" part.
		if (file != null && file.exists()) {
			multipartContent.addPart("pic", new FileBody(file));
		}

		request.setEntity(multipartContent);

		try {
			try {
				HttpResponse response = client.execute(request);
				int responseCode = response.getStatusLine().getStatusCode();
				if (HttpStatus.SC_OK == responseCode) {
					HttpEntity resultEntity = null;
					resultEntity = response.getEntity();

					if (resultEntity != null) {
						String result = EntityUtils.toString(resultEntity, "utf-8");
						if (listener != null) {
							listener.onSuccessListener(result);
						}
					} else {
						if (listener != null) {
							listener.onErrorListener(new RequestListenerNullException());
						}
					}
				} else {
					if (listener != null) {
						listener.onErrorListener(new RequestListenerNullException());
					}
				}
				// Aborting after the reply has been handled ends the connection on every
				// non-exception path, including success.
				request.abort();
			} catch (ClientProtocolException e) {
				request.abort();
				if (listener != null) {
					listener.onErrorListener(e);
				}
				e.printStackTrace();
			} catch (IllegalStateException e) {
				request.abort();
				if (listener != null) {
					listener.onErrorListener(e);
				}
				e.printStackTrace();
			} catch (IOException e) {
				request.abort();
				if (listener != null) {
					listener.onErrorListener(e);
				}
				e.printStackTrace();
			}

		} finally {
			if (httpClient instanceof AndroidHttpClient) {
				((AndroidHttpClient) httpClient).close();
			}
		}

	}

	/**
	 * Sends the text fields plus one file part per path in picsList, all under the same part name
	 * "image", in list order.
	 */
	public static void uploadMultiPics(String url,
			List<NameValuePair> nameValuePairs, List<String> picsList,
			IRequestListener listener) {
		if (AppContext.mNetworkState == 0) {
			if (listener != null) {
				listener.onNetworkDisconnect();
			}
			return;
		}
		httpClient = getDefaultHttpClient();

		HttpPost request = getHttpPost(url);

		MultipartEntity multipartContent = new MultipartEntity();
		if (nameValuePairs != null && nameValuePairs.size() > 0) {
			try {
				for (NameValuePair parameter : nameValuePairs) {
					multipartContent.addPart(parameter.getName(),
							new StringBody(parameter.getValue(), Charset.forName("utf-8")));
				}
			} catch (Exception e) {
				listener.onErrorListener(e);
			}
		}

		if (picsList != null && picsList.size() > 0) {
			for (int i = 0; i < picsList.size(); i++) {

				File file = new File(picsList.get(i));
				// Logs the index of each file as its part is added.
				Logger.d("uoload file....", "picsList, i = " + i);

				multipartContent.addPart("image", new FileBody(file));
			}
		}

		request.setEntity(multipartContent);

		// This method has no finally block, and it uses the shared client directly.
		try {
			HttpResponse response = httpClient.execute(request);
			int responseCode = response.getStatusLine().getStatusCode();
			if (HttpStatus.SC_OK == responseCode) {
				HttpEntity resultEntity = null;
				resultEntity = response.getEntity();

				if (resultEntity != null) {
					String result = EntityUtils.toString(resultEntity, "utf-8");
					if (listener != null) {
						listener.onSuccessListener(result);
					}
				} else {
					if (listener != null) {
						listener.onErrorListener(new RequestListenerNullException());
					}
				}
			} else {
				if (listener != null) {
					listener.onErrorListener(new RequestListenerNullException());
				}
			}
			// The request is aborted once the reply is handled, whether the outcome is success or
			// an error status.
			request.abort();
		} catch (ClientProtocolException e) {
			request.abort();
			if (listener != null) {
				listener.onErrorListener(e);
			}
			e.printStackTrace();
		} catch (IllegalStateException e) {
			request.abort();
			if (listener != null) {
				listener.onErrorListener(e);
			}
			e.printStackTrace();
		} catch (IOException e) {
			request.abort();
			if (listener != null) {
				listener.onErrorListener(e);
			}
			e.printStackTrace();
		}

	}

}
