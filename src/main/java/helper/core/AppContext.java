/*
 * Application subclass that keeps itself in a static field and holds connectivity in the static
 * mNetworkState. That value is set at start and again on every CONNECTIVITY_ACTION broadcast, and
 * other code reads it directly. The class also stores string properties in the "AppProperty"
 * preferences file and keeps a download flag in memory only.
 */
package helper.core;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 全局应用程序类：保存网络状态、配置属性和下载状态
 */
public class AppContext extends Application {

	/**
	 * Set in onCreate, so getInstance returns null until the application has been created.
	 */
	private static AppContext instance;

	/** 网络状态：0 无网络，1 WIFI，2 移动网络 */
	public static int mNetworkState = 0;

	/** 是否正在下载新版本 */
	private boolean isDownload;

	public static AppContext getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Read once here so the value is right even before the first connectivity broadcast
		// arrives.
		mNetworkState = getNetworkState();
		// 网络变化时更新网络状态
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				mNetworkState = getNetworkState();
			}
		}, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/**
	 * Returns 0 when there is no active network or it is not connected, 1 for Wi-Fi, and 2 for
	 * every other connected type, not only mobile data.
	 */
	private int getNetworkState() {
		NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	public String getProperty(String key) {
		// Returns null when the key was never set.
		return getSharedPreferences("AppProperty", Context.MODE_PRIVATE).getString(key, null);
	}

	public void setProperty(String key, String value) {
		// commit writes to disk synchronously before returning, so a read right after sees the new
		// value.
		getSharedPreferences("AppProperty", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public boolean isDownload() {
		return isDownload;
	}

	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}
}
