/*
 * Carries an int flag and an optional total string; the constructors without total leave it null,
 * and the no-argument one also leaves flag 0.
 */
package com.bratato.wechatmeetingassistant.event;

public class RefreshEvent {
    private int flag;
    private String total;

    public RefreshEvent() {
    }

    public RefreshEvent(int flag) {
        this.flag = flag;
    }

    public RefreshEvent(int flag, String total) {
        this.flag = flag;
        this.total = total;
    }

    public int getFlag() {
        return flag;
    }

    public String getTotal() {
        return total;
    }
}
