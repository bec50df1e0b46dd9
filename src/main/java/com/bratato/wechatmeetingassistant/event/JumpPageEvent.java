/*
 * Wraps one string code that is fixed at construction and read through getCode.
 */
package com.bratato.wechatmeetingassistant.event;

public class JumpPageEvent {
    private String code;

    public JumpPageEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
