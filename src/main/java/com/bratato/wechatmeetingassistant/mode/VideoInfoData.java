/*
 * Read-only card filled from JSON by field name, with no setters. width and height arrive as text;
 * parsing width "720" and height "1280" gives an aspect ratio of 720/1280 = 0.5625.
 */
package com.bratato.wechatmeetingassistant.mode;

/**
 * A video card. width and height are pixel sizes as strings. Field names are the JSON keys.
 */
public class VideoInfoData {

    private String video_id;
    private String cover;
    private String width;
    private String height;
    private String one_sentence;
    /**
     * Display time kept as text; its format is whatever the server sends.
     */
    private String show_time;
    private String user_id;
    private String user_nickname;
    private String user_avatar;
    private String user_xingxing;

    public String getVideo_id() {
        return video_id;
    }

    public String getCover() {
        return cover;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getOne_sentence() {
        return one_sentence;
    }

    public String getShow_time() {
        return show_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUser_xingxing() {
        return user_xingxing;
    }

    /**
     * Nested holder of a single name string; no field of VideoInfoData uses this type.
     */
    public static class TagsBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
