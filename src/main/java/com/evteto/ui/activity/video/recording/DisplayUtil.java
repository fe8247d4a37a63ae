/*
 * Converts dp to pixels by screen density; adding 0.5 before the int cast rounds to the nearest
 * pixel, so 3dp at density 1.5 gives 4.5 plus 0.5, which is 5.
 */
package com.evteto.ui.activity.video.recording;

import android.content.Context;

/**
 * dp与px的换算
 */
public class DisplayUtil {

	/**
	 * 根据手机的分辨率从 dp 的单位转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
