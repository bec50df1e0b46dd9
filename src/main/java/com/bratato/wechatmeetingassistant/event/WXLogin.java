package com.bratato.wechatmeetingassistant.event;

/**
 * Authorisation code of a WeChat sign-in, posted by the WeChat callback.
 */
public class WXLogin {

    private String code;

    public WXLogin(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
