// Stand-in for the NetEase NIM SDK's event telling the local account it was kicked from a chat room
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomKickOutEvent {
}
