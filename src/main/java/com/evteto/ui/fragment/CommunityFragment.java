/*
 * Shows a titled list of column entries fetched from the server and opens a tapped entry's link in
 * HomeGoActivity. onCreateView sets the title, creates the list, adapter and request queue, then
 * attaches the click listener. Each onResume posts a request whose response replaces the list
 * contents and refreshes the adapter. The click adds type "1" only when the saved user info marks
 * the user as registered.
 */
package com.evteto.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.R;
import com.evteto.bean.community.LanmulistBean;
import com.evteto.config.NewAPI;
import com.evteto.ui.activity.h5.HomeGoActivity;
import com.evteto.ui.adapter.CommunityListAdapter;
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

public class CommunityFragment extends BaseAramisFragment{ 
    private View mView;
    private TextView text_nosharce;
    private Context mContext;
    private RequestQueue mQueue;
    private RequestQueue mQueue2;
    private TextView  text_title;
    private SharedPreferences userInfo;
    private int type=-1;
    private List<LanmulistBean> lanmuList;
    private String url;
    private int issharetype=-1;
    private ListView list_soldbolck;
    private CommunityListAdapter communityListAdapter;
    private String brand_id;
	private String classsif;
	private String bandname;
	private String ticketname;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fegment_communitylist, null);
        inititle();
        // Must run before inilistene, which uses list_soldbolck and userInfo assigned here.
        iniview();
        inilistene();
        return mView;
    }
     
     private void inilistene() {
    	 list_soldbolck.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The flag is read on each click, so a change to the saved value applies without
				// rebuilding the view.
				if (userInfo.getBoolean("isRegister", false)) {
					// position indexes lanmuList directly, which holds only while the ListView has
					// no header views.
					String url=lanmuList.get(position).getProgram_go_url();
					Intent intent=new Intent(getActivity(),HomeGoActivity.class);
					intent.putExtra("url", url);
					intent.putExtra("type", "1");
					startActivity(intent);
				}else {
					String url=lanmuList.get(position).getProgram_go_url();
					Intent intent=new Intent(getActivity(),HomeGoActivity.class);
					intent.putExtra("url", url);
					startActivity(intent);
				}
				
			}
		});
    }
     private void inititle() {
         ((RelativeLayout)mView.findViewById(R.id.finish)).setVisibility(View.GONE);
      text_title= (TextView)mView.findViewById(R.id.text_title);
      text_title.setText("栏目");
          
     }


	@Override
    public void onResume() {
    	super.onResume();
    	// Refetches on every resume, so the list is also reloaded when the user returns from
    	// HomeGoActivity.
    	initData();
    }
	private void iniview() {
		mContext = getActivity();
		mQueue = VolleyManager.getInstance(mContext).getRequestQueue();
		userInfo = getActivity().getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
	
		lanmuList=new ArrayList<LanmulistBean>();
		// The adapter receives lanmuList itself, and initData refills this same instance rather
		// than assigning a new list.
		communityListAdapter=new CommunityListAdapter(lanmuList, mContext);
		list_soldbolck=(ListView)mView.findViewById(R.id.list_soldbolck);
		list_soldbolck.setAdapter(communityListAdapter);
	}
	
	 
	private void initData() {
		// Posts to NewAPI.lanmulist with an empty parameter map.
		MyRequest datarRequest = new MyRequest(Request.Method.POST, NewAPI.lanmulist,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("===栏目===", "-------" + response);
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject obj = new JSONObject(response);
								String status=obj.getString("status");
								// Any status other than "1" leaves the current list unchanged.
								if("1".equals(status)){
									// In org.json, JSONObject.NULL equals null, so a JSON null
									// resultData is skipped. A missing key makes get throw, and
									// the catch below handles that.
									if (!obj.get("resultData").equals(null)) {
										String resultData=obj.getString("resultData");
										JSONObject obdata=new JSONObject(resultData);
										String lanmulistJson=obdata.getString("lanmulist");
										List<LanmulistBean> parseArray = JSON.parseArray(lanmulistJson, LanmulistBean.class);
										// Clearing first keeps entries from earlier fetches from
										// piling up, and a response with an empty lanmulist
										// empties the view.
										lanmuList.clear();
										lanmuList.addAll(parseArray);
										communityListAdapter.notifyDataSetChanged();
									}
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {
					// Network errors are ignored, so the list keeps whatever it showed before.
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
