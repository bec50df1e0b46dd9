// Stand-in for the NetEase NIM SDK's chat room notification attachment
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

public class ChatRoomNotificationAttachment implements MsgAttachment {
    private final NotificationType type;

    public ChatRoomNotificationAttachment(NotificationType type) {
        this.type = type;
    }

    public NotificationType getType() {
        return type;
    }
}
