// Stand-in for the NetEase NIM SDK's ChatRoomServiceObserver: registers chat room message and kick-out observers
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

/**
 * Observers here hear only what ChatRoomService hands on within this process, while the SDK
 * delivers what its server pushes.
 */
public class ChatRoomServiceObserver {
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        if (register) ChatRoomService.messageObservers.addIfAbsent(observer);
        else ChatRoomService.messageObservers.remove(observer);
    }

    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        if (register) ChatRoomService.kickOutObservers.addIfAbsent(observer);
        else ChatRoomService.kickOutObservers.remove(observer);
    }
}
