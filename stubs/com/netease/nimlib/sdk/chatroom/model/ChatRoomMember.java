// Stand-in for the NetEase NIM SDK's chat room member
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomMember {
    private final String account, nick, avatar;
    private String roomId;
    private long tempMuteEnd;

    public ChatRoomMember(String roomId, String account, String nick, String avatar) {
        this.roomId = roomId;
        this.account = account;
        this.nick = nick;
        this.avatar = avatar;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getAccount() {
        return account;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    /** Only temporary mutes exist in-process. */
    public boolean isMuted() {
        // This is fixed at false, whereas the SDK reports the member's permanent mute state.
        return false;
    }

    public boolean isTempMuted() {
        return System.currentTimeMillis() < tempMuteEnd;
    }

    public void setTempMuteDuration(long seconds) {
        tempMuteEnd = System.currentTimeMillis() + seconds * 1000;
    }
}
