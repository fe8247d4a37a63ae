/*
 * Runs the login screen. Account and password login posts a JSON payload through mQueue. The QQ
 * and Sina buttons get credentials from UMShareAPI, and umAuthListener sends them on to the
 * third-party login endpoint through thirdLogin. The WeChat button only starts an SDK auth
 * request, and a broadcast with ACTION_NAME later closes the screen. Every successful response
 * writes into the "UserInformation" preferences, finishes this activity and opens either
 * HomeGoActivity with a saved URL (when the "come" extra is "html") or MainActivity. The logintype
 * field, set by each button, tells the shared auth listener how to read the returned data.
 */
package com.evteto.ui.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import annoation.ARSetContentView;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.evteto.R;
import com.evteto.bean.user.User;
import com.evteto.config.NewAPI;
import com.evteto.config.Params;
import com.evteto.ui.MainActivity;
import com.evteto.ui.activity.h5.HomeGoActivity;
import com.evteto.utils.HttpTools;
import com.evteto.utils.JSONUtils;
import com.evteto.utils.LoadingWindow;
import com.evteto.utils.MyRequest;
import com.evteto.utils.VolleyManager;
import com.evteto.utils.user.LoginHelper;
import com.evteto.utils.user.UserUtils;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.view.UMFriendListener;

import helper.ui.activity.BaseFragmentActivity;
import helper.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录.
 */
@ARSetContentView(R.layout.activity_user_login)
public class LoginActivity extends BaseFragmentActivity {
	private static final String TAG = LoginActivity.class.getName();
	private EditText login_account;
	private EditText login_passwd;
	private Button login_btn;
	private TextView text_getbackpass;
	private TextView text_register;
	private RelativeLayout layout_main;
	private LoginHelper loginHelper;
	/**
	 * Both flags must be true before judgetCanClickable enables the login button; both start
	 * false, so the button starts in its disabled state once that method runs.
	 */
	private boolean clickableAccount = false, clickablePassW = false;
	private LoadingWindow loadingWindow;
	private List<NameValuePair> nameValuePairs;
	private HttpTools httpTools;
	private SharedPreferences userInfoSP;
	private String oldUserName, oldPassWord;
	private String url;
    private UserUtils userUtils;
    private RequestQueue queue;
    private RequestQueue queue2;
    private MyRequest loginRequest;
    private RequestQueue mQueue;
    /**
     * Read from the "isfirst" Intent extra in initView, defaulting to false.
     */
    private Boolean isfirst;
    private ImageView image_finish;
    /**
     * True means the password field is currently masked; the eye icon listener flips it on every
     * tap.
     */
    private Boolean isChecked = true;
    private ImageView image_passwordsee;
    private String come;
    private UMShareAPI mShareAPI = null;
    /**
     * Starts at -1; the QQ button sets 1 and the Sina button sets 2. umAuthListener treats 1 as QQ
     * and any other value as the Sina string-parsing branch, and the WeChat button never changes
     * it.
     */
    private int logintype = -1;
    private ImageView login_qq,login_sina,login_wx,text_toregister;
    
