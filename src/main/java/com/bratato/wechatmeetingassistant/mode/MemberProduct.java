/*
 * Mixes server fields, mapped from JSON keys and read-only, with two screen-state fields that have
 * setters. Every server value stays a string, including banana_nums and cover_is_member, so
 * callers parse or compare text.
 */
package com.bratato.wechatmeetingassistant.mode;

import com.google.gson.annotations.SerializedName;

/**
 * A VIP product (member_product) or a privilege (privilege_list). isVip holds the button text and
 * selected the chosen row; both are set on screen, not by the server.
 */
public class MemberProduct {

    @SerializedName("type")
    private String type;
    @SerializedName("text")
    private String text;
    @SerializedName("banana_nums")
    private String bananaNums;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("cover")
    private String cover;
    @SerializedName("cover_is_member")
    private String coverIsMember;
    private String isVip;
    /**
     * Defaults to false, so no row is chosen until setSelected is called; keeping exactly one row
     * selected is up to the caller.
     */
    private boolean selected;

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getBananaNums() {
        return bananaNums;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getCoverIsMember() {
        return coverIsMember;
    }

    public String getIsVip() {
        return isVip;
    }

    /**
     * Stores the button text exactly as given, and null clears it.
     */
    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Changes only this row; clearing the row that was chosen before is left to the caller.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
