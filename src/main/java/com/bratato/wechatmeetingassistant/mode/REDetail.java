/*
 * Holds one record of five string values: date, banana, consume_title, pay_type and content. Only
 * the default constructor exists, so every field starts null and is filled through its setter; no
 * value is parsed or checked.
 */
package com.bratato.wechatmeetingassistant.mode;

public class REDetail {

    private String date;
    private String banana;
    private String consume_title;
    private String pay_type;
    private String content;


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * banana is a string, so a caller must parse it before adding values, e.g. "30" into 30.
     */
    public String getBanana() {
        return banana;
    }

    public void setBanana(String banana) {
        this.banana = banana;
    }

    public String getConsume_title() {
        return consume_title;
    }

    public void setConsume_title(String consume_title) {
        this.consume_title = consume_title;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
