package com.bratato.wechatmeetingassistant.mode;

import com.google.gson.annotations.SerializedName;

/**
 * A profile photo or video (user_extra). type "1" is an image shown from url; other types show
 * cover_url. The edit screen sends the list back as JSON.
 */
public class MineDetail {

    @SerializedName("type")
    private String type;
    @SerializedName("url")
    private String url;
    @SerializedName("cover_url")
    private String coverUrl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
