/*
 * Downloads the update package and hands it to the system installer. A bound client calls
 * DownloadBinder.start(), which runs the download on a background thread using the updataurl
 * stored in UserInformation. The result is posted back to the main thread, which starts the
 * installer on success, clears the download flag in AppContext and stops the service either way.
 * canceled is the only status exposed, and it becomes true on any I/O failure.
 */
package com.evteto.ui.welcome;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import helper.core.AppContext;
import helper.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包的服务：WelcomeActivity 在用户选择“立刻升级”时启动并绑定。
 * 下载地址取自 UserInformation 中的 updataurl，下载到应用自己的存储，完成后交给系统安装器。
 */
public class DownloadService extends Service {
	private static final String TAG = "DownloadService";
	private static final String APK_NAME = "evteto.apk";

	private DownloadBinder binder = new DownloadBinder();
	private Handler handler = new Handler(Looper.getMainLooper());
	private Thread downloadThread;
	/**
	 * Reset by start() and set by the worker thread on failure; clients read it through
	 * isCanceled().
	 */
	private boolean canceled;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public class DownloadBinder extends Binder {

		/**
		 * 开始下载，正在下载时不重复开始
		 */
		public void start() {
			// A new thread starts only when none exists or the previous one has ended, so repeated
			// calls during a download are ignored.
			if (downloadThread == null || !downloadThread.isAlive()) {
				canceled = false;
				downloadThread = new Thread(downloadRunnable);
				downloadThread.start();
			}
		}

		/**
		 * 下载是否已取消（下载失败即取消）
		 */
		public boolean isCanceled() {
			return canceled;
		}
	}

	private Runnable downloadRunnable = new Runnable() {
		@Override
		public void run() {
			SharedPreferences userInfoSP = getSharedPreferences("UserInformation", MODE_PRIVATE);
			String updataurl = userInfoSP.getString("updataurl", "");
			File apkFile = null;
			try {
				// A missing URL is turned into an IOException so that it takes the same failure
				// path as a network error.
				if (StringUtils.isEmpty(updataurl)) {
					throw new IOException("updataurl is empty");
				}
				apkFile = download(updataurl);
			} catch (IOException e) {
				Log.i(TAG, "===下载失败===" + e.getMessage());
				canceled = true;
			}
			// The result is copied into a final local so that the posted runnable can read it; it
			// stays null on failure.
			final File file = apkFile;
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (file != null) {
						installApk(file);
					}
					((AppContext) getApplication()).setDownload(false);
					stopSelf();
				}
			});
		}
	};

	/**
	 * 下载安装包到应用的存储目录
	 */
	private File download(String updataurl) throws IOException {
		// This prefers the app's external download directory and falls back to internal storage
		// when external storage is not available.
		File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (dir == null) {
			dir = getFilesDir();
		}
		dir.mkdirs();
		// A fixed name is used, so each download overwrites the previous package.
		File apkFile = new File(dir, APK_NAME);
		HttpURLConnection conn = (HttpURLConnection) new URL(updataurl).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			// Any status other than 200, such as a redirect or 404, counts as a failure and no
			// file is returned.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("response code " + conn.getResponseCode());
			}
			InputStream is = conn.getInputStream();
			OutputStream os = new FileOutputStream(apkFile);
			try {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = is.read(buffer)) != -1) {
					os.write(buffer, 0, len);
				}
			} finally {
				// The file is closed before the input in the finally block; the connection is then
				// disconnected by the outer finally, even when reading fails.
				os.close();
				is.close();
			}
		} finally {
			conn.disconnect();
		}
		Log.i(TAG, "===下载完成===" + apkFile.getAbsolutePath() + " " + apkFile.length());
		return apkFile;
	}

	/**
	 * 交给系统安装器安装
	 */
	private void installApk(File apkFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// This MIME type is what routes the intent to the system package installer.
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
