/*
 * Fronts the registration and login requests, forwarding each one to a single NetworkService call
 * through MeetingApi. The three phone-based calls validate their input first and return silently
 * when it is bad, so their callback is never invoked; the other calls forward without checks.
 * release ends the session and nulls the service, after which any call throws
 * NullPointerException.
 */
package com.bratato.wechatmeetingassistant.api;

import android.content.Context;
import android.text.TextUtils;

import com.bratato.wechatmeetingassistant.biz.MeetingApi;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.biz.account.NetworkService;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.utils.DateUtils;
import com.bratato.wechatmeetingassistant.utils.LogUtils;

public class RegisterPresenter {

    private MeetingApi apiService;

    public RegisterPresenter(Context mContext) {
        apiService = new NetworkService(mContext);
    }
    /**
     * An invalid number makes this a no-op: no request is sent and the listener gets no callback.
     */
    public void sendSmsCode(String phone, ResultCallback<NetworkResult> listener) {
        if (DateUtils.isPhoneValid(phone))
            apiService.queryById(phone, listener);
    }
    /**
     * Requires a valid number and a non-empty code; device_id is passed on unchecked.
     */
    public void verifySmsCode(String phone, String code, String device_id, ResultCallback<NetworkResult> listener) {
        if (!DateUtils.isPhoneValid(phone) || TextUtils.isEmpty(code))
            return;
        apiService.queryPage(phone, code, device_id, listener);
    }
    public void bindPhone(String phone, String auth_code, ResultCallback<NetworkResult> listener) {
        // The log line is written before validation, so it appears even when the call is then
        // skipped.
        LogUtils.log("RegisterPresenter","bindPhone");
        if (!DateUtils.isPhoneValid(phone) || TextUtils.isEmpty(auth_code))
            return;
        apiService.loadList(phone, auth_code, listener);
    }
    /**
     * All eighteen values go to uploadMeetingDetail unchecked and in the same order.
     */
    public void register(String gender, String nickName, String avtoar, String preUID, String born_unix, String profession, String job_position, String province, String device, String system, String deviceToken, String model, String version, String carrier, String platform, String platformID, String bundleId, String rewardCode, ResultCallback<NetworkResult> listener) {
        apiService.uploadMeetingDetail(gender, nickName, avtoar, preUID, born_unix, profession, job_position, province, device, system, deviceToken, model, version, carrier, platform, platformID, bundleId, rewardCode, listener);
    }
    public void loginWithWeixin(String code, String device_id, ResultCallback<NetworkResult> listener) {
        apiService.verifyPair(code, device_id, listener);
    }
    /**
     * MainPresenter.logout calls this after clearing the stored user data.
     */
    public void loadRegisterInfo(ResultCallback<NetworkResult> listener) {
        apiService.loadProfile(listener);
    }
    /**
     * MainPresenter's kick-out dialog uses this as its forced re-login request.
     */
    public void loadAgreement(ResultCallback<NetworkResult> listener) {
        apiService.fetchAgenda(listener);
    }
    public void loginWithThirdParty(String openId, String accessToken, String pf, String device_id, ResultCallback<NetworkResult> listener) {
        apiService.modifyInfo(openId, accessToken, pf, device_id, listener);
    }
    public void loginWithUid(String uid, String accessToken, String device_id, ResultCallback<NetworkResult> listener) {
        apiService.loadFiltered(uid, accessToken, device_id, listener);
    }

    public void release() {
        apiService.clearSession();
        apiService = null;
    }
}
