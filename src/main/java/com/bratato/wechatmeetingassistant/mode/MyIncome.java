/*
 * Holds a user's income summary: a total, the voice and ordinary amounts each in rmb and wood, a
 * fee rate, and a payout account with its status, all mapped from snake_case keys by Gson
 * annotations.
 */
package com.bratato.wechatmeetingassistant.mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyIncome implements Serializable {

    /**
     * Every amount and the fee rate stay as Strings exactly as received, so no rounding or unit
     * conversion happens here, and a missing key leaves null rather than zero.
     */
    @Expose
    @SerializedName("total_rmb")
    private String totalRmb;
    @Expose
    @SerializedName("voice_rmb")
    private String voiceRmb;
    @Expose
    @SerializedName("voice_wood")
    private String voiceWood;
    @Expose
    @SerializedName("ordinary_rmb")
    private String ordinaryRmb;
    @Expose
    @SerializedName("ordinary_wood")
    private String ordinaryWood;
    /**
     * alipay_account and alipay_account_status are plain Strings with no format check; what a
     * status value means is decided by the code that reads it.
     */
    @Expose
    @SerializedName("alipay_account")
    private String alipayAccount;
    @Expose
    @SerializedName("fee_rate")
    private String feeRate;
    @Expose
    @SerializedName("alipay_account_status")
    private String alipayAccountStatus;

    /**
     * Getters hand back the stored String reference as is; Strings are immutable, so callers
     * cannot change the field through it.
     */
    public String getTotalRmb() {
        return totalRmb;
    }

    public void setTotalRmb(String totalRmb) {
        this.totalRmb = totalRmb;
    }

    public String getOrdinaryWood() {
        return ordinaryWood;
    }

    public void setOrdinaryWood(String ordinaryWood) {
        this.ordinaryWood = ordinaryWood;
    }

    public String getOrdinaryRmb() {
        return ordinaryRmb;
    }

    public void setOrdinaryRmb(String ordinaryRmb) {
        this.ordinaryRmb = ordinaryRmb;
    }

    public String getVoiceWood() {
        return voiceWood;
    }

    public void setVoiceWood(String voiceWood) {
        this.voiceWood = voiceWood;
    }

    public String getVoiceRmb() {
        return voiceRmb;
    }

    public void setVoiceRmb(String voiceRmb) {
        this.voiceRmb = voiceRmb;
    }

    public String getFeeRate() {
        return feeRate;
    }

    public void setFeeRate(String feeRate) {
        this.feeRate = feeRate;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public String getAlipayAccountStatus() {
        return alipayAccountStatus;
    }

    public void setAlipayAccountStatus(String alipayAccountStatus) {
        this.alipayAccountStatus = alipayAccountStatus;
    }
}
