// Stand-in for the Umeng share SDK's UMImage: the image (by URL) attached to a share; the
// stand-in ShareAction sends it nowhere.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	public UMImage(Context context, String imageUrl) {
	}
}
