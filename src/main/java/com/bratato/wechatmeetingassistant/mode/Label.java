/*
 * Holds one label of a user with its name, id, comment count, pricing and task flag, mapped from
 * snake_case keys by Gson annotations.
 */
package com.bratato.wechatmeetingassistant.mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Label {
    /**
     * Counts, pricing and has_task are all kept as Strings, so any arithmetic or yes/no test needs
     * parsing by the caller, and a missing key leaves null rather than zero or false.
     */
    @Expose
    @SerializedName("comment_total")
    private String commentTotal;//标签的评论总数
    @Expose
    @SerializedName("label_name")
    private String labelName;//标签的名称
    @Expose
    @SerializedName("user_label_id")
    private String labelId;
    @Expose
    @SerializedName("pricing")
    private String pricing;//设置的定价
    @Expose
    @SerializedName("has_task")
    private String hasTask;//是否有任务

    public String getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(String commentTotal) {
        this.commentTotal = commentTotal;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getPricing() {
        return pricing;
    }

    public void setPricing(String pricing) {
        this.pricing = pricing;
    }

    public String getHasTask() {
        return hasTask;
    }

    public void setHasTask(String hasTask) {
        this.hasTask = hasTask;
    }
}
