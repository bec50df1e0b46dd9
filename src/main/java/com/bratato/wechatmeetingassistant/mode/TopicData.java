/*
 * Holds one topic record parsed from JSON by Gson. Each exposed field is matched to the snake_case
 * key in its SerializedName annotation, not to the Java field name. Every value, counts and times
 * included, is kept as a String, so callers parse before doing arithmetic. Three constructors fill
 * different subsets of fields for building records by hand, and all other fields stay null until a
 * setter or Gson fills them. A local boolean flag sits outside the JSON mapping.
 */
package com.bratato.wechatmeetingassistant.mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopicData {

    /**
     * The strings in SerializedName are what ties a field to the payload: renaming the Java field
     * is harmless, but changing the annotation string stops Gson from matching the JSON key.
     */
    @Expose
    @SerializedName("label_id")
    private String labelId;
    @Expose
    @SerializedName("topic_id")
    private String topicId;
    @Expose
    @SerializedName("label_name")
    private String labelName;
    @Expose
    @SerializedName("content")
    private String content;
    @Expose
    @SerializedName("topic_title")
    private String topicTitle;
    /**
     * Mapped from the JSON key title, which is separate from topic_title held in topicTitle, so
     * one payload may carry both.
     */
    @Expose
    @SerializedName("title")
    private String colTitle;
    @Expose
    @SerializedName("update")
    private String update;
    /**
     * Gson fills this from publish_str; by hand, only the six-argument constructor sets it, while
     * the other two set update instead.
     */
    @Expose
    @SerializedName("publish_str")
    private String publishTime;
    @Expose
    @SerializedName("sequence")
    private String sequence; //stage
    @Expose
    @SerializedName("onlookers")
    private String onlookers;
    @Expose
    @SerializedName("play_times")
    private String playTimes;
    /**
     * The key cover_path lands in labelCover and out_cover_path in outCoverPath; the two are read
     * and written independently.
     */
    @Expose
    @SerializedName("cover_path")
    private String labelCover;
    @Expose
    @SerializedName("out_cover_path")
    private String outCoverPath;
    @Expose
    @SerializedName("info")
    private String info;
    /**
     * Held as text although it comes from star_times, so a value such as 12 must go through
     * Integer.parseInt before it can be incremented.
     */
    @Expose
    @SerializedName("star_times")
    private String likeNum; //点赞数
    @Expose
    @SerializedName("col_nums")
    private String collectionNums; //收藏数量
    @Expose
    @SerializedName("collect_times")
    private String collectTime; //收藏时间
    @Expose
    @SerializedName("increase_invitation")
    private String increaseInvitation; //增加多少邀请码
    @Expose
    @SerializedName("invitation_total")
    private String invitationTotal; //邀请总数
    @Expose
    @SerializedName("user_id")
    private String userId; //邀请的用户id
    /**
     * Gson builds an ArrayList from the JSON array; the getter and setter hand over this same list
     * object, so edits a caller makes to the returned list show up here.
     */
    @Expose
    @SerializedName("invitations")
    private ArrayList<String> invitations; //最近一次邀请的用户id
    @Expose
    @SerializedName("role")
    private String role; //用户与专题关系
    @Expose
    @SerializedName("width")
    private String width; //宽度
    @Expose
    @SerializedName("height")
    private String height;//高度

    /**
     * Has no Expose or SerializedName annotation, so a Gson set to exclude unexposed fields never
     * reads or writes it; it starts false and only setFlag changes it.
     */
    private boolean flag;

    /**
     * Leaves every field null and flag false, ready for Gson or the setters to fill.
     */
    public TopicData() {
    }

    /**
     * Fills twelve fields by position; colTitle, publishTime, outCoverPath, the collection and
     * invitation fields, userId, role, width and height stay null.
     */
    public TopicData(String labelId, String topicId, String labelName, String content, String topicTitle, String update, String sequence, String onlookers, String playTimes, String likeNum, String labelCover, String info) {
        this.labelId = labelId;
        this.topicId = topicId;
        this.labelName = labelName;
        this.content = content;
        this.topicTitle = topicTitle;
        this.update = update;
        this.sequence = sequence;
        this.onlookers = onlookers;
        this.playTimes = playTimes;
        this.likeNum = likeNum;
        this.labelCover = labelCover;
        this.info = info;
    }

    /**
     * Sets publishTime rather than update, so getUpdate on such an instance returns null; all six
     * arguments are Strings, so swapping two of them still compiles.
     */
    public TopicData(String labelName, String topicTitle, String publishTime, String sequence, String playTimes, String likeNum) {
        this.labelName = labelName;
        this.topicTitle = topicTitle;
        this.publishTime = publishTime;
        this.sequence = sequence;
        this.playTimes = playTimes;
        this.likeNum = likeNum;
    }

    /**
     * Only title, update text and sequence are set, leaving every count and id null.
     */
    public TopicData(String topicTitle, String update, String sequence) {
        this.topicTitle = topicTitle;
        this.update = update;
        this.sequence = sequence;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getOnlookers() {
        return onlookers;
    }

    public void setOnlookers(String onlookers) {
        this.onlookers = onlookers;
    }

    public String getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(String playTimes) {
        this.playTimes = playTimes;
    }

    public String getLabelCover() {
        return labelCover;
    }

    public void setLabelCover(String labelCover) {
        this.labelCover = labelCover;
    }

    public String getOutCoverPath() {
        return outCoverPath;
    }

    public void setOutCoverPath(String outCoverPath) {
        this.outCoverPath = outCoverPath;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getCollectionNums() {
        return collectionNums;
    }

    public void setCollectionNums(String collectionNums) {
        this.collectionNums = collectionNums;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    public String getIncreaseInvitation() {
        return increaseInvitation;
    }

    public void setIncreaseInvitation(String increaseInvitation) {
        this.increaseInvitation = increaseInvitation;
    }

    /**
     * Returns the stored list itself, which is null until Gson or setInvitations supplies one.
     */
    public ArrayList<String> getInvitations() {
        return invitations;
    }

    public void setInvitations(ArrayList<String> invitations) {
        this.invitations = invitations;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getColTitle() {
        return colTitle;
    }

    public void setColTitle(String colTitle) {
        this.colTitle = colTitle;
    }

    public String getInvitationTotal() {
        return invitationTotal;
    }

    public void setInvitationTotal(String invitationTotal) {
        this.invitationTotal = invitationTotal;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
