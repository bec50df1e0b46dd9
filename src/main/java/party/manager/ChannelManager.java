/*
 * Wraps the NIM SDK for a room's audio/video channel, its mic queue and a per-room record of
 * linked members, shared through one instance. joinChannel and leaveChannel report back through
 * the two callback interfaces, and leaving goes through RtcController. The three queue methods
 * each rebuild and write the member's whole queue entry. notifyMicLinkJoin and clearMicLink keep
 * micLinks in step with the connect and disconnect messages they send, and release or exitChatRoom
 * drops a room's record.
 */
package party.manager;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.HashMap;
import java.util.Map;

import party.model.InteractionMember;
import party.module.ConnectedAttachment;
import party.module.CustomAttachment;
import party.module.DisconnectAttachment;
import party.rtc.RtcController;

/**
 * Joins and leaves a room's audio/video channel and keeps the room's mic queue: each queue entry
 * is keyed by account and holds {style, state, info{nick_name, avatar, gender, age, signature,
 * last_time, mic_position}}. Members whose link is up are announced to the room (302) and, when it
 * ends, taken off again (303).
 */
public class ChannelManager {

    public interface JoinChannelCallback {
        void onJoinChannelSuccess(long channelId);

        void onJoinChannelFailed();
    }

    public interface LeaveChannelCallback {
        void onLeaveChannel(int code, String msg);
    }

    private static final ChannelManager instance = new ChannelManager();

    /** Linked members per chat room, by account. */
    private final Map<String, Map<String, InteractionMember>> micLinks = new HashMap<>();

    public static ChannelManager getInstance() {
        return instance;
    }

    /**
     * callback is used without a null check. On success the SDK's chat id becomes the channel id;
     * a failure code and an exception both end in onJoinChannelFailed with no detail, so callers
     * cannot tell them apart.
     */
    public void joinChannel(String channelName, boolean isVideo, final JoinChannelCallback callback) {
        AVChatManager.getInstance().joinRoom2(channelName, isVideo ? AVChatType.VIDEO : AVChatType.AUDIO,
                new AVChatCallback<AVChatData>() {
                    @Override
                    public void onSuccess(AVChatData data) {
                        callback.onJoinChannelSuccess(data.getChatId());
                    }

                    @Override
                    public void onFailed(int code) {
                        callback.onJoinChannelFailed();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        callback.onJoinChannelFailed();
                    }
                });
    }

    /**
     * All arguments pass straight to RtcController.release, which checks callback for null, so
     * null is allowed here.
     */
    public void leaveChannel(boolean stopPreview, boolean disableRtc, boolean leaveRoom, String channelName,
                             LeaveChannelCallback callback) {
        RtcController.getInstance().release(stopPreview, disableRtc, leaveRoom, channelName, callback);
    }

    public void sendCustomNotification(CustomNotification notification) {
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    /**
     * addQueueMember, updateMember and updateMicQueue do the same thing: each overwrites the
     * member's entry with a freshly built JSON value.
     */
    public void addQueueMember(String roomId, InteractionMember member) {
        updateQueue(roomId, member);
    }

    public void updateMember(String roomId, InteractionMember member) {
        updateQueue(roomId, member);
    }

    public void updateMicQueue(String roomId, InteractionMember member) {
        updateQueue(roomId, member);
    }

    /**
     * Synchronized, like clearMicLink and release, so micLinks changes one thread at a time;
     * calling twice for an account replaces the stored member and sends a second connected
     * message.
     */
    public synchronized void notifyMicLinkJoin(String roomId, InteractionMember member) {
        links(roomId).put(member.getAccount(), member);
        sendAttachment(roomId, new ConnectedAttachment(member.getAccount(), member.getPosition()));
    }

    /**
     * Ends the member's link, or every link of the room when member is null.
     */
    public synchronized void clearMicLink(String roomId, InteractionMember member) {
        Map<String, InteractionMember> links = links(roomId);
        if (member != null) {
            // The disconnect message goes out even if the account was not linked, and it carries
            // the position of the member passed in, not of the stored one.
            links.remove(member.getAccount());
            sendAttachment(roomId, new DisconnectAttachment(member.getAccount(), member.getPosition()));
            return;
        }
        // One disconnect per linked member is sent before the map is cleared, so nothing changes
        // the map during the loop; a room with no links sends nothing.
        for (InteractionMember linked : links.values()) {
            sendAttachment(roomId, new DisconnectAttachment(linked.getAccount(), linked.getPosition()));
        }
        links.clear();
    }

    public void exitChatRoom(String roomId) {
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
        // The room's link record is dropped after the exit call, so a later visit starts with no
        // linked members.
        release(roomId);
    }

    public synchronized void release(String roomId) {
        micLinks.remove(roomId);
    }

    /**
     * Creates and stores an empty map for an unknown room; it is not synchronized itself and
     * relies on its synchronized callers.
     */
    private Map<String, InteractionMember> links(String roomId) {
        Map<String, InteractionMember> links = micLinks.get(roomId);
        if (links == null) {
            links = new HashMap<>();
            micLinks.put(roomId, links);
        }
        return links;
    }

    /**
     * avChatType must be set, which only the four-argument InteractionMember constructor does;
     * otherwise getAvChatType().getValue() throws a NullPointerException.
     */
    private void updateQueue(String roomId, InteractionMember member) {
        JSONObject info = new JSONObject();
        info.put("nick_name", member.getName());
        info.put("avatar", member.getAvatar());
        info.put("gender", member.getGender());
        info.put("age", member.getAge());
        info.put("signature", member.getSignature());
        info.put("last_time", member.getTime());
        info.put("mic_position", member.getPosition());
        JSONObject json = new JSONObject();
        json.put("style", member.getAvChatType().getValue());
        json.put("state", member.getMicStateEnum().getValue());
        json.put("info", info);
        // The queue key is the account, so each member has one entry and every call replaces it.
        NIMClient.getService(ChatRoomService.class).updateQueue(roomId, member.getAccount(), json.toJSONString());
    }

    private void sendAttachment(String roomId, CustomAttachment attachment) {
        NIMClient.getService(ChatRoomService.class).sendMessage(
                ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, attachment), false);
    }
}
