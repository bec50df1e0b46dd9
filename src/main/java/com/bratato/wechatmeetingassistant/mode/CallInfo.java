/*
 * Holds the price, duration and score of one call as Strings read from the keys call_price,
 * call_time and score.
 */
package com.bratato.wechatmeetingassistant.mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CallInfo {
    @Expose
    @SerializedName("call_price")
    private String callPrice;
    @Expose
    @SerializedName("call_time")
    private String callTime;
    @Expose
    @SerializedName("score")
    private String score;

    /**
     * 返回通话价格
     */
    public String getCallPrice() {
        return callPrice;
    }

    /**
     * 设置通话价格
     */
    public void setCallPrice(String callPrice) {
        this.callPrice = callPrice;
    }

    /**
     * 返回通话时长
     */
    public String getCallTime() {
        return callTime;
    }

    /**
     * 设置通话时长
     */
    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    /**
     * 返回通话得分
     */
    public String getScore() {
        return score;
    }

    /**
     * 设置通话得分
     */
    public void setScore(String score) {
        this.score = score;
    }
}
