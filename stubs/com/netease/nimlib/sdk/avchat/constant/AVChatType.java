// Stand-in for the NetEase NIM SDK's call types
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatType {
    AUDIO(1), VIDEO(2);

    private final int value;

    AVChatType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** null for an unknown value. */
    public static AVChatType typeOfValue(int value) {
        for (AVChatType type : values()) if (type.value == value) return type;
        return null;
    }
}
