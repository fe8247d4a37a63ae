/*
 * Lists love songs as activity_video_musiclist_item rows with the song name, singer, sing count
 * and a portrait loaded by URL. Views are recycled through a ViewHolder filled by xUtils
 * injection, and images come from the Volley ImageLoader obtained in the constructor. The type
 * value is stored at construction time.
 */
package com.evteto.ui.adapter.vedio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.evteto.R;
import com.evteto.bean.video.musiclist.MusiclistBean;
import com.evteto.utils.VolleyManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 情歌列表：每行显示歌名、演唱者、演唱次数和头像
 */
public class MusicListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<MusiclistBean> list;
	private ImageLoader imageLoader;
	private Context mContext;
	private int type=-1;
	public MusicListAdapter(List<MusiclistBean> list, Context c,int type) {
		this.list = list;
		this.type=type;
		this.mContext = c;
		mInflater = LayoutInflater.from(mContext);
		// One loader is fetched here and used by every row's portrait.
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
		// Inflation and injection happen only for new rows; recycled rows reuse the holder kept in
		// their tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_video_musiclist_item, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder,convertView);
			convertView.setTag(holder);
		}else {
            holder = (ViewHolder) convertView.getTag();
	     }
		final MusiclistBean music=list.get(position);
		// For a null entry, the row's views are left exactly as they were.
		if (music != null) {
			holder.song_name.setText(music.getSong_name());//歌曲名字
			holder.singer.setText(music.getSinger());//演唱者
			// The count is shown after a fixed label, so a count of 12 displays as 演唱次数：12.
			holder.sing_num.setText("演唱次数：" + music.getSing_num());
			// The URL is set on every bind, so a recycled row loads the portrait of its new entry.
			holder.head_potrait.setImageUrl(music.getHead_potrait(),imageLoader);//头像
		}
		return convertView;
		
	}
	private class ViewHolder {
		@ViewInject(R.id.song_name)
		TextView song_name;
		@ViewInject(R.id.singer)
		TextView singer;
		@ViewInject(R.id.sing_num)
		TextView sing_num;
		@ViewInject(R.id.head_potrait)
		NetworkImageView head_potrait;
	}

}
