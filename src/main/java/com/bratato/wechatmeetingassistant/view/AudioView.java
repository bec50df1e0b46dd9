package com.bratato.wechatmeetingassistant.view;

/**
 * A view that plays a voice clip through AudioPlayerManager and shows whether it is playing.
 */
public interface AudioView {

    /** Another view started playing, so this one shows itself stopped. */
    void onPlayReplaced();

    void onPlayStopped();
}
