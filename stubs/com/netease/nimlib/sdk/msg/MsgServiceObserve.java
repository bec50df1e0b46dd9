// Stand-in for the NetEase NIM SDK's MsgServiceObserve: registers P2P message and custom notification observers
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * Observers hear only what MsgService delivers inside this process, not what the SDK's server
 * pushes.
 */
public class MsgServiceObserve {
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        if (register) MsgService.messageObservers.addIfAbsent(observer);
        else MsgService.messageObservers.remove(observer);
    }

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        if (register) MsgService.notificationObservers.addIfAbsent(observer);
        else MsgService.notificationObservers.remove(observer);
    }
}
