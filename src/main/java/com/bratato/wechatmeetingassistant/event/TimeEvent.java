package com.bratato.wechatmeetingassistant.event;

/**
 * Posted after a recharge is confirmed (3).
 */
public class TimeEvent {

    private int type;

    public TimeEvent(int type) {
        this.type = type;
    }
}
