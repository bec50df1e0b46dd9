package party.model;

import java.io.Serializable;

/**
 * The chatroom of a room and the account that created it.
 */
public class PartyChatroomModel implements Serializable {
    private String roomid;
    private String creator;

    public String getRoomid() {
        return roomid;
    }

    public String getCreator() {
        return creator;
    }
}
