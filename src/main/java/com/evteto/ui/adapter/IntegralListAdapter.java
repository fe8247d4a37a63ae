/*
 * Binds Integral records to rows showing an amount, a name, an optional image and a shortened
 * date. The record's code decides the sign and colour: code_id "21" shows a blue "-", every other
 * code an orange "+". Rows are recycled through a ViewHolder filled by xUtils from its @ViewInject
 * ids and stored in the view's tag. Images load through the ImageLoader shared from VolleyManager.
 */
package com.evteto.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.evteto.R;
import com.evteto.bean.integral.Integral;
import com.evteto.utils.VolleyManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 会员积分的adapter
 *
 */
public class IntegralListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<Integral> list;
	private ImageLoader imageLoader;

	public IntegralListAdapter(List<Integral> list, Context mContext) {
		this.list = list;
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflate and inject only for a fresh row; a recycled row brings its holder back from the
		// tag.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.activity_integral_item, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Integral integral = list.get(position);
		if (integral != null) {
			Log.i("=====", "--帮助---"+integral);
			// The amount text comes from getModified. The sign sits in text_type beside it.
			holder.text_num.setText(integral.getModified());
			holder.text_name.setText(integral.getName());
			// equals is called on getCode_id, so a record must have a non-null code_id.
			if (integral.getCode_id().equals("21")) {
				// Both colours and the sign are set on every bind. Without that, a recycled row
				// would keep the previous record's styling.
				holder.text_num.setTextColor(0xff2F9FEE);
				holder.text_type.setTextColor(0xff2F9FEE);
				holder.text_type.setText("-");
			}else {
				holder.text_num.setTextColor(0xffEE592F);
				holder.text_type.setTextColor(0xffEE592F);
				holder.text_type.setText("+");
			}
			// An empty or null image URL skips the load, so a recycled row can still show an
			// earlier record's image.
			if (!TextUtils.isEmpty(integral.getIntegral_img())) {
				holder.image_name.setImageUrl(integral.getIntegral_img(), imageLoader);
			}else {
				Log.i("===没图==", "=====");
			}
			
			// add_time must hold at least 10 characters: year at 0 to 3, month digits at 5 and 6,
			// day at 8 and 9. Shorter text throws StringIndexOutOfBoundsException.
			if (!TextUtils.isEmpty(integral.getAdd_time())) {
				String day=integral.getAdd_time().substring(8,10);
				String year=integral.getAdd_time().substring(0,4);
				String monthTens=integral.getAdd_time().substring(5,6);
				String monthUnits=integral.getAdd_time().substring(6,7);
				// Only the month's leading zero is dropped. Month digits 0 and 3 give "3", 1 and 2
				// give "12", and the day keeps both digits.
				if (monthTens.equals("0")) {
					holder.text_time.setText(year+"-"+monthUnits+"-"+day);
				}else {
					holder.text_time.setText(year+"-"+monthTens+monthUnits+"-"+day);
				}
			}
			
		}// endif
		
		return convertView;
	}
	
	/**
	 * Filled by ViewUtils.inject, so each id listed must exist in activity_integral_item.
	 */
	private class ViewHolder {
		@ViewInject(R.id.text_num) TextView text_num;
		@ViewInject(R.id.image_name)NetworkImageView image_name;
		@ViewInject(R.id.image_name_no)ImageView image_name_no;
		@ViewInject(R.id.text_time)TextView text_time;
		@ViewInject(R.id.text_type)TextView text_type;
		@ViewInject(R.id.text_name)TextView text_name;
		@ViewInject(R.id.image)ImageView image;
		
	}
}
