/*
 * Shows the help-center list. onCreate sets the layout, then iniview builds an empty helpList
 * wrapped by HelpListAdapter and takes the shared request queue, initData posts an empty-form
 * request to the help-center endpoint, and inititle wires the title bar. When the reply has status
 * "1" and a non-null resultData, fastjson parses the array into Help objects, which replace the
 * list's contents before the adapter is notified. Network errors show a toast; JSON parse errors
 * are only printed.
 */
package com.evteto.ui.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.R;
import com.evteto.bean.user.Help;
import com.evteto.config.NewAPI;
import com.evteto.ui.adapter.HelpListAdapter;
import com.evteto.utils.MyRequest;
import com.evteto.utils.VolleyManager;

import helper.ui.activity.BaseFragmentActivity;
import helper.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: HelpActivity.java 
 * @Package com.evteto.ui.activity.user 
 * @Description: 帮助中心
 */
public class HelpActivity extends BaseFragmentActivity{
	/**
	 * Application context taken in iniview; it is passed to the adapter and used for the error
	 * toast.
	 */
	private Context mContext;
	private RequestQueue mQueue;
	private ListView listView_help;
	private HelpListAdapter helpListAdapter;
	
	private List<Help> soldBlockDataList;
	/**
	 * The adapter receives this instance in iniview, and the response code changes it in place
	 * with clear and addAll rather than assigning a new list.
	 */
	private List<Help> helpList;
	private String ticketname;
	private String brand_id;
	private String url;
	private int type=-1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_help);
		
		// iniview() must run before initData(): the response callback fills helpList and notifies
		// helpListAdapter, and the request goes through mQueue, all set there.
		iniview();
		initData();
		inititle();
	}
	
	private void inititle() {
		RelativeLayout finish = (RelativeLayout) findViewById(R.id.finish);
		finish.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				
			}
		});
		
		TextView text_title = (TextView) findViewById(R.id.text_title);
		text_title.setText("帮助中心");
	}
	
	private void iniview()
	{
		mContext = getApplicationContext();
		mQueue = VolleyManager.getInstance(mContext).getRequestQueue();
		
		helpList=new ArrayList<Help>();
		
		helpListAdapter=new HelpListAdapter(helpList, mContext);
		
		
		listView_help = (ListView) findViewById(R.id.listView_help);
		listView_help.setAdapter(helpListAdapter);
		
	}
	

	/**
	 * 帮助列表数据获取
	 */
	private void initData() {

		MyRequest datarRequest=new MyRequest(
				Request.Method.POST, 
				NewAPI.gethelpcenter, 
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("===帮助列表===", "-------"+response);
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject obj=new JSONObject(response);
								String status=obj.getString("status");
								
								// In org.json a JSON null is stored as JSONObject.NULL, whose
								// equals(null) is true, so this rejects "resultData": null. A
								// missing resultData key makes get throw JSONException, which is
								// caught below. Any status other than "1" leaves the list
								// untouched.
								if ("1".equals(status)&&!obj.get("resultData").equals(null)) {
									
									String resultData=obj.getString("resultData");
									
									List<Help> parseArray = JSON.parseArray(resultData, Help.class);
									// Clearing first makes each reply replace the rows rather than
									// append to them, and an empty array empties the list: 3 rows
									// shown and a reply of [] gives 0 rows.
									helpList.clear();
									if (parseArray.size()>0) {
										helpList.addAll(parseArray);
									}
									
									Log.i("===帮助列表=likeListlikeList==", "-------"+String.valueOf(helpList));
									// Volley delivers this callback on the main thread, so the
									// adapter is notified here directly.
									helpListAdapter.notifyDataSetChanged();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, 
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Shown for any Volley error, including timeouts and error HTTP statuses.
						Toast.makeText(mContext, "网络问题,请检查网络设置", Toast.LENGTH_SHORT).show();
					}
				}) {
			
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// No form fields are sent; the endpoint is called with an empty form.
				Map<String, String> params = new HashMap<String, String>();
				
				return params;
			}
		};
		mQueue.add(datarRequest);
	}
}
