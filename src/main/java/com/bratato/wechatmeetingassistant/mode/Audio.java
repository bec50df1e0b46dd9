/*
 * Holds one voice topic as Gson maps it from JSON, with each field bound by @SerializedName to a
 * snake_case key such as cover_path or task_url. All fields are Strings except del, which is a
 * boxed Integer.
 */
package com.bratato.wechatmeetingassistant.mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Audio {

    /**
     * cover_path : 封面
     * del : 是否删除话题 1删除
     * duration : 声音时长
     * id : 话题id
     * min_tip : 弹层描述
     * task_type : 1为男性话题2为女性话题
     * task_url : 话题地址
     * user_id : 主叫话题所属的用户id
     */

    @SerializedName("cover_path")
    @Expose
    private String coverPath;
    /**
     * As a boxed Integer, del stays null when the key is absent rather than becoming 0, so check
     * for null before unboxing and compare with equals.
     */
    @SerializedName("del")
    @Expose
    private Integer del;
    /**
     * The duration arrives as a string whose unit and format are not checked here.
     */
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("min_tip")
    @Expose
    private String minTip;
    /**
     * The task type is held as text such as "1" or "2", not as a number.
     */
    @SerializedName("task_type")
    @Expose
    private String taskType;
    @SerializedName("task_url")
    @Expose
    private String taskUrl;
    @SerializedName("user_id")
    @Expose
    private String userId;

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public Integer getDel() {
        return del;
    }

    public void setDel(Integer del) {
        this.del = del;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMinTip() {
        return minTip;
    }

    public void setMinTip(String minTip) {
        this.minTip = minTip;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTaskUrl() {
        return taskUrl;
    }

    public void setTaskUrl(String taskUrl) {
        this.taskUrl = taskUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
