/*
 * Binds a list of PlMarket ticket entries to rows of activity_ticket_list_item, each with a
 * network image and an exchange button. getView reuses a row's ViewHolder from the view tag and
 * loads the entry's big image through the shared Volley ImageLoader. It then picks the button's
 * background and click action from the entry's have_replace value: "0" opens
 * ExchangeTicketActivity with the ticket id, and any other value only shows a toast. When the
 * adapter is built with type 4, the button is hidden.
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
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.evteto.R;
import com.evteto.bean.home.PlMarket;
import com.evteto.ui.activity.ticket.ExchangeTicketActivity;
import com.evteto.utils.VolleyManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class TicketListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<PlMarket> list;
	private ImageLoader imageLoader;
	private Context mContext;
	/**
	 * Compared only against 4 in getView; the -1 start value is always replaced by the
	 * constructor.
	 */
	private int type=-1;
	public TicketListAdapter(List<PlMarket> list, Context c,int type) {
		this.list = list;
		this.type=type;
		this.mContext = c;
		mInflater = LayoutInflater.from(mContext);
		// Images for all rows come from the one ImageLoader that VolleyManager holds for this
		// context.
		imageLoader = VolleyManager.getInstance(c).getImageLoader();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_ticket_list_item, null);
			holder = new ViewHolder();
			// Fills the holder's @ViewInject fields from the inflated row, so the tag carries
			// ready views when the row is reused.
			ViewUtils.inject(holder,convertView);
			convertView.setTag(holder);
		}else {
            holder = (ViewHolder) convertView.getTag();
	     }
		final PlMarket cmMarket=list.get(position);
		// The button is never made visible again in this adapter, so with type 4 every row's
		// button stays gone, including on recycled rows.
		if (type == 4) {
			holder.text_exchang.setVisibility(View.GONE);
		}
		if (cmMarket != null) {
			Log.i("=====", "---猜你喜欢---" +cmMarket.getHave_replace());
			holder.image_picture.setImageUrl(cmMarket.getImg_big(),imageLoader);
			 // A null have_replace is handled like any value other than "0" and gets the gray,
			 // toast-only button.
			 if("0".equals(cmMarket.getHave_replace())){
				 holder.text_exchang.setBackgroundResource(R.drawable.coupon_unlike_pink_icon);
				 holder.text_exchang.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						 Intent intent=new Intent(mContext,ExchangeTicketActivity.class);
						 intent.putExtra("id", cmMarket.getCjl_user_award_ticket_id());
						 // NEW_TASK lets the activity start even when mContext is not an Activity.
						 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						 mContext.startActivity(intent);
					}
				});
			 }else {
				 holder.text_exchang.setBackgroundResource(R.drawable.coupon_unlike_gray_icon);
				 holder.text_exchang.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							 Toast.makeText(mContext,"已经换过了！", Toast.LENGTH_SHORT).show();
						}
					});
			 }
			
		}
		return convertView;
		
	}
	private class ViewHolder {
		@ViewInject(R.id.image_picture)
		NetworkImageView image_picture;
		@ViewInject(R.id.text_exchang)
		TextView text_exchang;
	}

}
