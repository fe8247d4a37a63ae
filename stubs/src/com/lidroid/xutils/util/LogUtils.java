// Working replacement for xUtils 2's LogUtils: i(String) writes an info line to android.util.Log,
// tagged with the calling class.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	public static void i(String content) {
		StackTraceElement caller = new Throwable().getStackTrace()[1];
		String className = caller.getClassName();
		// The tag leaves out the method and line number that xUtils adds.
		Log.i(className.substring(className.lastIndexOf('.') + 1), content);
	}
}
