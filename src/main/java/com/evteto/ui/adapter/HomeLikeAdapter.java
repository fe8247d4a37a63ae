/*
 * Binds a list of Piclist items to rows, each with a title, a title image and three further
 * images. All images load through the ImageLoader shared from VolleyManager. Each row view is
 * inflated once and reused, with its holder fields filled by xUtils ViewUtils.inject and kept as
 * the view's tag. Tapping one of the three images opens HomeGoActivity with the link paired to
 * that image and a "type" extra of "1".
 */
package com.evteto.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.evteto.R;
import com.evteto.bean.home.Piclist;
import com.evteto.ui.activity.h5.HomeGoActivity;
import com.evteto.utils.VolleyManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 广告款的adapter
 *
 */
public class HomeLikeAdapter extends BaseAdapter {
	/**
	 * Used both to inflate rows and to start HomeGoActivity. That is why each launch adds
	 * FLAG_ACTIVITY_NEW_TASK.
	 */
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Kept by reference. getCount and getView read it on every call, so changes to it appear after
	 * the caller notifies the adapter.
	 */
	private List<Piclist> list;
	private ImageLoader imageLoader;

	public HomeLikeAdapter(List<Piclist> list, Context mContext) {
		this.list = list;
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		// One shared loader for every row, so images are requested through the same Volley queue.
		this.imageLoader = VolleyManager.getInstance(mContext)
				.getImageLoader();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position. Nothing here gives items stable ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when no recycled view is offered. Otherwise the holder stored
		// in the tag is reused, so the fields always point at this row's own views.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.fmg_tab_home_like_item, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Piclist item = list.get(position);
		// A null item binds nothing, so a recycled row keeps the previous item's text, images and
		// listeners.
		if (item != null) {
			holder.text_title.setText(item.getTitle());
			holder.image_title.setImageUrl(item.getTitle_image(), imageLoader);
			holder.image_gopic01.setImageUrl(item.getFirst_image(), imageLoader);
			holder.image_gopic02.setImageUrl(item.getSecond_image(), imageLoader);
			holder.image_gopic03.setImageUrl(item.getThird_image(), imageLoader);
			
			// The listener is replaced on every bind and captures the current item, so a tap
			// opens the link of the item now shown.
			holder.image_gopic01.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, HomeGoActivity.class);
					// Passes the link URL paired with the first image, not the image URL shown in
					// the view.
					intent.putExtra("url", item.getFirst_image_url());
					intent.putExtra("type", "1");
					// Needed because mContext may not be an Activity, and starting an activity
					// from any other context requires a new task.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
			});
			holder.image_gopic02.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, HomeGoActivity.class);
					intent.putExtra("url", item.getSecond_image_url());
					intent.putExtra("type", "1");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
			});
			holder.image_gopic03.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, HomeGoActivity.class);
					intent.putExtra("url", item.getThird_image_url());
					intent.putExtra("type", "1");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
			});
			
		}// endif
		
		return convertView;
	}
	
	private class ViewHolder {
		@ViewInject(R.id.text_title) TextView text_title;
		@ViewInject(R.id.image_title)NetworkImageView image_title;
		@ViewInject(R.id.image_gopic01) NetworkImageView image_gopic01;
		@ViewInject(R.id.image_gopic02) NetworkImageView image_gopic02;
		@ViewInject(R.id.image_gopic03) NetworkImageView image_gopic03;
		
	}
}
