package party.model;

import java.io.Serializable;

/**
 * The live channel of a room: the anchor pushes to pushUrl, viewers pull rtmpPullUrl.
 */
public class PartyChannelModel implements Serializable {
    private String pushUrl;
    private String rtmpPullUrl;

    public String getPushUrl() {
        return pushUrl;
    }

    public String getRtmpPullUrl() {
        return rtmpPullUrl;
    }
}
