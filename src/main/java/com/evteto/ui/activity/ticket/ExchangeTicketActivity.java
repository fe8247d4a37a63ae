/*
 * Lists the tickets the user can exchange in a grid titled 我的券包. onCreate builds the adapter over
 * an empty list before starting the first request, so the asynchronous response always finds an
 * adapter to notify. Views, listeners and the title bar are wired afterwards. Each request asks
 * for one page of 16 items and appends what arrives to dataList, which the adapter shares.
 * mPageNum tracks the page, and every failure path steps it back by one without going below 1.
 */
package com.evteto.ui.activity.ticket;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.R;
import com.evteto.bean.tiger.ExchangeTiger;
import com.evteto.config.NewAPI;
import com.evteto.ui.adapter.TicketGridViewAdapter;
import com.evteto.utils.MyRequest;

import helper.ui.activity.BaseFragmentActivity;
import helper.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换卡券
 *
 */
public class ExchangeTicketActivity extends BaseFragmentActivity {
	private ImageView image_title_left, image_title_right;
	private Context mContext;
	private List<ExchangeTiger> dataList;
	private TicketGridViewAdapter gridAdapter;
	private GridView gridview;
	private View mView;
	private ImageView imageView1;
	/**
	 * Page counter starting at 1; it is sent as currentPage and rolled back on failed loads.
	 */
	private int mPageNum = 1;
	private TextView textviewsearch;
	private String id;
	private ScrollView scrollView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchangeticket);
		id = getIntent().getStringExtra("id");
		mContext = getApplicationContext();
		dataList = new ArrayList<ExchangeTiger>();
		// Besides the list it displays, the adapter receives the stored token and the id extra
		// from the Intent.
		gridAdapter = new TicketGridViewAdapter(mContext, dataList,
				getUserInfoSP().getString("token", ""), id);
		initData(mPageNum);
		initViews();
		setListener();
		inititle();
	}

	private void inititle() {
		RelativeLayout finish = (RelativeLayout) findViewById(R.id.finish);
		finish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ExchangeTicketActivity.this.finish();
			}
		});

		final TextView text_title = (TextView) findViewById(R.id.text_title);
		text_title.setText("我的券包");

	}

	private void initData(int pageNum) {
		MyRequest dataRequest = new MyRequest(Request.Method.POST,
				NewAPI.replaceSimilarTicket,

				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						if (!StringUtils.isEmpty(response)) {
							try {
								Log.i("===兑换券列表  ===", "-------" + response);

								JSONObject obj = new JSONObject(response);
								String status=obj.getString("status");
								if("1".equals(status)){
									
									if (obj.isNull("resultData")) {
										// The rollback keeps the counter at 1 or above: 3 becomes
										// 2, while 1 stays 1.
										mPageNum = mPageNum == 1 ? 1
												: mPageNum - 1;
										Log.i("===TabMallFragment response===",
												"" + response);
									} else {
										// JSONObject.NULL equals null, so a JSON null in
										// resultData also takes the rollback branch.
										if (obj.get("resultData").equals(null)) {
											mPageNum = mPageNum == 1 ? 1
													: mPageNum - 1;
										} else {
											String resultData = obj
													.getString("resultData");
									
											// fastjson turns the resultData array text into
											// ExchangeTiger objects. Only a non-empty page is
											// appended, but the grid is refreshed either way.
											List<ExchangeTiger> parseArray = JSON
													.parseArray(resultData,
															ExchangeTiger.class);
											if (parseArray.size() > 0) {
												dataList.addAll(parseArray);
							
											}
											gridAdapter.notifyDataSetChanged();
										}
									}
								}else{
									// Any status other than "1" is handled like an empty page.
									mPageNum = mPageNum == 1 ? 1
											: mPageNum - 1;
									Log.i("===TabMallFragment response===",
											"" + response);
								}
								
							} catch (JSONException e) {
								mPageNum = mPageNum == 1 ? 1
										: mPageNum - 1;
								e.printStackTrace();
							}
						} else {
							mPageNum = mPageNum == 1 ? 1
									: mPageNum - 1;
							Log.i("===TabMallFragment response===", "null");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						// Network or server errors roll the page back the same way as bad
						// responses.
						mPageNum = mPageNum == 1 ? 1
								: mPageNum - 1;

					}
				}) {

			
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", getUserInfoSP().getString("token", ""));
				params.put("grade_type", "1");
				params.put("showCount", "16");
				// pageNum is the argument captured when the request was built, not the current
				// mPageNum, so rollbacks after sending do not change it.
				params.put("currentPage", pageNum + "");
			
				return params;
			}

		};
		getRequestQueue().add(dataRequest);

	}

	private void setListener() {

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
		imageView1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Returns the ScrollView to its top-left position.
				scrollView.scrollTo(0, 0);
			}
		});

	}

	private void initViews() {

		gridview = (GridView) findViewById(R.id.gridview);
		gridview.setAdapter(gridAdapter);
		imageView1 = (ImageView) findViewById(R.id.imageView1);

		scrollView = (ScrollView) findViewById(R.id.scrollview);

	}

}
