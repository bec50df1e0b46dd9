/*
 * Describes a matched call between a caller and a called party: ids, the called side's avatar,
 * nickname, gender, signature and city, the chat type, the call time and the focus flags in both
 * directions. Gson fills the annotated fields from snake_case keys. callerCover and calleeCover
 * carry no annotations, so when Gson honors only @Expose they are skipped and only their setters
 * fill them. Instances are nested inside CustomNotificationMessage, which is why this class is
 * Serializable.
 */
package com.bratato.wechatmeetingassistant.mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MatchData implements Serializable {
    @Expose
    @SerializedName("caller")
    private String caller;
    /**
     * The key is spelled called_avtoar in both the field and the annotation, so the incoming JSON
     * must use that exact spelling.
     */
    @Expose
    @SerializedName("called_avtoar")
    private String called_avtoar;
    @Expose
    @SerializedName("called_nick_name")
    private String called_nick_name;
    @Expose
    @SerializedName("called_gender")
    private String called_gender;
    @Expose
    @SerializedName("called_signature")
    private String called_signature;
    @Expose
    @SerializedName("chat_type")
    private String chatType;
    @Expose
    @SerializedName("called_city")
    private String  city;
    @Expose
    @SerializedName("called")
    private String called;
    private String callerCover;
    private String calleeCover;
    /**
     * BFocusA and AFocusB hold the focus state in each direction, from the keys b_focus_a and
     * a_focus_b, as raw Strings.
     */
    @Expose
    @SerializedName("b_focus_a")
    private String BFocusA;
    @Expose
    @SerializedName("a_focus_b")
    private String AFocusB;
    @Expose
    @SerializedName("call_time")
    private String callTime;
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCaller() {
        return caller;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public String getCalled_gender() {
        return called_gender;
    }

    public void setCalled_gender(String called_gender) {
        this.called_gender = called_gender;
    }

    public String getCalled() {
        return called;
    }

    public void setCalled(String called) {
        this.called = called;
    }

    public String getCalled_nick_name() {
        return called_nick_name;
    }

    public void setCalled_nick_name(String called_nick_name) {
        this.called_nick_name = called_nick_name;
    }

    public String getCalled_avtoar() {
        return called_avtoar;
    }

    public void setCalled_avtoar(String called_avtoar) {
        this.called_avtoar = called_avtoar;
    }

    public String getCalled_signature() {
        return called_signature;
    }

    public void setCalled_signature(String called_signature) {
        this.called_signature = called_signature;
    }

    /**
     * Parses the stored String on every call and unboxes it: "2" gives 2, while null, an empty
     * string or non-digits such as "a" throw NumberFormatException, so chat_type must be present
     * and numeric before this is called.
     */
    public int getChatType() {
        return Integer.valueOf(chatType);
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public String getCallerCover() {
        return callerCover;
    }

    public void setCallerCover(String callerCover) {
        this.callerCover = callerCover;
    }

    public String getCalleeCover() {
        return calleeCover;
    }

    public void setCalleeCover(String calleeCover) {
        this.calleeCover = calleeCover;
    }

    public String getAFocusB() {
        return AFocusB;
    }

    public void setAFocusB(String AFocusB) {
        this.AFocusB = AFocusB;
    }

    public String getBFocusA() {
        return BFocusA;
    }

    public void setBFocusA(String BFocusA) {
        this.BFocusA = BFocusA;
    }
}
