/*
 * Shows an image screen whose only actions close it. The "isdraw" intent extra decides the
 * background: 2 swaps in wxred_yilingqu, and any other value keeps the layout's own. onCreate
 * reads the extra before it binds the views, because iniview checks the value that getintentdata
 * stores.
 */
package com.evteto.ui.activity.wxred;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evteto.R;

import helper.ui.activity.BaseFragmentActivity;

/**
 * 领取过红包的页面
 */
public class WxRedFailActivity extends BaseFragmentActivity{
	private ImageView image_confirm,
					  image_finish;
	private SharedPreferences userInfoSP;
	private SharedPreferences mySharedPreferences;
	private RelativeLayout relative_bg;
	/**
	 * Defaults to 1. Only the value 2 changes the screen.
	 */
	private int type=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxred_fail);
		// Must come before iniview, which reads type to pick the background.
		getintentdata();
		iniview();
		inilistener();
	}
	
	private void getintentdata() {
		Intent intent = super.getIntent();
		// A missing extra gives 1, so the default background stays.
		type = intent.getIntExtra("isdraw", 1);
		Log.i("===是否领取过红包=typetypetype======", "===="+type);
	}

	/**
	 * Both buttons only call finish(). No result is set for the caller.
	 */
	private void inilistener() {
		image_confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		image_finish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void iniview() {
		image_confirm = (ImageView) findViewById(R.id.image_confirm);
		image_finish = (ImageView) findViewById(R.id.image_finish);
		relative_bg = (RelativeLayout) findViewById(R.id.relative_bg);
		mySharedPreferences=getSharedPreferences("Config", Context.MODE_PRIVATE);
		// Any value other than 2 leaves the background from the layout.
		if (type==2) {
			relative_bg.setBackgroundResource(R.drawable.wxred_yilingqu);
		}
	}
}
