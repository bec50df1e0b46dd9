/*
 * Carries one custom notification: sender and type fields, call billing data such as duration,
 * payer and payee ids, gold, wood, rewards and score, and four MatchData sections. The
 * constructors set only cusType, userID and optionally addTimer; most other fields have getters
 * but no setter here, so they get values only through reflection-based mapping. The class is
 * Serializable, and MatchData is too, so the nested sections serialize with it.
 */
package com.bratato.wechatmeetingassistant.mode;

import java.io.Serializable;

public class CustomNotificationMessage implements Serializable{

    private String cusType;
    private String addTimer;
    private String userID;//用户id
    private String type;
    private String gold;
    /**
     * When mapped by field name, these are read from keys spelled exactly like the fields, so
     * match_data and the capitalized Callstart must match the incoming keys even though their
     * getters are getMatchData and getCallstart.
     */
    private MatchData match_data;
    private MatchData rechargeRemind;
    private MatchData hangup;
    private MatchData Callstart;
    private String talk_session_id;
    private String call_id;
    private String title;
    private String duration;//通话时长
    private String created;
    private String payer_uid;//付费者id
    private String payee_uid;//收费者id
    private String payer_gold;//付费者付的金币数
    private String payee_wood;//收费者获得的积分
    private String payer_reward;//付费者的奖励
    private String payee_reward;//收费者的奖励
    private String payee_score;//收费者获得的分数
    private String end_talk_reason;//挂断原因
    private String showAlertContent;
    private String showGold;
    private String sub_msg_type;

    /**
     * Leaves every other field null; pass null for addTimer or use the two-argument constructor
     * when there is no timer value.
     */
    public CustomNotificationMessage(String cusType, String addTimer, String userID) {
        this.cusType = cusType;
        this.addTimer = addTimer;
        this.userID = userID;
    }

    public CustomNotificationMessage(String cusType, String userID) {
        this.cusType = cusType;
        this.userID = userID;
    }
    /**
     * Creates an empty instance with every field null, to be filled later by setters or field
     * mapping.
     */
    public CustomNotificationMessage() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public MatchData getMatchData() {
        return match_data;
    }

    public MatchData getRechargeRemind() {
        return rechargeRemind;
    }

    public MatchData getHangup() {
        return hangup;
    }

    public MatchData getCallstart() {
        return Callstart;
    }

    public String getSub_msg_type() {
        return sub_msg_type;
    }

    public String getTitle() {
        return title;
    }

    public String getCreated() {
        return created;
    }

    public String getCusType() {
        return cusType;
    }

    public String getAddTimer() {
        return addTimer;
    }

    public String getUserID() {
        return userID;
    }

    public String getCall_id() {
        return call_id;
    }

    public String getDuration() {
        return duration;
    }

    public String getPayer_uid() {
        return payer_uid;
    }

    public String getPayee_uid() {
        return payee_uid;
    }


    public String getPayer_gold() {
        return payer_gold;
    }

    public String getPayee_wood() {
        return payee_wood;
    }

    public String getPayer_reward() {
        return payer_reward;
    }

    public String getPayee_reward() {
        return payee_reward;
    }

    public String getPayee_score() {
        return payee_score;
    }

    public String getEnd_talk_reason() {
        return end_talk_reason;
    }

    public String getShowAlertContent() {
        return showAlertContent;
    }
    public String getShowGold() {
        return showGold;
    }

    public void setCusType(String cusType) {
        this.cusType = cusType;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * Together with type, gold, cusType and userID, showGold and sub_msg_type are the only fields
     * that have setters here.
     */
    public void setShowGold(String showGold) {
        this.showGold = showGold;
    }

    public String getTalk_session_id() {
        return talk_session_id;
    }

    public void setSub_msg_type(String sub_msg_type) {
        this.sub_msg_type = sub_msg_type;
    }
}
