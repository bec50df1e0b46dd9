/*
 * Pairs a video path with a Bitmap; both are fixed at construction, because the class has no
 * setters.
 */
package com.bratato.wechatmeetingassistant.event;

import android.graphics.Bitmap;

public class CoverEvent {
    private String  videoPath;
    private Bitmap bmp;

    public CoverEvent(String videoPath,Bitmap bmp){
        this.videoPath=videoPath;
        this.bmp=bmp;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public Bitmap getBmp() {
        return bmp;
    }
}
