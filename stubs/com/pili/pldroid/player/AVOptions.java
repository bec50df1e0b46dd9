// Stand-in for the Pili (Qiniu) player's AVOptions: a plain map of the player settings.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings are only stored; PLVideoTextureView here reads only the start-on-prepared value, so
 * timeouts, probe size and codec choice have no effect.
 */
public class AVOptions {
    public static final String KEY_PREPARE_TIMEOUT = "timeout";
    public static final String KEY_GET_AV_FRAME_TIMEOUT = "get-av-frame-timeout";
    public static final String KEY_PROBESIZE = "probesize";
    public static final String KEY_LIVE_STREAMING = "live-streaming";
    public static final String KEY_MEDIACODEC = "mediacodec";
    public static final String KEY_START_ON_PREPARED = "start-on-prepared";
    public static final int MEDIA_CODEC_SW_DECODE = 0;
    public static final int MEDIA_CODEC_HW_DECODE = 1;
    public static final int MEDIA_CODEC_AUTO = 2;

    private final Map<String, Integer> values = new HashMap<>();

    public void setInteger(String key, int value) {
        values.put(key, value);
    }

    public int getInteger(String key, int def) {
        Integer v = values.get(key);
        return v == null ? def : v;
    }
}
