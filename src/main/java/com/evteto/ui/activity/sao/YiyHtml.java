/*
 * Shows a web page in a WebView for the screen titled 摇一摇, passing the token and openId from the
 * launching Intent as query parameters. onCreate reads the extras first, then builds the WebView,
 * and finally wires the title bar, because the URL is built from the fields the first step fills.
 * While the screen is open it sets the static Params.yyymusic flag to 2 and Params.firstyyy to 1.
 * onDestroy sets yyymusic back to 1 and tears the WebView down.
 */
package com.evteto.ui.activity.sao;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evteto.R;
import com.evteto.config.Params;

import helper.ui.activity.BaseFragmentActivity;

public class YiyHtml extends BaseFragmentActivity
{
	private WebView webview;
	private String token, openid;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yiyhtml);
		getdataintent();
		iniview();
		inititle();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Params.yyymusic = 1;
		((ViewGroup) webview.getParent()).removeView(webview);
		webview.destroy();
	}

	private void inititle()
	{
		RelativeLayout finish = (RelativeLayout) findViewById(R.id.finish);
		finish.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				YiyHtml.this.finish();
			}
		});
		final TextView text_title = (TextView) findViewById(R.id.text_title);
		text_title.setText("摇一摇");
	}

	private void iniview()
	{

		Params.firstyyy = 1;
		Params.yyymusic = 2;
		webview = (WebView) findViewById(R.id.webView1);
		webview.setWebChromeClient(new WebChromeClient());
		// If either extra was absent, string concatenation writes the literal text null into the
		// query, e.g. token=null.
		webview.loadUrl("https://weixin.app.example/cjl/one.html?token="+token+"&openId="+openid);
	
		// keep navigation inside this WebView instead of an external browser
		webview.setWebViewClient(new WebViewClient()
		{
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				view.loadUrl(url);
				// Returning true tells the WebView the app has already handled the request through
				// the loadUrl call above.
				return true;
			}
		});  
		WebSettings webSettings = webview.getSettings();

		webSettings.setJavaScriptEnabled(true);
	}
	private void getdataintent()
	   {Intent intent = getIntent();

		token = intent.getStringExtra("token");
		openid = intent.getStringExtra("openId");
		Log.i("==openid===", "=-==="+openid);

	}
}
