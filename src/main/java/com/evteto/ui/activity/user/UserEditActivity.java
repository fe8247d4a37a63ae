/*
 * Lets the user change their nickname. The current name comes from the "nickname" Intent extra and
 * fills the field, the delete icon clears it, and the "确定" title button checks and submits the new
 * name. Submission posts the stored token and the new name to NewAPI.updatemydatano through xUtils
 * HttpUtils. The screen closes only when the server answers status "1"; otherwise it stays open
 * and shows an error toast.
 */
package com.evteto.ui.activity.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evteto.R;
import com.evteto.config.NewAPI;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import helper.ui.activity.BaseFragmentActivity;
import helper.utils.StringUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改用户名
 */
public class UserEditActivity extends BaseFragmentActivity {

	private EditText edit_username; // 用户名输入框
	private ImageView image_del; // 删除图标
	private String nickname, newNickname;
	private SharedPreferences userInfo;
	private HttpUtils httpUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usernameedit);
		iniview();
		inititle();
	}

	/**
	 * 初始化Title
	 */
	private void inititle() {

		RelativeLayout finish = (RelativeLayout) findViewById(R.id.finish);
		finish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		TextView text_sub = (TextView) findViewById(R.id.text_sub);
		TextView text_title = (TextView)findViewById(R.id.text_title);
		text_title.setText("修改昵称");
		text_sub.setVisibility(View.VISIBLE);
		text_sub.setText("确定");
		text_sub.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					// The text is encoded with the platform default charset and decoded as UTF-8
					// before the length check.
					newNickname = new String(edit_username.getText().toString().getBytes(),"utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				Log.i("===========", "===========" + newNickname.length());
				// Accepts 2 to 20 characters inclusive: "ab" passes, while "a" or a 21-character
				// name gets the format toast and nothing is sent.
				if (!(newNickname.length() > 20)&&!(newNickname.length()<2)) {
					RequestParams params = new RequestParams();
					// The user is identified by the value under "token" in "UserInformation"; an
					// empty string is sent when none is stored.
					params.addBodyParameter("token",userInfo.getString("token", ""));
					params.addBodyParameter("nickname", newNickname);
					// 提交个人信息
					sendChangeRequest(params, 2);
					
					// The request is asynchronous, so this toast appears at once, before any
					// reply.
					Toast.makeText(context, "正在提交信息！", Toast.LENGTH_SHORT).show();
				
				} else {
					Toast.makeText(context, "输入格式不正确！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 初始化View
	 */
	private void iniview() {
		nickname = getIntent().getStringExtra("nickname");
		edit_username = (EditText) findViewById(R.id.edit_username);
		edit_username.setText(nickname);
		// Puts the cursor after the prefilled name.
		edit_username.setSelection(nickname.length());
		userInfo = getSharedPreferences("UserInformation", Context.MODE_PRIVATE);

		httpUtils = new HttpUtils();

		image_del = (ImageView) findViewById(R.id.image_del);
		image_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				edit_username.setText("");
			}
		});
	}

	/**
	 * 提交修改请求
	 * 
	 * @param params
	 * @param type
	 */
	private void sendChangeRequest(final RequestParams params, final int type) {
		httpUtils.send(HttpRequest.HttpMethod.POST, NewAPI.updatemydatano, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("===参数===", params.toString());
						Log.e("===avatar error===", msg);
						// A failure shows only this toast and leaves the screen open, so the user
						// can retry.
						Toast.makeText(getApplicationContext(), "修改失败，请检查网络设置！", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("===参数===", params.toString());
						String response = responseInfo.result;
						// An empty body shows no toast and leaves the screen open.
						if (!StringUtils.isEmpty(response)) {
							try {
								Log.e("===个人信息===", response);
								JSONObject obj = new JSONObject(response);
								String status = obj.getString("status");
								// Only status "1" closes the screen; any other status, or JSON
								// that cannot be parsed, shows the retry toast.
								if (!StringUtils.isEmpty(status) && "1".equals(status)) {
									//返回用户中心
									finish();
									// The application context keeps this toast working even though
									// finish() has just been called on this activity.
									Toast.makeText(getApplicationContext(), "修改个人设置成功！", Toast.LENGTH_SHORT).show();
								}else{
									Toast.makeText(getApplicationContext(), "修改失败，请重试！", Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
								Toast.makeText(getApplicationContext(), "修改失败，请重试！", Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
	}
}
