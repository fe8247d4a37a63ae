// Working replacement for the Aliyun OSS Android SDK's OSSCredentialProvider: the credentials an
// OSSClient is built with (this replacement reads objects anonymously and uses none).
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
}
