/*
 * Thin facade over a JsonDiskCache in the "SampleApp/jsonCache/" directory, with each method
 * passing its arguments through unchanged. Size and free-space limits come from JsonDiskCache.
 */
package helper.http.cache;

import android.content.Context;

public class JsonCacheManager {

    private JsonDiskCache mJsonDiskCache;

    public JsonCacheManager(Context context) {
        mJsonDiskCache = new JsonDiskCache(context, "SampleApp/jsonCache/");
    }

    /**
     * 添加json至缓存
     * 
     * @param url
     * @param json
     */
    public void addJsonToDiskCache(String url, String json) {
        mJsonDiskCache.addJsonToDiskCache(url, json);
    }

    /**
     * 从cache获取json
     * 
     * @param url
     * @return
     */
    public String getJsonFromDiskCache(String url) {
        return mJsonDiskCache.getJsonFromDiskCache(url);
    }

    /**
     * fileName is resolved against the cache directory, so it must be a cache file name like those
     * from convertUrlToFileName, not a URL.
     */
    public void updateFileTime(String fileName) {
        mJsonDiskCache.updateFileTime(fileName);
    }

    public void clearCache() {
        mJsonDiskCache.clearCache();
    }

}
