// Stand-in for the Aliyun OSS SDK's ServiceException: a refusal by the storage service.
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    private final String errorCode, requestId, hostId, rawMessage;

    /**
     * Unlike the SDK's constructor, no HTTP status code is taken or kept.
     */
    public ServiceException(String message, String errorCode, String requestId, String hostId, String rawMessage) {
        super(message);
        this.errorCode = errorCode;
        this.requestId = requestId;
        this.hostId = hostId;
        this.rawMessage = rawMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getHostId() {
        return hostId;
    }

    public String getRawMessage() {
        return rawMessage;
    }
}
