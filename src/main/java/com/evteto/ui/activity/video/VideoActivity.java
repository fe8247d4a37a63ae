/*
 * Shows a grid of competition entries under a banner, loaded from NewAPI.competitionList with an
 * "order" of 1, 2 or 3 that three tabs choose. onCreate looks up views and state, attaches
 * listeners and the title bar, then loads order 1. Each successful response is parsed with
 * fastjson into a Video. It refills competitionLists, which VideoGridAdapter shares, and for order
 * 1 it also refills bannerData. The banner fragment is then rebuilt and, for a registered user,
 * the head image is fetched. Registration is read from the "isRegister" flag in the
 * "UserInformation" preferences each time it is needed.
 */
package com.evteto.ui.activity.video;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.evteto.R;
import com.evteto.bean.video.homelist.CompetitionBanner;
import com.evteto.bean.video.homelist.CompetitionList;
import com.evteto.bean.video.homelist.Video;
import com.evteto.config.NewAPI;
import com.evteto.ui.activity.user.LoginActivity;
import com.evteto.ui.adapter.VideoGridAdapter;
import com.evteto.ui.fragment.BannerFragment;
import com.evteto.ui.widget.RoundImageView;
import com.evteto.utils.VolleyManager;

import helper.ui.activity.BaseFragmentActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoActivity extends BaseFragmentActivity
{
	private Context mContext;
	private GridView videogridview;
	private VideoGridAdapter videogridadapter;
	private RelativeLayout linearLayout1, linearLayout2, linearLayout3;
	private ImageView imageView1, imageView2, imageView3;
	private BannerFragment bannerFragment;// banner
	private VolleyManager volleyManager;
	private RoundImageView image_head;
	private SharedPreferences userInfoSP;
	private RequestQueue mQueue5, mQueue6, mQueue3, mQueue4;
	
	/**
	 * Refilled only when order 1 loads, so switching to order 2 or 3 keeps the last banner list.
	 */
	private List<CompetitionBanner> bannerData;
	private List<Video> vudeoData;
	/**
	 * The same list instance is handed to VideoGridAdapter in iniview and is only cleared and
	 * refilled in place, never reassigned, so notifyDataSetChanged shows the new rows.
	 */
	private List<CompetitionList> competitionLists;


	private TextView line1, line2;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_gridlist);

		// iniview must run first, because listener and inititle use the views and userInfoSP that
		// it assigns.
		iniview();
		listener();
		inititle();
		// The first load uses order 1, the only order that fills bannerData, so the banner appears
		// on entry.
		initAdvertiseData(1);
		
	}
	private void inititle()
	{
		RelativeLayout finish = (RelativeLayout) findViewById(R.id.finish);
    	finish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView text_title = (TextView)findViewById(R.id.text_title);
		text_title.setText("网络大赛");
		TextView text_sub2 = (TextView)findViewById(R.id.text_sub2);
		text_sub2.setText("演唱");		
		text_sub2.setVisibility(View.VISIBLE);
		text_sub2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The flag is read on every click rather than cached, so a login made after this
				// screen opened is picked up.
				if(userInfoSP.getBoolean("isRegister", false))
	    		{
					Intent intent = new Intent(VideoActivity.this,
							MusicListActivity.class);
					startActivity(intent);
	    		}else{
	    			Toast.makeText(getApplicationContext(), "您还未登陆，请先登录！", Toast.LENGTH_SHORT).show();
	    			Intent intent =   new Intent();
	    			intent.setClass(getApplicationContext(), LoginActivity.class);
	    			startActivity(intent);
	    		}
			}
		});
	}

	private void listener()
	{

		videogridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext, VideoDetalisActivity.class);
		  		// position indexes competitionLists directly, which works because the adapter was
		  		// built on this same list and shows it in the same order.
		  		intent.putExtra("cjl_zgqgh_love_song_competition_id", competitionLists.get(position).getCjl_zgqgh_love_song_competition_id());
		  		intent.putExtra("cjl_zgqgh_love_song_id", competitionLists.get(position).getCjl_zgqgh_love_song_id());
		  		
	    		startActivity(intent);
			}
			
	        	
	        
	    });
		// Each tab sets its own icon to the selected drawable and the other two to normal, then
		// reloads with its order value: 1, 2 or 3.
		linearLayout1.setOnClickListener(new android.view.View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				imageView1.setImageResource(R.drawable.home_selected_new_buttom);
				imageView2.setImageResource(R.drawable.home_normal_hot_buttom);
				imageView3.setImageResource(R.drawable.home_normal_zan_buttom);
				
				initAdvertiseData(1);
			}
		});
		linearLayout2.setOnClickListener(new android.view.View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				imageView1.setImageResource(R.drawable.home_normal_new_buttom);
				imageView2.setImageResource(R.drawable.home_selected_hot_buttom);
				imageView3.setImageResource(R.drawable.home_normal_zan_buttom);
				initAdvertiseData(2);
			}
		});
		linearLayout3.setOnClickListener(new android.view.View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				imageView1.setImageResource(R.drawable.home_normal_new_buttom);
				imageView2.setImageResource(R.drawable.home_normal_hot_buttom);
				imageView3.setImageResource(R.drawable.home_selected_new_zan_buttom);
				initAdvertiseData(3);
			}
		});
		
		// Tapping the avatar is reachable only by registered users, since iniview hides the view
		// otherwise.
		image_head.setOnClickListener(new android.view.View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
					Intent intent = new Intent(VideoActivity.this,
							UserVdeioActivity.class);
					startActivity(intent);

			}
		});

	}

	private void iniview()
	{
		mContext = this;
		volleyManager = VolleyManager.getInstance(mContext);
		bannerData = new ArrayList<CompetitionBanner>();
		userInfoSP = getSharedPreferences("UserInformation", MODE_PRIVATE);
    	vudeoData = new ArrayList<Video>();
		competitionLists = new ArrayList<CompetitionList>();
		linearLayout1 = (RelativeLayout) findViewById(R.id.linearLayout1);
		linearLayout2 = (RelativeLayout) findViewById(R.id.linearLayout2);
		linearLayout3 = (RelativeLayout) findViewById(R.id.linearLayout3);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		imageView3 = (ImageView) findViewById(R.id.imageView3);
		// The queue used by getAvatar comes from the same VolleyManager singleton as
		// volleyManager.
		mQueue5= VolleyManager.getInstance(mContext).getRequestQueue();
		videogridadapter = new VideoGridAdapter(mContext, competitionLists);
		videogridview = (GridView) findViewById(R.id.gview);
		
		videogridview.setAdapter(videogridadapter);
		image_head = (RoundImageView)findViewById(R.id.image_head);
		
		// Visibility is decided once, at creation; the image itself is set later, after a
		// successful list request.
		if (userInfoSP.getBoolean("isRegister", false))
		{
		    	image_head.setVisibility(View.VISIBLE);		    	
		} else
		{
		    image_head.setVisibility(View.GONE);
		}
		line1 = (TextView)findViewById(R.id.line1);
		// An alpha of 40 out of 255 leaves the line background at about 16% opacity.
		line1.getBackground().setAlpha(40);//0~255透明度值
		line2 = (TextView)findViewById(R.id.line2);
		line2.getBackground().setAlpha(40);//0~255透明度值
		
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}
	private void getAvatar(String url)
	{

		Log.i("===userCenter getAvatar===", "url:" + url);
		// The bitmap is decoded to at most 300x300 in RGB_565, which uses 2 bytes per pixel. The
		// error listener is empty, so on failure the view keeps its previous image.
		ImageRequest imageRequest = new ImageRequest(url,
				new Response.Listener<Bitmap>()
				{
					@Override
					public void onResponse(Bitmap response)
					{
						image_head.setImageBitmap(response);
					}
				}, 300, 300, Bitmap.Config.RGB_565, new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse(VolleyError error)
					{

					}
				});
		mQueue5.add(imageRequest);
	}
	private void initAdvertiseData(final int type)
	{
		HashMap<String,String> params = new HashMap<String, String>();
		// Both branches send the same order, for example "2" for type 2; the token is added only
		// for registered users and falls back to "" if it is absent.
		if(userInfoSP.getBoolean("isRegister", false))
		{
			params.put("order", type+"");
			params.put("token", getUserInfoSP().getString("token", ""));
		}else
		{
			params.put("order", type+"");
		}
		volleyManager.baseRequest(NewAPI.competitionList, params, new VolleyManager.BaseSuccessCallback()
		{
			@Override
			public void onSuccessDo(String resultData)
			{
				Log.i("===网络大赛==","----"+ resultData);
				Video video = JSON.parseObject(resultData, Video.class);
				// Only order 1 replaces the banner data; other orders update the grid alone.
				if(type ==1)
				{
				bannerData.clear();
				bannerData.addAll(video.getCompetitionBanner());
				
				competitionLists.clear();
				competitionLists.addAll(video.getCompetitionList());
				
				
				}else{
					competitionLists.clear();
					competitionLists.addAll(video.getCompetitionList());
				
				}
				videogridadapter.notifyDataSetChanged();
				// Called after every successful load, so the banner fragment is recreated even
				// when bannerData did not change.
				initBannerFmg();
				if(userInfoSP.getBoolean("isRegister", false))
				{
				getAvatar(video.getHeadImage());
				}
			}

			// Both remaining callbacks are empty, so on these outcomes the grid and banner keep
			// their current content.
			@Override
			public void onResultDataNullDo()
			{
			}

			@Override
			public void onOtherStatusDo(String resultMessage)
			{
				
			}
		}, null);
	}

	private void initBannerFmg()
	{
		Bundle bundle = new Bundle();
		// When the banner list is empty, no fragment is added and any banner already in the
		// container stays.
		if (bannerData.size() > 0)
		{
			bannerFragment = new BannerFragment();
			// The cast holds because bannerData is created as an ArrayList, which is Serializable.
			bundle.putSerializable("argument", (Serializable) bannerData);
			bannerFragment.setArguments(bundle);
			// commitAllowingStateLoss lets the replace go through even if the response arrives
			// after the activity saved its state, at the cost of the change being lost if that
			// state is restored.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.layout_container_banner, bannerFragment)
					.commitAllowingStateLoss();
		}
	}


}
