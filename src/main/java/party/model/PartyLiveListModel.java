/*
 * Read-only serializable record for one room of the party list; every field is a String and has a
 * getter only.
 */
package party.model;

import java.io.Serializable;

/**
 * A room of the party list; live is "true" while it runs.
 */
public class PartyLiveListModel implements Serializable {
    private String roomid;
    private String anchorid;
    /**
     * A string, not a boolean: compare it as text with "true", and allow for null when it was
     * never filled.
     */
    private String live;
    private String channel_id;
    private String playback_url;
    private String cover;
    private String city;
    private String desc;
    /**
     * Kept as text; parse it before doing any arithmetic.
     */
    private String number;

    public String getRoomid() {
        return roomid;
    }

    public String getAnchorid() {
        return anchorid;
    }

    public String getLive() {
        return live;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getPlayback_url() {
        return playback_url;
    }

    public String getCover() {
        return cover;
    }

    public String getCity() {
        return city;
    }

    public String getDesc() {
        return desc;
    }

    public String getNumber() {
        return number;
    }
}
