package com.bratato.wechatmeetingassistant.mode;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every backend answer: code is a string holding an integer ("1" success, "-696" new
 * user, ...), msg and err_msg are texts to show, data holds the payload. T names the part of the
 * payload a caller reads (e.g. LiveOnlineUserListModel); data is always parsed as Data.
 */
public class NetworkResult<T> {

    @SerializedName("code")
    private String code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("err_msg")
    private String errMsg;
    @SerializedName("data")
    private Data data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public Data getData() {
        return data;
    }
}
