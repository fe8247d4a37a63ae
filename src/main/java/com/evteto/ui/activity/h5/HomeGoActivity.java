/*
 * Hosts the app's HTML5 pages in a WebView and gives them a JavaScript bridge named
 * "contactsAction". Through the bridge a page can close the screen, open video, feedback,
 * advertisement or login screens, or start a share. onCreate reads "type" and "url" from the
 * Intent, and iniview builds the final address, adding the user's token when type is "1". It then
 * loads the page, saves the address in preferences, and keeps only same-site links inside the
 * WebView. A share request from the page stores its text, image and link in fields, then POSTs to
 * the share endpoint. When the reply arrives, the share board is opened from those fields.
 */
package com.evteto.ui.activity.h5;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.R;
import com.evteto.config.NewAPI;
import com.evteto.ui.activity.user.LoginActivity;
import com.evteto.ui.activity.video.VideoActivity;
import com.evteto.utils.MyRequest;
import com.evteto.utils.VolleyManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import helper.ui.activity.BaseFragmentActivity;
import helper.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * html5界面
 * 
 */
public class HomeGoActivity extends BaseFragmentActivity {
	private WebView webView;
	private String type;// 是否带token的区分
	private String url;

	/**
	 * Obtained in iniview and used by initDataShare. A page can only trigger a share after iniview
	 * has set this queue.
	 */
	private RequestQueue mQueue;
	private RequestQueue mQueue2;
	private RequestQueue mQueue3;

