package party.chat;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of a room's chat list, oldest first. The list adapter and the presenter share one
 * instance: add appends at the bottom, addToTop puts a message before all others.
 */
public class ChatMessageQueue {
    private final List<ChatRoomMessage> messages = new ArrayList<>();

    public void add(ChatRoomMessage message) {
        messages.add(message);
    }

    public void addToTop(ChatRoomMessage message) {
        messages.add(0, message);
    }

    public ChatRoomMessage getMessage(int position) {
        return messages.get(position);
    }

    public int size() {
        return messages.size();
    }
}
