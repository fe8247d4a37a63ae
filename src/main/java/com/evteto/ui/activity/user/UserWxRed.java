/*
 * Shows the red-envelope page: a header with the total and withdrawn amounts, the user's name and
 * avatar, and two tabs that swap a fragment in the replace container. onCreate must run iniview
 * first, since it creates volleyManager and fragManager, which the listeners and initData use. The
 * header is loaded once per creation from getredbag with type "1".
 */
package com.evteto.ui.activity.user;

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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.evteto.R;
import com.evteto.bean.wxred.UserWxRedBean;
import com.evteto.config.NewAPI;
import com.evteto.ui.fragment.userwxred.WxRedAllFragment;
import com.evteto.ui.fragment.userwxred.WxRedIncomeFragment;
import com.evteto.ui.widget.RoundImageView;
import com.evteto.utils.VolleyManager;

import helper.ui.activity.BaseFragmentActivity;
import helper.utils.StringUtils;

import java.util.HashMap;

/**
 * 个人中心--微信红包：头部显示累计金额、已提现金额与用户信息，下面两个标签为收到的红包与提现记录
 */
public class UserWxRed extends BaseFragmentActivity {
	private TextView text_all;
	private TextView text_income;
	private ImageView imageView1;
	private ImageView imageView2;
	private RoundImageView image_head;
	private TextView text_name;
	private TextView text_allmoney;
	private TextView text_haveuse;
	private FragmentManager fragManager;
	private VolleyManager volleyManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userwxred);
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
		text_title.setText("我的红包");
	}

	private void iniview() {
		volleyManager = VolleyManager.getInstance(getApplicationContext());
		text_all = (TextView) findViewById(R.id.text_all);
		text_income = (TextView) findViewById(R.id.text_income);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		image_head = (RoundImageView) findViewById(R.id.image_head);
		text_name = (TextView) findViewById(R.id.text_name);
		text_allmoney = (TextView) findViewById(R.id.text_allmoney);
		text_haveuse = (TextView) findViewById(R.id.text_haveuse);
		fragManager = getSupportFragmentManager();

		// 默认显示收到的红包
		fragManager.beginTransaction().replace(R.id.replace, new WxRedAllFragment()).commit();
		// Keeps the tab styling in step with the fragment just shown.
		changeview(true);
	}

	private void inilistener() {
		text_all.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				fragManager.beginTransaction().replace(R.id.replace, new WxRedAllFragment()).commit();
				changeview(true);
			}
		});
		text_income.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				fragManager.beginTransaction().replace(R.id.replace, new WxRedIncomeFragment()).commit();
				changeview(false);
			}
		});
	}

	/**
	 * 选中的标签用 itemback 和 0xffe82c62，另一个用 itembackbai 和 0xff666666
	 */
	private void changeview(boolean isAll) {
		// The two tabs always get opposite states, so exactly one looks selected.
		imageView1.setBackgroundResource(isAll ? R.drawable.itemback : R.drawable.itembackbai);
		imageView2.setBackgroundResource(isAll ? R.drawable.itembackbai : R.drawable.itemback);
		text_all.setTextColor(isAll ? 0xffe82c62 : 0xff666666);
		text_income.setTextColor(isAll ? 0xff666666 : 0xffe82c62);
	}

	/**
	 * 头部数据：金额以分为单位，显示为元
	 */
	private void initData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", getUserInfoSP().getString("token", ""));
		params.put("type", "1");
		volleyManager.baseRequest(NewAPI.getredbag, params, new VolleyManager.BaseSuccessCallback() {

			@Override
			public void onSuccessDo(String resultData) {
				Log.i("===微信红包===", "----" + resultData);
				UserWxRedBean bean = JSON.parseObject(resultData, UserWxRedBean.class);
				// Amounts arrive in cents as text: "1250" becomes 12.5元 and "100" becomes 1.0元,
				// because a double prints with at least one decimal; an empty or null value leaves
				// the text as it was.
				if (!StringUtils.isEmpty(bean.getAllmoney())) {
					text_allmoney.setText(Double.parseDouble(bean.getAllmoney()) / 100 + "元");
				}
				if (!StringUtils.isEmpty(bean.getHave_use())) {
					text_haveuse.setText(Double.parseDouble(bean.getHave_use()) / 100 + "元");
				}
				// Without userinfo, the name and the avatar are left untouched.
				if (bean.getUserinfo() != null) {
					text_name.setText(bean.getUserinfo().getNickname());
					getAvatar(bean.getUserinfo().getHeadimage());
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

	private void getAvatar(String url) {
		// An empty avatar URL makes no request, so the view keeps its current image.
		if (StringUtils.isEmpty(url)) {
			return;
		}
		ImageRequest imageRequest = new ImageRequest(url,
				new Response.Listener<Bitmap>() {
					@Override
					public void onResponse(Bitmap response) {
						image_head.setImageBitmap(response);
					}
				}, 300, 300, Bitmap.Config.RGB_565, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		// The request goes on VolleyManager's shared queue, which runs it off the main thread and
		// delivers onResponse on the main thread.
		volleyManager.getRequestQueue().add(imageRequest);
	}
}
