/*
 * Binds a list of CompetitionList entries to grid cells built from activity_video_grid_item. Each
 * cell shows a song name, read and praise counts, a video image and a head image. getView inflates
 * a cell only when no recycled one is passed, and keeps its views in a ViewHolder on the view tag.
 * It then overwrites every field from the entry at that position. All images load through the
 * ImageLoader taken from VolleyManager in the constructor.
 */
package com.evteto.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.evteto.R;
import com.evteto.bean.video.homelist.CompetitionList;
import com.evteto.utils.VolleyManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class VideoGridAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<CompetitionList> competitionLists;
	private ImageLoader imageLoader;
	Context context;
	public VideoGridAdapter(Context _context,
			List<CompetitionList> _list) {
		this.competitionLists = _list;
		context = _context;
		mInflater = LayoutInflater.from(context);
		imageLoader = VolleyManager.getInstance(context).getImageLoader();
	}

	public int getCount() {
		return competitionLists.size();
	}

	public Object getItem(int position) {
		return competitionLists.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_video_grid_item, null);
			holder = new ViewHolder();
			// The xUtils injection reads the @ViewInject ids on ViewHolder and looks up the five
			// child views.
			ViewUtils.inject(holder,convertView);
			convertView.setTag(holder);
		}else {
            holder = (ViewHolder) convertView.getTag();
	     }
		// Every field is set on each call, so a recycled cell never keeps text or images from its
		// previous position.
		holder.text_name.setText(competitionLists.get(position).getSong_name());
		holder.text_see.setText(competitionLists.get(position).getRead_num());
		holder.text_collect.setText(competitionLists.get(position).getPraise_num());
		holder.image.setImageUrl(competitionLists.get(position).getUser_sing_video_image(),imageLoader);
		holder.image_head.setImageUrl(competitionLists.get(position).getHeadimage(),imageLoader);
		
		return convertView;
		
	}
	private class ViewHolder {
		@ViewInject(R.id.image)
		NetworkImageView image;
		@ViewInject(R.id.image_head)
		NetworkImageView image_head;
		@ViewInject(R.id.text_name)
		TextView text_name;
		@ViewInject(R.id.text_see)
		TextView text_see;
		@ViewInject(R.id.text_collect)
		TextView text_collect;
		
	}

}
