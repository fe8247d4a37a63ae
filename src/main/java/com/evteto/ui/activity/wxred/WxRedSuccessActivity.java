/*
 * Shows a money amount taken from the "money" extra. The extra holds hundredths and is shown
 * divided by 100 with a 元 suffix. When "issuccess" is 2, the screen swaps its background and
 * button images and shows extra text, unless Params.ispoolwxred is 2. Both image buttons close the
 * screen. islongin checks the stored "isRegister" flag. If it is set, the method sends a WeChat
 * SendAuth request and finishes; if not, it opens LoginActivity. onCreate reads the intent before
 * building views, because iniview parses money and checks type.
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
import android.widget.TextView;

import com.evteto.R;
import com.evteto.config.Params;
import com.evteto.ui.activity.user.LoginActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import helper.ui.activity.BaseFragmentActivity;

/**
 * 抽到红包的页面
 */
public class   WxRedSuccessActivity extends BaseFragmentActivity{
	private SharedPreferences userInfoSP;
	private SharedPreferences mySharedPreferences;
	private RelativeLayout relate_text;
	private RelativeLayout relate_bg;
	private ImageView image_draw,image_finish;
	private String appId="YOUR_WECHAT_APP_ID";
	/**
	 * Set on every onCreate to the most recently created instance, and cleared when that one is
	 * destroyed.
	 */
	public static WxRedSuccessActivity instance = null;
	/**
	 * type comes from "issuccess" (default 1). ispool is not assigned here.
	 */
	private int ispool,type=1;
	private TextView text_success,text_moneynum,text_num;
	/**
	 * These are the raw intent strings. iniview parses money as a number of hundredths.
	 */
	private String money,merchant;
	private final String ACTION_NAMERED="微信红包";
	/**
	 * Static and replaced on each registered pass through islongin, so it holds the most recently
	 * created API object.
	 */
	public static IWXAPI WXapi;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxred_success);
		instance=this;
		// Must run before iniview, which parses money and branches on type.
		getintentdata();
		iniview();
		inilistener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The check keeps an older instance's destroy from clearing a newer one that has already
		// replaced it.
		if (instance == this) {
			instance = null;
		}
	}
	private void getintentdata() {
		Intent intent = super.getIntent();
		type = intent.getIntExtra("issuccess", 1);
		// The caller must supply "money" as a numeric string. iniview parses it, and a null or
		// non-numeric value throws there.
		money = intent.getStringExtra("money");
		merchant = intent.getStringExtra("merchant");
	}

	private void inilistener() {
		// Either branch calls finish(), so a tap always closes the screen whatever type is.
		image_draw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("====关闭=typetypetype==","========"+type);
				if (type==2) {
					finish();
				}else {
					finish();
					}
				}
		});
		image_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (type==2) {
					finish();
				}else {
					finish();
				}
			}
		});
	}
	
	private void iniview() {
		mySharedPreferences=getSharedPreferences("Config", Context.MODE_PRIVATE);
		image_draw = (ImageView) findViewById(R.id.image_draw);
		relate_bg = (RelativeLayout) findViewById(R.id.relate_bg);
		relate_text = (RelativeLayout) findViewById(R.id.relate_text);
		text_num = (TextView) findViewById(R.id.text_num);
		text_success = (TextView) findViewById(R.id.text_success);
		image_finish = (ImageView) findViewById(R.id.image_finish);
		text_moneynum = (TextView) findViewById(R.id.text_moneynum);
		// The value is divided as a double and printed with Double's toString. "250" gives 2.5 and
		// shows "2.5元"; "100" gives 1.0 and shows "1.0元".
		Double doublemoney = Double.parseDouble(money)/100;
		text_moneynum.setText(doublemoney+"元");
		// Type 2 switches to the opened-packet visuals and makes both text blocks visible.
		if (type==2) {
			relate_bg.setBackgroundResource(R.drawable.wxred_page_chaihongbao);
			image_draw.setBackgroundResource(R.drawable.wxred_btn_lingquchenggong);
			relate_text.setVisibility(View.VISIBLE);
			text_success.setVisibility(View.VISIBLE);
			// Hides relate_text again after it was made visible. text_success stays shown.
			if (Params.ispoolwxred==2) {
				relate_text.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Sends an authorisation request to WeChat or routes the user to log in, depending on the
	 * registration flag in the user-info preferences.
	 */
	private void islongin() {
		// A missing flag reads as false and takes the login branch.
		if(getUserInfoSP().getBoolean("isRegister", false)){
			// Stored in the shared Params before the request goes out.
			Params.wxredtype = 1;
			Log.i("====准备扫红包=====","----"+Params.wxredtype);
			 WXapi = WXAPIFactory.createWXAPI(WxRedSuccessActivity.this, appId, true);
			 WXapi.registerApp(appId);
			 // Asks for the snsapi_userinfo scope. The activity finishes right after sending, so
			 // it does not wait for the reply.
			 SendAuth.Req req = new SendAuth.Req();
						req.scope = "snsapi_userinfo";
						req.state = "wechat_sdk_demo";
						WXapi.sendReq(req);
						finish();
		}else {
			// On this branch the activity is not finished, so it stays under LoginActivity.
			Intent intent=new Intent();
			intent.setClass(WxRedSuccessActivity.this, LoginActivity.class);
			startActivity(intent);
		} 
	}
}
