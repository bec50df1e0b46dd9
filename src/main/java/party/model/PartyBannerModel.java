/*
 * Read-only serializable banner record: every field is a String with a getter and no setter, so
 * nothing here changes a banner once it is filled.
 */
package party.model;

import java.io.Serializable;

/**
 * A banner of the party list: type h5/h6 opens skip_url, liveparty a room, loopback a replay.
 */
public class PartyBannerModel implements Serializable {
    private String id;
    private String type;
    private String url;
    private String title;
    private String remark;
    private String skip_url;
    private String party_id;
    /**
     * Kept as raw text; nothing here parses it.
     */
    private String info_ex;
    private String channel_id;
    /**
     * Per the class comment, only loopback banners use loopback_url and loopback_cover.
     */
    private String loopback_url;
    private String loopback_cover;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public String getSkip_url() {
        return skip_url;
    }

    public String getParty_id() {
        return party_id;
    }

    public String getInfo_ex() {
        return info_ex;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getLoopback_url() {
        return loopback_url;
    }

    public String getLoopback_cover() {
        return loopback_cover;
    }
}
