// Stand-in for the Umeng share SDK's ShareAction: sharing is not rebuilt. share() (to the platform
// set) and open() (the share board, where the first platform of the display list stands for the
// user's pick) answer the callback on the main thread as a user who cancelled
// (UMShareListener.onCancel). The text, media, link and title are taken and not sent anywhere.
// Hooks for tests: ShareAction.succeedNextShare() makes the next share() or open() answer onResult
// on that platform instead (once); ShareAction.lastTargetUrl() is the link that the last share()
// or open() would have sent.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

	private static boolean nextShareSucceeds;
	private static String lastTargetUrl;

	private SHARE_MEDIA platform;
	private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
	private UMShareListener callback;
	private String targetUrl;

	public ShareAction(Activity activity) {
	}

	/** For tests only: the link of the last share. */
	public static synchronized String lastTargetUrl() {
		return lastTargetUrl;
	}

	/** For tests only: the next share succeeds. */
	public static synchronized void succeedNextShare() {
		nextShareSucceeds = true;
	}

	public ShareAction setDisplayList(SHARE_MEDIA... displayList) {
		this.displayList = displayList;
		return this;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction withText(String text) {
		return this;
	}

	public ShareAction withMedia(UMImage image) {
		return this;
	}

	public ShareAction withTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
		return this;
	}

	public ShareAction withTitle(String title) {
		return this;
	}

	public ShareAction setCallback(UMShareListener callback) {
		this.callback = callback;
		return this;
	}

	public void open() {
		// With an empty display list, the answer carries a null platform.
		answer(displayList.length > 0 ? displayList[0] : null);
	}

	public void share() {
		answer(platform);
	}

	private void answer(final SHARE_MEDIA answerPlatform) {
		final boolean succeeds;
		// The flag is read and cleared under the class lock, so one succeedNextShare answers
		// exactly one share, and the link is recorded even when no callback is set.
		synchronized (ShareAction.class) {
			succeeds = nextShareSucceeds;
			nextShareSucceeds = false;
			lastTargetUrl = targetUrl;
		}
		final UMShareListener listener = callback;
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (succeeds) {
					listener.onResult(answerPlatform);
				} else {
					listener.onCancel(answerPlatform);
				}
			}
		});
	}
}
