/*
 * Shows a grid of ExchangeTiger tickets, loading each image through the ImageLoader shared from
 * VolleyManager. token and userTicketId are fixed when the adapter is built and go into every
 * dialog launch and request. Each bind replaces the click listener on the ticket's text view, so a
 * tap opens ExchangeDialogActivity for the position the view currently shows. initData posts to
 * NewAPI.updateReplaceSimilarTicket on the shared request queue. Its parameters are gathered when
 * Volley asks for the body, and its reply is checked for a status of "1".
 */
package com.evteto.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.evteto.R;
import com.evteto.bean.tiger.ExchangeTiger;
import com.evteto.config.NewAPI;
import com.evteto.ui.activity.ticket.ExchangeDialogActivity;
import com.evteto.utils.MyRequest;
import com.evteto.utils.VolleyManager;
import com.lidroid.xutils.ViewUtils;

import helper.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid of exchange tickets. Tapping a ticket's text opens ExchangeDialogActivity with its ticket
 * id, the adapter's userTicketId and its image URL.
 */
public class TicketGridViewAdapter extends BaseAdapter {
	/**
	 * Held by reference. Counts and clicks read it live, so it should change only together with a
	 * notify call.
	 */
	private List<ExchangeTiger> tickets;
	private LayoutInflater mInflater;
	private ImageLoader imageLoader;
	Context context;
	private RequestQueue mQueue;
	/**
	 * Both are set once in the constructor and used unchanged by every launch and request.
	 */
	String token,userTicketId;
	public TicketGridViewAdapter(Context _context,
			List<ExchangeTiger> tickets, String token,String id) {
		this.tickets = tickets;
		this.context = _context;
		this.token=token;
		this.userTicketId=id;
		this.mInflater = LayoutInflater.from(context);
		this.imageLoader = VolleyManager.getInstance(context).getImageLoader();
		// The same queue VolleyManager hands out elsewhere, so these requests share its threads
		// and cache.
		mQueue = VolleyManager.getInstance(_context).getRequestQueue();
	}

	@Override
	public int getCount() {
		return tickets.size();
	}

	@Override
	public Object getItem(int position) {
		return tickets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * position is final so the click listener can capture it.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.activity_exchange_ticket_item, null);
			holder = new ViewHolder();
			// The holder's fields carry no @ViewInject ids, so they are looked up directly just
			// below.
			ViewUtils.inject(holder, convertView);
			holder.image_item = (NetworkImageView) convertView
					.findViewById(R.id.image_item);
			holder.ItemText = (TextView) convertView
					.findViewById(R.id.ItemText);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The ticket image URL is used as given, with no base URL added.
		holder.image_item.setImageUrl(tickets.get(position).getTicket_image(), imageLoader);

		// Only the text view is clickable; tapping the image does nothing here.
		holder.ItemText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ExchangeDialogActivity.class);
				// The list is read at click time, not bind time. If it changes in between, the tap
				// sends whatever ticket now sits at that position.
				intent.putExtra("ticket_id",tickets.get(position).getId());
				intent.putExtra("id",userTicketId);
				intent.putExtra("imageurl",tickets.get(position).getTicket_image());
				// Required because context may not be an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				
			}
		});
		return convertView;
	}
	private class ViewHolder {
		NetworkImageView image_item;
		TextView ItemText;
	}
	/**
	 * Posts token, ticket_id and userTicketId to updateReplaceSimilarTicket. Volley calls getParams
	 * when it builds the request body.
	 */
	private void initData(final String id) {
		// The id argument becomes the "ticket_id" field. userTicketId and token come from the
		// adapter's fields.
		MyRequest datarRequest = new MyRequest(Request.Method.POST, NewAPI.updateReplaceSimilarTicket,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.i("===兑换券列表  ===","-------"+response);
						// An empty reply is skipped. A reply that is not JSON, or has no "status",
						// makes org.json throw JSONException, which is only printed.
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject obj = new JSONObject(response);
								String status = obj.getString("status");
								if ("1".equals(status)) {
									obj.get("resultData").equals(null);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

					}
				}, new Response.ErrorListener() {

					// Failures are dropped with no callback to the screen.
					@Override
					public void onErrorResponse(VolleyError arg0) {

					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Built fresh each time Volley asks, so it reads the token and userTicketId the
				// fields hold at that moment.
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", token);
				params.put("ticket_id", id);
				params.put("id", userTicketId);
				
				Log.i("===卡券兑换参数id==", "==="+id);
				Log.i("===卡券兑换参数aid==", "==="+userTicketId);
				return params;
			}
		};
		// Sending is asynchronous. initData returns before either listener runs.
		mQueue.add(datarRequest);

	}
}
