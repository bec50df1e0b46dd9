/*
 * Read-only card record filled from JSON and Serializable, so the whole object can be passed as
 * one extra; the only value a caller can change afterwards is isFocus. Because one class serves
 * several list keys, each payload fills only some fields and the rest stay null, so callers must
 * null-check what they read. Every value, numbers included, stays a string.
 */
package com.bratato.wechatmeetingassistant.mode;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user or skill card, reused for several list keys. Flags are "1"/"0" strings.
 */
public class TaskListData implements Serializable {

    @SerializedName("user_id")
    private String userId;
    @SerializedName("nick_name")
    private String nickName;
    @SerializedName("avator")
    private String avator;
    @SerializedName("gender")
    private String gender;
    @SerializedName("age")
    private String age;
    @SerializedName("constellation")
    private String constellation;
    @SerializedName("signature")
    private String signature;
    @SerializedName("distance")
    private String distance;
    @SerializedName("last_time")
    private String lastTime;
    /**
     * Counts such as fans_num, total, call_num and watch_num are strings; parse them before
     * comparing, since "10" sorts before "9" as text.
     */
    @SerializedName("fans_num")
    private String fansNum;
    @SerializedName("total")
    private String total;
    @SerializedName("is_focus")
    private String isFocus;
    @SerializedName("is_possible_like")
    private String isPossibleLike;
    @SerializedName("is_same_city")
    private String isSameCity;
    @SerializedName("content")
    private String content;
    @SerializedName("label_name")
    private String labelName;
    @SerializedName("price")
    private String price;
    @SerializedName("call_num")
    private String callNum;
    /**
     * The JSON key is watch_num, while the Java field and getter keep the spelling wantchNum.
     */
    @SerializedName("watch_num")
    private String wantchNum;
    /**
     * These two fields have no SerializedName, so their JSON keys are the field names themselves,
     * job_position and label_cover_path.
     */
    private String job_position;
    private String label_cover_path;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvator() {
        return avator;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getSignature() {
        return signature;
    }

    public String getDistance() {
        return distance;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getFansNum() {
        return fansNum;
    }

    public String getTotal() {
        return total;
    }

    public String getIsFocus() {
        return isFocus;
    }

    /**
     * The only setter in the class. It overwrites the flag in place, as "1" or "0" text, and
     * nothing here sends the change to the server.
     */
    public void setIsFocus(String isFocus) {
        this.isFocus = isFocus;
    }

    public String getIsPossibleLike() {
        return isPossibleLike;
    }

    public String getIsSameCity() {
        return isSameCity;
    }

    public String getContent() {
        return content;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getPrice() {
        return price;
    }

    public String getCallNum() {
        return callNum;
    }

    public String getWantchNum() {
        return wantchNum;
    }

    public String getJob_position() {
        return job_position;
    }

    public String getLabel_cover_path() {
        return label_cover_path;
    }
}
