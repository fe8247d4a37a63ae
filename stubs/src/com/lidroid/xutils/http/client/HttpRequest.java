// Working replacement for xUtils 2's HttpRequest: only the HttpMethod choice that HttpUtils.send takes.
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		POST
	}
}
