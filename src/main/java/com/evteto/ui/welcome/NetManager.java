/*
 * Checks connectivity through ConnectivityManager using the context supplied at construction time.
 */
package com.evteto.ui.welcome;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态管理
 */
public class NetManager {
	private Context mContext;

	public NetManager(Context context) {
		this.mContext = context;
	}

	/**
	 * 设备当前是否有可用的网络连接
	 */
	public boolean isOpenNetwork() {
		ConnectivityManager connManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connManager == null) {
			return false;
		}
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
		// This is false when there is no active network, and also when one exists but is not yet
		// connected.
		return networkInfo != null && networkInfo.isConnected();
	}
}
