/*
 * Binds a list of Redbaglist red-packet records to rows of fragment_wxred_item. For each non-null
 * record, getView picks a label from the question type and divides the money field by 100 for
 * display with a 元 suffix. It also formats the addtime field, read as seconds, into a yyyy-MM-dd
 * date. Rows are recycled through a ViewHolder kept on the view tag.
 */
package com.evteto.ui.adapter.wxred;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.evteto.R;
import com.evteto.bean.wxred.Redbaglist;
import com.evteto.utils.VolleyManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WxRedListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Redbaglist> list;
	private ImageLoader imageLoader;
	private Context mContext;
	
	public WxRedListAdapter(List<Redbaglist> list, Context c) {
		this.list = list;
		this.mContext = c;
		mInflater = LayoutInflater.from(mContext);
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
			convertView = mInflater.inflate(R.layout.fragment_wxred_item, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder,convertView);
			convertView.setTag(holder);
		}else {
            holder = (ViewHolder) convertView.getTag();
	     }
		// A null record skips all binding, so a recycled row keeps showing the previous record's
		// text.
		final Redbaglist redbag=list.get(position);
		if (redbag != null) {
           // Types "1" to "4" have a label; any other value shows none.
           if("1".equals(redbag.getQuestion_type())){
        	   holder.text_name.setText("资讯投票");
           }else if("2".equals(redbag.getQuestion_type())){
        	   holder.text_name.setText("投票");
           }else if("3".equals(redbag.getQuestion_type())){
        	   holder.text_name.setText("老虎机");
           }else if("4".equals(redbag.getQuestion_type())){
        	   holder.text_name.setText("用户反馈");
           }else {
        	   holder.text_name.setText("");
           }
		   
		   // Floating-point division keeps the fraction: "150" gives 1.5 and the text 1.5元. A null
		   // or non-numeric string makes parseDouble throw.
		   Double money=Double.parseDouble(redbag.getRedbag_money())/100;
		   holder.text_num.setText(money+"元");
		    


           // addtime is multiplied by 1000 below, so it is taken as seconds. parseLong throws on
           // null or non-digit text.
           long addtime=Long.parseLong(redbag.getAddtime());
		   // Moves the instant back 28800000 ms (eight hours) before formatting in the device's
		   // default time zone. For example, addtime 86400 gives 86400000 - 28800000 = 57600000
		   // ms.
		   Date d = new  Date( addtime * 1000 -28800000);
           // A new formatter is built for every row that is bound.
           SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		  
		   
		   holder.text_time.setText(sdf.format(d)); 
			
		}
		return convertView;
		
	}
	private class ViewHolder {
		@ViewInject(R.id.image)
		ImageView image;
		@ViewInject(R.id.image_name_no)
		ImageView image_name_no;
		@ViewInject(R.id.text_time)
		TextView text_time;
		@ViewInject(R.id.text_num)
		TextView text_num;
		@ViewInject(R.id.text_name)
		TextView text_name;
		@ViewInject(R.id.text_type)
		TextView text_type;

	}

}
