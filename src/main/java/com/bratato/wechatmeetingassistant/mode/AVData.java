/*
 * Holds one media call's data in a flat set of strings: profile fields for the caller and the
 * called user, order and topic ids, follow flags, call duration, counts and their colors, roles,
 * session id and heartbeat settings. It implements Serializable, so the whole object can move
 * through Java serialization. Most field names match snake_case JSON keys directly, while labelId
 * is read from user_label_id through Gson. Many fields share names with those in AVCallInfo, but
 * this class keeps its own copies and its own naming, for example play_type.
 */
package com.bratato.wechatmeetingassistant.mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AVData implements Serializable {

    /**
     * <p>
     * "caller":"",//主叫的用户id
     * "gender":"",//性别0、男1、女
     * "city":"",//城市
     * "nick_name":"",//昵称
     * "signature":"",//个性签名
     * "avator":"",//头像
     * "alertShowText":"",//通话弹层上方的字
     * "order_id":"",//订单号
     * "tip":"",//定时器时间
     * "task_id":"",// 话题id
     * "user_id":"" //问答用户id
     * "fans_num":"" //粉丝
     * "hot_degree":"" //热度
     */


    /**
     * integral : 钻石
     * freeCount : 玫瑰
     * caller_role : 0普通用户1角色扮演
     * session_id : uuid
     * heartbeat_interval ： 心跳间隔，秒
     */


    private String integral;

    /**
     * Together with integral, this count has a matching color string in the next two fields; the
     * color format is not checked here.
     */
    private String freeCount;

    private String integral_color;
    private String freeCount_color;

    private String role;

    private String caller_role;

    private String session_id;

    private String heartbeat_interval;



    /**
     * These order, topic and user fields are set only through setters or Gson; the long
     * constructor leaves them null.
     */
    private String order_id;
    private String tip;
    private String task_id;
    private String user_id;
    private String nick_name;
    private String fans_num;
    private String hot_degree;


    private String send_type;


    //是否关注：0没关注，1已关注
    private String aFocusB;
    //是否被人关注 0没关注，1已关注
    private String bFocusA;
    /**
     * The duration is kept as text in milliseconds, so "90000" parses to 90000 ms, a 90-second
     * call.
     */
    private String call_duration;//通话时长 ms

    private String mediaCallClassType;// 1角色扮演，2普通；



    /**
     * These are the caller's profile fields; the called_ fields below hold the same kinds of data
     * for the other user.
     */
    private String caller;
    private String gender;
    private String city;
    private String signature;
    private String avator;
    private String alertShowText;

    /**
     * callee holds the called user's id, paired with caller above.
     */
    private String callee;
    private String called_avator;
    private String called_nick_name;
    private String called_gender;
    private String called_city;
    private String called_signature;
    private String called_alertShowText;



    /**
     * These fields share names with AVCallInfo fields, apart from play_type, which AVCallInfo
     * names playType.
     */
    private String meetType;
    private String totalBananaCount;
    private String message;
    private String calleeCover;
    private String callerCover;
    private String play_type;

    @SerializedName("user_label_id")
    @Expose
    private String labelId;

    /**
     * Leaves all fields null for Gson or the setters to fill.
     */
    public AVData() {
    }

    /**
     * Sets only mediaCallClassType and the two profile groups; every other field stays null. The
     * caller side is passed as id, gender, city, nick name, signature, avatar, alert text, and the
     * callee side as id, avatar, nick name, gender, city, signature, alert text. All parameters
     * are Strings, so two swapped arguments still compile and are stored silently in the wrong
     * fields.
     */
    public AVData(String mediaCallClassType, String caller, String gender, String city, String nick_name, String signature, String avator, String alertShowText, String callee, String called_avator, String called_nick_name, String called_gender, String called_city, String called_signature, String called_alertShowText) {
        this.mediaCallClassType = mediaCallClassType;
        this.caller = caller;
        this.city = city;
        this.gender = gender;
        this.nick_name = nick_name;
        this.avator = avator;
        this.signature = signature;
        this.alertShowText = alertShowText;
        this.callee = callee;
        this.called_avator = called_avator;
        this.called_nick_name = called_nick_name;
        this.called_gender = called_gender;
        this.called_city = called_city;
        this.called_signature = called_signature;
        this.called_alertShowText = called_alertShowText;
    }

    /**
     * These accessors read and write fields without checks, so null or empty strings pass through
     * as they are.
     */
    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public String getHot_degree() {
        return hot_degree;
    }

    public void setHot_degree(String hot_degree) {
        this.hot_degree = hot_degree;
    }

    public String getSend_type() {
        return send_type;
    }

    public void setSend_type(String send_type) {
        this.send_type = send_type;
    }

    /**
     * The getter names getaFocusB and getbFocusA keep the lowercase first letter of their fields.
     */
    public String getaFocusB() {
        return aFocusB;
    }

    public void setaFocusB(String aFocusB) {
        this.aFocusB = aFocusB;
    }

    public String getbFocusA() {
        return bFocusA;
    }

    public void setbFocusA(String bFocusA) {
        this.bFocusA = bFocusA;
    }

    public String getCall_duration() {
        return call_duration;
    }

    public void setCall_duration(String call_duration) {
        this.call_duration = call_duration;
    }

    public String getCallee() {
        return callee;
    }

    public void setCallee(String callee) {
        this.callee = callee;
    }

    public String getCaller() {
        return caller;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public String getMediaCallClassType() {
        return mediaCallClassType;
    }

    public void setMediaCallClassType(String mediaCallClassType) {
        this.mediaCallClassType = mediaCallClassType;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getAlertShowText() {
        return alertShowText;
    }

    public void setAlertShowText(String alertShowText) {
        this.alertShowText = alertShowText;
    }

    public String getCalled_nick_name() {
        return called_nick_name;
    }

    public void setCalled_nick_name(String called_nick_name) {
        this.called_nick_name = called_nick_name;
    }

    public String getCalled_gender() {
        return called_gender;
    }

    public void setCalled_gender(String called_gender) {
        this.called_gender = called_gender;
    }

    public String getCalled_city() {
        return called_city;
    }

    public void setCalled_city(String called_city) {
        this.called_city = called_city;
    }

    public String getCalled_signature() {
        return called_signature;
    }

    public void setCalled_signature(String called_signature) {
        this.called_signature = called_signature;
    }

    public String getCalled_alertShowText() {
        return called_alertShowText;
    }

    public void setCalled_alertShowText(String called_alertShowText) {
        this.called_alertShowText = called_alertShowText;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getCalled_avator() {
        return called_avator;
    }

    public void setCalled_avator(String called_avator) {
        this.called_avator = called_avator;
    }


    public void setMeetType(String meetType) {
        this.meetType = meetType;
    }


    public String getMeetType() {
        return meetType;
    }


    public String getTotalBananaCount() {
        return totalBananaCount;
    }

    public void setTotalBananaCount(String totalBananaCount) {
        this.totalBananaCount = totalBananaCount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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


    /**
     * Returns the value that Gson read from user_label_id, or whatever a setter stored since.
     */
    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getPlay_type() {
        return play_type;
    }

    public void setPlay_type(String play_type) {
        this.play_type = play_type;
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

}
