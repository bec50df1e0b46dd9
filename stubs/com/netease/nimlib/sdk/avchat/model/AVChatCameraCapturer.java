// Stand-in for the NetEase NIM SDK's camera capturer (a device: there is no camera, no frames are captured)
package com.netease.nimlib.sdk.avchat.model;

public class AVChatCameraCapturer {
    public void setAutoFocus(boolean autoFocus) {
    }

    /** 0: switched. */
    public int switchCamera() {
        return 0;
    }
}
