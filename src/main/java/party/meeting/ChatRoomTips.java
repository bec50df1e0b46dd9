/*
 * Builds chat room tip messages. Each call creates an SDK tip message for the given room, sets its
 * display text and attaches a local extension map. The map's key_message_type tells the two kinds
 * apart: 0 for plain text and 4 for a member-mute notice.
 */
package party.meeting;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.HashMap;
import java.util.Map;

public class ChatRoomTips {
    public static ChatRoomMessage createTipMessage(String chatRoomId,String message) {
        ChatRoomMessage msg = ChatRoomMessageBuilder.createTipMessage(chatRoomId);
        msg.setContent(message);

        Map<String, Object> ext = new HashMap<>();
        ext.put("key_message_type", 0);
        msg.setLocalExtension(ext);
        return msg;
    }


    public static ChatRoomMessage createMuteTipMessage(String chatRoomId,String name) {
        ChatRoomMessage msg = ChatRoomMessageBuilder.createTipMessage(chatRoomId);
        // The mute text comes from a format string resource with the name filled in, and the same
        // name is also stored under key_account_name.
        msg.setContent(String.format(AppUtils.getString(R.string.chart_notice_member_mute),name));


        Map<String, Object> ext = new HashMap<>();
        ext.put("key_message_type", 4);
        ext.put("key_account_name", name);
        msg.setLocalExtension(ext);
        return msg;
    }
}
