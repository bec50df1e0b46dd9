/*
 * Read-only skill label mapped from the JSON keys text and label_path; both are strings with no
 * setters.
 */
package com.bratato.wechatmeetingassistant.mode;

import com.google.gson.annotations.SerializedName;

public class SkillData {

    @SerializedName("text")
    private String text;
    @SerializedName("label_path")
    private String labelPath;

    public String getText() {
        return text;
    }

    public String getLabelPath() {
        return labelPath;
    }
}
