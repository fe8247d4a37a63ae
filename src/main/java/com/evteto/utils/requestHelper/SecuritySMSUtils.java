/*
 * Requests an SMS verification code for a phone number by POSTing it to one of two endpoints
 * chosen by type. The outcome goes to the caller's Handler as one Message once a reply or an error
 * arrives. Message what codes are 1 with the code string in obj, 2 and 3 for two specific server
 * statuses, and 0 for every other failure, with a short reason in obj.
 */
package com.evteto.utils.requestHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.config.NewAPI;
import com.evteto.utils.MyRequest;
import com.evteto.utils.VolleyManager;

import helper.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SecuritySMSUtils {
	private Context mContext;
	private RequestQueue mQueue;
	private SharedPreferences userInfoSP;

	public SecuritySMSUtils(Context mContext) {
		this.mContext = mContext;
		mQueue = VolleyManager.getInstance(mContext).getRequestQueue();
		userInfoSP = this.mContext.getSharedPreferences("UserInformation",
				Context.MODE_PRIVATE);
	}

	/**
	 * 功能：验证码
	 * 
	 * @param phoneNum
	 *            手机号
	 * @param type
	 *            1:注册时获取验证码;2:忘记密码获取验证码
	 */
	public void securitySMS(final String phoneNum, int type,
			final Handler mHandler) {
		Log.i("===验证码1===", "=====");
		String url = "";
		// Type 1 selects NewAPI.checkcode and type 2 selects NewAPI.fpass. The type itself is not
		// sent; only the phone number is.
		switch (type) {
		case 1:
			url = NewAPI.checkcode;
			break;
		case 2:
			url = NewAPI.fpass;
			break;
		}

		MyRequest securityRequest = new MyRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("===验证码securityPhoneNum response===", ""
								+ response);
						Message msg;
						// msg is assigned on every branch below, including the JSONException
						// catch, so sendMessage always has a message.
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject obj = new JSONObject(response);
								String status = obj.getString("status");
								Log.i("===验证码securityPhoneNum response===", ""
										+ response);
								if ("1".equals(status)) {
									Log.i(
											"===验证码securityPhoneNum response222===",
											"" + response);
									// Status "1" counts as success only when resultData is present
									// and non-empty; otherwise a what=0 message names the part
									// that was missing.
									if (!obj.isNull("resultData")) {
										String securityCode = obj
												.getString("resultData");
										if (!StringUtils.isEmpty(securityCode)) {
											msg = mHandler.obtainMessage(1);
											msg.obj = securityCode;
										} else {
											msg = mHandler.obtainMessage(0);
											msg.obj = "securityCode null";
										}
									} else {
										msg = mHandler.obtainMessage(0);
										msg.obj = "resultData null";
									}
								} else if ("7".equals(status)) {
									msg = mHandler.obtainMessage(2);
									msg.obj = "用户名、手机号已存在";
								} else if ("14".equals(status)) {
									msg = mHandler.obtainMessage(3);
									msg.obj = "手机号无效";
								} else {
									msg = mHandler.obtainMessage(0);
									msg.obj = "status error";
								}
							} catch (JSONException e) {
								e.printStackTrace();
								msg = mHandler.obtainMessage(0);
								msg.obj = "JSONException";
							}
						} else {
							msg = mHandler.obtainMessage(0);
							msg.obj = "response error";
						}
						mHandler.sendMessage(msg);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Message msg = mHandler.obtainMessage(0);
						// obj gets the Volley error's message, which may be null.
						msg.obj = error.getMessage();
						mHandler.sendMessage(msg);
					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("phone", phoneNum);
				Log.i("===验证码phoneNum===", "=====" + phoneNum);
				return params;
			}
		};

		// With an empty phone number the request is never queued and the Handler receives nothing,
		// so callers must not wait for a reply in that case.
		if (!StringUtils.isEmpty(phoneNum)) {
			mQueue.add(securityRequest);
		} else {
			Log.i("===securityPhoneNum phoneNum===", "null");
		}
	}
}
