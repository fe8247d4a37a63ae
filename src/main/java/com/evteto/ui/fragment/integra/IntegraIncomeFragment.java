/*
 * Lists Integral records from a POST to NewAPI.getintegraldetail with type "2"; it runs the same
 * flow as its sibling fragments, which send "1" and "3". onCreateView inflates the layout, then
 * iniview connects an empty list to the adapter, then initData queues the request. When a reply
 * arrives, the listener replaces the list's contents and notifies the adapter. The callback writes
 * to fields that iniview creates, so iniview must come first.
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

public class IntegraIncomeFragment extends BaseAramisFragment{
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
		// Inflated with no parent, so container's layout params are not used. iniview must run
		// before initData, because initData needs mQueue and the listener needs the list and
		// adapter.
		mView=inflater.inflate(R.layout.fragment_integra, null);
		Log.i("====收入==", "====");
		iniview();
		initData();
		return mView;
	}
	
	
	private void iniview() {
		// getActivity is called here, while the view is being created, and the same context is
		// passed to VolleyManager and to the adapter.
		mContext=getActivity();
		mQueue=VolleyManager.getInstance(mContext).getRequestQueue();
		listView=(ListView) mView.findViewById(R.id.listView1);
		// A new empty list is made for every view creation. It is passed to the adapter, and it is
		// the list the listener clears and fills.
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
								// Comparing strings accepts a status of "1" or the number 1,
								// because getString turns the number into text. A missing status
								// throws JSONException, which is caught, and the rows are not
								// touched.
								String status = obj.getString("status");
								if ("1".equals(status)) {
									// org.json stores JSON null as JSONObject.NULL, and that
									// equals null, so a null resultData skips the update.
									if (!obj.get("resultData").equals(null)) {
										String resultData = obj.getString("resultData");
										List<Integral> parseArray = JSON.parseArray(resultData, Integral.class);
										// The list is cleared before adding, so each reply
										// replaces the rows. For example, three records give three
										// rows and "[]" gives none. notifyDataSetChanged runs in
										// both cases.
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

					// On a network or server error the list keeps its current contents.
					@Override
					public void onErrorResponse(VolleyError error) {
						// request errors are ignored
					}
				}){
					@Override
					protected Map<String, String> getParams()
							throws AuthFailureError {
						Map<String, String> params=new HashMap<String, String>();
						// The token comes from the user preferences and defaults to "" when it is
						// absent.
						params.put("token", getUserInfoSP().getString("token", ""));
						params.put("type", "2");
						return params;};
				};
		mQueue.add(datarRequest);
	}
}
