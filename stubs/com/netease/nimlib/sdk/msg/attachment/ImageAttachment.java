// Stand-in for the NetEase NIM SDK's image attachment: a local file, with no uploaded URL in-process
package com.netease.nimlib.sdk.msg.attachment;

public class ImageAttachment implements MsgAttachment {
    private final String path;

    public ImageAttachment(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** Nothing is uploaded in-process, so there is no remote URL. */
    public String getUrl() {
        return null;
    }
}
