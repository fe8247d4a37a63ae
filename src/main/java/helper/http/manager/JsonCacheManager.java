/*
 * Stores and reads JSON strings keyed by URL, delegating to a JsonDiskCache rooted at the
 * jsonCache directory name from HttpConstants.
 */
package helper.http.manager;

import android.content.Context;

public class JsonCacheManager {
	
	private JsonDiskCache mJsonDiskCache;

	public JsonCacheManager(Context context) {
		mJsonDiskCache = new JsonDiskCache(context,
				HttpConstants.JSON_DISK_CACHE_DIRECTORY_NAME);
	}

	/**
	 * Returns null when nothing usable is cached for the URL.
	 */
	public String getJsonFromDiskCache(String url) {
		return mJsonDiskCache.getJsonFromDiskCache(url);
	}

	public void addJsonToDiskCache(String url, String json) {
		mJsonDiskCache.addJsonToDiskCache(url, json);
	}

	public void updateFileTime(String url) {

	}

	public void clearCache() {

	}

}
