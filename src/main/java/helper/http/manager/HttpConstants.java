/*
 * Shared names and sizes for the app's cache folders and disk caches.
 */
package helper.http.manager;

import android.os.Environment;

/**
 * Each cache directory name is relative, e.g. JSON_DISK_CACHE_DIRECTORY_NAME is FILE_APP_DIR +
 * "/jsonCache/", ending in a separator so that a file name can be appended directly.
 */
public interface HttpConstants {

	String FILE_APP_DIR = "RZMars";
	String FILE_APP_DIR_SPEARTOR = "/";

	String FILE_APP_DIR_imageCache = "imageCache";
	String FILE_APP_DIR_APK = "APK";
	String FILE_APP_DIR_jsonCache = "jsonCache";
	String FILE_APP_DIR_httpCache = "httpCache";

	String API_HOST = "";

	String API_VERSION = "";

	/**
	 * 5 * 1024 * 1024 = 5,242,880 bytes; the two free-space values below are 10,485,760 bytes.
	 */
	int HTTP_DEFAULT_DISK_CACHE_SIZE = 5 * 1024 * 1024;

	int IMAGE_DEFAULT_DISK_CACHE_SIZE = 5 * 1024 * 1024;

	int HTTP_FREE_DISK_SPACE_NEEDED = 10 * 1024 * 1024;
	int IMAGE_FREE_DISK_SPACE_NEEDED = 10 * 1024 * 1024;

	String HTTP_DISK_CACHE_DIRECTORY_NAME = FILE_APP_DIR
			+ FILE_APP_DIR_SPEARTOR + FILE_APP_DIR_httpCache
			+ FILE_APP_DIR_SPEARTOR;
	String JSON_DISK_CACHE_DIRECTORY_NAME = FILE_APP_DIR
			+ FILE_APP_DIR_SPEARTOR + FILE_APP_DIR_jsonCache
			+ FILE_APP_DIR_SPEARTOR;
	String IMAGE_DISK_CACHE_DIRECTORY_NAME = FILE_APP_DIR
			+ FILE_APP_DIR_SPEARTOR + FILE_APP_DIR_imageCache
			+ FILE_APP_DIR_SPEARTOR;
	/**
	 * Evaluated once when the interface is initialised, as the external storage path followed by
	 * "/.cache".
	 */
	String CACHE_DIR = Environment.getExternalStorageDirectory().getPath()
			+ FILE_APP_DIR_SPEARTOR + ".cache";
}
