/*
 * Fragment counterpart of BaseFragmentActivity that, in onCreate, stores the host activity as its
 * context and writes the display size into its own static fields. It also obtains VolleyManager
 * and opens the same three preferences files.
 */
package helper.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.evteto.utils.VolleyManager;

public class BaseAramisFragment extends Fragment {

	public Context mContext;
	private VolleyManager volleyManager;
	public static int screen_w = 0;
	public static int screen_h = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mContext and volleyManager are set only here, so the getters below need onCreate to have
		// run first.
		mContext = getActivity();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screen_w = dm.widthPixels;
		screen_h = dm.heightPixels;
		volleyManager = VolleyManager.getInstance(mContext);
	}
	
	/**
	 * Unlike the activity, nothing is cached locally; each call asks VolleyManager again.
	 */
	public RequestQueue getRequestQueue(){
		return volleyManager.getRequestQueue();
	}
	
	public ImageLoader getImageLoader(){
		return volleyManager.getImageLoader();
	}

	public SharedPreferences getUserInfoSP() {
		return mContext.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
	}

	public SharedPreferences getUserAddrfoSP() {
		return mContext.getSharedPreferences("UserDefaultAddr", Context.MODE_PRIVATE);
	}
	
	public SharedPreferences getConfigfoSP() {
		return mContext.getSharedPreferences("Config", Context.MODE_PRIVATE);
	}
}
