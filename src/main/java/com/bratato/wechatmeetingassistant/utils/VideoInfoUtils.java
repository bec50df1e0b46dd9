package com.bratato.wechatmeetingassistant.utils;

import android.media.MediaMetadataRetriever;

/**
 * The width and height of a video as shown, i.e. swapped for a clip recorded rotated by 90 or 270
 * degrees; {0, 0} if it cannot be read.
 */
public class VideoInfoUtils {
    public static int[] getVideoInfo(String path) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            int w = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int h = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            String rotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            boolean turned = rotation != null && Integer.parseInt(rotation) % 180 != 0;
            return turned ? new int[]{h, w} : new int[]{w, h};
        } catch (RuntimeException e) {
            return new int[]{0, 0};
        } finally {
            try {
                mmr.release();
            } catch (Exception ignored) {
            }
        }
    }
}
