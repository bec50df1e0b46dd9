// Stand-in for the Aliyun OSS SDK's PutObjectResult: the stored object's key and ETag (hex MD5).
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
    private final String objectKey, eTag;

    public PutObjectResult(String objectKey, String eTag) {
        this.objectKey = objectKey;
        this.eTag = eTag;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getETag() {
        return eTag;
    }
}
