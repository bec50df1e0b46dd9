/*
 * Read-only order record: the server fills every field through the JSON keys, and no setters
 * exist. The Alipay path reads payUrl, while appid, partnerid, prepayid, package, noncestr,
 * timestamp and sign are the values a WeChat pay request takes. Every value stays a string,
 * timestamp and money included.
 */
package com.bratato.wechatmeetingassistant.mode;

import com.google.gson.annotations.SerializedName;

/**
 * The order the server creates (pay_info): payUrl is the Alipay order string, the WeChat fields
 * fill a PayReq, money is in cents.
 */
public class PayInfo {

    @SerializedName("payUrl")
    private String payUrl;
    @SerializedName("payOrderid")
    private String payOrderid;
    /**
     * Cents as text, so "1990" means 19.90.
     */
    @SerializedName("money")
    private String money;
    @SerializedName("appid")
    private String appid;
    @SerializedName("partnerid")
    private String partnerid;
    @SerializedName("prepayid")
    private String prepayid;
    /**
     * Java reserves package as a keyword, so the field is named packageValue and SerializedName
     * maps it to the JSON key package; the getter restores the plain name.
     */
    @SerializedName("package")
    private String packageValue;
    @SerializedName("noncestr")
    private String noncestr;
    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("sign")
    private String sign;

    public String getPayUrl() {
        return payUrl;
    }

    public String getPayOrderid() {
        return payOrderid;
    }

    public String getMoney() {
        return money;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackage() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