	private String ticketname;
	String share;
	String big_image;
	private String loadurl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_html);

		getintentdata();
		iniview();

	}

	/*
	 * 获取intent传过来的信息
	 */
	private void getintentdata() {
		Intent it = getIntent();
		type = it.getStringExtra("type");
		url = it.getStringExtra("url");

	}

	/*
	 * 初始化界面
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void iniview() {
		mQueue = VolleyManager.getInstance(getApplicationContext())
				.getRequestQueue();
		webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		if ("1".equals(type)) {
			if (!TextUtils.isEmpty(getUserInfoSP().getString("token", ""))) {
				// 登陆了
				if (url.indexOf("?") != -1) {
					loadurl = url + "&token="
							+ getUserInfoSP().getString("token", "");
					Log.i("==type1跳转有token==", "=====" + url);
				} else {
					loadurl = url + "?token="
							+ getUserInfoSP().getString("token", "");
					Log.i("==type1跳转有token==", "=====" + url);
				}
			} else {
				// 没登录
				loadurl = url;
				Log.i("==type1跳转没有token==", "=====" + loadurl);
			}
		} else {
			loadurl = url;
			Log.i("==type2跳转没有token==", "=====" + loadurl);
		}
		webView.addJavascriptInterface(new ContactsPlugin(), "contactsAction"); // 与js交互，页面调用的方法带有注解：@JavascriptInterface
		Log.i("===html5的loadurl==", "=====" + url);
		webView.loadUrl(loadurl);

		// Writes the final address to the "test" preferences under "htmlurl". commit writes
		// synchronously before the page's link handling is installed.
		SharedPreferences mySharedPreferences = getSharedPreferences("test",
				MODE_PRIVATE);
		// 实例化SharedPreferences.Editor对象（第二步）
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		// 用putString的方法保存数据
		editor.putString("htmlurl", loadurl);
		// 提交当前数据
		editor.commit();

		String UIL = "http://testserver.example:8080/app/qghHtml/index.html?token="
				+ getUserInfoSP().getString("token", "");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 本应用的页面在这里打开（带js接口和token），站外链接交给系统浏览器
				String host = Uri.parse(url).getHost();
				// HomeGoActivity.this.url is the launch address, not the clicked one. A link stays
				// in the WebView only if its host matches that address or one of the two NewAPI
				// bases. A link with no host, such as a mailto: link, goes to the system instead.
				if (host != null && (host.equals(Uri.parse(HomeGoActivity.this.url).getHost())
						|| host.equals(Uri.parse(NewAPI.baseURL).getHost())
						|| host.equals(Uri.parse(NewAPI.baseURLresource).getHost()))) {
					view.loadUrl(url);
				} else {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
				// Always returns true, so the WebView never navigates on its own. Every link is
				// either reloaded here or handed to another app.
				return true;
			}
		});
	}

	// 点击返回上一页面而不是退出浏览器
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the WebView history first. The screen itself closes only when there is no
		// earlier page.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private class ContactsPlugin {
		public ContactsPlugin() {
			super();
		}

		// 关闭界面
		@JavascriptInterface
		public void goapphome() {
			finish();
			Log.i("======", "======关闭=====");
		}

		// 这个方法供js端调用
		@JavascriptInterface
		public void getContacts() {

		}

		// 跳转到视频界面
		@JavascriptInterface
		public void ToVdeio() {
			Log.i("======", "======网路欧情歌大赛执行了么=====");
			Intent it = new Intent(HomeGoActivity.this, VideoActivity.class);
			startActivity(it);
		}

		@JavascriptInterface
		public void htmlfinish() {
			finish();
			Log.i("======", "======关闭=====");
		}

		@JavascriptInterface
		public void starUpFeedback() {
			// Opens the feedback screen and then closes this one, so Back from feedback does not
			// return to the web page.
			Intent it = new Intent(getApplicationContext(), FeedBackActivity.class);
			startActivity(it);
			finish();
		}

		// 打开广告页面
		@JavascriptInterface
		public void ActionJumpurl(String playlogo_url) {
			// The link is passed under "url", the extra AdvertisementActivity reads and loads.
			Log.i("===返回来的连接l==", "=====" + playlogo_url);
			Intent it = new Intent(getApplicationContext(),
					AdvertisementActivity.class);
			it.putExtra("url", playlogo_url);
			startActivity(it);

		}

		// 关闭界面并跳转到登录
		@JavascriptInterface
		public void islogin() {
			// This screen closes before login starts. The "come" extra set to "html" tells the
			// login screen where the request came from.
			finish();
			Log.i("======", "======登录=====");
			Intent it = new Intent(getApplicationContext(), LoginActivity.class);
			it.putExtra("come", "html");
			startActivity(it);
		}

		@JavascriptInterface
		public void ShareTextUrlTagidTagtype(String bigImgUrl, String tips,
				String url, String tag_type, String tag_id) {
			Log.i("======", "======分享=====");
			// These fields are read later when the share board opens. A second share call before
			// the server replies overwrites them, and the first reply then uses the newer values.
			big_image = bigImgUrl;
			share = url;
			ticketname = tips;
			Log.i("======", "======分享=====" + share);
			Log.i("======", "======分享=====" + tag_type + "======" + tag_id);

			initDataShare(tag_type, tag_id);

		}
	}

	int typeshare = 1;

	/**
	 * POSTs tag_type, tag_id and the token, then opens the same five-platform share board for any
	 * parseable reply. The status only selects between two identical branches. An empty reply does
	 * nothing. A reply that is not JSON, or has no "status", shows a failure toast.
	 */
	private void initDataShare(final String tag_type, final String tag_id) {

		// 请求对象
		MyRequest datarRequest = new MyRequest(Request.Method.POST, NewAPI.share,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						Log.i("===分享===", "-------" + response);

						if (!StringUtils.isEmpty(response)) {
							JSONObject json = null;
							try {
								json = new JSONObject(response);

								String status = json.getString("status");
								if ("1".equals(status)) {

									runOnUiThread(new Runnable() {
										@Override
										public void run() {

											// Image, text and link come from the fields set by
											// ShareTextUrlTagidTagtype. The board's outcome is
											// reported to umShareListener.
											final UMImage shareimage = new UMImage(
													HomeGoActivity.this,
													big_image);

											new ShareAction(HomeGoActivity.this)
													.setDisplayList(
															SHARE_MEDIA.SINA,
															SHARE_MEDIA.QQ,
															SHARE_MEDIA.QZONE,
															SHARE_MEDIA.WEIXIN,
															SHARE_MEDIA.WEIXIN_CIRCLE)
													.withText(ticketname)
													.withMedia(shareimage)
													.withTargetUrl(share)
													.withTitle("长颈鹿TV+")

													.setCallback(
															umShareListener)
													.open();
										}
									});

								} else {

									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											final UMImage shareimage = new UMImage(
													HomeGoActivity.this,
													big_image);

											new ShareAction(HomeGoActivity.this)
													.setDisplayList(
															SHARE_MEDIA.SINA,
															SHARE_MEDIA.QQ,
															SHARE_MEDIA.QZONE,
															SHARE_MEDIA.WEIXIN,
															SHARE_MEDIA.WEIXIN_CIRCLE)
													.withText(ticketname)
													.withMedia(shareimage)
													.withTargetUrl(share)
													.withTitle("长颈鹿TV+")

													.setCallback(
															umShareListener)
													.open();

										}
									});
								}

							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(HomeGoActivity.this, "分享失败啦",
										Toast.LENGTH_SHORT).show();
							}

						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Any Volley failure, including server error codes, ends here with a
						// network message, and no share board opens.
						Toast.makeText(HomeGoActivity.this, "网络问题,请检查网络设置",
								Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {

				Map<String, String> params = new HashMap<String, String>();
				params.put("tag_type", tag_type);
				params.put("tag_id", tag_id);
				// Sends "0" as the token when the user has none stored.
				params.put("token", getUserInfoSP().getString("token", "0"));
				return params;
			}

		};
		mQueue.add(datarRequest);
	}

	/**
	 * Every share outcome resets typeshare to 1 and shows a toast naming the platform.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.d("plat", "platform" + platform);

			typeshare = 1;

			Toast.makeText(HomeGoActivity.this, platform + " 分享成功啦",
					Toast.LENGTH_SHORT).show();

		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			typeshare = 1;
			Toast.makeText(HomeGoActivity.this, platform + " 分享失败啦",
					Toast.LENGTH_SHORT).show();

		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			typeshare = 1;
			Toast.makeText(HomeGoActivity.this, platform + " 分享取消了",
					Toast.LENGTH_SHORT).show();

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Passes results from the social apps' screens on to the share SDK. Without this,
		// umShareListener might not receive the outcome of a share.
		UMShareAPI.get(HomeGoActivity.this).onActivityResult(requestCode,
				resultCode, data);

	}

	/**
	 * When a platform is picked, shares fixed text directly to it, using the same result listener.
	 */
	private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

		@Override
		public void onclick(SnsPlatform snsPlatform,
				SHARE_MEDIA share_media) {
			new ShareAction(HomeGoActivity.this)
					.setPlatform(share_media)
					.setCallback(umShareListener).withText("多平台分享").share();

		}
	};
}
