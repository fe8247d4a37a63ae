/*
 * Shows one ticket's name and its code image, which is loaded from the URL given in the
 * "ticket_img" extra. A back button closes the screen. A second button shows a toast and then
 * calls ScreenShot.shoot with this activity and the ticket name.
 */
package com.evteto.ui.activity.ticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.evteto.R;
import com.evteto.utils.ScreenShot;
import com.evteto.utils.VolleyManager;

import helper.ui.activity.BaseFragmentActivity;

/**
 *@description:券码展示
 */
public class TicketTwoCode extends BaseFragmentActivity {
	private ImageView image_finish;
	private NetworkImageView image_code;
	private TextView text_name;
	private TextView text_sub;
	private ImageLoader imageLoader;
	private static String photourl= "//sdcard/pictures";
	/**
	 * Static, so it is shared by all instances, and each onCreate overwrites it with the latest
	 * intent's value.
	 */
	private static String ticketname;
	private String ticket_img;
	private static Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ticket_twocode);
		getdataintent();
		iniview();
		setlistener();
	}

	private void getdataintent() {
		Intent intent=getIntent();
		ticketname=intent.getStringExtra("ticketname");
		ticket_img=intent.getStringExtra("ticket_img");
	}

	private void setlistener() {
		image_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			finish();
			}
		});

		text_sub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Toast.makeText(TicketTwoCode.this,"二维码已截图，请到手机相册中查看！",Toast.LENGTH_LONG).show();
				ScreenShot.shoot(TicketTwoCode.this,ticketname);
			}
		});
	}

	private void iniview() {
		image_finish=(ImageView)findViewById(R.id.image_finish);
		image_code=(NetworkImageView)findViewById(R.id.image_code);
		text_name=(TextView)findViewById(R.id.text_name);
		text_sub=(TextView)findViewById(R.id.text_sub);
		imageLoader = VolleyManager
				.getInstance(mContext).getImageLoader();

		text_name.setText(ticketname);//券名称
		// NetworkImageView fetches the URL through the shared Volley image loader and shows the
		// image when it arrives, not at once.
		image_code.setImageUrl(ticket_img, imageLoader);//券的二维码

		mContext = this.getApplicationContext();
	}
}
