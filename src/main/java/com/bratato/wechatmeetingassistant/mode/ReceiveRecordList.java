/*
 * Maps one JSON record of income and gold figures onto fields for Gson. Each @SerializedName gives
 * the JSON key, and @Expose keeps the field when the Gson instance excludes fields that lack that
 * annotation. Amounts, ids and ratios all arrive as strings; only banana_scale becomes a list of
 * integers. Nothing here checks or converts values after parsing.
 */
package com.bratato.wechatmeetingassistant.mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReceiveRecordList {

    @SerializedName("created")
    @Expose
    private String created;
    /**
     * The yuan amounts and the gold amounts are separate string fields; this class never converts
     * one into the other.
     */
    @SerializedName("all_income_yuan")
    @Expose
    private String allIncomeYuan;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("user_gold")
    @Expose
    private String userGold;
    @SerializedName("user_income_gold")
    @Expose
    private String userIncomeGold;
    @SerializedName("user_vc_income_gold")
    @Expose
    private String userVcIncomeGold;
    @SerializedName("user_vc_income_gold_yuan")
    @Expose
    private String userVcIncomeGoldYuan;
    /**
     * scale is a string and bananaScaleList a list of Integer; they come from separate keys, and
     * this class does not relate them.
     */
    @SerializedName("scale")
    @Expose
    private String scale;
    /**
     * Stays null when the JSON has no banana_scale key, because Gson leaves absent fields at their
     * initial value, so callers must check for null before iterating; an array such as [10, 20]
     * yields a two-element list.
     */
    @SerializedName("banana_scale")
    @Expose
    private List<Integer> bananaScaleList = null;
    /**
     * isCheck is a string flag, and its allowed values are not fixed here.
     */
    @SerializedName("is_check")
    @Expose
    private String isCheck;

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getAllIncomeYuan() {
        return allIncomeYuan;
    }

    public void setAllIncomeYuan(String allIncomeYuan) {
        this.allIncomeYuan = allIncomeYuan;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserGold() {
        return userGold;
    }

    public void setUserGold(String userGold) {
        this.userGold = userGold;
    }

    public String getUserIncomeGold() {
        return userIncomeGold;
    }

    public void setUserIncomeGold(String userIncomeGold) {
        this.userIncomeGold = userIncomeGold;
    }

    public String getUserVcIncomeGold() {
        return userVcIncomeGold;
    }

    public void setUserVcIncomeGold(String userVcIncomeGold) {
        this.userVcIncomeGold = userVcIncomeGold;
    }

    public String getUserVcIncomeGoldYuan() {
        return userVcIncomeGoldYuan;
    }

    public void setUserVcIncomeGoldYuan(String userVcIncomeGoldYuan) {
        this.userVcIncomeGoldYuan = userVcIncomeGoldYuan;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    /**
     * Returns the stored list directly, so edits made through it change this record.
     */
    public List<Integer> getBananaScaleList() {
        return bananaScaleList;
    }

    public void setBananaScaleList(List<Integer> bananaScaleList) {
        this.bananaScaleList = bananaScaleList;
    }

    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }
}
