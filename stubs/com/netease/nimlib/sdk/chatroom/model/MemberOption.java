// Stand-in for the NetEase NIM SDK's chat room member operation target
package com.netease.nimlib.sdk.chatroom.model;

public class MemberOption {
    private final String roomId, account;

    public MemberOption(String roomId, String account) {
        this.roomId = roomId;
        this.account = account;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getAccount() {
        return account;
    }
}
