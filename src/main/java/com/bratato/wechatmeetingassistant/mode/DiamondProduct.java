/*
 * Read-only product record mapped from JSON keys; money and diamond stay strings, so showing a
 * price means parsing and dividing by 100, e.g. "600" cents is 6.00.
 */
package com.bratato.wechatmeetingassistant.mode;

import com.google.gson.annotations.SerializedName;

/**
 * A recharge product: money is in cents, diamond the bananas it buys.
 */
public class DiamondProduct {

    @SerializedName("id")
    private String id;
    @SerializedName("money")
    private String money;
    @SerializedName("diamond")
    private String diamond;
    @SerializedName("present_text")
    private String presentText;

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getPresentText() {
        return presentText;
    }
}
