/*
 * Serializable account record read from the JSON keys orangutan_id and register_time; both stay
 * strings, so callers parse the registration time themselves.
 */
package com.bratato.wechatmeetingassistant.mode;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountInfo implements Serializable {

    @SerializedName("orangutan_id")
    private String orangutanId;
    /**
     * Epoch milliseconds as a string.
     */
    @SerializedName("register_time")
    private String registerTime;

    public String getOrangutanId() {
        return orangutanId;
    }

    public String getRegisterTime() {
        return registerTime;
    }
}
