/*
 * Singleton that owns one Volley request queue and an ImageLoader backed by PicImageCache, and
 * sends form POSTs whose JSON replies are dispatched on their "status" field. getInstance must run
 * first, because it stores the context and builds the queue that baseRequest posts to. Depending
 * on the status, a reply goes to the caller's success callback, to a toast, or only to the log.
 */
package com.evteto.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import helper.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyManager {
	private static RequestQueue mQueue;
	private static ImageLoader mImageLoader;
	private static VolleyManager mVolleyManager;
	private static Context context;

	private VolleyManager() {
	}

	/**
	 * Only the first call's context is kept. Later calls return the existing instance and ignore
	 * their argument.
	 */
	public static VolleyManager getInstance(Context mContext) {
		if (mVolleyManager == null) {
			context = mContext;
			mVolleyManager = new VolleyManager();
			mQueue = Volley.newRequestQueue(mContext);
			mImageLoader = new ImageLoader(mQueue, PicImageCache.newInstance());
		}
		return mVolleyManager;
	}

	public RequestQueue getRequestQueue() {
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		return mQueue;
	}

	public ImageLoader getImageLoader() {
		if (mImageLoader == null) {
			if (mQueue == null) {
				mQueue = Volley.newRequestQueue(context);
			}
			mImageLoader = new ImageLoader(mQueue, PicImageCache.newInstance());
		}
		return mImageLoader;
	}

	private void makeToast(String content) {
		Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
	}

	public void baseRequest(String url, final HashMap<String, String> params,
			final BaseSuccessCallback successCallback,
			final BaseFailCallback failCallback) {
		// Status "1" with a non-null resultData calls onSuccessDo with that value as a string, and
		// "1" with a missing or null resultData calls onResultDataNullDo. "2", "3" and "4" only
		// show a toast, and any other status goes to onOtherStatusDo. An empty body, a body that
		// isn't JSON, or one without "status" reaches no callback at all.
		MyRequest request = new MyRequest(Request.Method.POST,url,new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				if (!StringUtils.isEmpty(response)) {
					try {
						JSONObject obj = new JSONObject(response);
						String status = obj.getString("status");
						if (!"1".equals(status)) {
							Log.i("===baseRequest response===", "" + response);
						}
						if ("2".equals(status)) {
							makeToast("网络问题，请耐心等待！");
						} else if ("3".equals(status)) {
							makeToast("参数错误");
						} else if ("4".equals(status)) {
							makeToast("系统错误");
						} else if ("1".equals(status)) {
							if (!obj.isNull("resultData")) {
								if (successCallback != null) {
									successCallback.onSuccessDo(obj
											.getString("resultData"));
								}
							} else {
								Log.i("===baseRequest response resultData===",
										"null");
								if (successCallback != null) {
									successCallback.onResultDataNullDo();
								}
							}
						} else {
							if (successCallback != null) {
								successCallback.onOtherStatusDo(status);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Log.i("===baseRequest response===", "null");
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.i("===baseRequest error===", "" + error.getMessage());
				// Network and HTTP errors call onFailDo with no detail; the error message goes
				// only to the log.
				if (failCallback != null) {
					failCallback.onFailDo();
				}
			}
		}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {

				// Sends a copy of the caller's params as form fields, so a null or empty map posts
				// no fields.
				Map<String, String> map = new HashMap<String, String>();
				if (params != null && params.size() > 0) {
					map.putAll(params);
				}
				return map;
			}
		};

		// Posts on the queue built by getInstance rather than going through getRequestQueue.
		mQueue.add(request);
	}

	public interface BaseSuccessCallback {
		public void onSuccessDo(String resultData);

		public void onOtherStatusDo(String status);

		public void onResultDataNullDo();
	}

	public interface BaseFailCallback {
		public void onFailDo();
	}

	private final String Status_2 = "token错误";
	private final String Status_3 = "参数错误";
	private final String Status_4 = "系统错误";
}
