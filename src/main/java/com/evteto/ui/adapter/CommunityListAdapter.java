/*
 * Binds a list of LanmulistBean items to item_community rows, showing each column's name, program
 * image and logo, with the images loaded through the Volley ImageLoader. Rows are recycled through
 * a ViewHolder whose fields xUtils fills by annotation injection. The list is held by reference,
 * so changes to it appear once the adapter is notified.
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
import com.evteto.bean.community.LanmulistBean;
import com.evteto.utils.VolleyManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 栏目列表的adapter
 */
public class CommunityListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<LanmulistBean> list;
	private ImageLoader imageLoader;

	public CommunityListAdapter(List<LanmulistBean> list, Context mContext) {
		this.list = list;
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		// Fetched once here and reused for every image request the rows make.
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
		// The row position serves as the id, so ids change whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row is inflated and injected; a recycled row brings its holder along as its
		// tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_community, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LanmulistBean lanmu = list.get(position);
		holder.text_programname.setText(lanmu.getProgram_name());
		// Both URLs are set on every bind, so a recycled row never keeps the images of the row it
		// showed before.
		holder.image_program.setImageUrl(lanmu.getProgram_image(), imageLoader);
		holder.image_logo.setImageUrl(lanmu.getProgram_logo(), imageLoader);
		return convertView;
	}

	private class ViewHolder {
		@ViewInject(R.id.text_programname) TextView text_programname;
		@ViewInject(R.id.image_program) NetworkImageView image_program;
		@ViewInject(R.id.image_logo) NetworkImageView image_logo;
	}
}
