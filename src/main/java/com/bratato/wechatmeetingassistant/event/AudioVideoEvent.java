package com.bratato.wechatmeetingassistant.event;

/**
 * Posted by CallService when the call heartbeat fails (-1).
 */
public class AudioVideoEvent {

    private int code;

    public AudioVideoEvent(int code) {
        this.code = code;
    }
}
