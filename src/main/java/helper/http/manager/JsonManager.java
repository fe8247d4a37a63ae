/*
 * Runs JSON HTTP requests on a fixed pool of five worker threads, putting a disk cache in front of
 * them. Most public entry points report a null url to the listener at once as a
 * RequestListenerNullException, and otherwise queue a task. On the worker, the cache is read first
 * only when fromServer is false or AppContext.mNetworkState is 0. On a miss or a skipped cache,
 * the request goes through HttpManager and any non-null reply is written back to the cache.
 * Uploads go straight to HttpManager and never touch the cache.
 */
package helper.http.manager;

import android.content.Context;

import helper.core.AppContext;
import helper.utils.logger.Logger;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;

public class JsonManager {

	private static final String TAG = JsonManager.class.getSimpleName();
	/**
	 * Shared by every async entry point: at most five tasks run at once and the rest wait in the
	 * pool's queue, so replies can arrive out of order.
	 */
	private ExecutorService mExecutorService;
	/**
	 * Keyed by the bare url for the parameterless GET and POST paths, and by url plus joined
	 * parameters for the parameterized ones.
	 */
	private JsonCacheManager mJsonCacheManager;

	private static final int THREAD_POOL_SIZE = 5;

	public JsonManager(Context context) {
		mJsonCacheManager = new JsonCacheManager(context);
		mExecutorService = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
	}

	/**
	 * Defaults fromServer to true, so the cache is read only when mNetworkState is 0.
	 */
	public void loadJsonByGet(final String url, final IRequestListener listener) {
		loadJsonByGet(url, listener, true);
	}

	public void loadJsonByGet(final String url,
			final IRequestListener listener, final boolean fromServer) {
		// Nothing is queued for a null url, and the error callback runs on the caller's thread
		// rather than a pool thread.
		if (url == null) {
			if (listener != null) {
				listener.onErrorListener(new RequestListenerNullException());
			}
		} else {
			mExecutorService.execute(new Runnable() {

				@Override
				public void run() {
					loadJsonByHttpGet(url, listener, fromServer);
				}
			});
		}
	}

	/**
	 * Same as the three-argument overload with fromServer fixed to true.
	 */
	public void loadJsonByPost(final String url, final IRequestListener listener) {
		if (url == null) {
			if (listener != null) {
				listener.onErrorListener(new RequestListenerNullException());
			}
		} else {
			mExecutorService.execute(new Runnable() {

				@Override
				public void run() {
					loadJsonByHttpPost(url, listener, true);
				}
			});
		}
	}

	public void loadJsonByPost(final String url,
			final IRequestListener listener, final boolean fromServer) {
		if (url == null) {
			if (listener != null) {
				listener.onErrorListener(new RequestListenerNullException());
			}
		} else {
			mExecutorService.execute(new Runnable() {

				@Override
				public void run() {
					loadJsonByHttpPost(url, listener, fromServer);
				}
			});
		}
	}

	/**
	 * create a listener-based task to load json from server according to the url
	 * 
	 * if the network is disconnect or "fromServer" is false, we will try
	 * to load it from cache file when has cache file
	 * 
	 * @param url
	 * @param listener
	 * @param fromServer
	 */
	public void loadJson(final String url, final IRequestListener listener,
			final boolean fromServer) {
		// Unlike the other entry points there is no null-url check here, so url goes to the worker
		// as given.
		mExecutorService.execute(new Runnable() {

			@Override
			public void run() {
				// load Json from cache files with "key=url"
				loadJsonByHttpGet(url, listener, fromServer);
			}
		});
	}

	/**
	 * Runs on the calling thread. For example, fromServer true and mNetworkState 0 reads the
	 * cache: a hit calls onSuccessListener and returns with no network call, while a miss falls
	 * through to the server. With fromServer true and any other state, the cache is skipped.
	 */
	public void loadJsonByHttpGet(String url, IRequestListener listener,
			boolean fromServer) {
		String json;

		if (!fromServer || AppContext.mNetworkState == 0) {
			json = getJsonFromCacheFile(url);
			if (json != null) {
				if (listener != null) {
					listener.onSuccessListener(json);
				}
				return;
			}
		}
		// The listener is handed to HttpManager, which does the reporting on this path; this
		// method only caches a non-null result.
		json = loadJsonFromServerByHttpGet(url, listener);
		if (json != null) {
			// A null reply skips this write, so an earlier cached copy for the url is left
			// untouched.
			mJsonCacheManager.addJsonToDiskCache(url, json);
		}
	}

	/**
	 * Mirrors loadJsonByHttpGet but sends a POST; the cache key is the bare url.
	 */
	public void loadJsonByHttpPost(String url, IRequestListener listener,
			boolean fromServer) {
		String json;

		if (!fromServer || AppContext.mNetworkState == 0) {
			json = getJsonFromCacheFile(url);
			if (json != null) {
				if (listener != null) {
					listener.onSuccessListener(json);
				}
				return;
			}
		}
		json = loadJsonFromServerByHttpPost(url, listener);
		if (json != null) {
			mJsonCacheManager.addJsonToDiskCache(url, json);
		}
	}

	private String loadJsonFromServerByHttpGet(String url,
			IRequestListener listener) {
		return HttpManager.requestJsonWithGet(url, listener);
	}

	private String loadJsonFromServerByHttpPost(String url,
			IRequestListener listener) {
		return HttpManager.requestJsonWithPost(url, listener);
	}

