package com.bratato.wechatmeetingassistant.event;

/**
 * Result of a WeChat payment: 0 done (the server still confirms it), -1 error, -2 cancelled.
 */
public class WXPay {

    private int errorCode;

    public WXPay(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
