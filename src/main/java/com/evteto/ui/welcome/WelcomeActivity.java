/*
 * Splash screen that fades in, then either checks the server for a newer version or checks
 * connectivity, and finally routes to the guide on first launch or to the main screen otherwise.
 * The end of the fade chooses the path from the "autoupdate" preference. checkVersion runs on a
 * worker thread and reports back through handler messages, which either continue navigation or
 * open the update dialog. Accepting an update stores its details in the UserInformation
 * preferences and starts and binds DownloadService through conn; onDestroy unbinds it.
 */
package com.evteto.ui.welcome;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.evteto.R;
import com.evteto.bean.updata.ResultData;
import com.evteto.ui.MainActivity;
import com.evteto.utils.CancleDialog;
import com.evteto.utils.JSONUtils;
import com.evteto.utils.PhoneUtils;
import com.evteto.utils.VolleyManager;
import com.evteto.utils.user.LoginHelper;
import com.lidroid.xutils.util.LogUtils;

import helper.core.AppContext;
import helper.ui.activity.BaseFragmentActivity;
import helper.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/** 欢迎界面 */
public class WelcomeActivity extends BaseFragmentActivity {

	/**
	 * Handler message codes sent by checkVersion; every error code, like LOADNEXT, leads to
	 * toOtherAct, so a failed check never blocks startup.
	 */
	protected static final int LOADNEXT = 2000;
	protected static final int SERVER_CODE_ERROR = 2001;
	protected static final int URL_ERROR = 2002;
	protected static final int NETWORK_ERROR = 2003;
	protected static final int JSON_ERROR = 2004;
	protected static final int SHOW_UPDATE_DIALOG = 2005;
	protected static final int SHOW_UPDATE_DIALOG_FOURCE = 2006;
	private SharedPreferences sp;
	private SharedPreferences userInfoSP;
	private AlphaAnimation alphaAnimation;
	String version;
	private RequestQueue queue;
	NetworkImageView yindao;
	private ImageLoader imageLoader;
	private ResultData versionResult;
	private String description;
	/**
	 * Download location from the version response, saved as "updataurl" when the user accepts an
	 * update.
	 */
	private String path;
	private DownloadService.DownloadBinder binder;
	/**
	 * True between onServiceConnected and onServiceDisconnected; onDestroy unbinds only while it
	 * holds.
	 */
	private boolean isBinded;
	private AppContext app;
	private LoginHelper loginHelper;
	private boolean isFirst;
	private NetManager netManager;

