/*
 * Read-only serializable record of one replay: pullUrl is the stream to play, the rest are shown
 * with it; getters only.
 */
package party.model;

import java.io.Serializable;

/**
 * A replay of a past party.
 */
public class PartyVideoPlayBackModel implements Serializable {
    private String pullUrl;
    private String cover;
    private String city;
    private String desc;
    /**
     * Named numbers here, unlike number in PartyLiveListModel.
     */
    private String numbers;

    public String getPullUrl() {
        return pullUrl;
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

    public String getNumbers() {
        return numbers;
    }
}
