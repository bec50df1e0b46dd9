// Stand-in for the Aliyun OSS SDK's ClientException: a local failure (file, I/O).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
