/*
 * A Volley image cache held as one shared instance. Bitmaps go into an LruCache whose size budget
 * is an eighth of the heap's free memory when the instance is built. Evicted entries are handed to
 * a SoftReferenceManager, and a miss in the LruCache falls back to that manager.
 */
package com.evteto.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

import helper.utils.StringUtils;

public class PicImageCache implements ImageLoader.ImageCache {
	private static PicImageCache imageCache;
	private LruCache<String,Bitmap> lruCache;
	private SoftReferenceManager manager;
	private PicImageCache(){
		manager = SoftReferenceManager.newInstance();
		// The budget is in bytes because sizeOf returns bytes; 16 MB free at construction gives a
		// 2 MB budget.
		lruCache = new LruCache<String,Bitmap>((int) Runtime.getRuntime().freeMemory()/8){

			@Override
			protected int sizeOf(String key, Bitmap value) {
				// A 100x100 ARGB_8888 bitmap has 400 row bytes and so counts as 400*100 = 40000
				// bytes.
				return value.getRowBytes()*value.getHeight();
			}

			@Override
			protected void entryRemoved(boolean evicted, String key,
					Bitmap oldValue, Bitmap newValue) {
				super.entryRemoved(evicted, key, oldValue, newValue);
				// Only evictions for size go to the manager; replacements and explicit removals
				// arrive with evicted false and are dropped.
				if(evicted){
					manager.putBitmap(key, oldValue);
				}
			}
			
		};
		
	}
	@Override
	public Bitmap getBitmap(String url) {
		Bitmap bitmap = lruCache.get(url);
		if(bitmap==null){
			if(manager.getBitmap(url)!=null){
				bitmap = manager.getBitmap(url);
			}else{
				bitmap=null;
			}
		}
		
		return bitmap;
	}
	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		// An empty url or a null bitmap is silently not cached.
		if(StringUtils.isEmpty(url)||bitmap==null){
			return;
		}else{
			lruCache.put(url, bitmap);
		}
		
	}

	public static PicImageCache newInstance() {
		if(imageCache==null){
			imageCache = new PicImageCache();
		}
		return imageCache;
	}

}
