/*
 * Holds one skill's detail: owner id, text, like and focus flags, comment and like counts,
 * pricing, avatar and a list of SkillTaskData tasks. Eight fields carry @SerializedName and
 * @Expose for Gson. nick_name, play_times, star_times and is_star carry neither, so a Gson built
 * to require @Expose skips them, while a default Gson matches them by field name. getContent is
 * the only getter that replaces null, returning "" instead.
 */
package com.bratato.wechatmeetingassistant.mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SkillDetail {

    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("content")
    @Expose
    private String content;
    /**
     * isLike, isFocus and is_star are string flags compared as text; their values are not fixed
     * here.
     */
    @SerializedName("is_like")
    @Expose
    private String isLike;
    @SerializedName("comment_total")
    @Expose
    private String commentTotal;
    @SerializedName("is_focus")
    @Expose
    private String isFocus;
    /**
     * pricing is kept as a string, and this class does not check it against any price option.
     */
    @SerializedName("pricing")
    @Expose
    private String pricing;
    @SerializedName("liked_num")
    @Expose
    private String likedNum;
    @SerializedName("avator")
    @Expose
    private String avator;
    /**
     * Stays null when the JSON has no task_list key, so callers check it before iterating.
     */
    @SerializedName("task_list")
    @Expose
    private List<SkillTaskData> taskList = null;
    /**
     * These four fields have no annotations, so their JSON keys must equal the field names
     * exactly, e.g. "nick_name".
     */
    private String nick_name;
    private String play_times;
    private String star_times;
    private String is_star;

    public List<SkillTaskData> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<SkillTaskData> taskList) {
        this.taskList = taskList;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(String commentTotal) {
        this.commentTotal = commentTotal;
    }

    /**
     * Returns "" for null, so text views and string checks need no null test; the other getters
     * here can still return null.
     */
    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(String isFocus) {
        this.isFocus = isFocus;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getLikedNum() {
        return likedNum;
    }

    public void setLikedNum(String likedNum) {
        this.likedNum = likedNum;
    }

    public String getPricing() {
        return pricing;
    }

    public void setPricing(String pricing) {
        this.pricing = pricing;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPlay_times() {
        return play_times;
    }

    public void setPlay_times(String play_times) {
        this.play_times = play_times;
    }

    public String getStar_times() {
        return star_times;
    }

    public void setStar_times(String star_times) {
        this.star_times = star_times;
    }

    public String getIs_star() {
        return is_star;
    }

    public void setIs_star(String is_star) {
        this.is_star = is_star;
    }

}
