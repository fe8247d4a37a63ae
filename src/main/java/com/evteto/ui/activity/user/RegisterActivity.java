/*
 * Runs phone-number registration: the user types an 11-digit number, asks for an SMS code, then
 * submits a password and the code to create an account. A click on the code label runs getphone,
 * which asks SecuritySMSUtils to send the code and report back through sendSMSHandler. A
 * successful send starts a background countdown that posts to timeHandler, so the label shows the
 * remaining seconds and becomes clickable again at zero. The register button runs initRequest,
 * which checks the password length and posts JSON plus the typed code through the shared Volley
 * queue. On success it stores the returned token under "UserInformation" and opens MainActivity.
 */
package com.evteto.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import annoation.ARSetContentView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.R;
import com.evteto.config.NewAPI;
import com.evteto.ui.MainActivity;
import com.evteto.utils.HttpTools;
import com.evteto.utils.JSONUtils;
import com.evteto.utils.MyRequest;
import com.evteto.utils.VolleyManager;
import com.evteto.utils.requestHelper.SecuritySMSUtils;
import com.evteto.utils.user.UserUtils;

import helper.ui.activity.BaseFragmentActivity;
import helper.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户注册
 */
@ARSetContentView(R.layout.activity_user_register)
public class RegisterActivity extends BaseFragmentActivity {

