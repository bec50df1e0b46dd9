/*
 * Holds three strings, playCount, fromActivity and videoId, each set by the only constructor and
 * replaceable through its own setter. Values are stored exactly as given, with no parsing or null
 * check, so a receiver that needs a number must convert playCount itself.
 */
package com.bratato.wechatmeetingassistant.event;

public class UpdateBrowseEvent {
    private String playCount;
    private String fromActivity;
    private String videoId;

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public String getFromActivity() {
        return fromActivity;
    }

    public void setFromActivity(String fromActivity) {
        this.fromActivity = fromActivity;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public UpdateBrowseEvent(String playCount, String fromActivity, String videoId) {
        this.playCount = playCount;
        this.fromActivity = fromActivity;
        this.videoId = videoId;
    }
}
