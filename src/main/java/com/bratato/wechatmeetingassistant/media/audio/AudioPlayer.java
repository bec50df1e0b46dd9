package com.bratato.wechatmeetingassistant.media.audio;

import android.media.MediaPlayer;

/**
 * 音频播放器
 */
public class AudioPlayer {
    private MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * prepare() is synchronous, so load blocks the caller until the source is prepared, then
     * playback starts. The reset lets a new clip replace the one playing.
     */
    public void load(String fileName) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(fileName);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {

        }
    }

    public void reset() {
        mediaPlayer.reset();
    }
}
