// Stand-in for the WeChat SDK's IWXAPI: the calls the app makes to start WeChat sign-in. WeChat is
// not there: see WXAPIFactory.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendAuth;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean sendReq(SendAuth.Req req);
}
