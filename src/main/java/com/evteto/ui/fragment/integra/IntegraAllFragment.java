/*
 * Shows a list of Integral records fetched by a POST to NewAPI.getintegraldetail with type "1".
 * onCreateView inflates the layout, iniview gives an empty list to an IntegralListAdapter, and
 * initData queues one request. That request's listener later refills the same list field and
 * notifies the adapter. Because the callback relies on fields set in iniview, iniview must run
 * before initData.
 */
package com.evteto.ui.fragment.integra;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.R;
import com.evteto.bean.integral.Integral;
import com.evteto.config.NewAPI;
import com.evteto.ui.adapter.IntegralListAdapter;
import com.evteto.utils.MyRequest;
import com.evteto.utils.VolleyManager;

import helper.ui.fragment.BaseAramisFragment;
import helper.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegraAllFragment extends BaseAramisFragment{
	private Context mContext;
	private View mView;
	private ListView listView;
	private List<Integral> integral;
	private IntegralListAdapter integralListAdapter;
	private RequestQueue mQueue;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with a null parent, so container's layout params are not applied.
		// The order below matters: iniview sets mQueue, the list and the adapter, and initData and
		// its listener use all three.
		mView=inflater.inflate(R.layout.fragment_integra, null);
		iniview();
		initData();
		return mView;
	}
	
	
	private void iniview() {
		// getActivity is read inside onCreateView, while the fragment is attached. This context is
		// used for both the Volley queue and the adapter.
		mContext=getActivity();
		mQueue=VolleyManager.getInstance(mContext).getRequestQueue();
		listView=(ListView) mView.findViewById(R.id.listView1);
		// A new empty list is built each time the view is created, and it is the list passed to
		// the adapter. The response listener only ever changes this list.
		integral=new ArrayList<Integral>();
		integralListAdapter=new IntegralListAdapter(integral, mContext);
		listView.setAdapter(integralListAdapter);
	}
	
	private void initData() {
		MyRequest datarRequest=new MyRequest(Method.POST, NewAPI.getintegraldetail, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("===积分===", "-------"+response);
						if (!StringUtils.isEmpty(response)) {
							JSONObject obj;
							try {
								obj = new JSONObject(response);
								// org.json getString turns a numeric 1 into "1", so {"status":1}
								// and {"status":"1"} both pass. Any other status leaves the rows
								// unchanged. A missing "status" key throws JSONException, which
								// the catch below handles.
								String status = obj.getString("status");
								if ("1".equals(status)) {
									// JSONObject.NULL equals null, so a JSON null resultData is
									// skipped. A missing "resultData" key makes get throw and
									// falls into the catch.
									if (!obj.get("resultData").equals(null)) {
										String resultData = obj.getString("resultData");
										List<Integral> parseArray = JSON.parseArray(resultData, Integral.class);
										// Example: a resultData of two records clears the list,
										// adds both and refreshes the view. "[]" clears the list
										// and shows no rows.
										integral.clear();
										if (parseArray.size()>0) {
											integral.addAll(parseArray);
										}
										integralListAdapter.notifyDataSetChanged();
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {

					// A failed request leaves the list as it was, which is empty on the first
					// load.
					@Override
					public void onErrorResponse(VolleyError error) {
						// request errors are ignored
					}
				}){
					@Override
					protected Map<String, String> getParams()
							throws AuthFailureError {
						Map<String, String> params=new HashMap<String, String>();
						// The token is read from the user preferences when the request body is
						// built, and it is "" if none is stored.
						params.put("token", getUserInfoSP().getString("token", ""));
						params.put("type", "1");
						return params;};
				};
		mQueue.add(datarRequest);
	}
}
