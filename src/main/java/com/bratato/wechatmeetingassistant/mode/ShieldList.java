/*
 * Read-only blocked-user row mapped from JSON keys, with no setters. shieldTime stays a string of
 * epoch milliseconds, so it needs Long.parseLong before it can be formatted as a date.
 */
package com.bratato.wechatmeetingassistant.mode;

import com.google.gson.annotations.SerializedName;

/**
 * A blocked user: id is the user id, shield_time epoch milliseconds.
 */
public class ShieldList {

    @SerializedName("id")
    private String id;
    @SerializedName("nick_name")
    private String nickName;
    @SerializedName("avator")
    private String avator;
    @SerializedName("shield_time")
    private String shieldTime;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvator() {
        return avator;
    }

    public String getShieldTime() {
        return shieldTime;
    }
}
