/*
 * Serializable holder of one avatar string, filled only by deserialization.
 */
package com.bratato.wechatmeetingassistant.mode;

import java.io.Serializable;

public class GuardTopAvator implements Serializable {

    private String avator;

    public String getAvator() {
        return avator;
    }
}
