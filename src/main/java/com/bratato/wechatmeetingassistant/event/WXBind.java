package com.bratato.wechatmeetingassistant.event;

/**
 * Authorisation code of a WeChat sign-in made to bind the account, posted by the WeChat callback.
 */
public class WXBind {

    private String code;

    public WXBind(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
