// Stand-in for the NetEase NIM SDK's ChatRoomService: in-process chat rooms with members, messages, the mic queue and notifications to the observers
package com.netease.nimlib.sdk.chatroom;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.chatroom.constant.ChatRoomQueueChangeType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomTempMuteAddAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.util.Entry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatRoomService {
    static final CopyOnWriteArrayList<Observer<List<ChatRoomMessage>>> messageObservers = new CopyOnWriteArrayList<>();
    static final CopyOnWriteArrayList<Observer<ChatRoomKickOutEvent>> kickOutObservers = new CopyOnWriteArrayList<>();
    private static final Map<String, Room> rooms = new HashMap<>();

    private static class Room {
        final String id, creator;
        final Map<String, ChatRoomMember> members = new HashMap<>();
        final Set<String> online = new HashSet<>();
        final Map<String, String> queue = new LinkedHashMap<>();

        Room(String id, String creator) {
            this.id = id;
            this.creator = creator;
        }
    }

    public AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        String me = AuthService.account();
        if (me == null) return fail(1000);
        synchronized (rooms) {
            Room room = rooms.get(data.getRoomId());
            // Entering a room that does not exist creates it, with the entering account as its
            // creator, while the NIM server rejects entering a room that does not exist.
            if (room == null) rooms.put(data.getRoomId(), room = new Room(data.getRoomId(), me));
            ChatRoomMember member = room.members.get(me);
            if (member == null) room.members.put(me, member = new ChatRoomMember(room.id, me, data.getNick(), data.getAvatar()));
            room.online.add(me);
            notify(room, new ChatRoomNotificationAttachment(NotificationType.ChatRoomMemberIn));
            return new AbortableFuture<>(200, new EnterChatRoomResultData(info(room), member));
        }
    }

    public AbortableFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        // retryCount is ignored: entry is attempted once and makes no retries.
        return enterChatRoom(data);
    }

    public void exitChatRoom(String roomId) {
        synchronized (rooms) {
            Room room = rooms.get(roomId);
            // Leaving posts no member-exit notification, although entering posts member-in, while
            // the SDK notifies the room when a member exits.
            if (room != null) room.online.remove(AuthService.account());
        }
    }

    /** Muted senders get 13004; the sender's own message is not echoed to its observers. */
    public AbortableFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        synchronized (rooms) {
            Room room = onlineRoom(message.getSessionId());
            if (room == null) return fail(13002);
            if (room.members.get(AuthService.account()).isTempMuted()) return fail(13004);
            // The message is stored nowhere and reaches no other member; only serverMessage
            // delivers a message to the observers, while the SDK delivers a sent message to the
            // room's other members.
            return new AbortableFuture<>(200, null);
        }
    }

    public AbortableFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        synchronized (rooms) {
            Room room = rooms.get(roomId);
            return room == null ? fail(404) : new AbortableFuture<>(200, info(room));
        }
    }

    public AbortableFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        synchronized (rooms) {
            Room room = rooms.get(roomId);
            if (room == null) return fail(404);
            List<ChatRoomMember> found = new ArrayList<>();
            for (String account : accounts) if (room.members.containsKey(account)) found.add(room.members.get(account));
            return new AbortableFuture<>(200, found);
        }
    }

    public AbortableFuture<List<Entry<String, String>>> fetchQueue(String roomId) {
        synchronized (rooms) {
            Room room = rooms.get(roomId);
            if (room == null) return fail(404);
            List<Entry<String, String>> entries = new ArrayList<>();
            for (Map.Entry<String, String> e : room.queue.entrySet()) entries.add(new Entry<>(e.getKey(), e.getValue()));
            return new AbortableFuture<>(200, entries);
        }
    }

    /** Adds or replaces the queue element under key. */
    public AbortableFuture<Void> updateQueue(String roomId, String key, String value) {
        synchronized (rooms) {
            Room room = onlineRoom(roomId);
            if (room == null) return fail(13002);
            room.queue.put(key, value);
            notify(room, new ChatRoomQueueChangeAttachment(ChatRoomQueueChangeType.OFFER, key, value));
            return new AbortableFuture<>(200, null);
        }
    }

    public AbortableFuture<Entry<String, String>> pollQueue(String roomId, String key) {
        synchronized (rooms) {
            Room room = rooms.get(roomId);
            String value = room == null ? null : room.queue.remove(key);
            if (value == null) return fail(404);
            notify(room, new ChatRoomQueueChangeAttachment(ChatRoomQueueChangeType.POLL, key, value));
            return new AbortableFuture<>(200, new Entry<>(key, value));
        }
    }

    public AbortableFuture<Void> dropQueue(String roomId) {
        synchronized (rooms) {
            Room room = rooms.get(roomId);
            if (room == null) return fail(404);
            room.queue.clear();
            notify(room, new ChatRoomQueueChangeAttachment(ChatRoomQueueChangeType.DROP, null, null));
            return new AbortableFuture<>(200, null);
        }
    }

    /** Only the creator may kick; a kicked local account gets the kick-out event. */
    public AbortableFuture<Void> kickMember(String roomId, String account, Map<String, Object> notifyExtension) {
        synchronized (rooms) {
            Room room = rooms.get(roomId);
            if (room == null || !room.online.contains(account)) return fail(404);
            if (!room.creator.equals(AuthService.account())) return fail(403);
            room.online.remove(account);
            notify(room, new ChatRoomNotificationAttachment(NotificationType.ChatRoomMemberKicked));
            if (account.equals(AuthService.account())) post(kickOutObservers, new ChatRoomKickOutEvent());
            return new AbortableFuture<>(200, null);
        }
    }

    /** Only the creator may mute; the member can't send for duration seconds. */
    public AbortableFuture<Void> markChatRoomTempMute(boolean needNotify, long duration, MemberOption option) {
        synchronized (rooms) {
            Room room = rooms.get(option.getRoomId());
            ChatRoomMember member = room == null ? null : room.members.get(option.getAccount());
            if (member == null) return fail(404);
            if (!room.creator.equals(AuthService.account())) return fail(403);
            member.setTempMuteDuration(duration);
            if (needNotify) notify(room, new ChatRoomTempMuteAddAttachment(
                    Collections.singletonList(member.getAccount()), Collections.singletonList(member.getNick())));
            return new AbortableFuture<>(200, null);
        }
    }

    /** The NIM server API the app's server sends its chatroom messages through: the message reaches the room's observers. */
    public static void serverMessage(ChatRoomMessage message) {
        post(messageObservers, Collections.singletonList(message));
    }

    private static Room onlineRoom(String roomId) {
        Room room = rooms.get(roomId);
        return room != null && room.online.contains(AuthService.account()) ? room : null;
    }

    private static ChatRoomInfo info(Room room) {
        return new ChatRoomInfo(room.id, room.creator, "", room.online.size());
    }

    private static void notify(Room room, MsgAttachment attachment) {
        post(messageObservers, Collections.singletonList(new ChatRoomMessage(room.id, MsgTypeEnum.notification, null, attachment)));
    }

    private static <T> void post(final List<Observer<T>> observers, final T event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Observer<T> o : observers) o.onEvent(event);
        });
    }

    private static <T> AbortableFuture<T> fail(int code) {
        return new AbortableFuture<>(code, null);
    }
}
