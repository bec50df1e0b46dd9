package com.bratato.wechatmeetingassistant.mode;

import com.google.gson.annotations.SerializedName;

/**
 * A launch-screen ad. type "1" is an image and "2" a video; end_time is in epoch seconds and
 * skip_time in seconds. localPath is set once the file is downloaded and saved with the ad list.
 */
public class AdScreen {

    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private String type;
    @SerializedName("screen_url")
    private String screenUrl;
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("skip_time")
    private String skipTime;
    @SerializedName("advertising_link")
    private String advertisingLink;
    @SerializedName("share_title")
    private String shareTitle;
    @SerializedName("share_url")
    private String shareUrl;
    @SerializedName("remark")
    private String remark;
    @SerializedName("local_path")
    private String localPath;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getScreenUrl() {
        return screenUrl;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSkipTime() {
        return skipTime;
    }

    public String getAdvertisingLink() {
        return advertisingLink;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getRemark() {
        return remark;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
