/*
 * Holds only cover_path, mapped by SerializedName and read through getCoverPath.
 */
package com.bratato.wechatmeetingassistant.mode;

import com.google.gson.annotations.SerializedName;

public class SkillTaskData {

    @SerializedName("cover_path")
    private String coverPath;

    public String getCoverPath() {
        return coverPath;
    }
}
