/*
 * Wraps Apache HttpClient for two kinds of POST request: upload sends UTF-8 form fields and
 * reports back through an Android Handler, and sendFile sends a multipart body of text fields and
 * files and returns the response text. Both calls block until the response arrives. Each call
 * builds its own client and shuts its connection manager down before it returns. The lazily
 * created singleton has no per-request state, so it only gives access to the methods.
 */
package com.evteto.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * <p>
 * 对httpclient进行封装
 * </p>
 * 
 */
public class HttpTools {
	/**
	 * Log tag for the response-code and file-existence messages written by sendFile.
	 */
	public static final String TAG = "===HttpTools===";
	/**
	 * Connect timeout in milliseconds (10 s), applied only to the client that sendFile builds;
	 * upload keeps the DefaultHttpClient defaults.
	 */
	private static final int CONNECTIONTIMEOUT = 10000;
	/**
	 * Socket read timeout in milliseconds (30 s), also set only for sendFile.
	 */
	private static final int REQUESTTIMEOUT = 30000;
	private static HttpTools httpTools;

	private HttpTools() {
	}

	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static HttpTools newInstance() {
		if (httpTools == null) {
			httpTools = new HttpTools();
		}
		return httpTools;
	}

	/**
	 * 上传参数类型的请求
	 * 
	 * @param url
	 *            服务器的地址
	 * @param nameValuePairs
	 *            请求参数
	 * @param handler
	 */
	public void upload(String url, List<NameValuePair> nameValuePairs,
			Handler handler) {
		// A blank url or an empty parameter list returns before any message is sent, so a handler
		// waiting for what=0 receives nothing in that case.
		if (TextUtils.isEmpty(url) || nameValuePairs == null
				|| !(nameValuePairs.size() > 0)) {
			return;
		}

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		try {
			// The form body is encoded as UTF-8, and the encoding failure this can raise is
			// handled by the first catch below.
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			HttpResponse httpResponse = httpclient.execute(httpPost);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			// The handler must not be null. what=0 carries the status code as an Integer and is
			// sent for every status, before the body is read; -1 when the request failed.
			Message postMessage = handler.obtainMessage(0);
			postMessage.obj = statusCode;
			handler.sendMessage(postMessage);
			// what=1 with the body as a String follows only for status 200.
			if (statusCode == HttpStatus.SC_OK) {
				String responseJSON = EntityUtils.toString(httpResponse
						.getEntity());
				Message message = handler.obtainMessage(1);
				message.obj = responseJSON;
				handler.sendMessage(message);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// obtainMessage(0, -1) boxes -1 as the Integer obj under the same what=0 as a real
			// status, so the receiver tells failure apart by obj equal to -1.
			handler.sendMessage(handler.obtainMessage(0, -1));
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			handler.sendMessage(handler.obtainMessage(0, -1));
		} catch (IOException e) {
			e.printStackTrace();
			handler.sendMessage(handler.obtainMessage(0, -1));
		} finally {
			// Runs on success and on every caught failure, releasing the connections the client
			// opened for this one request.
			if (httpclient != null) {
				httpclient.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * Sends a multipart POST and blocks until the reply is read. Status 200 returns the body lines
	 * joined together; any other status, or a reply with no entity, returns an empty string; any
	 * exception returns null.
	 */
	public String sendFile(String url, Map<String, Object> paras,
			Map<String, File> fileParas) {
		StringBuilder sBuilder = new StringBuilder();

		BufferedReader br = null;

		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams,
				HttpTools.CONNECTIONTIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams,
				HttpTools.REQUESTTIMEOUT);

		// The connection manager uses this registry to open sockets: plain sockets for http with
		// default port 80, and SSL sockets for https with default port 443.
		final SchemeRegistry supportedSchemes = new SchemeRegistry();
		supportedSchemes.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		supportedSchemes.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));
		
		
		HttpClient httpclient = new DefaultHttpClient(
				new ThreadSafeClientConnManager(httpParams, supportedSchemes),
				httpParams);
		HttpPost httppost = new HttpPost(url);
		MultipartEntity mpentity = new MultipartEntity();
		try {
			if (paras != null && !paras.isEmpty()) {
				for (Map.Entry<String, Object> entry : paras.entrySet()) {
					// A null map value throws NullPointerException from toString(), which the
					// outer catch turns into a null result.
					mpentity.addPart(entry.getKey(),
							new StringBody(entry.getValue().toString(),
									Charset.forName("UTF-8")));
				}
			}
			Log.i("===fileParas.begin===", " fileParas.begin ");
			if (fileParas != null && !fileParas.isEmpty()) {
				// File parts are named mirrorImg1, mirrorImg2 and so on in map iteration order,
				// and the map keys only appear in the log. A missing file does not use up a
				// number, so three files with the second one absent are sent as mirrorImg1 and
				// mirrorImg2.
				int index = 1;
				for (Iterator<Entry<String, File>> iterator = fileParas
						.entrySet().iterator(); iterator.hasNext();) {
					Map.Entry<String, File> fileEntry = iterator.next();
					 // A null File value throws here and also ends in a null result.
					 if(fileEntry.getValue().exists())
					 {
						 Log.i(TAG, "upload FileImage is exists and filepath is-->"+fileEntry.getKey()+"  "+fileEntry.getValue().getPath());
						 mpentity.addPart("mirrorImg"+index++, new FileBody(fileEntry.getValue()));
					 }else
					 {
						 Log.e(TAG, "upload FileImage is NOT exists!");
					 }

				}
			}
			httppost.setEntity(mpentity);
			HttpResponse httpResponse = httpclient.execute(httppost);
			int stateCode = httpResponse.getStatusLine().getStatusCode();
			Log.i(TAG, "http response code-->" + stateCode);
			if (stateCode == HttpStatus.SC_OK) {
				HttpEntity resEntity = httpResponse.getEntity();
				if (resEntity != null) {
					InputStream isInputStream = resEntity.getContent();
					String tempStr = "";
					try {
						br = new BufferedReader(new InputStreamReader(
								isInputStream));

						// readLine drops line terminators, so a body "a\nb" comes back as "ab".
						// The reader decodes with the platform default charset.
						while ((tempStr = br.readLine()) != null) {

							sBuilder.append(tempStr);
						}
						br.close();

					} catch (Exception e) {
						Log.i(TAG, String.valueOf(e.getMessage()));

						// The return still runs both finally blocks, so the reader is closed and
						// the client is shut down.
						return null;
					} finally {
						if (br != null) {
							try {
								br.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		} catch (Exception e) {
			Log.i(TAG, String.valueOf(e.getMessage()));

			// On any exception null is returned, as there is no body.
			return null;
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Runs on every exit path, including the early null returns.
			shutdownHttp(httpclient);
		}
		// Reached only when the try block finished without an exception.
		httppost.abort();
		return sBuilder.toString();
	}

	/**
	 * Shuts down the connection manager of any client passed in; a null client is ignored.
	 */
	public void shutdownHttp(HttpClient httpClient) {
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
	}
}
