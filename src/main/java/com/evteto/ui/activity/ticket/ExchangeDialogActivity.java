/*
 * Confirmation dialog for exchanging one ticket: it shows the ticket image named in the Intent and
 * posts an exchange request when the user taps yes, while tapping no just closes it. iniview reads
 * the extras into fields and sets up the views, and setlistener attaches the two buttons. The
 * request built in initDataShare reads those same fields as its form parameters. The outcome is
 * reported only by a toast, and the dialog closes itself only on success.
 */
package com.evteto.ui.activity.ticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.evteto.R;
import com.evteto.config.NewAPI;
import com.evteto.utils.MyRequest;
import com.evteto.utils.VolleyManager;

import helper.ui.activity.BaseFragmentActivity;
import helper.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeDialogActivity extends BaseFragmentActivity {
	private NetworkImageView image_ticket;
	private TextView text_yes, text_no;
	private String imageurl;
	private ImageLoader imageLoader;
	private RequestQueue mQueue, mQueue2;
	private Context mContext;
	/**
	 * userTicketId comes from the Intent extra "id" and ticket_id from "ticket_id", and both are
	 * sent back under those same names.
	 */
	private String ticket_id,userTicketId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ticketdialog);
		iniview();
		setlistener();
	}

	private void setlistener() {

		text_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				initDataShare();


			}
		});
		text_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

	private void iniview() {
		Intent intent=getIntent();
		userTicketId= intent.getStringExtra("id");
		ticket_id= intent.getStringExtra("ticket_id");
		imageurl=intent.getStringExtra("imageurl");
		Log.i("===imageurlimageurlimageurl=", "====" + imageurl);
		mQueue = VolleyManager.getInstance(mContext).getRequestQueue();
		mQueue2 = VolleyManager.getInstance(mContext).getRequestQueue();
		imageLoader = VolleyManager.getInstance(mContext).getImageLoader();
		text_yes = (TextView) findViewById(R.id.text_yes);
		text_no = (TextView) findViewById(R.id.text_no);
		image_ticket = (NetworkImageView) findViewById(R.id.image_ticket);
		// NetworkImageView fetches and caches the image through the shared Volley ImageLoader
		// obtained just above.
		image_ticket.setImageUrl(imageurl, imageLoader);
	}
	
	
	
	private void initDataShare() {
		MyRequest datarRequest = new MyRequest(Request.Method.POST,

		NewAPI.updateReplaceSimilarTicket, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.i("===卡券兑换===", "-------" + response);
				if (!StringUtils.isEmpty(response)) {
					try {

						JSONObject obj = new JSONObject(response);
						String status=obj.getString("status");
						// Status "1" means the exchange succeeded, so the activity closes. "15"
						// reports that the ticket was already replaced but keeps the dialog open,
						// and any other status shows a failure toast. A response that is empty or
						// not valid JSON produces no toast at all.
						if("1".equals(status)){
							
							Toast.makeText(getApplicationContext(), "兑换卡券成功！",
									Toast.LENGTH_SHORT).show();
							finish();
						}else if("15".equals(status)){
							
							Toast.makeText(getApplicationContext(), "卡券已经替换！",
									Toast.LENGTH_SHORT).show();
							
						}else{

							Toast.makeText(getApplicationContext(), "兑换卡券失败！",
									Toast.LENGTH_SHORT).show();
							
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

			}
		}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", getUserInfoSP().getString("token", ""));
				params.put("ticket_id",ticket_id);
				params.put("id", userTicketId);
				Log.i("===卡券兑换参数id==", "===" + ticket_id);
				Log.i("===卡券兑换参数aid==", "===" + userTicketId);
				return params;
			}

		};

		mQueue.add(datarRequest);

	}

}
