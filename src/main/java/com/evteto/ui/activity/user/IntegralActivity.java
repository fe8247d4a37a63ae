/*
 * Points log screen. onCreate binds the views, shows the All fragment in the replace container,
 * wires the title bar and the three tab labels, and requests the points total. onResume then
 * fetches the nickname and avatar, and it does so again each time the screen returns. Tapping a
 * tab swaps a new fragment into the container and calls the matching changeview method to move the
 * highlight. Two request queues are used: the shared VolleyManager queue serves the JSON requests,
 * and a private queue made in iniview serves the avatar image and is stopped in onDestroy.
 */
package com.evteto.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.evteto.R;
import com.evteto.bean.integral.Integral;
import com.evteto.bean.user.User;
import com.evteto.config.NewAPI;
import com.evteto.ui.activity.h5.HomeGoActivity;
import com.evteto.ui.fragment.integra.IntegraAllFragment;
import com.evteto.ui.fragment.integra.IntegraIncomeFragment;
import com.evteto.ui.fragment.integra.IntegraPayFragment;
import com.evteto.ui.widget.RoundImageView;
import com.evteto.utils.MyRequest;
import com.evteto.utils.VolleyManager;

import helper.ui.activity.BaseFragmentActivity;
import helper.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: IntegralActivity.java 
 * @Package com.evteto.ui.activity.user 
 * @Description: 个人中心--积分日志
 */
public class IntegralActivity extends BaseFragmentActivity{
	private Context mContext;
	private RequestQueue mQueue;
	private TextView text_all;
	private TextView text_income;
	private TextView text_pay;
	private FragmentManager fragManager;
	private ImageView imageView1;
	private ImageView imageView2;
	private ImageView imageView3;
	
	private RoundImageView image_head;
	/**
	 * Private queue made in iniview and used only by getAvatar. It is stopped in onDestroy, unlike
	 * mQueue, which comes from the shared VolleyManager.
	 */
	private RequestQueue queue;
	private TextView text_num;
	private RelativeLayout replace;
	private TextView text_name;
	
