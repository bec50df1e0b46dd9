// Stand-in for the NetEase vcloud beauty/filter effect (a renderer): frames pass through unfiltered
package com.netease.vcloud.video.effect;

import android.content.Context;

public class VideoEffect {
    public enum DataFormat {NV21, YUV420, RGBA}

    public enum FilterType {nature}

    public static class YUVData {
        public final byte[] data;
        public final int width, height;

        YUVData(byte[] data, int width, int height) {
            this.data = data;
            this.width = width;
            this.height = height;
        }
    }

    public void init(Context context, boolean isCheckBuffer, boolean isOES) {
    }

    public void unInit() {
    }

    public void setFilterType(FilterType type) {
    }

    public void setBeautyLevel(int level) {
    }

    public void setFilterLevel(float level) {
    }

    /** No filter is applied: the frame comes back as it went in. */
    public byte[] filterBufferToRGBA(DataFormat format, byte[] data, int width, int height) {
        return data;
    }

    /** The frame and its mirror copy, unconverted. */
    public YUVData[] TOYUV420(byte[] data, DataFormat format, int width, int height, int rotation, int degree,
                              int outWidth, int outHeight, boolean mirror, boolean cropped) {
        return new YUVData[]{new YUVData(data, width, height), new YUVData(data, width, height)};
    }
}
