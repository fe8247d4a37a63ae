/*
 * Shows the help list: each Help entry becomes an item_help row with its title and content. Rows
 * are recycled through a ViewHolder that xUtils fills from the annotated view ids. The adapter
 * reads the list it was given directly, so it reflects later changes to that list once notified.
 */
package com.evteto.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evteto.R;
import com.evteto.bean.user.Help;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 帮助中心的adapter：每行一个问题和它的回答
 */
public class HelpListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<Help> list;

	public HelpListAdapter(List<Help> list, Context mContext) {
		this.list = list;
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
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
		// The position is used as the id; no stable ids are provided.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows are inflated and injected once; recycled rows reuse the holder stored in their
		// tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_help, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Help help = list.get(position);
		// This logs the title on every bind, including each time a row is recycled while
		// scrolling.
		Log.i("=====", "--帮助---" + help.getTitle());
		holder.text_helptitle.setText(help.getTitle());
		holder.text_helpcontent.setText(help.getContent());
		return convertView;
	}

	private class ViewHolder {
		@ViewInject(R.id.text_helptitle) TextView text_helptitle;
		@ViewInject(R.id.text_helpcontent) TextView text_helpcontent;
	}
}
