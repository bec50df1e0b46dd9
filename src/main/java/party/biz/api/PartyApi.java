/*
 * Declares the party calls that PartyApiImpl carries out, covering real-name checks, room covers,
 * room creation, online members, follows, anchor info and replays. Each method takes the request
 * values plus a ResultCallback that gets the NetworkResult, and returns nothing itself.
 */
package party.biz.api;

import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;

/**
 * Party calls used by the presenters: hosting (real-name check, cover, creating a room), the
 * online list, follows, anchor pages and replays.
 */
public interface PartyApi {

    /**
     * The name and card code are both needed to ask for the verification address.
     */
    void getAuthenticateUrl(String name, String cardCode, ResultCallback<NetworkResult> listener);

    void getAuthenticateState(ResultCallback<NetworkResult> listener);

    /**
     * Reading and setting a cover both go by user_id, not by room.
     */
    void getPartyCover(String user_id, ResultCallback<NetworkResult> listener);

    void setPartyCover(String user_id, String cover, ResultCallback<NetworkResult> listener);

    void createRoom(String name, String user_id, String isPrivate, String description, String party_theme_id,
                    String city, String notify, ResultCallback<NetworkResult> listener);

    /**
     * index picks the page of the online list for the given room.
     */
    void getLiveOnlineList(String uid, String cid, int index, ResultCallback<NetworkResult> listener);

    void removeLiveMember(String user_id, String cid, ResultCallback<NetworkResult> listener);

    void attentionUser(String focusUser, ResultCallback<NetworkResult> listener);

    void cancelAttentionUser(String focusUser, ResultCallback<NetworkResult> listener);

    void getAnchorUserInfo(String uid, String user_id, ResultCallback<NetworkResult> listener);

    /**
     * index comes before channel_id here, the reverse of the endpoint the implementation calls.
     */
    void getPartyVideoPlayBackList(int index, String channel_id, ResultCallback<NetworkResult> listener);
}
