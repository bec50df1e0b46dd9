// Stand-in for the NetEase NIM SDK's MsgService: P2P messages and custom notifications between in-process accounts
package com.netease.nimlib.sdk.msg;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MsgService {
    static final CopyOnWriteArrayList<Observer<List<IMMessage>>> messageObservers = new CopyOnWriteArrayList<>();
    static final CopyOnWriteArrayList<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();

    /** Delivered to the receive observers when it is addressed to the account logged in here, in the sender's session. */
    public AbortableFuture<Void> sendMessage(IMMessage message, boolean resend) {
        IMMessage received = new IMMessage(message.getFromAccount(), message.getSessionType(), message.getMsgType(),
                message.getContent(), message.getAttachment());
        received.setFromAccount(message.getFromAccount());
        received.setRemoteExtension(message.getRemoteExtension());
        return send(message.getSessionId(), messageObservers, Collections.singletonList(received));
    }

    public AbortableFuture<Void> sendCustomNotification(CustomNotification notification) {
        return send(notification.getSessionId(), notificationObservers, notification);
    }

    private static <T> AbortableFuture<Void> send(String to, final List<Observer<T>> observers, final T event) {
        String me = AuthService.account();
        // With nobody logged in the future carries code 1000, and otherwise 200 even when nothing
        // is delivered because the recipient is another account, whereas the SDK sends through its
        // server.
        if (me == null) return new AbortableFuture<>(1000, null);
        if (me.equals(to)) {
            new Handler(Looper.getMainLooper()).post(() -> {
                for (Observer<T> o : observers) o.onEvent(event);
            });
        }
        return new AbortableFuture<>(200, null);
    }
}
