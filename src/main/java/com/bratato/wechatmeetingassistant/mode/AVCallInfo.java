/*
 * Holds the details of one audio or video call as strings plus one int: both users' ids and follow
 * flags, profile and cover images, counts and their colors, roles, session id and heartbeat
 * interval. Android can pass it between components as a Parcelable. A Parcel carries no field
 * names, so writeToParcel and the Parcel constructor must handle the fields in the same order, and
 * CREATOR connects that constructor to the platform. The message field takes its JSON value from
 * the key alertShowText.
 */
package com.bratato.wechatmeetingassistant.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AVCallInfo implements Parcelable{


    /**
     * AFocusB : A-关注列表(A对B是否关注)，0没关注，1已关注
     * BFocusA : B被关注列表(B被A是否关注)，0没关注，1已关注
     * message : 弹层文案
     * meetType :  //私聊私聊,同城同城多人多人
     * callerId : 主叫的用户ID
     * bananaNum：香蕉数量
     * rose：玫瑰数量
     */

    private String userId;
    /**
     * The 0/1 follow flags described above are kept as Strings, so they travel through the Parcel
     * as text, not as numbers.
     */
    private String AFocusB;
    private String BFocusA;
    private String avatar;
    private String nickName;
    private String meetType;
    private String bananaNum;
    private String rose;
    /**
     * The only int field: it is written with writeInt and read with readInt, and when never set it
     * holds 0 rather than null.
     */
    private int audioOrVideo;
    private String taskId;
    private String taskDuration;
    private String totalBananaCount;
    private String callerCover;
    private String calleeCover;

    private String labelId;

    private String playType;
    @SerializedName("alertShowText")
    @Expose
    private String message;

    private String callerId;

    private String integral;//钻石

    private String freeCount;//玫瑰


    private String integral_color;
    private String freeCount_color;


    private String role;

    private String caller_role;

    private String session_id;

    /**
     * Held as text, so any code that schedules a timer with it has to parse it first.
     */
    private String heartbeat_interval;//秒为单位



    /**
     * These accessors read and write fields directly with no checks, so null or empty values pass
     * through unchanged.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMeetType() {
        return meetType;
    }

    public void setMeetType(String meetType) {
        this.meetType = meetType;
    }

    public String getBananaNum() {
        return bananaNum;
    }

    public void setBananaNum(String bananaNum) {
        this.bananaNum = bananaNum;
    }

    public String getRose() {
        return rose;
    }

    public void setRose(String rose) {
        this.rose = rose;
    }

    public int getAudioOrVideo() {
        return audioOrVideo;
    }

    public void setAudioOrVideo(int audioOrVideo) {
        this.audioOrVideo = audioOrVideo;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskDuration() {
        return taskDuration;
    }

    public void setTaskDuration(String taskDuration) {
        this.taskDuration = taskDuration;
    }

    public String getTotalBananaCount() {
        return totalBananaCount;
    }

    public void setTotalBananaCount(String totalBananaCount) {
        this.totalBananaCount = totalBananaCount;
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


    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }



    /**
     * Returns 0 because the Parcel holds only strings and one int, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCallerId() {
        return callerId;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }


    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getFreeCount() {
        return freeCount;
    }

    public void setFreeCount(String freeCount) {
        this.freeCount = freeCount;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getCaller_role() {
        return caller_role;
    }

    public void setCaller_role(String caller_role) {
        this.caller_role = caller_role;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getHeartbeat_interval() {
        return heartbeat_interval;
    }

    public void setHeartbeat_interval(String heartbeat_interval) {
        this.heartbeat_interval = heartbeat_interval;
    }


    public String getIntegral_color() {
        return integral_color;
    }

    public void setIntegral_color(String integral_color) {
        this.integral_color = integral_color;
    }

    public String getFreeCount_color() {
        return freeCount_color;
    }

    public void setFreeCount_color(String freeCount_color) {
        this.freeCount_color = freeCount_color;
    }




    /**
     * The write order here is the contract the Parcel constructor reads against. A new field has
     * to go at the same position in both places, or every value after it lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.AFocusB);
        dest.writeString(this.BFocusA);
        dest.writeString(this.avatar);
        dest.writeString(this.nickName);
        dest.writeString(this.meetType);
        dest.writeString(this.bananaNum);
        dest.writeString(this.rose);
        dest.writeInt(this.audioOrVideo);
        dest.writeString(this.taskId);
        dest.writeString(this.taskDuration);
        dest.writeString(this.totalBananaCount);
        // calleeCover is written before callerCover, the reverse of the declaration order, and the
        // Parcel constructor reads them in this same order, so the two stay matched.
        dest.writeString(this.calleeCover);
        dest.writeString(this.callerCover);
        dest.writeString(this.labelId);
        dest.writeString(this.playType);
        dest.writeString(this.message);
        dest.writeString(this.callerId);
        dest.writeString(this.integral);
        dest.writeString(this.freeCount);
        dest.writeString(this.role);
        dest.writeString(this.caller_role);
        dest.writeString(this.session_id);
        dest.writeString(this.heartbeat_interval);
        dest.writeString(this.integral_color);
        dest.writeString(this.freeCount_color);
    }

    /**
     * Leaves every String null and audioOrVideo 0, so Gson or the setters can fill the fields.
     */
    public AVCallInfo() {
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them. A null written with
     * writeString comes back as null from readString, so unset fields survive the round trip.
     */
    protected AVCallInfo(Parcel in) {
        this.userId = in.readString();
        this.AFocusB = in.readString();
        this.BFocusA = in.readString();
        this.avatar = in.readString();
        this.nickName = in.readString();
        this.meetType = in.readString();
        this.bananaNum = in.readString();
        this.rose = in.readString();
        // This readInt pairs with the single writeInt; reading a string here instead would shift
        // every later read by one value.
        this.audioOrVideo = in.readInt();
        this.taskId = in.readString();
        this.taskDuration = in.readString();
        this.totalBananaCount = in.readString();
        this.calleeCover = in.readString();
        this.callerCover = in.readString();
        this.labelId = in.readString();
        this.playType = in.readString();
        this.message = in.readString();
        this.callerId = in.readString();

        this.integral = in.readString();
        this.freeCount = in.readString();
        this.role = in.readString();
        this.caller_role = in.readString();
        this.session_id = in.readString();
        this.heartbeat_interval = in.readString();

        this.integral_color = in.readString();
        this.freeCount_color = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an instance when one arrives in a Parcel, for
     * example inside an Intent extra; newArray returns an array of the requested size with every
     * slot null.
     */
    public static final Parcelable.Creator<AVCallInfo> CREATOR = new Parcelable.Creator<AVCallInfo>() {
        @Override
        public AVCallInfo createFromParcel(Parcel source) {
            return new AVCallInfo(source);
        }

        @Override
        public AVCallInfo[] newArray(int size) {
            return new AVCallInfo[size];
        }
    };

    /**
     * Lists the fields for logging in an order that differs from the Parcel order and has no
     * effect on serialization. A null field prints inside its quotes, for example userId='null'.
     */
    @Override
    public String toString() {
        return "AVCallInfo{" +
                "userId='" + userId + '\'' +
                ", AFocusB='" + AFocusB + '\'' +
                ", BFocusA='" + BFocusA + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickName='" + nickName + '\'' +
                ", meetType='" + meetType + '\'' +
                ", playType='" + playType + '\'' +
                ", bananaNum='" + bananaNum + '\'' +
                ", rose='" + rose + '\'' +
                ", audioOrVideo=" + audioOrVideo +
                ", taskId='" + taskId + '\'' +
                ", taskDuration='" + taskDuration + '\'' +
                ", labelId='" + labelId + '\'' +
                ", totalBananaCount='" + totalBananaCount + '\'' +
                ", callerCover='" + callerCover + '\'' +
                ", calleeCover='" + calleeCover + '\'' +
                ", message='" + message + '\'' +
                ", callerId='" + callerId + '\'' +

                ", integral='" + integral + '\'' +
                ", freeCount='" + freeCount + '\'' +
                ", integral_color='" + integral_color + '\'' +
                ", freeCount_color='" + freeCount_color + '\'' +
                ", role='" + role + '\'' +
                ", caller_role='" + caller_role + '\'' +
                ", session_id='" + session_id + '\'' +
                ", heartbeat_interval='" + heartbeat_interval + '\'' +
                '}';
    }

}
