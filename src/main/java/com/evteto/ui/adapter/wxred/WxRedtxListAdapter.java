/*
 * Shows withdrawal records: each YifaList entry becomes a fragment_wxred_item row with a fixed
 * label, the amount in yuan and the date. The amount and timestamp arrive as strings and are
 * parsed on every bind. Rows are recycled through an injected ViewHolder.
 */
package com.evteto.ui.adapter.wxred;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evteto.R;
import com.evteto.bean.wxred.YifaList;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 微信红包 提现记录（已发红包）的adapter
 */
public class WxRedtxListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<YifaList> list;
	private Context mContext;

	public WxRedtxListAdapter(List<YifaList> list, Context c) {
		this.list = list;
		this.mContext = c;
		mInflater = LayoutInflater.from(mContext);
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
			convertView = mInflater.inflate(R.layout.fragment_wxred_item, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final YifaList yifa = list.get(position);
		if (yifa != null) {
			// Every row gets the same label; the entry only provides the amount and time.
			holder.text_name.setText("提现");
			// 金额以分为单位："250" 显示 2.5元
			Double money = Double.parseDouble(yifa.getRedbag_money()) / 100;
			// A Double is concatenated as is, so "100" shows 1.0元 and "1999" shows 19.99元.
			holder.text_num.setText(money + "元");
			// addtime 为秒数，与 WxRedListAdapter 一样减去 8 小时后只显示日期
			long addtime = Long.parseLong(yifa.getAddtime());
			Date d = new Date(addtime * 1000 - 28800000);
			// A new formatter is built for each row and uses the device's default time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			holder.text_time.setText(sdf.format(d));
		}
		return convertView;
	}

	private class ViewHolder {
		@ViewInject(R.id.text_time)
		TextView text_time;
		@ViewInject(R.id.text_num)
		TextView text_num;
		@ViewInject(R.id.text_name)
		TextView text_name;
	}
}
