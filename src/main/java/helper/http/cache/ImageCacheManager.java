/*
 * Two-level bitmap cache keyed by the URL plus the requested width and height, so the same image
 * at different sizes is stored separately. Writes go to both memory and disk. Reads try memory
 * first, and on a disk hit they copy the bitmap back into memory. The disk level keeps at most 5
 * MB of files and trims when less than 10 MB is free.
 */
package helper.http.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ImageCacheManager {

    private ImageDiskCache mImageDiskCache;
    private ImageMemoryCache mImageMemoryCache;
    private static final String mUrlSizeParams = "&width=%d&height=%d";

    public ImageCacheManager(Context context) {
        mImageMemoryCache = new ImageMemoryCache(context);
        mImageDiskCache = new ImageDiskCache(context, "SampleApp/imageCache/", 1024 * 1024 * 5,
                1024 * 1024 * 10);
    }

    /**
     * 添加图片到Cache（包括内存和disk）
     * 
     * @param url
     * @param toWidth
     * @param toHeight
     * @param bitmap
     */
    public void addBitmapToCache(String url, int toWidth, int toHeight, Bitmap bitmap) {
        // Example: url "a.jpg?id=1" at 100x80 becomes "a.jpg?id=1&width=100&height=80", and a read
        // must build the same key to get a hit.
        String urlWithParams = url + String.format(mUrlSizeParams, toWidth, toHeight);
        mImageMemoryCache.addBitmapToMemoryCache(urlWithParams, bitmap);
        mImageDiskCache.addBitmapToDiskCache(urlWithParams, bitmap);
    }

    /**
     * 获取图片缓存，优先从memory读取，如果没有再从disk读取
     * 
     * @param url
     * @param toWidth
     * @param toHeight
     * @return
     */
    public Bitmap getBitmapFromCache(String url, int toWidth, int toHeight) {
        String urlWithParams = url + String.format(mUrlSizeParams, toWidth, toHeight);
        Bitmap image = mImageMemoryCache.getBitmapFromMemoryCache(urlWithParams);
        if (image == null) {
            image = mImageDiskCache.getBitmapFromDiskCache(urlWithParams);
            if (image != null) {
                mImageMemoryCache.addBitmapToMemoryCache(urlWithParams, image);
            }
        }
        return image;
    }

    /**
     * Scales both axes by toWidth / width, so height keeps the aspect ratio; for example, 400x300
     * with toWidth 200 gives scale 0.5 and a 200x150 bitmap.
     */
    Bitmap getBitmap(Bitmap image, int toWidth) {
        int width = image.getWidth();
        int height = image.getHeight();
        Matrix matrix = new Matrix();
        float scale = (float) toWidth / width;
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(image, 0, 0, width, height, matrix, true);
    }

    public void clearCache() {
        mImageMemoryCache.clearCache();
        mImageDiskCache.clearCache();
    }

}
