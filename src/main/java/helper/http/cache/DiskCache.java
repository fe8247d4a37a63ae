/*
 * Base for file caches kept as .cache files in one directory, each named by hashing its key URL.
 * The constructor picks the directory, using external storage when it is mounted or not removable
 * and the app cache dir otherwise. It then creates the directory, or trims it if it already
 * exists. Subclasses write a file and then call flushCache, which deletes roughly the oldest 40%
 * of cache files once their total size passes the limit or free space drops below the minimum.
 * Reads refresh the modified time, so recently used files survive trimming.
 */
package helper.http.cache;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 
 * 描述：Disk缓存，json和image只是在继承该类实现文件的读写。
 */
public abstract class DiskCache {

    protected final static String DISK_CACHE_FILE_POSTFIX = ".cache";

    private int mDefaultDiskCacheSize;
    private int mFreeDiskSpaceNeeded;
    private String mDiskCacheDirectoryName;

    protected String mDiskCacheDir;
    protected Context mContext;

    protected static final FilenameFilter mCacheFileFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String filename) {
            return filename.endsWith(DISK_CACHE_FILE_POSTFIX);
        }
    };

    protected DiskCache(Context context, String diskCacheDirectoryName,
            int defaultDiskCacheSize, int freeDiskSpaceNeeded) {
        mContext = context;
        mDiskCacheDirectoryName = diskCacheDirectoryName;
        mDefaultDiskCacheSize = defaultDiskCacheSize;
        mFreeDiskSpaceNeeded = freeDiskSpaceNeeded;
        // mDiskCacheDirectoryName must be set first, because getDiskCacheDir appends it to the
        // chosen root.
        mDiskCacheDir = getDiskCacheDir(mContext);

        // Must run after mDiskCacheDir is assigned: trimming an existing directory calls
        // getFreeSpaceOnDisk, which reads that field.
        initDiskCache(mDiskCacheDir);
    }

    public String getDiskCacheDir(Context context) {
        String cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cacheDir = Environment.getExternalStorageDirectory().getPath() + File.separator
                    + mDiskCacheDirectoryName;
        } else {
            cacheDir = context.getCacheDir().getPath() + File.separator + mDiskCacheDirectoryName;
        }
        return cacheDir;
    }

    private void initDiskCache(String diskCacheDir) {
        File cacheDir = new File(diskCacheDir);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        } else {
            flushCache(cacheDir);
        }
    }

    public String convertUrlToFileName(String url) {
        String fileName = HttpFileUtil.hashKeyForDisk(url);
        return fileName + DISK_CACHE_FILE_POSTFIX;
    }

    /**
     * Get the actual free size of the storage.
     * 
     * @return
     */
    protected long getFreeSpaceOnDisk() {
        final StatFs stat = new StatFs(mDiskCacheDir);
        // Casting to long before multiplying keeps large volumes from overflowing int.
        return ((long) stat.getAvailableBlocks()) * stat.getBlockSize();
    }

    public void updateFileTime(String fileName) {
        // The name is appended to the directory without a separator, so this relies on the
        // directory name ending in "/".
        File file = new File(mDiskCacheDir + fileName);
        long newModifiedTime = System.currentTimeMillis();
        file.setLastModified(newModifiedTime);
    }

    public void updateFileTime(File file) {
        long newModifiedTime = System.currentTimeMillis();
        file.setLastModified(newModifiedTime);
    }

    public void flushCache(File dirFile) {
        if (!dirFile.exists()) {
            return;
        }

        File[] files = dirFile.listFiles(mCacheFileFilter);
        if (files == null || files.length == 0) {
            return;
        }

        long dirSize = 0;
        for (int i = 0; i < files.length; i++) {
            dirSize += files[i].length();
        }

        // Both checks are in bytes: total size of the .cache files only, and available space on
        // the cache volume.
        if (dirSize > mDefaultDiskCacheSize || getFreeSpaceOnDisk() < mFreeDiskSpaceNeeded) {
            // 按修改时间排序，删除最旧的约40%缓存文件
            int removeFactor = (int) ((0.4 * files.length) + 1);
            Arrays.sort(files, new LastModifiedSort());

            for (int i = 0; i < removeFactor; i++) {
                files[i].delete();
            }
        }
    }

    /**
     * Orders files oldest first by last-modified time, so the front of the sorted array is what
     * gets deleted.
     */
    class LastModifiedSort implements Comparator<File> {
        @Override
        public int compare(File object1, File object2) {
            return object1.lastModified() > object2.lastModified() ? 1
                    : (object1.lastModified() == object2.lastModified() ? 0 : -1);
        }
    }

    public void clearCache() {
        String diskDirPath = getDiskCacheDir(mContext);
        HttpFileUtil.deleteDir(diskDirPath);
    }

    
}
