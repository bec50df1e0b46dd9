/*
 * Pairs a content string with a boolean; the no-argument constructor leaves them null and false,
 * and there are no setters.
 */
package com.bratato.wechatmeetingassistant.event;

public class GayEvent {
    private String content;
    private boolean isGay;

    public GayEvent(){

    }

    public GayEvent(String content, boolean isGay) {
        this.content = content;
        this.isGay = isGay;
    }

    public String getContent() {
        return content;
    }

    public boolean isGay() {
        return isGay;
    }
}
