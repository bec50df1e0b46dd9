package com.bratato.wechatmeetingassistant.mode;

/**
 * One page of the launch pager: an image resource and its text.
 */
public class LaunchData {

    private int resource;
    private String describe;

    public LaunchData(int resource, String describe) {
        this.resource = resource;
        this.describe = describe;
    }

    public int getResource() {
        return resource;
    }

    public String getDescribe() {
        return describe;
    }
}
