/*
 * Two static helpers: one reads the installed versionName through PackageManager, and the other
 * reads a whole InputStream into a UTF-8 String.
 */
package com.evteto.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 手机与应用信息的辅助类
 */
public class PhoneUtils {

	/**
	 * 获取应用的版本名（versionName），与服务器的 currentversion 比较
	 */
	public static String getVersion(Context context) {
		try {
			// Flag 0 asks for no extra package detail, since only versionName is read.
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// 取不到版本名时返回空串，比较时视为版本不同
			return "";
		}
	}

	/**
	 * 把输入流读成字符串（UTF-8），读完后关闭流
	 */
	public static String readStream(InputStream is) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		try {
			// Copies 1024-byte chunks until read returns -1 at end of stream. The finally block
			// closes the stream even when a read throws.
			while ((len = is.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
		} finally {
			is.close();
		}
		// Decoding happens once, after all bytes are in, so a multi-byte UTF-8 character split
		// across two chunks still decodes whole.
		return baos.toString("UTF-8");
	}
}
