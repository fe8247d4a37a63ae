// Stand-in for the Umeng share SDK's UMShareAPI: sign-in through a third-party platform is not
// rebuilt. doOauthVerify and getPlatformInfo answer, on the main thread, as a user who cancelled
// (UMAuthListener.onCancel); onActivityResult has nothing pending.
// Hook for tests: UMShareAPI.succeedNextSignIn(data) makes the next doOauthVerify or
// getPlatformInfo call answer onComplete with that data instead (once).
package com.umeng.socialize;

import java.util.Map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

	private static final int ACTION_AUTHORIZE = 0;
	private static final int ACTION_GET_PROFILE = 1;

	private static Map<String, String> nextSignInData;

	public static UMShareAPI get(Context context) {
		// Each call makes a new object, unlike Umeng's shared instance, and this stub keeps no
		// state on it.
		return new UMShareAPI();
	}

	/** For tests only: the next sign-in succeeds with this data. */
	public static synchronized void succeedNextSignIn(Map<String, String> data) {
		nextSignInData = data;
	}

	public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		answer(platform, ACTION_AUTHORIZE, listener);
	}

	public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		answer(platform, ACTION_GET_PROFILE, listener);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	private static void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
		final Map<String, String> data;
		// The data is taken and cleared under the lock, so it serves only one call.
		synchronized (UMShareAPI.class) {
			data = nextSignInData;
			nextSignInData = null;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (data != null) {
					listener.onComplete(platform, action, data);
				} else {
					listener.onCancel(platform, action);
				}
			}
		});
	}
}
