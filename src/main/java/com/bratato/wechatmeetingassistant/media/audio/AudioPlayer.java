package com.bratato.wechatmeetingassistant.media.audio;

import android.media.MediaPlayer;

/**
 * 音频播放器
 */
public class AudioPlayer {
    private MediaPlayer mediaPlayer;

    /**
     * prepare() is synchronous, so load blocks the caller until the source is prepared.
     */
    public void load(String fileName) {
        try {
            mediaPlayer.setDataSource(fileName);
            mediaPlayer.prepare();
        } catch (Exception e) {

        }
    }

    public void reset() {
        mediaPlayer.reset();
    }
}
