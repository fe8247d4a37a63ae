/*
 * Resets a forgotten password in two steps against the same fpass endpoint. Asking for a code
 * stores the 11-character number in phoneNum, disables the button and calls SecuritySMSUtils with
 * type 2; its reply arrives on sendSMSHandler, which on success starts a background countdown that
 * drives timeHandler. The reset button then validates and posts phoneNum, the code and the new
 * password, so the number sent is the one captured when the code was requested, not whatever the
 * field holds later.
 */
package com.evteto.ui.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.R;
import com.evteto.config.NewAPI;
import com.evteto.utils.MyRequest;
import com.evteto.utils.VolleyManager;
import com.evteto.utils.requestHelper.SecuritySMSUtils;

import helper.ui.activity.BaseFragmentActivity;
import helper.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码：用手机号获取验证码（类型 2，NewAPI.fpass），再用验证码设置新密码（同一接口）
 */
public class GetPassWorldActivity extends BaseFragmentActivity {

	private EditText login_account, edittext_securitycode, login_passwd; // 手机号，验证码，新密码
	private TextView edit_getsecuritycode; // 获取验证码
	private Button resetpass_btn; // 确定
	private String phoneNum; // 获取验证码时的手机号
	private String newPassword;
	private String checkcode;
	private SecuritySMSUtils securitySMSUtils; // 短信验证

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_getpassword);
		inititle();
		initView();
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
		text_title.setText("找回密码");
	}

	private void initView() {
		login_account = (EditText) findViewById(R.id.login_account);
		edittext_securitycode = (EditText) findViewById(R.id.edittext_securitycode);
		login_passwd = (EditText) findViewById(R.id.login_passwd);
		edit_getsecuritycode = (TextView) findViewById(R.id.edit_getsecuritycode);
		resetpass_btn = (Button) findViewById(R.id.resetpass_btn);
		// context here is the field inherited from BaseFragmentActivity.
		securitySMSUtils = new SecuritySMSUtils(context);

		// 获取验证码
		edit_getsecuritycode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String phone = login_account.getText().toString();
				// Only the length is checked: any 11 characters pass, while a 10-digit entry gets
				// the toast and leaves phoneNum unchanged.
				if (phone.length() == 11) {
					phoneNum = phone;
					// Disabling first blocks a second request while one is pending; each failure
					// branch of sendSMSHandler and the end of the countdown enable it again.
					edit_getsecuritycode.setEnabled(false);
					securitySMSUtils.securitySMS(phoneNum, 2, sendSMSHandler);
				} else {
					Toast.makeText(context, "亲，你的手机号不太对呦！", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// 设置新密码
		resetpass_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				resetRequest();
			}
		});
	}

	// 获取验证码数据处理
	private Handler sendSMSHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The codes come from SecuritySMSUtils: 1 means sent, 3 means the number was refused,
			// and anything else is a failure whose obj is logged.
			switch (msg.what) {
			case 1:
				Toast.makeText(context, "获取验证码成功", Toast.LENGTH_SHORT).show();
				// 开启子线程计时
				new Thread(new Runnable() {
					public void run() {
						// Counts down from 120 to 0, one message per second, 121 in all; after the
						// first second the button reads 120, and the message for 0 carries what 2
						// so the button resets instead of showing 0.
						for (int i = 120; i >= 0; i--) {
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							Message msg = Message.obtain();
							msg.what = 1;
							msg.obj = i;
							if (i == 0) {
								msg.what = 2;
							}
							// The background thread may not touch views, so each tick goes through
							// timeHandler to the UI thread.
							timeHandler.sendMessage(msg);
						}
					}
				}).start();
				break;
			case 3:
				Toast.makeText(context, "亲，你的手机号不太对呦！", Toast.LENGTH_SHORT).show();
				edit_getsecuritycode.setEnabled(true);
				break;
			default:
				Log.i("===找回密码 验证码===", "" + msg.obj);
				Toast.makeText(context, "获取验证码失败", Toast.LENGTH_SHORT).show();
				edit_getsecuritycode.setEnabled(true);
				break;
			}
		}
	};

	/**
	 * 验证码倒计时
	 */
	private Handler timeHandler = new Handler() {
		// Handles only the two codes the countdown sends; any other code is ignored.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				edit_getsecuritycode.setText(msg.obj + "");
				break;
			case 2:
				edit_getsecuritycode.setEnabled(true);
				edit_getsecuritycode.setText("获取验证码");
				break;
			}
		}
	};

	/**
	 * 用验证码设置新密码
	 */
	private void resetRequest() {
		String password = login_passwd.getText().toString();
		checkcode = edittext_securitycode.getText().toString();
		// The checks run in this order, so with no code requested the user is told to fetch one
		// first even if the other fields are also empty.
		if (StringUtils.isEmpty(phoneNum)) {
			Toast.makeText(context, "请先获取验证码", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(checkcode)) {
			Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
		} else if (password.length() < 6 || password.length() > 16) {
			Toast.makeText(context, "亲，你的密码填错了咯！", Toast.LENGTH_SHORT).show();
		} else {
			// Stored in fields because getParams runs later, when Volley sends the request, and
			// reads them from there.
			newPassword = password;
			// 与获取验证码同一接口 fpass，带上验证码和新密码
			MyRequest request = new MyRequest(Request.Method.POST, NewAPI.fpass,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							// An empty response or unparseable JSON shows nothing to the user;
							// only a status of "1" counts as success.
							if (!StringUtils.isEmpty(response)) {
								try {
									JSONObject obj = new JSONObject(response);
									String status = obj.getString("status");
									if ("1".equals(status)) {
										Toast.makeText(context, "密码修改成功，请重新登录", Toast.LENGTH_SHORT).show();
										finish();
									} else {
										Toast.makeText(context, "密码修改失败", Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(getApplicationContext(), "网络问题,请检查网络设置", Toast.LENGTH_SHORT).show();
						}
					}) {
				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					Map<String, String> params = new HashMap<String, String>();
					params.put("phone", phoneNum);
					params.put("checkcode", checkcode);
					params.put("password", newPassword);
					return params;
				}
			};
			VolleyManager.getInstance(context).getRequestQueue().add(request);
		}
	}
}
