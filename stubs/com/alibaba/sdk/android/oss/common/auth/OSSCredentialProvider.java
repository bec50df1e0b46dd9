// Stand-in for the Aliyun OSS SDK's OSSCredentialProvider: where the client's access key comes from.
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
    String getAccessKeyId();
}
