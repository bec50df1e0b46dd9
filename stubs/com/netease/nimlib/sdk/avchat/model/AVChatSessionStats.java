// Stand-in for the NetEase NIM SDK's AVChatSessionStats (passed to callbacks, carries nothing the app reads)
package com.netease.nimlib.sdk.avchat.model;

public class AVChatSessionStats {
}
