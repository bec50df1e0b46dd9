// Stand-in for the Aliyun OSS SDK's OSSStsTokenCredentialProvider: a temporary STS key and token.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSStsTokenCredentialProvider implements OSSCredentialProvider {
    private final String accessKeyId;

    public OSSStsTokenCredentialProvider(String accessKeyId, String secretKeyId, String securityToken) {
        this.accessKeyId = accessKeyId;
    }

    @Override
    public String getAccessKeyId() {
        return accessKeyId;
    }
}