	/**
	 * initView must run before setListener, because initView creates alphaAnimation, which
	 * setListener attaches its listener to.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		initControl();
		initView();
		setListener();
	}

	private void initControl() {
		netManager = new NetManager(this);
		// screen_h and screen_w come from the base activity and are stored here so other screens
		// can read the display size from the config preferences.
		getConfigfoSP().edit()
				.putInt("screenHeight", screen_h)
				.putInt("screenWidth", screen_w).commit();

		loginHelper = new LoginHelper(context);
		// 开机时一定操作后的数据更新
		loginHelper.setFirstSuccessCallback(new LoginHelper.FirstSuccessCallback() {
			@Override
			public void doSometing() {
				Log.i("====开机1===", "====");
			}
		});
		loginHelper.setFirstErrorCallback(new LoginHelper.FirstErrorCallback() {
			@Override
			public void doSometing() {
				Log.i("====开机2===", "====");
			}
		});
	}

	/** 设置控件的事件 */
	private void setListener() {
		alphaAnimation
				.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// Runs once the 1000 ms fade finishes. A false "autoupdate" (the default)
						// runs the server version check. Otherwise network checking starts 10 ms
						// later. The version-check path never calls checkNetConnection and
						// navigates on its own.
						version = PhoneUtils.getVersion(WelcomeActivity.this);
						boolean autoupdate = sp.getBoolean("autoupdate", false);// 获取更新的配置状态(是否自动更新)
						if (!autoupdate) {
							checkVersion();// 检查最新版本
							LogUtils.i("进入检查更新");
						} else {
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									checkNetConnection();
								}
							}, 10);
							LogUtils.i("没有进入检查更新");
						}
					}
				});
	}

	private void checkNetConnection() {
		// "First" defaults to true, so a fresh install reports a first launch until GuideActivity
		// writes false.
		isFirst = getConfigfoSP().getBoolean("First", true);
		Log.i("==第一次开启应用==", "====="+isFirst);
		// With a network available, the user token is requested and navigation happens right away.
		// Without one, the settings dialog lets the user fix the connection, or continue anyway
		// with Cancel.
		if (netManager.isOpenNetwork()) {
			loginHelper.getUserToken();
			toOtherAct();
		} else {
			dialogShow();
		}
	}

	public void toOtherAct() {
		isFirst = getConfigfoSP().getBoolean("First", true);
		// 如果第一次进入
		Intent intent;
		// Chooses GuideActivity only while "First" is still true; the transition animation is
		// applied just before finish so it plays on this switch.
		if (isFirst) {
			intent = new Intent(this, GuideActivity.class);
		} else {
			intent = new Intent(this, MainActivity.class);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);// 切换过渡动画
		finish();
	}

	/**
	 * Set when the user leaves for network settings, so that onResume re-runs the connectivity
	 * check exactly once on return.
	 */
	private boolean toSettings;

	@Override
	public void onResume() {
		super.onResume();
		// 从网络设置回来后重新检查网络
		if (toSettings) {
			toSettings = false;
			checkNetConnection();
		}
	}

	private void dialogShow() {
		new AlertDialog.Builder(WelcomeActivity.this).setTitle("没有可用网络").setMessage("是否对网络进行设置？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String sdkVersion = Build.VERSION.SDK;
						Intent intent;
						// Build.VERSION.SDK is a string, so it is parsed before comparing. Levels
						// above 10 use the wireless settings action; older levels open the
						// settings component directly by class name.
						if (Integer.valueOf(sdkVersion) > 10) {
							intent = new Intent("android.settings.WIRELESS_SETTINGS");
						} else {
							intent = new Intent();
							ComponentName comp = new ComponentName(
									"com.android.settings",
									"com.android.settings.WirelessSettings");
							intent.setComponent(comp);
							intent.setAction("android.intent.action.VIEW");
						}
						startActivity(intent);
						// The flag is set after startActivity, so it is already true when this
						// activity resumes from the settings screen.
						toSettings = true;
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				toOtherAct();
			}
		}).show();
	}

	private void initView() {
		TextView view = (TextView) findViewById(R.id.text_version);

		sp = getSharedPreferences("config", MODE_PRIVATE);
		userInfoSP = getSharedPreferences("UserInformation", MODE_PRIVATE);
		// 生成一个alpha动画
		alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
		alphaAnimation.setDuration(1000);// 设置动画时间
		RelativeLayout layout_welcome = (RelativeLayout) findViewById(R.id.layout_welcome);// 获取动画的控件
		layout_welcome.startAnimation(alphaAnimation);// 播放动画
		queue = Volley.newRequestQueue(getApplicationContext());
		yindao = (NetworkImageView) findViewById(R.id.yindao);
		// Uses the shared loader from VolleyManager, so the banner image goes through its request
		// queue and cache rather than the local queue.
		imageLoader = VolleyManager.getInstance(getApplicationContext())
				.getImageLoader();
		yindao.setImageUrl("http://images.example/imageYindao%2Fhongbao.jpg",
				imageLoader);
	}

	private Handler handler = new Handler() {

		// SHOW_UPDATE_DIALOG asks the user and allows "later"; SHOW_UPDATE_DIALOG_FOURCE swaps
		// that choice for exiting the app. An unset code of 0 falls through to default and does
		// nothing.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOADNEXT:
				toOtherAct();
				break;
			case SERVER_CODE_ERROR:
				toOtherAct();
				break;
			case URL_ERROR:
				toOtherAct();
				break;
			case NETWORK_ERROR:
				toOtherAct();
				break;
			case JSON_ERROR:
				toOtherAct();
				break;
			case SHOW_UPDATE_DIALOG:

				showUpdateDialog(false);

				break;

			case SHOW_UPDATE_DIALOG_FOURCE:
				showUpdateDialog(true);
				break;

			default:
				break;

			}
		}

	};
	/**
	 * Never changed in this class, so the download start below depends only on the application's
	 * download flag.
	 */
	private boolean isDestroy = true;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isBinded) {
			System.out.println(" onDestroy   unbindservice");
			unbindService(conn);

		}
		// The service is stopped only when the binder reports the download as canceled; otherwise
		// the started service keeps running after this activity is gone.
		if (binder != null && binder.isCanceled()) {
			System.out.println(" onDestroy  stopservice");
			Intent it = new Intent(this, DownloadService.class);
			stopService(it);

		}

	}

	ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			isBinded = false;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder starts the download as soon as the binding completes, so calling
			// bindService is what actually begins the transfer.
			binder = (DownloadService.DownloadBinder) service;
			System.out.println("服务启动!!!");
			isBinded = true;
			binder.start();
		}
	};

	protected void showUpdateDialog(boolean isForce) {
		AlertDialog.Builder builder = new AlertDialog.Builder(WelcomeActivity.this);
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				toOtherAct();
			}
		});
		builder.setTitle("更新提醒");
		builder.setMessage(description);
		builder.setPositiveButton("立刻升级", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SharedPreferences.Editor edit = userInfoSP.edit();
				edit.putBoolean("isupdata", true);
				edit.putString("version", version);
				edit.putString("updataurl", path);
				edit.commit();
				

				app = (AppContext) getApplication();
				app.setDownload(true);
				
				if (isDestroy && app.isDownload()) {
					Intent it = new Intent(getApplicationContext(),
							DownloadService.class);

					startService(it);
					bindService(it, conn, BIND_AUTO_CREATE);
				}
				Message msg = Message.obtain();
				msg.what = LOADNEXT;
				handler.sendMessageDelayed(msg, 2 * 1000);
				
			}
		});
		builder.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				toOtherAct();
				SharedPreferences.Editor edit = userInfoSP.edit();
				edit.putBoolean("isupdata", false);
				edit.putString("version", version);
				edit.commit();
				
			}
		});
		builder.setCancelable(false);
		// This CancleDialog is the dialog that is shown. With isForce the negative button becomes
		// "退出" and closes the app instead of postponing.
		final CancleDialog cancleDialog = new CancleDialog(this);
		cancleDialog.setTitleText("更新提醒");
		cancleDialog.setMessageText("发现新版本，是否立即升级？");
		cancleDialog.setNegativeText(isForce ? "退出" : "下次再说");
		cancleDialog.setPositiveText("立刻升级");
		cancleDialog.setCanceledOnTouchOutside(false);
		cancleDialog.setOnPositiveListener(new CancleDialog.OnPositiveListener() {

			// Records the accepted update (flag, target version and download location) and sets
			// the application-wide download flag. It then starts and binds DownloadService and
			// sends LOADNEXT after 2 s, so navigation continues while the download runs in the
			// service.
			public void doSomething() {
				SharedPreferences.Editor edit = userInfoSP.edit();
				edit.putBoolean("isupdata", true);
				edit.putString("version", version);
				edit.putString("updataurl", path);
				edit.commit();
				

				app = (AppContext) getApplication();
				app.setDownload(true);
				
				if (isDestroy && app.isDownload()) {
					Intent it = new Intent(getApplicationContext(),
							DownloadService.class);

					startService(it);
					bindService(it, conn, BIND_AUTO_CREATE);
				}
				Message msg = Message.obtain();
				msg.what = LOADNEXT;
				handler.sendMessageDelayed(msg, 2 * 1000);
				
				
			}

		});
		cancleDialog.setOnNegativeListener(new CancleDialog.OnNegativeListener() {

			public void doSomething() {
				// A forced update offers no way past this screen: declining finishes the activity.
				// An optional one stores isupdata=false with the offered version and continues to
				// the next screen.
				if (isForce) {
					finish();
				} else {
					userInfoSP.edit().putBoolean("isupdata", false)
							.putString("version", version).commit();
					toOtherAct();
				}

			}
		});
		cancleDialog.show();
	}

	private void checkVersion() {
		new Thread() {
			@Override
			public void run() {
				// The start time is kept so the finally block can pad the total check time to at
				// least 2 s.
				long startTime = System.currentTimeMillis();
				Message msg = Message.obtain();
				HttpURLConnection conn = null;
				try {
					URL url = new URL("http://" + System.getProperty("evteto.server", "203.0.113.10") + "/buycard/getnewversion.do");
					conn = (HttpURLConnection) url
							.openConnection();

					conn.setRequestMethod("GET");
					conn.setConnectTimeout(5000);
					conn.setReadTimeout(5000);

					conn.connect();
					int code = conn.getResponseCode();
					if (code == HttpURLConnection.HTTP_OK) {

						final InputStream is = conn.getInputStream();
						String result = PhoneUtils.readStream(is);
						// Drops a leading byte order mark so that JSONObject can parse the body.
						if (result.startsWith("\uFEFF")) {
							result = result.substring(1, result.length());
						}

						JSONObject jsonObj = new JSONObject(result);
						String resultData = jsonObj.getString("resultData");
						String status = jsonObj.getString("status");

						// Parsed before status is checked, so a non-"1" status still needs a
						// parseable resultData to reach toOtherAct.
						versionResult = JSONUtils.readValue(resultData,
								ResultData.class);

						if (status.equals("1")) {
							if (!StringUtils.isEmpty(resultData)) {
								Log.i("===updata===", "返回的json" + versionResult);
								version = versionResult.getNewversion()
										.getCurrentversion();
								Log.i("版本号", "版本号" + version);
								description = versionResult.getNewversion()
										.getDescrib();
								path = versionResult.getNewversion().getPath();
								Log.i("====版本相同",
										"====="
												+ PhoneUtils
														.getVersion(WelcomeActivity.this));
								// Matching versions mean no update is needed: the current version
								// is stored, the thread waits 2 s, then navigates. msg.what stays
								// 0, so the message sent afterwards is ignored by the handler.
								if (PhoneUtils.getVersion(WelcomeActivity.this)
										.equals(version)) {
									LogUtils.i("版本号相同，进入主界面");
									Log.i("====版本相同",
											"====="
													+ PhoneUtils
															.getVersion(WelcomeActivity.this));
									final SharedPreferences.Editor edit = userInfoSP.edit();
									edit.putBoolean("isupdata", true);
									edit.putString("version", version);
									edit.commit();
									try {
										Thread.sleep(2000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									toOtherAct();
								} else {
									Log.i("版本不相同", "=====");
									LogUtils.i("版本号不相同，弹出更新提醒对话框");
									// isForce is fixed at "0" here, so this path always picks
									// SHOW_UPDATE_DIALOG.
									String isForce = "0";
									msg.what = "0".equals(isForce) ? SHOW_UPDATE_DIALOG
											: SHOW_UPDATE_DIALOG_FOURCE;
								}

							} else {
								toOtherAct();
							}
						} else {
							toOtherAct();
						}

					} else {
						// A non-200 response is treated like the other failures and only moves on
						// through toOtherAct.
						msg.what = SERVER_CODE_ERROR;
					}

				} catch (MalformedURLException e) {
					e.printStackTrace();
					msg.what = URL_ERROR;
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
					msg.what = URL_ERROR;
				} catch (IOException e) {
					e.printStackTrace();
					msg.what = NETWORK_ERROR;
				} catch (JSONException e) {
					e.printStackTrace();
					msg.what = JSON_ERROR;
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
					// Keeps the splash visible for at least 2 s: a check finishing in 700 ms
					// sleeps another 1300 ms. After the 2 s sleep in the matching-version branch,
					// dTime is already at least 2000, so there is no extra wait.
					long endTime = System.currentTimeMillis();
					long dTime = endTime - startTime;
					if (dTime < 2000) {
						try {
							Thread.sleep(2000 - dTime);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					// Sent from the finally block, so exactly one message reaches the handler for
					// every outcome, including each caught exception.
					handler.sendMessage(msg);
				}

			}
		}.start();
	}

	/**
	 * Callback shape with one result object of any type; nothing in this class calls it.
	 */
	public interface ICallbackResult {
		public void OnBackResult(Object s);
	}

}
