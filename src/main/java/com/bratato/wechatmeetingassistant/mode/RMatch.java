/*
 * Pairs two strings, cusType and dismiss, which the only constructor sets together and the setters
 * can change. The fields are package-private, so classes in the same package can also read and
 * write them directly.
 */
package com.bratato.wechatmeetingassistant.mode;

public class RMatch {
    String cusType;

    public RMatch(String cusType, String dismiss) {
        this.cusType = cusType;
        this.dismiss = dismiss;
    }

    /**
     * Declared after the constructor, but because it has no initializer the constructor's
     * assignment is the value it keeps.
     */
    String dismiss;
    public String getCusType() {
        return cusType;
    }

    public void setCusType(String cusType) {
        this.cusType = cusType;
    }

    public String getDismiss() {
        return dismiss;
    }

    public void setDismiss(String dismiss) {
        this.dismiss = dismiss;
    }
}
