package com.bratato.wechatmeetingassistant.mode;

/**
 * A row of the mine menu: its text and the drawable resource id of its icon.
 */
public class MineContent {

    private String content;
    private int sourceId;

    public String getContent() {
        return content;
    }

    public int getSourceId() {
        return sourceId;
    }
}
