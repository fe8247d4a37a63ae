package annoation.present;

import android.content.Context;

/**
 * 给托管Activity、Fragment和SubLayout处理注解的接口<br>
 * 使用范围 [所有]-->Activity、Fragment、SubLayout
 */
public interface IARFindViewPresent {

	/**
	 * 返回当前Activity、Fragment或者SubLayout的上下文中<br>
	 * @return
	 */
	public Context getContext();

	/**
	 * 返回当前Activity、Fragment或者SubLayout的父布局(用于查找子视图) <br>
	 * @return
	 */
	public Object getFindView();
 
}
