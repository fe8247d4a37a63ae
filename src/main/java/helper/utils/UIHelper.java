/*
 * Converts a dp value to whole pixels using the screen density.
 */
package helper.utils;

import android.content.Context;

/**
 * 界面工具类
 */
public class UIHelper {

	/**
	 * dp转换为px
	 */
	public static int dip2px(Context context, int dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
		// 0.5 = 5.0, which becomes 5.
		return (int) (dipValue * scale + 0.5f);
	}
}
