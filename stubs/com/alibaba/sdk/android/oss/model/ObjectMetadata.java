// Stand-in for the Aliyun OSS SDK's ObjectMetadata: content type and Content-MD5 of an upload.
package com.alibaba.sdk.android.oss.model;

public class ObjectMetadata {
    private String contentType, contentMD5;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentMD5() {
        return contentMD5;
    }

    public void setContentMD5(String contentMD5) {
        this.contentMD5 = contentMD5;
    }
}
