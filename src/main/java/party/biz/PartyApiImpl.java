/*
 * Sends each party request through the inherited NetworkService.execute, which takes the caller's
 * listener and one call built from the inherited api object. Every method passes its arguments to
 * a single endpoint, so results and server codes come back through the ResultCallback the same way
 * as for every other request. Besides the PartyApi interface it adds room calls used during a live
 * session: entering and leaving, heartbeat, online members, subscriptions, extra time, channel id
 * and mic state.
 */
package party.biz;

import android.content.Context;

import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.biz.account.NetworkService;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;

import party.biz.api.PartyApi;

/**
 * The party client: each call runs one MeetingApi2 endpoint through NetworkService.execute, so
 * results and server codes reach the listener as for every other request.
 */
public class PartyApiImpl extends NetworkService implements PartyApi {

    /**
     * The context goes to NetworkService, which runs all the calls below.
     */
    public PartyApiImpl(Context context) {
        super(context);
    }

    /**
     * action is "refresh" or "next".
     */
    public void getPartyList(String action, ResultCallback<NetworkResult> listener) {
        // The action string goes to the endpoint unchanged; no check limits it to the two values.
        execute(listener, api.getJobIndex(action));
    }

    public void getLiveStateList(String action, ResultCallback<NetworkResult> listener) {
        execute(listener, api.getLiveDynamic(action));
    }

    public void getPartyThemeList(ResultCallback<NetworkResult> listener) {
        execute(listener, api.getTheme());
    }

    public void putBannerClick(String id, ResultCallback<NetworkResult> listener) {
        execute(listener, api.getBannerClick(id));
    }

    @Override
    public void getAuthenticateUrl(String name, String cardCode, ResultCallback<NetworkResult> listener) {
        // Name and card code go in that order to the endpoint that returns the verification
        // address.
        execute(listener, api.getZhimaReturnUrl(name, cardCode));
    }

    @Override
    public void getAuthenticateState(ResultCallback<NetworkResult> listener) {
        // Takes no arguments; the endpoint answers for whoever the network layer sends the request
        // as.
        execute(listener, api.getZhimaQuery());
    }

    @Override
    public void getPartyCover(String user_id, ResultCallback<NetworkResult> listener) {
        execute(listener, api.getChannelCover(user_id));
    }

    @Override
    public void setPartyCover(String user_id, String cover, ResultCallback<NetworkResult> listener) {
        execute(listener, api.setChannelCover(user_id, cover));
    }

    @Override
    public void createRoom(String name, String user_id, String isPrivate, String description, String party_theme_id,
                           String city, String notify, ResultCallback<NetworkResult> listener) {
        // All seven values go in the same order as the parameters; isPrivate and notify are
        // strings passed as they come.
        execute(listener, api.createChannel(name, user_id, isPrivate, description, party_theme_id, city, notify));
    }

    @Override
    public void getLiveOnlineList(String uid, String cid, int index, ResultCallback<NetworkResult> listener) {
        // index is passed straight through as the page of the online list to load.
        execute(listener, api.getSecretList(uid, cid, index));
    }

    @Override
    public void removeLiveMember(String user_id, String cid, ResultCallback<NetworkResult> listener) {
        execute(listener, api.kickOffChannel(user_id, cid));
    }

    @Override
    public void attentionUser(String focusUser, ResultCallback<NetworkResult> listener) {
        execute(listener, api.focusUser(focusUser));
    }

    @Override
    public void cancelAttentionUser(String focusUser, ResultCallback<NetworkResult> listener) {
        execute(listener, api.cancelFocus(focusUser));
    }

    @Override
    public void getAnchorUserInfo(String uid, String user_id, ResultCallback<NetworkResult> listener) {
        execute(listener, api.getChannelUserInfo(uid, user_id));
    }

    @Override
    public void getPartyVideoPlayBackList(int index, String channel_id, ResultCallback<NetworkResult> listener) {
        // The order flips here: the method takes index first, the endpoint takes channel_id first.
        execute(listener, api.getChannelReplay(channel_id, index));
    }

    public void enterRoom(String user_id, String room_id, String key, ResultCallback<NetworkResult> listener) {
        // The key is passed with the user and room ids, unchanged.
        execute(listener, api.enterChannel(user_id, room_id, key));
    }

    public void exitRoom(String roomid, String uid, ResultCallback<NetworkResult> listener) {
        // Room id goes first and user id second, the same order as the parameters.
        execute(listener, api.exitChannel(roomid, uid));
    }

    /**
     * Checks a shared room key; success means the room can still be entered.
     */
    public void getPullUrlByKey(String key, ResultCallback<NetworkResult> listener) {
        execute(listener, api.preEntryChannel(key));
    }

    /**
     * Syncs the room's remaining time.
     */
    public void heartbeat(String room_id, ResultCallback<NetworkResult> listener) {
        execute(listener, api.getSyncTime(room_id));
    }

    public void getOnlineMembers(String roomid, ResultCallback<NetworkResult> listener) {
        // Takes only the room id; the member list comes back in the NetworkResult.
        execute(listener, api.getOnlineList(roomid));
    }

    public void subscribe(String id, ResultCallback<NetworkResult> listener) {
        // Subscribe, cancel and status query all take the same id, so one id drives all three.
        execute(listener, api.subscribeStar(id));
    }

    public void cancelSubscribe(String id, ResultCallback<NetworkResult> listener) {
        execute(listener, api.cancelStarSubscribe(id));
    }

    public void querySubscribeState(String id, ResultCallback<NetworkResult> listener) {
        execute(listener, api.getStarSubscribeStatus(id));
    }

    public void addPartyTime(String room_id, String level_id, ResultCallback<NetworkResult> listener) {
        // level_id is passed through as given; which amount of time it adds is decided by the
        // server.
        execute(listener, api.addTime(room_id, level_id));
    }

    public void uploadChannelId(String roomid, String channel_id, ResultCallback<NetworkResult> listener) {
        // Links the given channel id to the room, both passed unchanged.
        execute(listener, api.setChannelId(roomid, channel_id));
    }

    /**
     * join is "1" when join_id's mic link comes up and "2" when it ends.
     */
    public void uploadMicState(String cid, String join_id, String user_id, String join, ResultCallback<NetworkResult> listener) {
        // All four values go in the same order as the parameters, join included.
        execute(listener, api.joinChannel(cid, join_id, user_id, join));
    }
}
