// Stand-in for the NetEase NIM SDK's captured video frame
package com.netease.nimlib.sdk.avchat.model;

public class AVChatVideoFrame {
    public byte[] data, dataMirror;
    public int width, height, rotation, format, dataLen;
    public boolean dualInput;
}
