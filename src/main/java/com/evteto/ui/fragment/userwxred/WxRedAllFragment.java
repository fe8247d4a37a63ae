/*
 * Shows the red-packet records returned by a POST to NewAPI.getredbag with type "1", using a
 * WxRedListAdapter. iniview connects an empty list to the adapter, and initData queues one
 * request. Its listener unwraps resultData, reads the nested "redbaglist" array, replaces the
 * list's contents and notifies the adapter. WxRedIncomeFragment calls the same endpoint with type
 * "2" and reads a different key, "YifaList". The callback relies on fields set in iniview, so
 * iniview must run before initData.
 */
package com.evteto.ui.fragment.userwxred;

import android.content.Context;
import android.os.Bundle;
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
import com.evteto.bean.wxred.Redbaglist;
import com.evteto.bean.wxred.UserWxRedBean;
import com.evteto.config.NewAPI;
import com.evteto.ui.adapter.wxred.WxRedListAdapter;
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

public class WxRedAllFragment extends BaseAramisFragment{
	private Context mContext;
	private View mView;
	private ListView listView;
	private List<Redbaglist> redbags;
	private WxRedListAdapter redbagListAdapter;
	private RequestQueue mQueue;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so container's layout params are ignored. The setup must run
		// before the request because the listener writes to redbags and redbagListAdapter.
		mView=inflater.inflate(R.layout.fragment_integra, null);
		iniview();
		initData();
		return mView;
	}
	
	
	private void iniview() {
		// getActivity is read during view creation, and that context is used for both the shared
		// queue and the adapter.
		mContext=getActivity();
		mQueue=VolleyManager.getInstance(mContext).getRequestQueue();
		listView=(ListView) mView.findViewById(R.id.listView1);
		// Each view creation builds a new empty list and gives it to the adapter. Later, only its
		// contents change.
		redbags=new ArrayList<Redbaglist>();
		redbagListAdapter=new WxRedListAdapter(redbags, mContext);
		listView.setAdapter(redbagListAdapter);
	}
	
	private void initData() {
		MyRequest datarRequest=new MyRequest(Method.POST, NewAPI.getredbag, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (!StringUtils.isEmpty(response)) {
							JSONObject obj;
							try {
								obj = new JSONObject(response);
								// A status of "1" passes whether the JSON holds text or a number,
								// because getString converts the value to text. Other values leave
								// the rows unchanged.
								String status = obj.getString("status");
								if ("1".equals(status)) {
									// JSONObject.NULL equals null, so a null resultData is
									// skipped. A missing key throws JSONException, which is caught
									// below.
									if (!obj.get("resultData").equals(null)) {
										String resultData = obj.getString("resultData");
										UserWxRedBean bean=JSON.parseObject(resultData, UserWxRedBean.class);
										// resultData is parsed again as an org.json object so the
										// nested array can be read by name. A missing "redbaglist"
										// key throws JSONException and the rows stay unchanged.
										JSONObject object=new JSONObject(resultData);
										String redbaglistJson=object.getString("redbaglist");
										// getString on a JSON null value returns the text "null",
										// and fastjson turns that into a null list, so the check
										// below handles it. Example: {"redbaglist":[a,b]} gives
										// two rows.
										List<Redbaglist> redbaglists = JSON.parseArray(redbaglistJson, Redbaglist.class);
										// Clearing before adding makes each response replace the
										// rows. An empty array or a JSON null empties the list.
										redbags.clear();
										if (redbaglists != null && redbaglists.size()>0) {
											redbags.addAll(redbaglists);
										}
										redbagListAdapter.notifyDataSetChanged();
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {

					// A failed request leaves the list as it was.
					@Override
					public void onErrorResponse(VolleyError error) {
						// request errors are ignored
					}
				}){
					@Override
					protected Map<String, String> getParams()
							throws AuthFailureError {
						Map<String, String> params=new HashMap<String, String>();
						// The token comes from the user preferences, or "" if none is stored.
						// "type" is set to "1" for this tab.
						params.put("token", getUserInfoSP().getString("token", ""));
						params.put("type", "1");
						return params;};
				};
		mQueue.add(datarRequest);
	}
}
