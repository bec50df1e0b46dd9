/*
 * Read-only mission record mapped from JSON keys; every count and status stays a string, so
 * progress math needs parsing, e.g. "2" of "5" is 40 percent.
 */
package com.bratato.wechatmeetingassistant.mode;

import com.google.gson.annotations.SerializedName;

/**
 * A score mission. status "1" is in progress (get_times of total_times), "2" done.
 */
public class ScoreTask {

    @SerializedName("title")
    private String title;
    @SerializedName("cover")
    private String cover;
    /**
     * Points the mission adds, as text; parse it before any arithmetic.
     */
    @SerializedName("add_number")
    private String addNumber;
    @SerializedName("status")
    private String status;
    /**
     * The key get_times maps to getTimes, so its getter reads getGetTimes.
     */
    @SerializedName("get_times")
    private String getTimes;
    @SerializedName("total_times")
    private String totalTimes;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getAddNumber() {
        return addNumber;
    }

    public String getStatus() {
        return status;
    }

    public String getGetTimes() {
        return getTimes;
    }

    public String getTotalTimes() {
        return totalTimes;
    }
}
