/*
 * Lists YifaList records taken from a POST to NewAPI.getredbag with type "2", and shows them
 * through a WxRedtxListAdapter. onCreateView inflates the shared layout, then iniview connects an
 * empty list to the adapter, then initData queues the request. The listener reads resultData, then
 * the nested "YifaList" array. It then refills the list in place and notifies the adapter.
 * WxRedAllFragment calls the same endpoint with type "1" and reads "redbaglist" instead.
 */
package com.evteto.ui.fragment.userwxred;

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
import com.evteto.bean.wxred.YifaList;
import com.evteto.config.NewAPI;
import com.evteto.ui.adapter.wxred.WxRedtxListAdapter;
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

public class WxRedIncomeFragment extends BaseAramisFragment{
	private Context mContext;
	private View mView;
	private ListView listView;
	private List<YifaList> withdrawals;
	private WxRedtxListAdapter withdrawalListAdapter;
	private RequestQueue mQueue;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with a null parent, so no layout params come from container.
		// iniview must run before initData, because the listener uses the list and adapter it
		// creates.
		mView=inflater.inflate(R.layout.fragment_integra, null);
		Log.i("====提现==", "====");
		iniview();
		initData();
		return mView;
	}
	
	
	private void iniview() {
		// The fragment is attached during onCreateView, so getActivity gives the context for the
		// Volley queue and the adapter.
		mContext=getActivity();
		mQueue=VolleyManager.getInstance(mContext).getRequestQueue();
		listView=(ListView) mView.findViewById(R.id.listView1);
		// A new empty list is made for each view, and it is the list given to the adapter. The
		// listener changes only its contents.
		withdrawals=new ArrayList<YifaList>();
		withdrawalListAdapter=new WxRedtxListAdapter(withdrawals, mContext);
		listView.setAdapter(withdrawalListAdapter);
	}
	
	private void initData() {
		MyRequest datarRequest=new MyRequest(Method.POST, NewAPI.getredbag, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("===提现===", "-------"+response);
						if (!StringUtils.isEmpty(response)) {
							JSONObject obj;
							try {
								obj = new JSONObject(response);
								// getString gives "1" for both the number 1 and the text "1", so
								// either passes. A missing status throws JSONException, which is
								// caught, and the rows are not touched.
								String status = obj.getString("status");
								if ("1".equals(status)) {
									// A JSON null resultData is JSONObject.NULL, which equals
									// null, so it is skipped. A missing key throws and ends up in
									// the catch.
									if (!obj.get("resultData").equals(null)) {
										String resultData = obj.getString("resultData");
										JSONObject object=new JSONObject(resultData);
										// The key name is case-sensitive, so a reply that lacks
										// "YifaList" throws JSONException and the list is left
										// unchanged. A JSON null here comes back as the text
										// "null", which fastjson parses to null.
										String yifaListJson=object.getString("YifaList");
										List<YifaList> parseArray = JSON.parseArray(yifaListJson, YifaList.class);
										// Cleared first so each response replaces the rows. An
										// empty array or a JSON null leaves an empty list.
										withdrawals.clear();
										// Example: {"YifaList":[x,y,z]} gives three rows. A null
										// list skips the add, but the adapter is still notified of
										// the now-empty list.
										if (parseArray != null && parseArray.size()>0) {
											withdrawals.addAll(parseArray);
										}
										withdrawalListAdapter.notifyDataSetChanged();
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {

					// On a request failure the rows stay as they were, which is empty on the first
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
						// The token is read from the user preferences when the request is sent,
						// and it is "" if none is saved.
						params.put("token", getUserInfoSP().getString("token", ""));
						params.put("type", "2");
						return params;};
				};
		mQueue.add(datarRequest);
	}
}
