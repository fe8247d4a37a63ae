/*
 * Opens the web address passed in the launching Intent in a JavaScript-enabled WebView, with a
 * back button that closes the screen and a blank title. onCreate reads the Intent first, then sets
 * up the WebView, then the title bar. The address must be stored before the WebView is set up,
 * because the page is loaded straight from that field.
 */
package com.evteto.ui.activity.h5;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.evteto.R;

import helper.ui.activity.BaseFragmentActivity;

/**
 * html5界面
 */
public class AdvertisementActivity extends BaseFragmentActivity {
	private WebView webView;
	private String type;
	private String url;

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
		setContentView(R.layout.activity_html_advertisement);
		// Must run before iniview, which loads whatever this stored. If the "url" extra is absent,
		// the field is null.
		getintentdata();
		iniview();
		inititle();

	}

	private void inititle() {
		RelativeLayout finish = (RelativeLayout) findViewById(R.id.finish);
		finish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		TextView text_title = (TextView) findViewById(R.id.text_title);
		text_title.setText("");

	}

	/*
	 * 获取intent传过来的信息
	 */
	private void getintentdata() {
		url = getIntent().getStringExtra("url");
		Log.i("===html5广告的url==", "=====" + url);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void iniview() {
		webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		// The WebView client is attached after loading starts. From then on, every link the page
		// follows is loaded in this same WebView rather than handed to another app.
		webView.loadUrl(url);

		String UIL = "http://testserver.example:8080/app/qghHtml/index.html?token="
				+ getUserInfoSP().getString("token", "");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after loading the URL ourselves keeps all navigation inside this
				// screen, whatever the host.
				view.loadUrl(url);
				return true;
			}
		});
	}

}
