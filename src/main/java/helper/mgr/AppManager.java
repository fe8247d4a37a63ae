/*
 * Lazily created singleton over a static Stack of activities. Callers push an activity with
 * addActivity and later take it out and finish it with finishActivity.
 */
package helper.mgr;

import android.app.Activity;

import java.util.Stack;

/**
 * 应用程序Activity管理类：保存打开的Activity的栈
 */
public class AppManager {

	/**
	 * Static, so every caller shares this one stack, and it keeps an activity referenced until
	 * finishActivity removes it.
	 */
	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static AppManager instance;

	private AppManager() {
	}

	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 添加Activity到栈
	 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 结束指定的Activity并移出栈
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			// Skips finish for an activity that is already closing. A null activity does nothing
			// at all.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
