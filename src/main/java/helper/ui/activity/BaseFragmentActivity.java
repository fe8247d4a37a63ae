/*
 * Base activity that, on creation, records the display size in static fields and registers with
 * AppManager. On destroy it calls AppManager's finishActivity for itself. It also swallows the
 * search key and gives lazy access to a shared Volley request queue and image loader, plus three
 * named SharedPreferences files.
 */
package helper.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import annoation.present.ARSupportFragmentActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.evteto.utils.VolleyManager;

import helper.mgr.AppManager;
import helper.utils.logger.Logger;

public class BaseFragmentActivity extends ARSupportFragmentActivity{

	public final static String TAG = "BaseFragmentActivity";
	private RequestQueue mQueue;
	private ImageLoader imageLoader;
	/**
	 * Static, so every instance shares them; each onCreate overwrites them, and they stay 0 until
	 * the first activity is created.
	 */
	public static int screen_w = 0;
	public static int screen_h = 0;

	public static Intent getIntent(Context _context, Class<?> _cls) {

		return new Intent(_context, _cls);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screen_w = dm.widthPixels;
		screen_h = dm.heightPixels;
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true consumes the search key, so no default search handling runs.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	protected void onDestroy() {
		Logger.i(TAG, "onDestroy");
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
	}

	@Override
	public void onResume() {
		Logger.i(TAG, "onResume");
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		Logger.i(TAG, "onRestart");
		super.onRestart();
	}

	/**
	 * Fetched from VolleyManager on the first call and reused on later calls from this activity.
	 */
	public RequestQueue getRequestQueue() {
		if (mQueue == null) {
			mQueue = VolleyManager.getInstance(context).getRequestQueue();
		}
		return mQueue;
	}

	public ImageLoader getImageLoader() {
		if (imageLoader == null) {
			imageLoader = VolleyManager.getInstance(context).getImageLoader();
		}
		return imageLoader;
	}

	public SharedPreferences getUserInfoSP() {
		// BaseAramisFragment uses the same file names, so both read and write the same preferences.
		return getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
	}

	/**
	 * Each getter opens its own private preferences file, so the three stores never share keys.
	 */
	public SharedPreferences getUserAddrfoSP() {
		return getSharedPreferences("UserDefaultAddr", Context.MODE_PRIVATE);
	}

	public SharedPreferences getConfigfoSP() {
		return getSharedPreferences("Config", Context.MODE_PRIVATE);
	}
}
