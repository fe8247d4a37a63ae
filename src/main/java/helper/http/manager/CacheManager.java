/*
 * Holds one image cache manager and one JSON cache manager, both built from the same Context, and
 * passes clearCache to each, the image cache first.
 */
package helper.http.manager;

import android.content.Context;

import helper.http.cache.ImageCacheManager;

public class CacheManager {

	private ImageCacheManager mImageCacheManager;
	private JsonCacheManager mJsonCacheManager;

	private CacheManager(Context context) {
		mImageCacheManager = new ImageCacheManager(context);
		mJsonCacheManager = new JsonCacheManager(context);
	}

	public void clearCache() {
		mImageCacheManager.clearCache();
		mJsonCacheManager.clearCache();
	}

}
