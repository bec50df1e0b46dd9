/*
 * Read-only clip record mapped from JSON keys; duration and task_type stay strings, so callers
 * parse the length and compare the type as text.
 */
package com.bratato.wechatmeetingassistant.mode;

import com.google.gson.annotations.SerializedName;

public class TitbitsData {

    @SerializedName("cover_path")
    private String coverPath;
    @SerializedName("duration")
    private String duration;
    @SerializedName("task_type")
    private String taskType;

    public String getCoverPath() {
        return coverPath;
    }

    public String getDuration() {
        return duration;
    }

    public String getTaskType() {
        return taskType;
    }
}
