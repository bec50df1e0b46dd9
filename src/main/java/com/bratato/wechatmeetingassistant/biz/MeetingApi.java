/*
 * Declares the app's request operations in one interface. Each takes its inputs as positional
 * strings and, except clearSession, a ResultCallback<NetworkResult> that receives success, failure
 * or error. sendRecord and startMeeting also return the Retrofit Call, so a caller can keep it,
 * for instance to cancel it. Every other method returns void and reports only through the
 * callback. MeetingService extends this interface, and two of its defaults route through queryById
 * and clearSession.
 */
package com.bratato.wechatmeetingassistant.biz;

import com.bratato.wechatmeetingassistant.mode.NetworkResult;

import retrofit2.Call;

public interface MeetingApi {
    /**
     * Nine String arguments in a row: swapping two, such as logo and banner, still compiles, so
     * check the order against the implementation.
     */
    Call<NetworkResult> sendRecord(String name, String logo, String banner, String audio, String txt, String click_url, String area, String version, String bg, ResultCallback<NetworkResult> resultCallback);
    /**
     * Eighteen positional Strings come before the callback, and dates, times, cost and price are
     * all Strings, so any formatting happens before the call and the compiler cannot catch
     * misordered arguments.
     */
    void uploadMeetingDetail(String title, String start_date, String end_date, String start_time,
                             String end_time, String address, String participant, String key_notice,
                             String content, String speech, String assistant, String version,
                             String album, String field, String source, String cost, String price,
                             String sn, ResultCallback<NetworkResult> resultCallback);

    /**
     * page is a String, like every paging argument here, such as those of loadFiltered,
     * fetchRoomPage and loadCategoryPage's cursor.
     */
    void queryPage(String key, String page,String type, ResultCallback<NetworkResult> resultCallback);

    Call<NetworkResult> startMeeting(String version, ResultCallback<NetworkResult> resultCallback);

    void endMeeting(String sn, ResultCallback<NetworkResult> resultCallback);

    void verifyCaptcha(String phone, String captcha, ResultCallback<NetworkResult> resultCallback);

    void joinMeeting(String id,ResultCallback<NetworkResult> resultCallback);

    void leaveMeeting(String id,ResultCallback<NetworkResult> resultCallback);

    void cancelOrder(String id,ResultCallback<NetworkResult> resultCallback);

    /**
     * This is the only member without a callback, and MeetingService.release delegates to it.
     */
    void clearSession();

    /**
     * Unlike the other methods, this one takes the callback first and the key second.
     */
    void fetchByKey(ResultCallback<NetworkResult> callback, String key);

    void checkCode(String turb, ResultCallback<NetworkResult> callback);

    /**
     * Takes both the old number with its captcha and the new number with its captcha.
     */
    void changePhone(String oldPhone, String oldCaptcha, String newPhone, String newCaptcha, ResultCallback<NetworkResult> callback);

    void verifyPair(String param, String passwd, ResultCallback<NetworkResult> callback);

    void loadHome(ResultCallback<NetworkResult> callback);

    void loadDetail(String id, ResultCallback<NetworkResult> callback);

    void loadList(String id, String filter, ResultCallback<NetworkResult> callback);

    void loadFiltered(String id, String filter, String page, ResultCallback<NetworkResult> callback);

    void loadProfile(ResultCallback<NetworkResult> callback);

    void fetchAgenda(ResultCallback<NetworkResult> callback);

    void fetchNotice(String v, ResultCallback<NetworkResult> callback);

    void fetchMessages(String nonce, String count, ResultCallback<NetworkResult> callback);

    void fetchUsers(ResultCallback<NetworkResult> callback);

    void fetchUser(String id, ResultCallback<NetworkResult> callback);

    void fetchMembers(String role, String area, ResultCallback<NetworkResult> callback);

    void loadBanners(ResultCallback<NetworkResult> callback);

    void loadCategory(String position, ResultCallback<NetworkResult> callback);

    void loadCategoryPage(String size, String cursor, ResultCallback<NetworkResult> callback);

    void fetchVersion(ResultCallback<NetworkResult> callback);

    void fetchRoom(String c, ResultCallback<NetworkResult> callback);

    void fetchRoomPage(String room_id, String page, ResultCallback<NetworkResult> callback);

    void fetchConfig(ResultCallback<NetworkResult> callback);

    void fetchTopic(String topic_id, ResultCallback<NetworkResult> callback);

    void fetchTopicPage(String filter, String size, ResultCallback<NetworkResult> callback);

    void fetchCount(ResultCallback<NetworkResult> callback);

    void fetchStat(String begin, ResultCallback<NetworkResult> callback);

    void fetchStatPage(String status, String title, ResultCallback<NetworkResult> callback);

    void submitFeedback(String opt, ResultCallback<NetworkResult> callback);

    void submitRating(String avatar, String title, ResultCallback<NetworkResult> callback);

    void modifyInfo(String code, String token, String version, String sign, ResultCallback<NetworkResult> callback);

    void deleteById(String id, ResultCallback<NetworkResult> callback);

    /**
     * MeetingService.sendCaptcha passes a phone number here as id, so changes to this method also
     * affect captcha sending.
     */
    void queryById(String id, ResultCallback<NetworkResult> callback);

    void changeStatus(String city, String longitude, String latitude, ResultCallback<NetworkResult> callback);

    /**
     * raw is the only value parameter in the interface that is not a String.
     */
    void updateSetting(String album, String field, String source, boolean raw, ResultCallback<NetworkResult> callback);

}
