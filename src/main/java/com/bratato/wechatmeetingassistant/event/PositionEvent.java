package com.bratato.wechatmeetingassistant.event;

/**
 * Posted when the page at this position of the main pager becomes visible.
 */
public class PositionEvent {

    private int position;

    public PositionEvent(int position) {
        this.position = position;
    }
}
