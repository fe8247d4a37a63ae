/*
 * Shows the user agreement: a back area closes the screen, and a WebView loads the agreement page
 * from the host named by the "evteto.server" system property, or from a built-in default host.
 */
package com.evteto.ui.activity.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evteto.R;

import helper.ui.activity.BaseFragmentActivity;

/**
 *用户协议
 */
public class UserDealActivity extends BaseFragmentActivity {

	private WebView webview_userdeal; //WebView
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userdeal);		
		initTitle(); 
		initView();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		//用户协议布局
		webview_userdeal = (WebView) findViewById(R.id.webview_userdeal);
		WebSettings settings = webview_userdeal.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Network images are not fetched; the page text still displays.
		settings.setBlockNetworkImage(true);
		// An empty page loads first, so the view stays blank until the agreement URL finishes
		// loading.
		webview_userdeal.loadData("", "text/html", null);	
		webview_userdeal.loadUrl("http://" + System.getProperty("evteto.server", "203.0.113.10") + "/cjl/userProtocol.html");
	}

	/**
	 * 标题设置
	 */
	private void initTitle() {
		RelativeLayout finish = (RelativeLayout) findViewById(R.id.finish);
		finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//关闭本页面返回上一个页面
				finish();	
			}
		});	
		
		TextView text_title = (TextView) findViewById(R.id.text_title);
		text_title.setText("用户协议");
	}
}
