/*
 * Shows a full-screen layout that steps its background through two images on successive taps and
 * closes the screen on the third tap.
 */
package com.evteto.ui.activity.first;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.evteto.R;

import helper.ui.activity.BaseFragmentActivity;

public class FirstActivity extends BaseFragmentActivity {
	private RelativeLayout bg;
	/**
	 * Holds what the next tap does: 1 shows the first image, 2 shows the second, and any other
	 * value closes the screen.
	 */
	int type = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first);
		bg = (RelativeLayout) findViewById(R.id.bg);
		bg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (type == 1) {
					bg.setBackgroundResource(R.drawable.firstone);
					type = 2;
				} else if (type == 2) {
					bg.setBackgroundResource(R.drawable.firsttwo);
					type = 3;

				} else {

					finish();
				}

			}
		});

	}
}
