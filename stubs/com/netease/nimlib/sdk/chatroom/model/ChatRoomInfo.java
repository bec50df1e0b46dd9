// Stand-in for the NetEase NIM SDK's chat room info
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomInfo {
    private final String roomId, creator, announcement;
    private final int onlineUserCount;

    public ChatRoomInfo(String roomId, String creator, String announcement, int onlineUserCount) {
        this.roomId = roomId;
        this.creator = creator;
        this.announcement = announcement;
        this.onlineUserCount = onlineUserCount;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getCreator() {
        return creator;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public int getOnlineUserCount() {
        return onlineUserCount;
    }
}
