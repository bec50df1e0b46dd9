/*
 * Adds overview, refresh, device-login and friend calls to MeetingApi. It also gives two defaults
 * that delegate, so implementors need not write them: sendCaptcha forwards to queryById and
 * release forwards to clearSession.
 */
package com.bratato.wechatmeetingassistant.biz;

import com.bratato.wechatmeetingassistant.mode.NetworkResult;

public interface MeetingService extends MeetingApi {
    void loadOverview(ResultCallback<NetworkResult> callback);
    void loadOverviewById(String id, ResultCallback<NetworkResult> callback);
    void loadOverviewPage(String id, String page, ResultCallback<NetworkResult> callback);
    void loadOverviewFiltered(String filter, String page, String size, ResultCallback<NetworkResult> callback);
    void refreshAll(ResultCallback<NetworkResult> callback);
    void loginWithDevice(String deviceId, String password, ResultCallback<NetworkResult> callback);
    void loadFriends(ResultCallback<NetworkResult> callback);
    /**
     * Overriding queryById also changes this method, since the phone number is passed through as
     * the id.
     */
    default void sendCaptcha(String phone, ResultCallback<NetworkResult> callback) { queryById(phone, callback); }
    default void release() { clearSession(); }
}
