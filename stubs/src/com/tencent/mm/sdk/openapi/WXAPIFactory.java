// Stand-in for the WeChat SDK's WXAPIFactory: WeChat sign-in is not rebuilt. The IWXAPI it makes
// answers as if WeChat were not installed: registerApp and sendReq return false and nothing is
// sent, so no reply ever comes.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {

	/**
	 * All three arguments are ignored here.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String registeredAppId) {
				return false;
			}

			@Override
			public boolean sendReq(SendAuth.Req req) {
				return false;
			}
		};
	}
}