	/**
	 * The phone field is also the account name: its text is both the SMS target and the "username"
	 * in the registration JSON.
	 */
	private EditText login_account, login_passwd, edittext_securitycode, login_passwd_repeat; // 登录名，密码，验证码与重复密码
	private RelativeLayout layout_main;
	private TextView text_tologin ,text_registerdeal;
	private TextView edit_getsecuritycode; // 获取验证码TextView
	private ImageView image_registerdeal ,image_finish ,image_passwordsee; // 用户协议，关闭，设置密码是否可见
	private Button register_btn; // 注册
	private String phoneNum; // 手机号
	private RequestQueue mQueue; // Volley请求队列
	private SharedPreferences sharedPreferences; // 存储token
	private HttpTools httpTools;
	private List<NameValuePair> nameValuePairs;
	private String url;
	private Handler handler;
	private String username;
	private UserUtils userUtils;
	private boolean isAgressDeal = true,changeUser = false;
	private int secordactregister = 1;
	private boolean clickableAccount = false, clickablePassW = false,
			clickablePassWRe = false; // 判断所有文本框是否有输入内容
	String checkcode ,json;
	/**
	 * True while the password is masked; the eye icon click flips this flag and the input type
	 * together.
	 */
	private Boolean isChecked = true ;
	private String password ,securityCode; // 密码，验证码
	private SecuritySMSUtils securitySMSUtils; // 短信验证
	private Handler sendSMSHandler, securityHandler; // 短信验证返回结果
	private String securityPhone, securityUserName; // 手机号码，用户名
	private MyRequest registerRequest;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run first, because setListener and every later click use the views it
		// looks up; it also attaches the register listener.
		initView();
		setListener();
		//是否更改用户
		changeUser = getBooleanFormIntent();	
		// The SMS helper and its handlers are created last; only clicks reach them, and clicks are
		// handled after onCreate returns.
		initSecuritySMS();
	}

	private void initView() {
		userUtils = new UserUtils(this);
		login_account = (EditText) findViewById(R.id.login_account);//（手机号）
		login_passwd = (EditText) findViewById(R.id.login_passwd);//（密码）
		layout_main = (RelativeLayout) findViewById(R.id.layout_main);
		edit_getsecuritycode = (TextView) findViewById(R.id.edit_getsecuritycode);//（获取验证码）
		//验证码输入框
		edittext_securitycode = (EditText) findViewById(R.id.edittext_securitycode);//（验证码输入框）
		mQueue = VolleyManager.getInstance(context).getRequestQueue(); // Volley队列
		// getphone reads the bound "phone" from this same preferences file, and the token is
		// written here after a successful registration.
		sharedPreferences = getSharedPreferences("UserInformation",
				Context.MODE_PRIVATE);
		// 初始化
		httpTools = HttpTools.newInstance();
		nameValuePairs = new ArrayList<NameValuePair>();
		//注册按钮
		register_btn = (Button) findViewById(R.id.registern_btn);
		register_btn.setOnClickListener(registerListener);
		//用户协议布局
		text_registerdeal = (TextView) findViewById(R.id.text_registerdeal);
		//点击关闭注册页面
		image_finish = (ImageView) findViewById(R.id.image_finish);
		image_finish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		//设置点击显示隐藏密码
		image_passwordsee = (ImageView) findViewById(R.id.image_passwordsee);
		image_passwordsee.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Each click switches between visible text and masked input and swaps the eye
				// icon, so the first click reveals the password.
				if (isChecked) {
					login_passwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					image_passwordsee.setImageResource(R.drawable.zhuce_selected_eye_icon);
					isChecked = false;
				} else {
					login_passwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);  
					image_passwordsee.setImageResource(R.drawable.zhuce_normal_eye_icon);
					isChecked = true ;
				}
			}
		});
	}
	
	//获取注册页面传递的是否更换用户的信息
	private boolean getBooleanFormIntent(){
		// Returns false when the launching Intent has no "changeUser" extra.
		return getIntent().getBooleanExtra("changeUser", false);
	}

	/**
	 * 判断字符串是否以字母开头
	 */
	private boolean isLetterStart(String userName) {
		// Needs a letter followed by at least one letter or digit, so the shortest match is two
		// characters: "a1" matches, while "1a" and "a" do not.
		String str = "^[A-Za-z][A-Za-z0-9]+";
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(userName);
		return m.matches();
	}
	/**
	 * 判断字符串只含有数字与字母
	 */
	private boolean isNolyNumLetter(String password) {
		// matches() needs the whole string to be letters or digits, so "ab12" passes while "" and
		// "ab_1" fail.
		String str = "[A-Za-z0-9]+";
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(password);
		return m.matches();
	}

	private void setListener() {
		// 获取验证码
		edit_getsecuritycode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// getphone returns true only when a request was actually sent. The label is then
				// disabled, so a second request cannot start until sendSMSHandler or the countdown
				// enables it again.
				if(getphone()){
					phoneNum = login_account.getText().toString();
					if(!TextUtils.isEmpty(phoneNum)){
						edit_getsecuritycode.setEnabled(false);
					}
				}
			}
		});
		
		// 进入用户协议
		text_registerdeal.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,UserDealActivity.class);
				startActivity(intent);
			}
		});

		login_passwd.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					clickablePassW = true;
				} else {
					clickablePassW = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	/**
	 * 获取手机号并请求验证码
	 */
	private boolean getphone() { 
		boolean requested = false;
		// 获取用户输入的手机号
		phoneNum = login_account.getText().toString();
		if(!StringUtils.isEmpty(phoneNum)){
			// Only the length is checked: "12345678901" (11 characters) goes on, while 10 or 12
			// characters show the wrong-number toast and return false.
			if (phoneNum.length()==11) {
				//判断是否已绑定
				SharedPreferences sp = getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
				// A number equal to the stored "phone" is refused with a toast. A different
				// number, or no stored one, is sent with type 1, and the result arrives on
				// sendSMSHandler.
				String oldPhone = sp.getString("phone", "");
				if(!StringUtils.isEmpty(oldPhone)){
					if(oldPhone.equals(phoneNum)){
						Toast.makeText(context, "此号已经绑定", Toast.LENGTH_SHORT).show();
					}else{
						securitySMSUtils.securitySMS(phoneNum, 1, sendSMSHandler);
						requested = true;
					}
				}else{
					securitySMSUtils.securitySMS(phoneNum, 1, sendSMSHandler);
					requested =  true;
				}				
			}else{
				Toast.makeText(context, "亲，你的手机号不太对呦！", Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(context, "亲，你的手机号不太对呦！", Toast.LENGTH_SHORT).show();
		}
		return requested;
	}

	private void initSecuritySMS(){

		securitySMSUtils = new SecuritySMSUtils(context);
		// 获取验证码数据处理
		sendSMSHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				// 没发出验证码时，可以改号重新获取
				edit_getsecuritycode.setEnabled(msg.what != 1);
				// Result codes: 0 means the send failed, 1 means it was sent with the code in
				// msg.obj, 2 means the number is already bound, and 3 means the number was
				// rejected.
				switch (msg.what) {
				case 0:
					// 获取验证码失败
					Toast.makeText(context, "获取验证码失败", Toast.LENGTH_SHORT)
							.show();
					Log.i("=====", "==获取验证码111==");
					break;
				case 1:
					// 获取验证码成功
					Toast.makeText(context, "获取验证码成功", Toast.LENGTH_SHORT)
							.show();
					securityCode = (String) msg.obj;
					Log.i("=====", "==获取验证码222==");
					// 开启子线程计时
					new Thread(new Runnable() {
						public void run() {
							// Counts from 120 down to 0, sleeping one second before each post. The
							// label reads 120 after the first second and the last message arrives
							// about 121 seconds in. The loop stops early once the activity is
							// finishing.
							for (int i = 120; i >= 0 && !isFinishing(); i--) {
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								Message msg = Message.obtain();
								msg.what = 1;
								msg.obj = i;
								// The final tick goes out as what 2, which makes timeHandler
								// restore the label text and enable it.
								if (i == 0) {
									msg.what = 2;
								}
								// timeHandler was created on the main thread, so this worker
								// thread changes the label only through these messages.
								timeHandler.sendMessage(msg);
							}
						}
					}).start();
					break;
				case 2:
					Toast.makeText(context, "此电话号码已经被绑定", Toast.LENGTH_SHORT)
							.show(); // 号码已被使用
					Log.i("=====", "==获取验证码333==");
					break;
				case 3:
					Toast.makeText(context, "亲，你的手机号不太对呦！",
							Toast.LENGTH_SHORT).show();
					Log.i("=====", "==获取验证码444==");
					break;
				}
			}
		};
		
		// 绑定手机号handler处理
		securityHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				// On success the current phoneNum is stored under "phone", so getphone will refuse
				// that number from then on.
				switch (msg.what) {
				case 0:
					// 绑定手机失败
					Toast.makeText(context, "绑定手机失败", Toast.LENGTH_SHORT)
							.show();
					Log.i("===bindPhone error===", (String) msg.obj + "");
					break;
				case 1:
					// 绑定手机成功
					Toast.makeText(context, "绑定手机成功", Toast.LENGTH_SHORT)
							.show();
					// 存储绑定的手机
					SharedPreferences sp = getSharedPreferences(
							"UserInformation", Context.MODE_PRIVATE);
					sp.edit().putString("phone", phoneNum).commit();
					break;
				}
			}
		};
		
		
	}
	

	/**
	 * 用户注册
	 */
	private void initRequest() {
		// 密码
		password = login_passwd.getText().toString();
		checkcode = edittext_securitycode.getText().toString();
		// 注册参数
		String[] params = new String[] { "imei","username","password","login_type", null, null, null, null };
		Object[] object = new Object[] { userUtils.getimei(),phoneNum, password,0, null, null, null, null };
		try {
			// The JSON is built on every click, before the password check; if building throws,
			// json keeps its previous value.
			json = JSONUtils.createJSON(params, object);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		// Accepts 6 to 16 characters inclusive; 5 or 17 characters only show the toast, and no
		// request is queued.
		if(password.length()<6){
			Toast.makeText(this, "亲，你的密码填错了咯！", Toast.LENGTH_SHORT).show();
		}else if(password.length()>16){
			Toast.makeText(this, "亲，你的密码填错了咯！", Toast.LENGTH_SHORT).show();
		}else{
			registerRequest = new MyRequest(Request.Method.POST, NewAPI.userreg, new Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					// An empty body is ignored. Otherwise status "1" means success, any other
					// status shows the failure toast, and a parse error is only printed.
					if(!StringUtils.isEmpty(response)){
						try {
							Log.i("====", "==注册返回==");
							JSONObject obj = new JSONObject(response);
							String status = obj.getString("status");
							if("1".equals(status)){
								Log.i("====", "==注册返回1111111==");
								// The token from resultData and the isRegister flag are committed
								// together, so both are saved before MainActivity starts.
								SharedPreferences.Editor edit = sharedPreferences.edit();
								edit.putString("token",  obj.getString("resultData"));
								edit.putBoolean("isRegister",true).commit();
								Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT).show();
								finish();
								Intent intent = new Intent(getApplicationContext(),MainActivity.class);		
								startActivity(intent);	
							}else{
								Toast.makeText(context, "注册失败", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
				}
			}) {

				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					// Sent as form fields: jsondata carries the account JSON, and checkcode
					// carries the code the user typed.
					Map<String, String> params = new HashMap<String, String>();
					params.put("jsondata", json);
					params.put("checkcode", checkcode);
					return params;
				}
			};
			// Volley calls the response listener on the main thread, which lets it show toasts and
			// start activities directly.
			mQueue.add(registerRequest);
		}		
	}
	
	/**
	 * 注册按钮单击事件
	 */
	private View.OnClickListener registerListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
				initRequest();
		}
	};
	
	/**
	 * 验证码倒计时
	 */
	private Handler timeHandler = new Handler(){

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// The countdown thread puts the remaining seconds in msg.obj as a boxed Integer.
				int seconds = (Integer) msg.obj;
				edit_getsecuritycode.setText(seconds + "");
				break;
			case 2:
				edit_getsecuritycode.setEnabled(true);
				edit_getsecuritycode.setText("获取验证码");
				break;
			}
		};
	};
}
