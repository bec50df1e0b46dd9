// Stand-in for the NetEase NIM SDK's AVChat session parameters
package com.netease.nimlib.sdk.avchat.model;

import java.util.HashMap;
import java.util.Map;

public class AVChatParameters {
    public static final String KEY_SESSION_LIVE_MODE = "session_live_mode",
            KEY_SESSION_MULTI_MODE_USER_ROLE = "session_multi_mode_user_role",
            KEY_SESSION_LIVE_URL = "session_live_url",
            KEY_SESSION_LIVE_COMPOSITING_LAYOUT = "session_live_compositing_layout",
            KEY_SERVER_LIVE_RECORD = "server_live_record",
            KEY_VIDEO_CAPTURE_ORIENTATION = "video_capture_orientation",
            KEY_VIDEO_ENCODER_MODE = "video_encoder_mode",
            KEY_VIDEO_FIXED_CROP_RATIO = "video_fixed_crop_ratio",
            KEY_VIDEO_FRAME_FILTER = "video_frame_filter",
            KEY_VIDEO_FRAME_RATE = "video_frame_rate",
            KEY_VIDEO_LOCAL_PREVIEW_MIRROR = "video_local_preview_mirror",
            KEY_VIDEO_QUALITY = "video_quality",
            KEY_VIDEO_ROTATE_IN_RENDING = "video_rotate_in_rending",
            KEY_VIDEO_TRANSPORT_MIRROR = "video_transport_mirror";

    /**
     * Values are stored but nothing reads them back, and AVChatManager.setParameters ignores the
     * object.
     */
    private final Map<String, Object> values = new HashMap<>();

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public void setBoolean(String key, boolean value) {
        set(key, value);
    }

    public void setInteger(String key, int value) {
        set(key, value);
    }

    public void setString(String key, String value) {
        set(key, value);
    }
}
