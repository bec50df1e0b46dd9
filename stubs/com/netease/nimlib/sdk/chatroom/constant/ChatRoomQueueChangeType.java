// Stand-in for the NetEase NIM SDK's chat room queue change kinds
package com.netease.nimlib.sdk.chatroom.constant;

public enum ChatRoomQueueChangeType {
    OFFER, POLL, DROP
}