	/**
	 * Gives baseRequest, which dispatches a reply to the success, null-result or other-status
	 * callback; initUserCenterData uses it.
	 */
	private VolleyManager volleyManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_integra);
		
		// iniview must run first, because inilistener, initData and the later onResume call all
		// dereference the views, mQueue, queue and volleyManager that it assigns.
		iniview();
		inititle();
		inilistener();
		initData();
		
		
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
		text_title.setText("积分日志");
		
		// The title bar's share icon view is made visible and reused as a help icon that opens the
		// points introduction page.
		ImageView explainIcon = (ImageView) findViewById(R.id.image_share);
		explainIcon.setVisibility(View.VISIBLE);
		
		explainIcon.setImageResource(R.drawable.jifen_wenhao_icon);
		explainIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//跳转积分说明
				Intent intent = new Intent(getApplicationContext(),
						HomeGoActivity.class);
				// The host comes from the system property evteto.server, with a built-in default
				// when it is unset; the path is fixed. The type extra is passed as the string "1".
				intent.putExtra("url",
						"http://" + System.getProperty("evteto.server", "203.0.113.10") + "/client/cjlcenter/introduction.html");
				intent.putExtra("type", "1");
				startActivity(intent);
			}
		});
		
	}
	
	
	/**
	 * 个人中心数据获取
	 */
	private void initUserCenterData() {
		// The token comes from the user SharedPreferences; an empty string is sent when none is
		// stored.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token",
				getUserInfoSP().getString("token", ""));
		// Nickname and avatar are shown from the first element of resultData. Other statuses and a
		// null or empty resultData leave the header as it was.
		volleyManager.baseRequest(NewAPI.getmycenter, params, new VolleyManager.BaseSuccessCallback() {

					@Override
					public void onSuccessDo(String resultData) {
						Log.i("===个人中心数据==", "----" + resultData);
						List<User> parseArray = JSON.parseArray(resultData, User.class);
						if (parseArray.size() > 0) {
							text_name.setText(parseArray.get(0).getNickname());
							getAvatar(parseArray.get(0).getHeadimage());
						}

					}

					@Override
					public void onResultDataNullDo() {
					}

					@Override
					public void onOtherStatusDo(String status) {
					}

				}, null);
	}

	/**
	 * Loads the avatar through the private queue. Volley scales the bitmap down to fit within
	 * 300x300 while keeping its aspect ratio. RGB_565 uses 2 bytes per pixel with no alpha, so a
	 * full 300x300 image needs 300*300*2 = 180,000 bytes. A failed load is ignored and the
	 * previous image stays.
	 */
	private void getAvatar(String url) {
		Log.i("===userCenter getAvatar===", "url:" + url);
		ImageRequest imageRequest = new ImageRequest(url,
				new Response.Listener<Bitmap>() {
					@Override
					public void onResponse(Bitmap response) {
						// Volley delivers the bitmap on the main thread, so the view is set
						// directly.
						image_head.setImageBitmap(response);
					}
				}, 300, 300, Bitmap.Config.RGB_565, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});

		queue.add(imageRequest);

	}
	
	private void iniview(){
		mContext = getApplicationContext();
		mQueue = VolleyManager.getInstance(mContext).getRequestQueue();
		text_all = (TextView) findViewById(R.id.text_all);
		text_pay = (TextView) findViewById(R.id.text_pay);
		text_income = (TextView) findViewById(R.id.text_income);
		replace = (RelativeLayout) findViewById(R.id.replace);
		
		volleyManager = VolleyManager.getInstance(mContext);
		
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		imageView3 = (ImageView) findViewById(R.id.imageView3);
		
		image_head = (RoundImageView) findViewById(R.id.image_head);
		text_num = (TextView) findViewById(R.id.text_num);
		text_name = (TextView) findViewById(R.id.text_name);
		
		fragManager=getSupportFragmentManager();
		
		
		//网络连接
		queue = Volley.newRequestQueue(getApplicationContext());
		
		// The All tab is attached once here, and changeview highlights the first tab so the
		// indicators match the fragment shown.
		IntegraAllFragment integraAllFragment=new IntegraAllFragment();
		Bundle bundle=new Bundle();
		fragManager.beginTransaction().replace(R.id.replace, integraAllFragment).commit();
		changeview();
	}
	
	private void inilistener(){
		
		text_all.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each tap builds a new fragment and replaces the container's current one, so
				// tapping the tab already shown reloads it from scratch.
				fragManager=getSupportFragmentManager();
				IntegraAllFragment integraAllFragment=new IntegraAllFragment();
				Bundle bundle=new Bundle();
				fragManager.beginTransaction().replace(R.id.replace, integraAllFragment).commit();
				
				changeview();
			}
		});
		
		text_income.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				fragManager=getSupportFragmentManager();
				IntegraIncomeFragment integraIncomeFragment=new IntegraIncomeFragment();
				fragManager.beginTransaction().replace(R.id.replace, integraIncomeFragment).commit();
				changeview2();
			}
		});
		text_pay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				fragManager=getSupportFragmentManager();
				IntegraPayFragment integraPayFragment=new IntegraPayFragment();
				fragManager.beginTransaction().replace(R.id.replace, integraPayFragment).commit();
				changeview3();
			}
		});
		
	}
	
	/**
	 * Highlights the first tab. The selected indicator gets itemback and the pink ARGB colour
	 * 0xffe82c62, and the others get itembackbai and grey 0xff666666. changeview2 and changeview3
	 * differ only in which index is selected, so a new tab must be added to all three.
	 */
	private void changeview(){
		imageView1.setBackgroundResource(R.drawable.itemback);
		imageView2.setBackgroundResource(R.drawable.itembackbai);
		imageView3.setBackgroundResource(R.drawable.itembackbai);
		text_all.setTextColor(0xffe82c62);
		text_income.setTextColor(0xff666666);
		text_pay.setTextColor(0xff666666);
		
	}
	private void changeview2(){
		imageView1.setBackgroundResource(R.drawable.itembackbai);
		imageView2.setBackgroundResource(R.drawable.itemback);
		imageView3.setBackgroundResource(R.drawable.itembackbai);
		text_all.setTextColor(0xff666666);
		text_income.setTextColor(0xffe82c62);
		text_pay.setTextColor(0xff666666);
		
	}
	private void changeview3(){
		imageView1.setBackgroundResource(R.drawable.itembackbai);
		imageView2.setBackgroundResource(R.drawable.itembackbai);
		imageView3.setBackgroundResource(R.drawable.itemback);
		text_all.setTextColor(0xff666666);
		text_income.setTextColor(0xff666666);
		text_pay.setTextColor(0xffe82c62);
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// onResume also follows onCreate on first start, so the header is requested on opening and
		// again after every return to this screen.
		initUserCenterData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops only the private avatar queue; the shared VolleyManager queue is left running.
		queue.stop();
	}
	
	private void initData() {

		MyRequest datarRequest=new MyRequest(
				Request.Method.POST, 
				NewAPI.getintegraldetail, 
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("===积分===", "-------"+response);
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject obj=new JSONObject(response);
								String status=obj.getString("status");
								if ("1".equals(status)&&!obj.get("resultData").equals(null)) {
									
									String resultData=obj.getString("resultData");
									List<Integral> parseArray = JSON.parseArray(resultData, Integral.class);
									// Only the first element's total is displayed; an empty
									// array leaves the total as it was.
									if (parseArray.size() > 0) {
										text_num.setText(parseArray.get(0).getTotalintegral());
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, 
				new Response.ErrorListener() {
					// Errors are ignored, so the points total keeps its previous text.
					@Override
					public void onErrorResponse(VolleyError error) {
						
					}
				}) {
			
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				
				// Sends the stored token, or an empty string, together with type "1".
				params.put("token",getUserInfoSP().getString("token", ""));
				params.put("type", "1");
				return params;
			}
		};
		mQueue.add(datarRequest);
	}

}