    /**
     * These fields are filled by umAuthListener.onComplete and read later by thirdLogin, so they
     * carry the last platform's values between the two calls.
     */
    String openId;
    String access_token;
    String json;
    String accessToken;
    String longinjson;
    String checkcode;
    String idstr;
    String name;
    String uid;
    String sinaname;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A value of "html" later sends a successful login to HomeGoActivity instead of
		// MainActivity.
		come = getIntent().getStringExtra("come");
		// initView must run before textViewOnClick, because it assigns text_getbackpass; otherwise
		// the listener call would dereference null.
		initView();
		initTitle();
		textViewOnClick();
		// Paired with unregisterReceiver in onDestroy, so registration must happen exactly once
		// per instance.
		registerBoradcastReceiver();
		// mShareAPI is set after the click listeners are attached, but it is only dereferenced
		// inside click callbacks, so it is ready by the time a user taps.
		umlogin();
	}
	private Handler handler;
    
	private void umlogin() {
		 mShareAPI = UMShareAPI.get(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Forwarding the result lets the Umeng SDK finish the QQ or Sina flow and invoke
	    // umAuthListener; without it no auth callback arrives.
	    mShareAPI.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Wires the header: the register text opens RegisterActivity and the close icon just finishes
	 * this screen.
	 */
	private void initTitle() {
		
	text_register = (TextView) findViewById(R.id.text_register);
	text_register.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),RegisterActivity.class);
				startActivity(intent);
			}
		});
	image_finish = (ImageView) findViewById(R.id.image_finish);
	image_finish.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			finish();
		}
	});
}
	
	@Override
	public void onResume() {
		super.onResume();
		// Re-opens the same preferences file already loaded in initView, so writes made elsewhere
		// while paused are seen through this handle.
		userInfoSP = getSharedPreferences("UserInformation", MODE_PRIVATE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// queue and queue2 were created in initView and are stopped here, which cancels pending
		// third-party requests. mQueue comes from VolleyManager and is left running.
		unregisterReceiver(mBroadcastReceiver);
		queue.stop();
		queue2.stop();
	}
	
	private void textViewOnClick() {
		text_getbackpass.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this,GetPassWorldActivity.class));
			}
		});
	}
	
	/**
	 * 判断按钮是否可以可以点击
	 */
	private void judgetCanClickable() {
		// Example: an account typed but an empty password leaves clickablePassW false, so the else
		// branch disables the button and greys its text.
		if (clickableAccount && clickablePassW) {
			login_btn.setClickable(true);
			login_btn.setEnabled(true);
			login_btn.setTextColor(Color.rgb(255, 255, 255));
		} else {
			login_btn.setClickable(false);
			login_btn.setEnabled(false);
			login_btn.setTextColor(Color.rgb(136, 135, 142));
		}
	}
	
	// 初始化界面组件
	private void initView() {
		isfirst = getIntent().getBooleanExtra("isfirst", false);
		// Sets the global Params.firstyyy to 1 every time this screen is built.
		Params.firstyyy = 1;
		url = NewAPI.login;
        userUtils = new UserUtils(this);
        // Two private Volley queues: queue carries thirdLogin requests and queue2 carries
        // thirdLoginWx requests; password login uses mQueue instead.
        queue = Volley.newRequestQueue(this.getApplicationContext());
        queue2 = Volley.newRequestQueue(this.getApplicationContext());
		login_account = (EditText) findViewById(R.id.login_account);
		login_passwd = (EditText) findViewById(R.id.login_passwd);
		login_btn = (Button) findViewById(R.id.login_btn);
		text_getbackpass = (TextView) findViewById(R.id.text_getbackpass);
		layout_main = (RelativeLayout) findViewById(R.id.layout_main);
		image_passwordsee = (ImageView) findViewById(R.id.image_passwordsee);
		mQueue = VolleyManager.getInstance(context).getRequestQueue();

		loadingWindow = LoadingWindow.newWindow(context);
		image_passwordsee.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The first tap shows the password and the open-eye icon; the next tap restores
				// the masked input type and the normal icon, alternating on isChecked.
				if (isChecked) {
					login_passwd
							.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					image_passwordsee.setImageResource
					(R.drawable.zhuce_selected_eye_icon);
					isChecked = false;
				} else {
					login_passwd
							.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD
									| InputType.TYPE_NUMBER_VARIATION_NORMAL);
					image_passwordsee.setImageResource
					(R.drawable.zhuce_normal_eye_icon);
					isChecked = true;
				}
			}
		});
		login_sina = (ImageView) findViewById(R.id.login_sina);
		login_qq = (ImageView) findViewById(R.id.login_qq);
		login_wx = (ImageView) findViewById(R.id.login_wx);
		login_qq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// logintype 1 makes umAuthListener read the "openid" and "access_token" keys
				// directly from the returned map.
				logintype = 1;
				loadingWindow.show(layout_main);
				SHARE_MEDIA platform = SHARE_MEDIA.QQ;
				// QQ uses doOauthVerify, while Sina below uses getPlatformInfo; both report to the
				// same umAuthListener.
				mShareAPI.doOauthVerify(LoginActivity.this, platform, umAuthListener);
			}
		});
		login_wx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// wxLogin sets this again, so the value is -1 on either path.
				Params.wxredtype = -1;
				wxLogin();
			}
		});
		login_sina.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				logintype = 2;
				loadingWindow.show(layout_main);
				SHARE_MEDIA platform = SHARE_MEDIA.SINA;
				// getPlatformInfo returns profile data, which the listener parses from the map's
				// string form because logintype is not 1.
				mShareAPI.getPlatformInfo(LoginActivity.this, platform, umAuthListener);
			}
		});
		 login_btn.setOnClickListener(loginButtonListener);
		httpTools = HttpTools.newInstance();
		nameValuePairs = new ArrayList<NameValuePair>();
		userInfoSP = getSharedPreferences("UserInformation", MODE_PRIVATE);
		loginHelper = new LoginHelper(this);
		// Falls back to "-" when no username was saved before; the same applies to the stored
		// password.
		oldUserName = userInfoSP.getString("username", "-");
		Log.i("===oldUserName===", oldUserName);
		oldPassWord = userInfoSP.getString("password", "-");
	}
	
	@Override
	 public void onBackPressed () {
		// isRegister defaults to true, so the log line runs only when a false value was explicitly
		// stored; the screen finishes either way.
		if (!userInfoSP.getBoolean("isRegister", true)) {
		Log.i("===back oldUserName===", oldUserName);
		}
		finish();
	}
	/**
	 *  登陆监听
	 */
	private View.OnClickListener loginButtonListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String username = login_account.getText().toString();
			String password = login_passwd.getText().toString();
			// Either field empty shows a toast and sends nothing; the loading window is shown only
			// for a real request.
			if (StringUtils.isEmpty(username)
					|| StringUtils.isEmpty(password)) {
				Toast.makeText(LoginActivity.this, "亲，没有找到你的手机号呦！",
						Toast.LENGTH_SHORT).show();
			} else {
				loadingWindow.show(layout_main);
				// The stored password is cleared and the typed username saved before the request,
				// so they change even if the login then fails.
				userInfoSP.edit().remove("password").commit();
				userInfoSP.edit().putString("username", username).commit();
				// Both branches call initRequest, so the "changeUser" extra does not change what
				// happens here.
				if (getBooleanFormIntent()) {
					initRequest();
				} else {
					initRequest();
				}
			}
		}
	};
	/**
	 * 从 Intent 中获取 BOOL 类型的标识位
	 */
	private boolean getBooleanFormIntent() {
		return getIntent().getBooleanExtra("changeUser", false);
	}
	
	/**
	 * 登录请求.
	 */
	private void initRequest() {
		String username = login_account.getText().toString();
		String password = login_passwd.getText().toString();
		// Arrays of 8 with only indexes 0–3 filled; JSONUtils.createJSON receives names and values
		// by matching position, and slots 4–7 stay null.
		String[] methodParameters = new String[8];
		methodParameters[0]="username";
		methodParameters[1]="password";
		methodParameters[2]="login_type";
		methodParameters[3]="imei";
		Object[] params = new Object[8];
		params[0]=username;
		params[1]=password;
		// login_type 0 marks password login, sent as an integer; thirdLogin sends "2" or "3" as
		// strings.
		params[2]=0;
		params[3]=userUtils.getimei();
		try {
			// If building fails, longinjson keeps whatever value it held before, and the request
			// below still sends that.
			longinjson = JSONUtils.createJSON(methodParameters, params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		loginRequest = new MyRequest(Request.Method.POST,
				NewAPI.login,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Dismissed first, so the spinner closes for every non-error response,
						// whether or not it parses.
						loadingWindow.dismiss();
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject obj = new JSONObject(response);
								// A missing "status" key throws JSONException, which the catch
								// below only prints, with no toast.
								String status = obj.getString("status");
								if ("1".equals(status)) {
									// With org.json, get throws when the key is absent, so a
									// missing resultData lands in the catch and nothing is stored.
									if(obj.get("resultData") != null){
									String resultData = obj.getString("resultData");
									if(!StringUtils.isEmpty(resultData)){
										// fastjson maps the resultData string onto User; its
										// token, id, password hash and phone are copied into
										// preferences.
										User user = JSON.parseObject(resultData, User.class);
										SharedPreferences.Editor edit = userInfoSP.edit();
										edit.putString("token",user.getToken());
										edit.putBoolean("isRegister", true);
										edit.putString("userID", user.getId());
										edit.putString("passwordMD5", user.getPassword());
										String phone = user.getPhone();
										// The phone is written only when non-empty, so an earlier
										// saved phone survives a response without one.
										if(!StringUtils.isEmpty(phone)){
											edit.putString("phone", phone);
										}
										edit.commit();
										// finish is called before the next activity starts; the
										// Intent still launches because startActivity works on a
										// finishing activity.
										finish();
										if("html".equals(come)){
											SharedPreferences test = getSharedPreferences("test", MODE_PRIVATE);
											// The target URL comes from the separate "test"
											// preferences file, falling back to an empty string.
											String htmlurl = test.getString("htmlurl", "");
											Intent intent = new Intent(getApplicationContext(),HomeGoActivity.class);
											intent.putExtra("url", htmlurl);
											intent.putExtra("type", "1");
											startActivity(intent);
										}else{
											Intent intent = new Intent(getApplicationContext(),MainActivity.class);
											startActivity(intent);
										}
									}
									}
								}else{
									// Any status other than "1" is reported as an account and
									// password mismatch.
									Toast.makeText(context, "亲，你的密码和手机号好像不在一个频道呦！", Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network or server error only closes the spinner and shows no message.
						loadingWindow.dismiss();

					}
				}) {
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				// The whole payload travels as one form field, "jsondata".
				params.put("jsondata", longinjson);
				return params;
			}
		};
		mQueue.add(loginRequest);
	}
	
	/**
	 * 第三方登录后提交到自己后台
	 * @param type 2 QQ，3 新浪
	 */
	private void thirdLogin(int type) {
		String[] methodParameters = new String[5];
		Object[] params = new Object[5];
        // Any other type leaves both arrays entirely null before createJSON runs.
        if (type==2) {
        	methodParameters[0]="login_type";
 			methodParameters[1]="imei";
 			methodParameters[2]="username";
 			methodParameters[3]="appId";
 			methodParameters[4]="accessToken";
 			params[0]="2";
 			params[1]=userUtils.getimei();
 			params[2]=openId;
 			// QQ login sends the openid as username, plus the QQ app id and access token.
 			params[3]=APP_ID;
 			params[4]=access_token;
		}else if (type==3) {
			methodParameters[0]="login_type";
 			methodParameters[1]="imei";
 			methodParameters[2]="username";
 			methodParameters[3]="password";
 			methodParameters[4]="nickname";
 			params[0]="3";
 			params[1]=userUtils.getimei();
 			params[2]=uid;
 			// Sina login sends the uid as username, an empty password and the parsed screen name
 			// as nickname.
 			params[3]="";
 			params[4]=sinaname;
		}
         try {
 			json = JSONUtils.createJSON(methodParameters, params);
 		} catch (JSONException e) {
 			e.printStackTrace();
 		}

        MyRequest thirdLoginRequest = new MyRequest(Request.Method.POST,
                NewAPI.thirdlogin,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    	loadingWindow.dismiss();
                        if (!StringUtils.isEmpty(response)) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                String status = obj.getString("status");
                                if ("1".equals(status)) {
                                	if(obj.get("resultData") != null){
                    				String resultData = obj.getString("resultData");
                    				if(!StringUtils.isEmpty(resultData)){
                    					SharedPreferences.Editor edit = userInfoSP.edit();
                    					// Unlike password login, resultData is stored directly as
                    					// the token string rather than parsed into a User.
                    					edit.putString("token",resultData);
                    					edit.putBoolean("isRegister", true);
                    					edit.commit();
                    					finish();
                    						if("html".equals(come)){
                								SharedPreferences test = getSharedPreferences("test", MODE_PRIVATE);
                								String htmlurl = test.getString("htmlurl", "");
                								Intent intent = new Intent(getApplicationContext(),HomeGoActivity.class);
                								intent.putExtra("url", htmlurl);
                								intent.putExtra("type", "1");
                								startActivity(intent);
                    						}else{
                    								Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                    								startActivity(intent);
                    						}
                    					}
                                	}
                                }else if ("5".equals(status)) {
                                	Toast.makeText(LoginActivity.this, "登录失败！", Toast.LENGTH_SHORT).show();
                                } else {
                                	Toast.makeText(LoginActivity.this, "登录失败！", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            	loadingWindow.dismiss();
            	Toast.makeText(getApplicationContext(), "网络问题,请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                 params.put("jsondata", json);
                return params;
            }
        };
        // Sent on queue, so onDestroy's queue.stop() cancels it if the screen closes first.
        queue.add(thirdLoginRequest);
    }
	/**
	 * 第三方 登陆授权
	 */
	private UMAuthListener umAuthListener = new UMAuthListener() {
	    @Override
	    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
	        // A null map is ignored without dismissing the loading window.
	        if(data != null) {
	        	if(logintype!=1){
	        		// Works on the map's toString text: drops the first 8 characters and the last
	        		// one, then splits the rest on commas into entries.
	        		String dataText = data.toString().substring(8);
	        		String dataBody = dataText.substring(0, dataText.length()-1);
	        		Log.d("==========", "====第三方登录信息ss===="+dataBody);
	        		String[] sourceStrArray = dataBody.split(",");	
	        		// Scans the first 28 entries; the last entry containing "idstr" and the last
	        		// containing "screen_name" win, each kept whole as "key=value" text.
	        		for (int i = 0; i < 28; i++) {
	        			if(sourceStrArray[i].indexOf("idstr") != -1){
	        				idstr = sourceStrArray[i];
	        			}
	        			if(sourceStrArray[i].indexOf("screen_name") != -1){
	        				name = sourceStrArray[i];
	        			}
	        			Log.d("==========", "====第三方登录信息xb===="+sourceStrArray[i]);
					}
	        	Log.d("==========", "====第三方登录信息idstridstridstr===="+idstr);
	        	Log.d("==========", "====第三方登录信息idstridstridstr===="+name);
	        		for (int i = 0; i < dataBody.length(); i++) {
	        			
					}
	        		// Trims a fixed 9 leading characters and the final character from the idstr
	        		// entry to get uid; the name entry is trimmed by 15 and 1 the same way.
	        		String idstrValue = idstr.toString().substring(9);
	        		 uid = idstrValue.substring(0, idstrValue.length()-1);
	        		String nameValue = name.toString().substring(15);
	        		sinaname = nameValue.substring(0,nameValue.length()-1);
        			Log.d("==========", "====第三方登录信息accessToken===="+uid);
        			Log.d("==========", "====第三方登录信息accessToken===="+sinaname);
	        		thirdLogin(3);
	        	}else{
	        		// The QQ branch reads the two keys directly; a missing key would throw
	        		// NullPointerException on toString.
	        		openId = data.get("openid").toString();
                    access_token = data.get("access_token").toString();
        			Log.d("==========", "====第三方登录信息accessToken===="+openId);
                	thirdLogin(2);
	        	}
	        }
	    }

	    @Override
	    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
	    	loadingWindow.dismiss();
	    	Toast.makeText(getApplicationContext(), "get fail" , Toast.LENGTH_SHORT).show();
	    }

	    @Override
	    public void onCancel(SHARE_MEDIA platform, int action) {
	    	loadingWindow.dismiss();
	    	Toast.makeText(getApplicationContext(), "get cancel" , Toast.LENGTH_SHORT).show();
	    }
	};
	/**
	 * 第三方 获得好友关系
	 */
	private UMFriendListener umGetfriendListener = new UMFriendListener() {
	    /**
	     * @desc 调用成功的回调方法
	     */
	    @Override
	    public void onComplete(SHARE_MEDIA platform, int action, Map<String, Object> data) {
	    	if(data != null) {
	    		Toast.makeText(getApplicationContext(), data.get("json").toString() , Toast.LENGTH_SHORT).show();
	    	}

	    }

	    /**
	     * @desc 调用失败的回调方法
	     */
	    @Override
	    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
	    	Toast.makeText(getApplicationContext(), "get fail" , Toast.LENGTH_SHORT).show();
	    }

	    /**
	     * @desc 调用取消的回调方法
	     */
	    @Override
	    public void onCancel(SHARE_MEDIA platform, int action) {
	       	Toast.makeText(getApplicationContext(), "get cancel" , Toast.LENGTH_SHORT).show();
	    }
	};

    /**
     * Static, so it outlives this activity instance; each wxLogin call replaces it with a new API
     * object.
     */
    public static IWXAPI WXapi;
    public static QQAuth mQQAuth;
    public static String mAppid;
	private final String APP_ID="YOUR_QQ_APP_ID";
	private Tencent mTencent;
	 
	// 用户接口实例引用
	private UserInfo mInfo;
	
	private String appId = "YOUR_WX_APP_ID";
	/**
	 * Serves both as the registered filter action and the value matched in onReceive.
	 */
	private final String ACTION_NAME = "微信登录";
	private void wxLogin(){
		Toast.makeText(LoginActivity.this,"正在进行微信授权，请等待！",Toast.LENGTH_LONG).show();
		Params.wxredtype = -1;
		// The app is registered with the created API before sendReq; the result comes back outside
		// this class, not to this activity.
		WXapi = WXAPIFactory.createWXAPI(LoginActivity.this, appId, true);
		WXapi.registerApp(appId);
		SendAuth.Req req = new SendAuth.Req();
		// The snsapi_userinfo scope asks for profile access; the state string is returned
		// unchanged with the auth response.
		req.scope = "snsapi_userinfo" ;
		req.state = "wechat_sdk_demo";
		WXapi.sendReq(req);
	}
	 private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		 @Override
		 public void onReceive(Context context, Intent intent) {
		  
		  // Only this action closes the loading window and finishes the screen.
		  if(intent.getAction().equals(ACTION_NAME)){
		   loadingWindow.dismiss();
		   finish();
		  }
		 }
		};
		
		public void registerBoradcastReceiver(){
			IntentFilter myIntentFilter = new IntentFilter(); 
			myIntentFilter.addAction(ACTION_NAME); 

			registerReceiver(mBroadcastReceiver, myIntentFilter); 

		}
		/**
		 * Posts type, accessToken and openId under the key "jsonData", together with the saved
		 * token, to the same endpoint as thirdLogin, and shares the json field with it.
		 */
		public void thirdLoginWx(String access_token,String openid) {
	        String[] methodParameters = new String[3];
	        methodParameters[0]="type";
	        methodParameters[1]="accessToken";
	        methodParameters[2]="openId";
	        Object[] params = new Object[3];
	        params[0]="2";
	        params[1]=access_token;
	        params[2]=openid;
	         try {
	 			json = JSONUtils.createJSON(methodParameters, params);
	 		} catch (JSONException e) {
	 			e.printStackTrace();
	 		}
	        MyRequest thirdLoginRequestWx = new MyRequest(Request.Method.POST,
	                NewAPI.thirdlogin,
	                new Response.Listener<String>() {
	                    @Override
	                    public void onResponse(String response) {
	                        
	                        if (!StringUtils.isEmpty(response)) {
	                            try {
	                                JSONObject obj = new JSONObject(response);
	                                String status = obj.getString("status");
	                                // Unlike thirdLogin, status "5" and other failures show
	                                // different toasts here, and nothing is written to preferences
	                                // on success.
	                                if ("1".equals(status)) {
	                                	obj.get("resultData");
	                                }else if ("5".equals(status)) {
	                                    Toast.makeText(LoginActivity.this, "账号密码不匹配", Toast.LENGTH_SHORT).show();
	                                } else {
	                                   Toast.makeText(LoginActivity.this, "请求错误", Toast.LENGTH_SHORT).show();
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
	                // Sends "-" when no token has been saved yet.
	                params.put("token",userInfoSP.getString("token", "-"));
	                params.put("jsonData", json);
	                return params;
	            }
	        };
	        // Sent on queue2, which onDestroy stops along with queue.
	        queue2.add(thirdLoginRequestWx);
	    }
	
}
