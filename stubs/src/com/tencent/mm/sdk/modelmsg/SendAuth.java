// Stand-in for the WeChat SDK's SendAuth: the sign-in request (scope and state) that the app
// hands to IWXAPI.sendReq.
package com.tencent.mm.sdk.modelmsg;

public class SendAuth {

	public static class Req {
		public String scope;
		public String state;
	}
}
