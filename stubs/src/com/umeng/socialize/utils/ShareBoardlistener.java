// Stand-in for the Umeng share SDK's ShareBoardlistener: a click on a share board platform (the
// app implements it and passes it nowhere).
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareBoardlistener {

	void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media);
}
