// Working replacement for the Aliyun OSS Android SDK's OSSPlainTextAKSKCredentialProvider: an
// access key id and secret given in plain text (this replacement reads objects anonymously and
// uses neither).
package com.alibaba.sdk.android.oss.common.auth;

public class OSSPlainTextAKSKCredentialProvider implements OSSCredentialProvider {

	public OSSPlainTextAKSKCredentialProvider(String accessKeyId, String accessKeySecret) {
	}
}
