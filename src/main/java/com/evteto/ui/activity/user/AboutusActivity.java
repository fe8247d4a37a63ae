/*
 * Shows a static about screen: a back bar that finishes, the title, the app label from the package
 * manager, and the version string from PhoneUtils.
 */
package com.evteto.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evteto.R;
import com.evteto.utils.PhoneUtils;

import helper.ui.activity.BaseFragmentActivity;

/**
 * 关于我们：应用名称与版本号
 */
public class AboutusActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);

		RelativeLayout finish = (RelativeLayout) findViewById(R.id.finish);
		finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		TextView text_title = (TextView) findViewById(R.id.text_title);
		text_title.setText("关于我们");

		TextView text_appname = (TextView) findViewById(R.id.text_appname);
		// loadLabel reads the label declared for the application, so renaming the app changes this
		// text without a code change.
		text_appname.setText(getApplicationInfo().loadLabel(getPackageManager()));
		TextView text_version = (TextView) findViewById(R.id.text_version);
		text_version.setText("版本号：" + PhoneUtils.getVersion(this));
	}
}
