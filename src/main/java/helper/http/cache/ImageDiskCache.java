/*
 * Disk level of the image cache, storing each bitmap as a JPEG in a hashed .cache file under the
 * base class directory. Reads decode the file, delete it when decoding fails, and refresh its
 * modified time when decoding succeeds, so the base class trims the least recently used files
 * first. Each write ends with a flushCache pass over the directory.
 */
package helper.http.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageDiskCache extends DiskCache {

    public ImageDiskCache(Context context, String diskCacheDirectoryName, int defaultDiskCacheSize,
            int freeDiskSpaceNeeded) {
        super(context, diskCacheDirectoryName, defaultDiskCacheSize, freeDiskSpaceNeeded);
    }

    /**
     * 从disk读取图片
     * 
     * @param url
     * @return
     */
    public Bitmap getBitmapFromDiskCache(String url) {
        Bitmap retval = null;

        if (url != null) {
            // The directory is joined directly to the file name, so it relies on the directory
            // name ending with a separator.
            String fileName = mDiskCacheDir + convertUrlToFileName(url);
            File file = new File(fileName);
            if (file.exists()) {
                try (FileInputStream in = new FileInputStream(file)) {
                    retval = BitmapFactory.decodeStream(in);
                    // A null decode means the file is not a readable image, and deleting it turns
                    // the next lookup into a plain miss.
                    if (retval == null) {
                        file.delete();
                    } else {
                        updateFileTime(file);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return retval;
    }

    /**
     * 添加图片至disk
     * 
     * @param url
     * @param bitmap
     */
    public void addBitmapToDiskCache(String url, Bitmap bitmap) {
        if (url != null && bitmap != null) {
            String fileName = mDiskCacheDir + convertUrlToFileName(url);
            File file = new File(fileName);
            FileOutputStream fos = null;
            try {
                file.createNewFile();
                fos = new FileOutputStream(file);
                // JPEG at quality 100 stores no alpha channel, so transparent areas are lost on a
                // disk round trip.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Trimming runs after every write, and the size count includes the file just written.
            flushCache(new File(mDiskCacheDir));
        }
    }
}
