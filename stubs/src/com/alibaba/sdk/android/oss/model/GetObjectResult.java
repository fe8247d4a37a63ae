// Working replacement for the Aliyun OSS Android SDK's GetObjectResult: the downloaded object;
// getObjectContent() is the open response stream, which the caller reads and closes.
package com.alibaba.sdk.android.oss.model;

import java.io.InputStream;

public class GetObjectResult {

	private final InputStream objectContent;

	public GetObjectResult(InputStream objectContent) {
		this.objectContent = objectContent;
	}

	public InputStream getObjectContent() {
		return objectContent;
	}
}
