/*
 * Carries an int flag and an isLast boolean; the no-argument constructor leaves them 0 and false,
 * and there are no setters.
 */
package com.bratato.wechatmeetingassistant.event;

public class LoadMoreEvent {

    private boolean isLast;
    private int flag;

    public LoadMoreEvent() {
    }

    public LoadMoreEvent(int flag, boolean isLast) {
        this.flag=flag;
        this.isLast=isLast;
    }

    public boolean isLast() {
        return isLast;
    }

    public int getFlag() {
        return flag;
    }
}
