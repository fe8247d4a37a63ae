/*
 * Stores JSON responses as hashed .cache files, trimmed when they total over 2 MB or when less
 * than 10 MB is free. A lookup treats an entry as missing when it is older than the timeout for
 * the current network state: 2 minutes on WIFI and 1 hour on mobile. Any other state applies no
 * age limit. Successful reads refresh the file time, which also restarts the age count.
 */
package helper.http.cache;

import android.content.Context;

import helper.core.AppContext;

import java.io.File;
import java.io.IOException;

public class JsonDiskCache extends DiskCache {
    private final static int DEFAULT_DISK_CACHE_SIZE = 1024 * 1024 * 2; // 默认缓存大小
    private final static int FREE_DISK_SPACE_NEEDED = 10 * 1024 * 1024; // 所需的最小剩余空间
    private static final long WIFI_CACHE_TIMEOUT = 1000 * 60 * 2;
    private static final long MOBILE_CACHE_TIMEOUT = 1000 * 60 * 60;

    public JsonDiskCache(Context context, String diskCacheDirectoryName) {
        super(context, diskCacheDirectoryName, DEFAULT_DISK_CACHE_SIZE, FREE_DISK_SPACE_NEEDED);
    }

    /**
     * 获取json
     * 
     * @param url
     * @return
     */
    public String getJsonFromDiskCache(String url) {
        String json = null;
        String fileName = mDiskCacheDir + convertUrlToFileName(url);
        File file = new File(fileName);
        if (!file.exists() || !file.isFile()) {
            return null;
        }
        // Example: on mobile, a file last touched 61 minutes ago is 3,660,000 ms old, which
        // exceeds 3,600,000, so the lookup is a miss.
        long cacheTime = System.currentTimeMillis() - file.lastModified();
        //cachTime大于限定时间则为超时（网络状态1为WIFI，2为移动网络）
        if ((AppContext.mNetworkState == 1 && cacheTime > WIFI_CACHE_TIMEOUT)
                || (AppContext.mNetworkState == 2 && cacheTime > MOBILE_CACHE_TIMEOUT)) {
            return null;
        }

        // An unreadable file is deleted so the next lookup misses cleanly.
        json = HttpFileUtil.readJsonFromFile(file);
        if (json == null) {
            file.delete();
        } else {
            updateFileTime(file);
        }
        return json;
    }

    /**
     * 添加Json至缓存
     * 
     * @param url
     * @param json
     */
    public void addJsonToDiskCache(String url, String json) {
        if (url != null && json != null) {
            String fileName = mDiskCacheDir + convertUrlToFileName(url);
            File file = new File(fileName);
            if (file.exists()) {
                // Deleting first lets createNewFile start a fresh empty file for the new content.
                file.delete();
            }
            try {
                file.createNewFile();
                HttpFileUtil.writeJsonToFile(file, json);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Trimming runs after every write, and the size count includes the file just written.
            flushCache(new File(mDiskCacheDir));
        }

    }
}
