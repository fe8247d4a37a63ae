/*
 * Callback contract for click, long-click, item-click and item-long-click events, with the Android
 * View and AdapterView arguments passed straight through.
 */
package annoation.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * 给View 赋值用户赋予处理的标签(@AROnClick)方法的回调接口<br>
 * 使用范围 [所有]-->Activity、Fragment、SubLayout
 */
public interface IOnClickCallBackListener {

	public void onARClickListener(View view);
	public void onARLongClickListener(View view);
	/**
	 * position is the item's index in the adapter, and id is the adapter's row id for that item.
	 */
	public void onARItemClickListener(AdapterView<?> parent, View view, int position, long id);
	public void onARItemLongClickListener(AdapterView<?> parent, View view,int position, long id);
}
