// Stand-in for the Umeng share SDK's UMFriendListener: how a friend-list request ends (the app
// implements it and passes it nowhere).
package com.umeng.socialize.view;

import java.util.Map;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMFriendListener {

	void onComplete(SHARE_MEDIA platform, int action, Map<String, Object> data);

	void onError(SHARE_MEDIA platform, int action, Throwable t);

	void onCancel(SHARE_MEDIA platform, int action);
}
