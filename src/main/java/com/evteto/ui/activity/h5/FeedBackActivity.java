/*
 * Lets the user send a suggestion: the submit button trims the text, rejects empty input, and
 * posts the token with the text to the suggestion endpoint through VolleyManager. Success and an
 * empty result both thank the user and close the screen; any other status and network failure only
 * show a failure toast, so the typed text stays for another try.
 */
package com.evteto.ui.activity.h5;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evteto.R;
import com.evteto.config.NewAPI;
import com.evteto.utils.VolleyManager;

import helper.ui.activity.BaseFragmentActivity;

import java.util.HashMap;

/**
 * 意见反馈：用户提交建议
 */
public class FeedBackActivity extends BaseFragmentActivity {
	private EditText edit_feedback;
	private TextView text_submit;
	private VolleyManager volleyManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		// The layout must already be set, because both methods look up its views.
		inititle();
		iniview();
	}

	private void inititle() {
		RelativeLayout finish = (RelativeLayout) findViewById(R.id.finish);
		finish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		TextView text_title = (TextView) findViewById(R.id.text_title);
		text_title.setText("意见反馈");
	}

	private void iniview() {
		volleyManager = VolleyManager.getInstance(this);
		edit_feedback = (EditText) findViewById(R.id.edit_feedback);
		text_submit = (TextView) findViewById(R.id.text_submit);
		text_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Trimming means input made only of spaces counts as empty and is never sent.
				String content = edit_feedback.getText().toString().trim();
				if (TextUtils.isEmpty(content)) {
					Toast.makeText(getApplicationContext(), "请输入您的建议！",
							Toast.LENGTH_SHORT).show();
				} else {
					submit(content);
				}
			}
		});
	}

	/**
	 * 提交建议
	 */
	private void submit(String content) {
		HashMap<String, String> params = new HashMap<String, String>();
		// A missing stored token falls back to an empty string, and the request is still sent.
		params.put("token", getUserInfoSP().getString("token", ""));
		params.put("content", content);
		volleyManager.baseRequest(NewAPI.addsuggestion, params,
				new VolleyManager.BaseSuccessCallback() {
					@Override
					public void onSuccessDo(String resultData) {
						Log.i("===用户提交建议===", "----" + resultData);
						success();
					}

					@Override
					public void onResultDataNullDo() {
						success();
					}

					@Override
					public void onOtherStatusDo(String status) {
						Toast.makeText(getApplicationContext(), "提交失败！",
								Toast.LENGTH_SHORT).show();
					}
				}, new VolleyManager.BaseFailCallback() {
					@Override
					public void onFailDo() {
						Toast.makeText(getApplicationContext(), "提交失败！",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Shared by both success paths; finishing here returns the user to the previous screen.
	 */
	private void success() {
		Toast.makeText(getApplicationContext(), "提交成功，感谢您的建议！",
				Toast.LENGTH_SHORT).show();
		finish();
	}
}
