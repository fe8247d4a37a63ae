/*
 * Shows the signed-in user's profile and reloads it from the getmycenter endpoint on every resume.
 * The nickname row opens UserEditActivity with the last loaded nickname, and because onResume
 * reloads, a changed name appears on return. Logout goes through LoginHelper and closes the screen
 * only from its success callback.
 */
package com.evteto.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.NetworkImageView;
import com.evteto.R;
import com.evteto.bean.user.User;
import com.evteto.config.NewAPI;
import com.evteto.utils.VolleyManager;
import com.evteto.utils.user.LoginHelper;

import helper.ui.activity.BaseFragmentActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 个人信息：头像、昵称、手机号、积分；修改昵称；退出登录
 */
public class UserInformationActivity extends BaseFragmentActivity {

	private NetworkImageView image_head;
	private TextView text_nickname, text_phone, text_integral;
	private RelativeLayout relative_nickname;
	private Button logout_btn;
	private VolleyManager volleyManager;
	private LoginHelper loginHelper;
	/**
	 * Starts empty, so the editor receives an empty string if opened before data arrives.
	 */
	private String nickname = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinformation);
		inititle();
		iniview();
	}

	private void inititle() {
		RelativeLayout finish = (RelativeLayout) findViewById(R.id.finish);
		finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		TextView text_title = (TextView) findViewById(R.id.text_title);
		text_title.setText("个人信息");
	}

	private void iniview() {
		volleyManager = VolleyManager.getInstance(context);
		loginHelper = new LoginHelper(context);
		image_head = (NetworkImageView) findViewById(R.id.image_head);
		text_nickname = (TextView) findViewById(R.id.text_nickname);
		text_phone = (TextView) findViewById(R.id.text_phone);
		text_integral = (TextView) findViewById(R.id.text_integral);
		relative_nickname = (RelativeLayout) findViewById(R.id.relative_nickname);
		logout_btn = (Button) findViewById(R.id.logout_btn);

		// 修改昵称
		relative_nickname.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, UserEditActivity.class);
				// Passes the raw nickname, never the placeholder 新人, so the editor never receives
				// the placeholder as a real name.
				intent.putExtra("nickname", nickname);
				startActivity(intent);
			}
		});

		// 退出登录
		logout_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// finish runs only inside the callback, so the screen stays open until LoginHelper
				// calls it.
				loginHelper.logout(new LoginHelper.LogoutSuccessCallback() {
					@Override
					public void doSometing() {
						Toast.makeText(getApplicationContext(), "已退出登录", Toast.LENGTH_SHORT).show();
						finish();
					}
				});
			}
		});
	}

	/**
	 * 每次回到本页都重新获取，修改昵称后显示新昵称
	 */
	@Override
	public void onResume() {
		super.onResume();
		initData();
	}

	/**
	 * 个人中心数据获取
	 */
	private void initData() {
		HashMap<String, String> params = new HashMap<String, String>();
		// The token comes from stored user preferences and defaults to an empty string.
		params.put("token", getUserInfoSP().getString("token", ""));
		volleyManager.baseRequest(NewAPI.getmycenter, params, new VolleyManager.BaseSuccessCallback() {

			@Override
			public void onSuccessDo(String resultData) {
				Log.i("===个人信息数据==", "----" + resultData);
				// The result is parsed as a JSON array of User and only the first element is used;
				// an empty array leaves every view as it was.
				List<User> users = JSON.parseArray(resultData, User.class);
				if (users.size() > 0) {
					User user = users.get(0);
					// A null or empty nickname is stored as "" in the field and shows as 新人 on
					// screen.
					nickname = TextUtils.isEmpty(user.getNickname()) ? "" : user.getNickname();
					text_nickname.setText(TextUtils.isEmpty(nickname) ? "新人" : nickname);
					text_phone.setText(user.getPhone());
					text_integral.setText(user.getIntegral());
					image_head.setImageUrl(user.getHeadimage(), volleyManager.getImageLoader());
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
}