	public void loadJsonByPost(final String url,
			final List<NameValuePair> parameters, final IRequestListener listener) {
		loadJsonByPost(url, parameters, listener, true);
	}

	/**
	 * if the network is disconnect or "fromServer" is false, we will
	 * try to load it from cache file when has cache file
	 * 
	 * @param url
	 * @param parameters
	 * @param listener
	 * @param fromServer
	 */
	public void loadJsonByPost(final String url,
			final List<NameValuePair> parameters,
			final IRequestListener listener, final boolean fromServer) {
		if (url == null) {
			if (listener != null) {
				listener.onErrorListener(new RequestListenerNullException());
			}
		} else {
			mExecutorService.execute(new Runnable() {

				@Override
				public void run() {
					loadJsonByHttpPost(url, parameters, listener, fromServer);
				}
			});
		}
	}

	/**
	 * Parameterized POST with the same cache-first rule. For url "api/list" with page=1 and
	 * size=20, the key is "api/listpage=1&size=20".
	 */
	public void loadJsonByHttpPost(String url, List<NameValuePair> parameters,
			IRequestListener listener, boolean fromServer) {
		if (url == null) {
			if (listener != null) {
				listener.onErrorListener(new RequestListenerNullException());
			}
		} else {
			String json;
			// The key has no separator between url and parameters, while the log line below
			// inserts '?'.
			String key = url + NameValuePair2String(parameters);
			Logger.v(TAG, "url = " + url + "?"
					+ NameValuePair2String(parameters));
			if (!fromServer || AppContext.mNetworkState == 0) {
				json = getJsonFromCacheFile(key);
				if (json != null) {
					if (listener != null) {
						listener.onSuccessListener(json);
					}
					return;
				}
			}
			json = loadJsonFromServerByHttpPost(url, parameters, listener);
			if (json != null) {
				mJsonCacheManager.addJsonToDiskCache(key, json);
			}
		}
	}

	private String loadJsonFromServerByHttpPost(String url,
			List<NameValuePair> parameters, IRequestListener listener) {
		return HttpManager.requestJsonWithPost(url, parameters, listener);
	}

	/**
	 * Callers treat a null return as a cache miss.
	 */
	private String getJsonFromCacheFile(String key) {

		return mJsonCacheManager.getJsonFromDiskCache(key);
	}

	/**
	 * Joins pairs as name=value with '&' in list order, so the same pairs in another order give a
	 * different key. A null or empty list gives "".
	 */
	private String NameValuePair2String(List<NameValuePair> parameters) {
		if (parameters == null || parameters.size() == 0)
			return "";
		StringBuilder builder = new StringBuilder();
		for (NameValuePair nameValuePair : parameters) {
			builder.append(nameValuePair.getName());
			builder.append("=");
			builder.append(nameValuePair.getValue());
			builder.append("&");
		}
		// Drops the trailing '&'; this is reachable only with at least one pair, so the builder is
		// never empty here.
		builder.deleteCharAt(builder.length() - 1);
		return builder.toString();
	}

	public void uploadUserAvartar(final String url,
			final List<NameValuePair> parameters, final File avartarFile,
			final IRequestListener listener, boolean fromServer) {

		if (url == null) {
			if (listener != null) {
				listener.onErrorListener(new RequestListenerNullException());
			}
		} else {
			mExecutorService.execute(new Runnable() {

				@Override
				public void run() {
					uploadUserAvartarByPost(url, parameters, avartarFile,
							listener);
				}
			});
		}
	}

	protected void uploadUserAvartarByPost(String url,
			List<NameValuePair> parameters, File avartarFile,
			IRequestListener listener) {
		HttpManager.uploadUserAvartar(url, parameters, avartarFile, listener);
	}

	/**
	 * File paths are passed unchanged to HttpManager.uploadMultiPics on a pool thread.
	 */
	public void uploadMultiFiles(final String url,
			final List<NameValuePair> parameters, final List<String> fileList,
			final IRequestListener listener) {

		if (url == null) {
			if (listener != null) {
				listener.onErrorListener(new RequestListenerNullException());
			}
		} else {
			mExecutorService.execute(new Runnable() {

				@Override
				public void run() {
					uploadMultiFilesByPost(url, parameters, fileList, listener);
				}
			});
		}
	}

	protected void uploadMultiFilesByPost(String url,
			List<NameValuePair> parameters, List<String> fileList,
			IRequestListener listener) {
		HttpManager.uploadMultiPics(url, parameters, fileList, listener);
	}

	/**
	 * Runs synchronously on the caller's thread, with the same keying and cache rule as
	 * loadJsonByHttpPost, logging at debug level.
	 */
	public void loadJsonByJsonPost(String url,
			List<NameValuePair> parameters, IRequestListener listener,
			boolean fromServer) {

		if (url == null) {
			if (listener != null) {
				listener.onErrorListener(new RequestListenerNullException());
			}
		} else {
			String json;
			String key = url + NameValuePair2String(parameters);
			Logger.d(TAG, "url = " + url + "?"
					+ NameValuePair2String(parameters));
			if (!fromServer || AppContext.mNetworkState == 0) {
				json = getJsonFromCacheFile(key);
				if (json != null) {
					if (listener != null) {
						listener.onSuccessListener(json);
					}
					return;
				}
			}
			json = loadJsonFromServerByHttpPost(url, parameters, listener);
			if (json != null) {
				mJsonCacheManager.addJsonToDiskCache(key, json);
			}
		}
	}
}
