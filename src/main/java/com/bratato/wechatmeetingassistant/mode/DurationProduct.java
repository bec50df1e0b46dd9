/*
 * Option row with duration and gold read as strings from JSON; selected has no setter here, so it
 * stays false unless the payload sets it.
 */
package com.bratato.wechatmeetingassistant.mode;

import com.google.gson.annotations.SerializedName;

public class DurationProduct {

    @SerializedName("duration")
    private String duration;
    @SerializedName("gold")
    private String gold;
    private boolean selected;

    public String getDuration() {
        return duration;
    }

    public String getGold() {
        return gold;
    }

    public boolean isSelected() {
        return selected;
    }
}
