/*
 * Exposes the account-binding requests (bind phone, bind and unbind WeChat, QQ and Weibo) through
 * the MeetingService methods. Each method builds a Retrofit call on the inherited api and hands it
 * to the inherited execute, so success, server codes and transport failures follow
 * NetworkService's shared handling. The context goes straight to the parent, which also creates
 * the api; this class keeps no state of its own.
 */
package com.bratato.wechatmeetingassistant.biz.account;

import android.content.Context;

import com.bratato.wechatmeetingassistant.biz.MeetingService;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;

import retrofit2.Call;

public class AccountService extends NetworkService implements MeetingService {

    public AccountService(Context mContext) {
        super(mContext);
    }

    /**
     * Sends phone and auth_code to bindPhone, the same endpoint NetworkService.loadList reaches,
     * and reports back through listener only via execute.
     */
    @Override
    public void loadOverviewPage(String phone, String auth_code, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.bindPhone(phone, auth_code);
        execute(listener, call);
    }

    @Override
    public void loadOverviewById(String code, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.bindWechat(code);
        execute(listener, call);
    }

    @Override
    public void loadOverview(ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.unbindWechat();
        execute(listener, call);
    }

    @Override
    public void loadOverviewFiltered(String access_token, String openid, String pf, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.bindQq(access_token, openid, pf);
        execute(listener, call);
    }

    @Override
    public void loadFriends(ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.unbindWeibo();
        execute(listener, call);
    }

    @Override
    public void loginWithDevice(String access_token, String uid, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.bindWeibo(access_token, uid);
        execute(listener, call);
    }

    @Override
    public void refreshAll(ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = api.unbindQq();
        execute(listener, call);
    }
}
