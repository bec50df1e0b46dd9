package party.model;

import com.bratato.wechatmeetingassistant.mode.Data;

/**
 * A page of the room's online users: onlinelist and the next index of the data envelope.
 */
public class LiveOnlineUserListModel extends Data {
}
