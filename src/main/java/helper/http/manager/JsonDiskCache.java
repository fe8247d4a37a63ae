/*
 * Stores JSON text as one file per URL under mDiskCacheDir and serves it back only while it is
 * fresh enough for the current network. A cached file lasts up to 2 minutes on wifi and 1 hour on
 * mobile. The file path is mDiskCacheDir plus convertUrlToFileName(url), both inherited from
 * DiskCache. Each write replaces the old file and then calls flushCache on the cache directory.
 */
package helper.http.manager;

import android.content.Context;

import helper.core.AppContext;
import helper.http.cache.DiskCache;
import helper.http.cache.HttpFileUtil;

import java.io.File;
import java.io.IOException;

public class JsonDiskCache extends DiskCache {

	private final static int DEFAULT_DISK_CACHE_SIZE = 2 * 1024 * 1024; // 2 MB

	private static final int FREE_DISK_SPACE_NEEDED = 10 * 1024 * 1024; // 10 MB

	/**
	 * 3,600,000 ms, which is one hour.
	 */
	private static final long MOBILE_CACHE_TIMEOUT = 1 * 60 * 60 * 1000;

	/**
	 * 120,000 ms, which is two minutes.
	 */
	private static final long WIFI_CACHE_TIMEOUT = 2 * 60 * 1000;

	public JsonDiskCache(Context context, String diskCacheDirectoryName) {
		super(context, diskCacheDirectoryName, DEFAULT_DISK_CACHE_SIZE,
				FREE_DISK_SPACE_NEEDED);
	}

	public String getJsonFromDiskCache(String url) {
		String json = null;
		final String path = mDiskCacheDir + convertUrlToFileName(url);
		final File file = new File(path);
		if (file.exists() && file.isFile()) {

			long cacheTime = System.currentTimeMillis()
					- file.lastModified();

			// network state 1: wifi, 2: mobile
			if ((AppContext.mNetworkState == 1 && cacheTime > WIFI_CACHE_TIMEOUT)
					|| (AppContext.mNetworkState == 2 && cacheTime > MOBILE_CACHE_TIMEOUT)) {
				// The stale file stays on disk until the next write for the same URL replaces it.
				return null;
			}

			json = HttpFileUtil.readJsonFromFile(file);
			// if json parse error, delete the file
			if (json == null) {
				file.delete();
			} else {
				// Update file Time
				updateFileTime(file);
			}
		}

		return json;
	}

	public void addJsonToDiskCache(String url, String json) {
		// A null URL or null JSON string is ignored, and nothing is written.
		if (url == null || json == null) {
			return;
		}
		final String path = mDiskCacheDir + convertUrlToFileName(url);
		final File file = new File(path);
		if (file.exists()) {
			// The old file is deleted first so that createNewFile starts from an empty file.
			file.delete();
		}
		try {
			file.createNewFile();
			HttpFileUtil.writeJsonToFile(file, json);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Called after every write attempt, including one that failed with an IOException.
		flushCache(new File(mDiskCacheDir));
	}

}
