// Stand-in for the NetEase NIM SDK's chat room temporary-mute notification
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.List;

public class ChatRoomTempMuteAddAttachment extends ChatRoomNotificationAttachment {
    private final List<String> targets, targetNicks;

    public ChatRoomTempMuteAddAttachment(List<String> targets, List<String> targetNicks) {
        super(NotificationType.ChatRoomMemberTempMuteAdd);
        this.targets = targets;
        this.targetNicks = targetNicks;
    }

    public List<String> getTargets() {
        return targets;
    }

    public List<String> getTargetNicks() {
        return targetNicks;
    }
}
