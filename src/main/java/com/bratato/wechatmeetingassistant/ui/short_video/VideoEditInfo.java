/*
 * Serializable holder for a video item's file path, duration and display width; toString labels
 * duration as time.
 */
package com.bratato.wechatmeetingassistant.ui.short_video;

import java.io.Serializable;

public class VideoEditInfo implements Serializable {
    public String path;

    public long duration;

    public int width;

    @Override
    public String toString() {
        return "VideoEditInfo{" + "path='" + path + '\'' + ", time='" + duration + '\'' + '}';
    }
}
