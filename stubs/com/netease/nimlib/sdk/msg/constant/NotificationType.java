// Stand-in for the NetEase NIM SDK's chat room notification types
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    ChatRoomMemberIn(301), ChatRoomMemberMuteAdd(305), ChatRoomMemberKicked(310),
    ChatRoomMemberTempMuteAdd(313), ChatRoomQueueChange(317);

    private final int value;

    NotificationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
