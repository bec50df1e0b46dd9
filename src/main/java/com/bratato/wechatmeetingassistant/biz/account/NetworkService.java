/*
 * Wraps the app's server requests: each request method builds a Retrofit call on the shared api
 * and enqueues it through execute, or through executeFocus for follow and unfollow, and the
 * outcome comes back to a ResultCallback. A reply ends in one of four ways: success with the body,
 * a 404 toast plus error code 404, a server result code parsed from the error body, or a transport
 * failure reported as error code 2 for timeouts and refused connections and 1 otherwise. Some
 * server codes change the static App.loginState, save an update URL or send local broadcasts
 * instead of, or as well as, calling the listener. The context and api set by the constructor are
 * cleared by clearSession.
 */
package com.bratato.wechatmeetingassistant.biz.account;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.biz.MeetingApi;
import com.bratato.wechatmeetingassistant.biz.MeetingApi2;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.biz.RetrofitManager;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.LogUtils;
import com.bratato.wechatmeetingassistant.utils.SharedPrefUtils;
import com.bratato.wechatmeetingassistant.utils.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class NetworkService implements MeetingApi {

    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    /**
     * Used only to build the error-body converter, send local broadcasts, show the focus 404 toast
     * and name the caller's class in log lines; clearSession sets it to null.
     */
    private Context context;

    /**
     * The Retrofit service every request method calls; protected so AccountService builds its
     * binding calls on the same instance.
     */
    protected MeetingApi2 api;

    /**
     * The api is fetched from RetrofitManager.getService once, here, so an instance keeps the same
     * service until clearSession.
     */
    public NetworkService(Context mContext) {
        context = mContext;
        api = RetrofitManager.getService(mContext);
    }

    /**
     * Both references become null, so any request method called afterwards dereferences a null
     * api; requests must stop once the session is cleared.
     */
    @Override
    public void clearSession() {
        context = null;
        api = null;
    }

    /**
     * Enqueueing returns at once; the listener hears back later only from onResponse or onFailure
     * of the anonymous Callback.
     */
    public void execute(final ResultCallback<NetworkResult> listener, Call<NetworkResult> call) {
        call.enqueue(new Callback<NetworkResult>() {
            @Override
            public void onResponse(Call<NetworkResult> call, Response<NetworkResult> response) {
                handleResponse(response, listener);
            }

            @Override
            public void onFailure(Call<NetworkResult> call, Throwable t) {
                // Timeouts and refused connections get code 2, separating network trouble from
                // other failures such as a cancelled call, which get code 1 after their stack
                // trace is printed.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    listener.error(t, 2);
                } else {
                    t.printStackTrace();
                    listener.error(t, 1);
                }
            }
        });
    }

    /**
     * A 2xx status hands the parsed body to success; a 404 shows a toast and reports error 404
     * with the message wrapped inside a second Exception as its cause; any other status is read as
     * a server result and dispatched on its numeric code.
     */
    private void handleResponse(Response<NetworkResult> response, ResultCallback<NetworkResult> listener) {
        if (response != null && response.isSuccessful()) {
            listener.success(response.body());
        } else if (response != null && response.raw().code() == 404) {
            ToastUtils.show(AppUtils.getString(R.string.network_404));
            listener.error(new Exception(new Exception("access - 404")), 404);
        } else {
            // The error body carries the server's result code
            Converter<ResponseBody, NetworkResult> converter =
                    RetrofitManager.createRetrofit(context).responseBodyConverter(NetworkResult.class, new Annotation[0]);
            // The converter comes from a Retrofit built anew by RetrofitManager.createRetrofit on
            // every error reply and reads the raw error body into the same NetworkResult shape as
            // a success body; a read or parse failure lands in the IOException branch.
            try {
                assert response != null;
                // Example: an error body with code "-1000" gives Integer.valueOf -1000 and takes
                // the update branch; a code of "-1" matches none of the three and falls to the
                // last branch, reaching failed.
                NetworkResult error = converter.convert(response.errorBody());
                // -783 is acted on only while App.loginState is 1. When not logged in, nothing is
                // broadcast and the listener gets no callback.
                if (-783 == Integer.valueOf(error.getCode())) {
                    if (App.loginState == 1) {
                        // loginState is reset before failed() and the killAccount broadcast, so
                        // handlers of either already see the new state.
                        App.loginState = 0;
                        listener.failed(error);
                        // LocalBroadcastManager delivers only to receivers registered with it
                        // inside this app process, under exactly this action string, with ret and
                        // hint as extras.
                        Intent intent = new Intent();
                        intent.setAction("ui.fragment.TopicsFragment.killAccount");
                        intent.putExtra("ret", -783);
                        intent.putExtra("hint", error.getMsg());
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        LogUtils.log("NetworkBiz", "---检测到您的账号在另外一台设备上登录---" + context.getClass().getName());
                    }
                } else if (-782 == Integer.valueOf(error.getCode())) {
                    // -782 never calls the listener. The only outcomes are loginState 0 and the
                    // SuspendAccount broadcast, which carries the server message as "hint".
                    App.loginState = 0;
                    Intent intent = new Intent();
                    intent.setAction("ui.fragment.TopicsFragment.SuspendAccount");
                    intent.putExtra("ret", -782);
                    intent.putExtra("hint", error.getMsg());
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    LogUtils.log("NetworkBiz", "-782--冻结该账户-" + context.getClass().getName());
                } else if (-1000 == Integer.valueOf(error.getCode())) {
                    // Code -1000 saves the update URL under update_url before broadcasting, so a
                    // receiver of ui.baseActivity.apk.update can already read it from shared
                    // preferences; the listener is not called.
                    LogUtils.log("NetworkBiz", "---检测到有新的版本，需要强制更新---");
                    SharedPrefUtils.put("update_url", error.getData().getUpdateUrl());
                    LogUtils.log("NetworkBiz", "===>" + error.getData().getUpdateUrl());
                    Intent intent = new Intent();
                    intent.setAction("ui.baseActivity.apk.update");
                    intent.putExtra("ret", -1000);
                    intent.putExtra("hint", error.getMsg());
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                } else {
                    // Any other code is logged with its message and handed to failed as the parsed
                    // NetworkResult.
                    LogUtils.log("NetworkBiz", error.getMsg());
                    listener.failed(error);
                }
            } catch (IOException e1) {
                // If the error body cannot be parsed, the exception is printed and reported to
                // the listener as error code 1.
                e1.printStackTrace();
                listener.error(e1, 1);
            }
        }
    }

    @Override
    public void fetchVersion(ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.getFirstScreen();
        execute(listener, call);
    }

    @Override
    public void queryById(String phoneNumber, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.getSmsCode(phoneNumber);
        execute(listener, call);
    }

    @Override
    public void verifyCaptcha(String phone, String captcha, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.verifyCaptcha(phone, captcha);
        execute(listener, call);
    }

    @Override
    public void changePhone(String old_phone, String old_phone_captcha, String new_phone, String new_phone_captcha, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.changePhone(old_phone, old_phone_captcha, new_phone, new_phone_captcha);
        execute(listener, call);
    }

    /**
     * Login check by phone and code also carries device_id to validateLogin.
     */
    @Override
    public void queryPage(String phone, String code, String device_id, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.validateLogin(phone, code, device_id);
        execute(listener, call);
    }

    @Override
    public void loadList(String phone, String code, ResultCallback<NetworkResult> listener) {
        // Reaches the same bindPhone endpoint as AccountService.loadOverviewPage.
        Call<NetworkResult> call = api.bindPhone(phone, code);
        execute(listener, call);
    }

    /**
     * All eighteen profile and device strings go to registerUser in declaration order; swapping
     * two neighbouring String parameters would still compile but send values under the wrong
     * fields.
     */
    @Override
    public void uploadMeetingDetail(String gender, String nickName, String avtoar, String preUID,
                           String born_unix, String profession, String job_position, String province,
                           String device, String system, String deviceToken, String model, String version,
                           String carrier, String platform, String platformID, String bundleId,
                           String rewardCode, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.registerUser(gender, nickName, avtoar, preUID, born_unix,
                profession, job_position, province, device, system, deviceToken, model, version, carrier, platform, platformID,
                bundleId, rewardCode);
        execute(listener, call);
    }

    @Override
    public void verifyPair(String code, String device_id, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.loginWechat(code, device_id);
        execute(listener, call);
    }

    @Override
    public void loadHome(ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.getUserIndex();
        execute(listener, call);
    }

    @Override
    public void loadProfile(ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.logout();
        execute(listener, call);
    }

    @Override
    public void fetchAgenda(ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.loginStolen();
        execute(listener, call);
    }

    /**
     * Location strings travel in the order city, longitude, latitude, which must match
     * sendHeartbeat's parameter order.
     */
    @Override
    public void changeStatus(String city, String longitude, String latitude, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.sendHeartbeat(city, longitude, latitude);
        execute(listener, call);
    }

    /**
     * Calls the focusUser endpoint and tags the call "focus", so a successful reply raises the
     * cached follow count and sends a greeting message; loadDetail takes the same path with the
     * "cancelFocus" tag.
     */
    @Override
    public void deleteById(String focusUser, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.focusUser(focusUser);
        executeFocus(listener, call, "focus", focusUser);
    }

    /**
     * The same request as deleteById under a second name.
     */
    public void followUser(String userId, ResultCallback<NetworkResult> listener) { deleteById(userId, listener); }

    /**
     * The same enqueue pattern as execute, except that the tag and target user id ride along into
     * handleFocusResponse and failures are reported with code 2 or 1 without printing a stack
     * trace.
     */
    void executeFocus(final ResultCallback<NetworkResult> listener, Call<NetworkResult> call, String focus, String focusUserId) {
        call.enqueue(new Callback<NetworkResult>() {
            @Override
            public void onResponse(Call<NetworkResult> call, Response<NetworkResult> response) {
                handleFocusResponse(response, listener, focus, focusUserId);
            }

            @Override
            public void onFailure(Call<NetworkResult> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    listener.error(t, 2);
                } else {
                    listener.error(t, 1);
                }
            }
        });
    }

    /**
     * On success the listener runs first, then the cached user's focusNum string is parsed,
     * changed by one and written back as a string, so the listener still sees the old count.
     * Example: focusNum "5" with tag "focus" becomes "6"; with any other tag, such as
     * "cancelFocus", it becomes "4".
     */
    private void handleFocusResponse(Response<NetworkResult> response, ResultCallback<NetworkResult> listener, String focus, String focusUserId) {
        if (response != null && response.isSuccessful()) {
            listener.success(response.body());
            int focusNum = Integer.valueOf(App.getCommonData().getUser().getFocusNum());
            if (focus.equals("focus")) {//发起关注
                App.getCommonData().getUser().setFocusNum(focusNum + 1 + "");
                SessionTypeEnum sessionType = SessionTypeEnum.P2P;
                // Following also sends a P2P text message through the NIM SDK to the followed
                // user, with remote extension entries focus_text, latitude and longitude read from
                // App at send time.
                IMMessage textMessage = MessageBuilder.createTextMessage(focusUserId, sessionType, "我关注了你，一起来聊天吧！");
                Map<String, Object> data = new HashMap<>();
                data.put("focus_text", "focus");
                data.put("latitude", App.latitude);
                data.put("longitude", App.longitude);
                textMessage.setRemoteExtension(data);
                NIMClient.getService(MsgService.class).sendMessage(textMessage, false);
            } else {
                App.getCommonData().getUser().setFocusNum(focusNum - 1 + "");
            }
        } else if (response != null && response.raw().code() == 404) {
            // The 404 toast here goes through Toast with the context field, while handleResponse
            // uses ToastUtils.
            Toast.makeText(context, R.string.network_404, Toast.LENGTH_SHORT).show();
            listener.error(new Exception(new Exception("access - 404")), 404);
        } else {
            // Error-body handling repeats handleResponse, except that -782 sets loginState 3 and
            // the final branch does not log.
            Converter<ResponseBody, NetworkResult> converter =
                    RetrofitManager.createRetrofit(context).responseBodyConverter(NetworkResult.class, new Annotation[0]);
            try {
                assert response != null;
                NetworkResult error = converter.convert(response.errorBody());
                if (-783 == Integer.valueOf(error.getCode())) {
                    if (App.loginState == 1) {
                        App.loginState = 0;
                        listener.failed(error);
                        Intent intent = new Intent();
                        intent.setAction("ui.fragment.TopicsFragment.killAccount");
                        intent.putExtra("ret", -783);
                        intent.putExtra("hint", error.getMsg());
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        LogUtils.log("NetworkBiz", App.getInstance().getString(R.string.RET_CODE_ROBBED) + context.getClass().getName());
                    }
                } else if (-782 == Integer.valueOf(error.getCode())) {
                    App.loginState = 3;
                    Intent intent = new Intent();
                    intent.setAction("ui.fragment.TopicsFragment.SuspendAccount");
                    intent.putExtra("ret", -782);
                    intent.putExtra("hint", error.getMsg());
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    LogUtils.log("NetworkBiz", "-782--冻结该账户-" + context.getClass().getName());
                } else if (-1000 == Integer.valueOf(error.getCode())) {
                    LogUtils.log("NetworkBiz", "---检测到有新的版本，需要强制更新---");
                    SharedPrefUtils.put("update_url", error.getData().getUpdateUrl());
                    LogUtils.log("NetworkBiz", "===>" + error.getData().getUpdateUrl());
                    Intent intent = new Intent();
                    intent.setAction("ui.baseActivity.apk.update");
                    intent.putExtra("ret", -1000);
                    intent.putExtra("hint", error.getMsg());
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                } else {
                    listener.failed(error);
                }
            } catch (IOException e) {
                e.printStackTrace();
                listener.error(e, 1);
            }
        }

    }

    /**
     * Calls cancelFocus and tags the call "cancelFocus", which handleFocusResponse treats as the
     * decrement case.
     */
    @Override
    public void loadDetail(String focusUser, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.cancelFocus(focusUser);
        executeFocus(listener, call, "cancelFocus", focusUser);
    }

    @Override
    public void fetchMembers(String userId, String info, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.submitComplaint(userId, info);
        execute(listener, call);
    }

    /**
     * The same request as fetchMembers, which sends userId and info to submitComplaint.
     */
    public void reportUser(String userId, String info, ResultCallback<NetworkResult> listener) { fetchMembers(userId, info, listener); }

    /**
     * Shield-list requests: this adds userId via shieldUser, checkCode pages through getShieldList
     * with a string page index, and fetchNotice removes a user via removeShield.
     */
    public void addToBlackList(String userId, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.shieldUser(userId);
        execute(listener, call);
    }

    @Override
    public void checkCode(String pageIndex, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.getShieldList(pageIndex);
        execute(listener, call);
    }

    @Override
    public void fetchNotice(String userId, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.removeShield(userId);
        execute(listener, call);
    }

    @Override
    public void modifyInfo(String openId, String accessToken, String pf,
                           String device_id, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.loginQq(openId, accessToken, pf, device_id);
        execute(listener, call);
    }

    @Override
    public void loadFiltered(String uid, String accessToken, String device_id, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.loginWeibo(uid, accessToken, device_id);
        execute(listener, call);
    }

    @Override
    public void fetchMessages(String pageIndex, String pageSize, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.getDrawRecord(pageIndex, pageSize);
        execute(listener, call);
    }

    @Override
    public void loadCategoryPage(String product_id, String pay_type, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.buyDiamond(product_id, pay_type);
        execute(listener, call);
    }

    @Override
    public void fetchRoomPage(String chatType, String city, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.sendRandomMatchHeartbeat(chatType, city);
        execute(listener, call);
    }

    @Override
    public void fetchUser(String matchGender, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.setMatchGender(matchGender);
        execute(listener, call);
    }

    @Override
    public void fetchUsers(ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.getPayProducts();
        execute(listener, call);
    }

    @Override
    public void fetchTopicPage(String text, String contact, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.submitFeedback(text, contact);
        execute(listener, call);
    }

    @Override
    public void fetchStatPage(String sessionId, String callId, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.talkHeartbeat(sessionId, callId);
        execute(listener, call);
    }

    @Override
    public void loadCategory(String callId, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.minusDuration(callId);
        execute(listener, call);
    }

    @Override
    public void fetchRoom(String uid, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.getUserDetail(uid);
        execute(listener, call);
    }

    @Override
    public void fetchTopic(String page_index, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.getFocusList(page_index);
        execute(listener, call);
    }

    @Override
    public void fetchStat(String page_index, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.getFansList(page_index);
        execute(listener, call);
    }

    @Override
    public void fetchByKey(ResultCallback<NetworkResult> listener, String type) {
        Call<NetworkResult> call = api.getMessageList(type);
        execute(listener, call);
    }

    @Override
    public void submitFeedback(String text, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.searchSchool(text);
        execute(listener, call);
    }

    @Override
    public void cancelOrder(String page_index, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.getFriendsPage(page_index);
        execute(listener, call);
    }

    @Override
    public void loadBanners(ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.getMyIncome();
        execute(listener, call);
    }

    /**
     * This method and startMeeting also return the enqueued call, so the caller can cancel it; a
     * cancelled call reaches onFailure and is reported as code 1.
     */
    @Override
    public Call<NetworkResult> sendRecord(String base, String nickName, String signature, String born, String affective,
                                            String hometown, String work, String work2,
                                            String school, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.editUserInfo(base, nickName, signature, born, affective, hometown, work, work2, school);
        execute(listener, call);
        return call;
    }

    @Override
    public Call<NetworkResult> startMeeting(String userId, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.rewardUser(userId);
        execute(listener, call);
        return call;
    }

    public void loadAliPaySign(final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.getAliyunGrant();
        execute(listener, call);
    }

    public void verifyAuthCode(String authCode, final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.bindAlipay(authCode);
        execute(listener, call);
    }

    /**
     * Only one endpoint is called per request: isBanana true asks getWalletDetail for pageIndex,
     * false asks getProfitDetail; both replies share execute's handling.
     */
    public void loadByMode(boolean isBanana, String pageIndex, final ResultCallback<NetworkResult> listener) {
        execute(listener, isBanana ? api.getWalletDetail(pageIndex) : api.getProfitDetail(pageIndex));
    }

    public void loadHistory(final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.getOssSts();
        execute(listener, call);
    }

    /**
     * Payment checks: this asks checkWechatPay about orderId, and submitPayResult passes the
     * payment result data to checkAlipayPay.
     */
    public void queryOrder(String orderId, final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.checkWechatPay(orderId);
        execute(listener, call);
    }

    public void submitPayResult(String payResultData, final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.checkAlipayPay(payResultData);
        execute(listener, call);
    }

    /**
     * The four withdrawal strings are forwarded unchanged and in the same order; nothing about the
     * amounts is checked here.
     */
    public void withdraw(String money, String fee, String aliAccount, String type, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.withdraw(money, fee, aliAccount, type);
        execute(listener, call);
    }

    /**
     * Sends version to getUpdatePrompt; a -1000 reply goes to the update broadcast in
     * handleResponse, not to the listener.
     */
    @Override
    public void endMeeting(String version, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.getUpdatePrompt(version);
        execute(listener, call);
    }

    @Override
    public void joinMeeting(String id, final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.clickFirstScreen(id);
        execute(listener, call);
    }

    @Override
    public void fetchCount(ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.getGiftList();
        execute(listener, call);
    }

    /**
     * rewardGift receives three strings plus isComb as a boolean.
     */
    @Override
    public void updateSetting(String chatId, String giftId, String toUser, boolean isComb, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.rewardGift(chatId, giftId, toUser, isComb);
        execute(listener, call);
    }

    /**
     * kickOffChannel gets userId first and pId second, the reverse of this method's parameter
     * order.
     */
    public void likePost(String pId, String userId, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.kickOffChannel(userId, pId);
        execute(listener, call);
    }

    @Override
    public void submitRating(String pageIndex, String pageMax, ResultCallback<NetworkResult> onResultListener) {
        Call<NetworkResult> call = api.getScoreMoves(pageIndex, pageMax);
        execute(onResultListener, call);
    }

    @Override
    public void fetchConfig(ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.getMemberHome();
        execute(listener, call);
    }

    @Override
    public void leaveMeeting(String type, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.buyMember(type);
        execute(listener, call);
    }

    /**
     * Takes no input from the caller; the argument to shareSucceed is fixed here.
     */
    public void loadDefault(final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.shareSucceed("");
        execute(listener, call);
    }
}
