/*
 * Fetches the user's ticket data. onCreate only obtains the shared Volley request queue through
 * iniview and sets no layout. initData posts an empty form to the ticket endpoint, logs the raw
 * reply and reads its status field.
 */
package com.evteto.ui.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.config.NewAPI;
import com.evteto.utils.MyRequest;
import com.evteto.utils.VolleyManager;

import helper.ui.activity.BaseFragmentActivity;
import helper.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: MyTicketActivity.java 
 * @Package com.evteto.ui.activity.user 
 * @Description: 个人中心--我的卡券
 */
public class MyTicketActivity extends BaseFragmentActivity{
	private Context mContext;
	/**
	 * Shared queue from VolleyManager; initData adds its request here, so iniview must have run
	 * first.
	 */
	private RequestQueue mQueue;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		
		iniview();
	}
	private void iniview(){
		mQueue = VolleyManager.getInstance(mContext).getRequestQueue();
	}
	
	private void initData() {

		MyRequest datarRequest=new MyRequest(
				Request.Method.POST, 
				NewAPI.getmyticket, 
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("===我的卡券===", "-------"+response);
						// Empty or null replies are skipped. A body that isn't JSON, or that has
						// no status key, throws JSONException, which is only printed.
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject obj=new JSONObject(response);
								String status=obj.getString("status");
								
								if ("1".equals(status)) {
									obj.get("resultData").equals(null);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, 
				new Response.ErrorListener() {
					// Network failures are ignored without any message.
					@Override
					public void onErrorResponse(VolleyError error) {
						
					}
				}) {
			
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				
				return params;
			}
		};
		mQueue.add(datarRequest);
	}

}
