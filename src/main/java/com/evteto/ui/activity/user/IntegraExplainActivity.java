/*
 * Static points-explanation screen: onCreate inflates its layout, and inititle wires the shared
 * title bar, whose back area finishes the activity and whose title text is set in code.
 */
package com.evteto.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evteto.R;

import helper.ui.activity.BaseFragmentActivity;

public class IntegraExplainActivity extends BaseFragmentActivity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_integraexplain);
		
		// Runs after setContentView, since inititle looks up views in that layout.
		inititle();
	}
	
	private void inititle() {
		RelativeLayout finish = (RelativeLayout) findViewById(R.id.finish);
		finish.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				
			}
		});
		
		TextView text_title = (TextView) findViewById(R.id.text_title);
		text_title.setText("积分说明");
	}
}
