/*
 * In-memory bitmap cache keyed by the MD5 of the URL, with two levels: a strong LRU sized to a
 * quarter of the app's memory class and a map of weak references. Bitmaps evicted or removed from
 * the LRU move into the weak map, which keeps only the ten most recently accessed entries. A weak
 * hit whose bitmap is still alive is promoted back into the LRU. All access to both maps is
 * synchronized on the LruCache instance.
 */
package helper.http.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import helper.http.manager.NetWorkUtil;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 
 * 描述：图片在memory的缓存，包含硬引用LruCache和弱引用WeakReference两种缓存方式；
 */
public class ImageMemoryCache {

    private static final int DEFAULT_MEMORY_CACHE_SIZE = 10;
    private LruCache<String, Bitmap> mLruCache;
    private LinkedHashMap<String, WeakReference<Bitmap>> mSoftCache;

    public ImageMemoryCache(Context context) {
        int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .getMemoryClass();
        // Example: a memory class of 64 gives 1024*1024*64/4 = 16 MB of bitmap bytes.
        int cacheSize = 1024 * 1024 * memClass / 4;
        mLruCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counts pixel bytes per bitmap, so the limit is measured in bytes rather than
                // entries.
                if (value != null)
                    return value.getRowBytes() * value.getHeight();
                else
                    return 0;
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue,
                    Bitmap newValue) {
                // Entries leaving the LRU cache are kept as weak references, so they can still be
                // found until collected. Callers hold the mLruCache lock, which guards both maps.
                if (oldValue != null)
                    mSoftCache.put(key, new WeakReference<Bitmap>(oldValue));
            }
        };

        // Access order is on, so removeEldestEntry drops the least recently read or written entry
        // once more than ten are held.
        mSoftCache = new LinkedHashMap<String, WeakReference<Bitmap>>(
                DEFAULT_MEMORY_CACHE_SIZE, 0.75f, true) {
            private static final long serialVersionUID = 1L;

            @Override
            protected boolean removeEldestEntry(Map.Entry<String, WeakReference<Bitmap>> eldest) {
                if (size() > DEFAULT_MEMORY_CACHE_SIZE){
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * 从memory读取图片
     */
    public Bitmap getBitmapFromMemoryCache(String url) {
        Bitmap bitmap = null;
        String md5MapKey = NetWorkUtil.md5Encode(url);
        synchronized (mLruCache) {
            bitmap = mLruCache.get(md5MapKey);

            if (bitmap != null) {
                // This remove also fires entryRemoved, which leaves a weak copy of the same bitmap
                // in the weak map.
                mLruCache.remove(md5MapKey);
                mLruCache.put(md5MapKey, bitmap);
                return bitmap;
            }
        }

        synchronized (mLruCache) {
            WeakReference<Bitmap> bitmapReference = mSoftCache.get(md5MapKey);
            if (bitmapReference != null) {
                bitmap = bitmapReference.get();
                if (bitmap != null) {
                    // Putting the bitmap back may push other LRU entries into the weak map before
                    // this key's weak entry is removed.
                    mLruCache.put(md5MapKey, bitmap);
                    mSoftCache.remove(md5MapKey);
                } else {
                    mSoftCache.remove(md5MapKey);
                }
            }
        }
        return bitmap;
    }

    /**
     * 添加图片至memory
     * @param url
     * @param bitmap
     */
    public void addBitmapToMemoryCache(String url, Bitmap bitmap) {
        String md5MapKey = NetWorkUtil.md5Encode(url);
        if (bitmap != null) {
            synchronized (mLruCache) {
                mLruCache.put(md5MapKey, bitmap);
            }
        }
    }

    /**
     * The weak map is cleared first, then evictAll passes each LRU entry through entryRemoved, so
     * the weak map can hold up to ten of those bitmaps afterwards.
     */
    public void clearCache() {
        synchronized (mLruCache) {
            if (mSoftCache != null)
                mSoftCache.clear();
        }
        if (mLruCache != null) {
            synchronized (mLruCache) {
                mLruCache.evictAll();
            }
        }
    }

}
