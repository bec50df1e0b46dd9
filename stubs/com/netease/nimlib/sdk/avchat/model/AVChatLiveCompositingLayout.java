// Stand-in for the NetEase NIM SDK's live stream compositing layout
package com.netease.nimlib.sdk.avchat.model;

public class AVChatLiveCompositingLayout {
    public final int mode;
    public final String extraInfo;

    public AVChatLiveCompositingLayout(int mode) {
        this(mode, null);
    }

    public AVChatLiveCompositingLayout(int mode, String extraInfo) {
        this.mode = mode;
        this.extraInfo = extraInfo;
    }
}
