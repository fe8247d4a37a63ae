package com.evteto.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.evteto.R;
import com.evteto.bean.home.PlMarket;
import com.evteto.config.NewAPI;
import com.evteto.utils.VolleyManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * One row while the list has items (none while it is empty). It holds a single block built from
 * the first three items of the list.
 */
public class SoldBlockAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<PlMarket> list;
	private ImageLoader imageLoader;

	public SoldBlockAdapter(List<PlMarket> list, Context mContext) {
		this.list = list;
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.imageLoader = VolleyManager.getInstance(mContext)
				.getImageLoader();
	}

	@Override
	public int getCount() {
		// initItemViews fills only the images that the list has items for.
		return list.isEmpty() ? 0 : 1;
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_soldblock,
					null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Cleared on every bind so a recycled row never stacks a second block on top of the old
		// one.
		holder.container_soldblock.removeAllViews();

		// Always the first item whatever the position, because there is only one row. If it is
		// null the container stays empty.
		final PlMarket cmMarket = list.get(0);
		if (cmMarket != null) {
			View itemView = null;
			// the block layout type is fixed
			int blockType =2;
			RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			switch (blockType) {
			case 1:
				itemView = mInflater.inflate(R.layout.view_soldblock_type1, null);
				break;
			case 2:
				itemView = mInflater.inflate(R.layout.view_soldblock_type2, null);
				break;
			// Type 10 reuses the type 2 layout.
			case 10:
				itemView = mInflater.inflate(R.layout.view_soldblock_type2, null);
				break;
			default:
				break;
			}
			if (itemView != null) {
				itemView.setLayoutParams(lay);
				initItemViews(blockType, itemView, cmMarket);
				holder.container_soldblock.addView(itemView);
			}
		}// endif

		return convertView;
	}

	/** 初始化各种item的视图 */
	private void initItemViews(int typeFlg, View itemView, final PlMarket cmMarket) {
		switch (typeFlg) {
		case 1:
		case 2:
			TextView text_clothes = (TextView)itemView.findViewById(R.id.text_clothes);
			// The title comes only from the item passed in. The three images come from list
			// positions 0, 1 and 2 where the list has them, each prefixed with NewAPI.baseURL.
			text_clothes.setText(cmMarket.getTicket_name());
			NetworkImageView image_clothes1 = (NetworkImageView) itemView.findViewById(R.id.image_clothes1);
			NetworkImageView image_clothes2 = (NetworkImageView) itemView.findViewById(R.id.image_clothes2);
			NetworkImageView image_clothes3 = (NetworkImageView) itemView.findViewById(R.id.image_clothes3);
			
			image_clothes1.setImageUrl(NewAPI.baseURL+list.get(0).getTicket_image(), imageLoader);
			if (list.size() > 1) {
				image_clothes2.setImageUrl(NewAPI.baseURL+list.get(1).getTicket_image(), imageLoader);
			}
			if (list.size() > 2) {
				image_clothes3.setImageUrl(NewAPI.baseURL+list.get(2).getTicket_image(), imageLoader);
			}
			break;
		default:
			break;
		}
	}// end method

	private class ViewHolder {
		@ViewInject(R.id.container_soldblock) RelativeLayout container_soldblock;
	}
}
