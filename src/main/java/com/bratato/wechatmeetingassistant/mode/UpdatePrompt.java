/*
 * Carries an update notice parsed from JSON by Gson: a version string plus header, body and button
 * text, each bound to its own key. There are getters only, so values are set only through Gson's
 * reflection.
 */
package com.bratato.wechatmeetingassistant.mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdatePrompt {
    @Expose
    @SerializedName("version")
    private String version;
    @Expose
    @SerializedName("prompt_header")
    private String header;
    @Expose
    @SerializedName("prompt_body")
    private String body;
    @Expose
    @SerializedName("prompt_button")
    private String btnText;

    public String getVersion() {
        return version;
    }

    public String getHeader() {
        return header;
    }

    public String getBody() {
        return body;
    }

    public String getBtnText() {
        return btnText;
    }
}
