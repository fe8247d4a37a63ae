/*
 * Process-wide map from string keys to softly held bitmaps, so the garbage collector may reclaim
 * cached images under memory pressure. The single instance comes from newInstance, and the put,
 * get and remove methods all ignore empty keys.
 */
package com.evteto.utils;

import android.graphics.Bitmap;

import helper.utils.StringUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 控制软引用的管理器(网络缓存)
 */
public class SoftReferenceManager {

	private static SoftReferenceManager manager;
	private HashMap<String, SoftReference<Bitmap>> map;
	private SoftReference<Bitmap> softReference;

	private SoftReferenceManager() {
		map = new HashMap<String, SoftReference<Bitmap>>();
	}

	public static SoftReferenceManager newInstance() {
		if (manager == null) {
			manager = new SoftReferenceManager();
		}
		return manager;
	}

	/**
	 * 将网络缓存的图片放进缓存中
	 * 
	 * @param key
	 * @param bitmap
	 */
	public boolean putBitmap(String key, Bitmap bitmap) {
		boolean stored = true;
		// An empty key or a null bitmap stores nothing and returns false.
		if (!StringUtils.isEmpty(key) && bitmap != null) {
			softReference = new SoftReference<Bitmap>(bitmap);
			map.put(key, softReference);
		} else {
			stored = false;
		}
		return stored;
	}

	/**
	 * 获取缓存中的图片
	 * 
	 * @param key
	 * @return
	 */
	public Bitmap getBitmap(String key) {
		Bitmap bitmap = null;
		if (!StringUtils.isEmpty(key) && map.containsKey(key)) {
			// A key whose bitmap was reclaimed stays in the map, so this returns null just as for
			// a missing key. The caller must then reload the image and put it again.
			bitmap = map.get(key).get();
		}
		return bitmap;
	}

	/**
	 * 从缓存中移除图片
	 * 
	 * @param key
	 */
	public void removeBitmap(String key) {
		if (!StringUtils.isEmpty(key) && map.containsKey(key)) {
			map.remove(key);
		}
	}
}
