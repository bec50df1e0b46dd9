/*
 * Gives settings screens one request: loadConfig forwards its callback to loadHistory on the
 * concrete NetworkService. The stored context is kept but not read here.
 */
package com.bratato.wechatmeetingassistant.api;

import android.content.Context;

import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.biz.account.NetworkService;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;

public class SettingsPresenter {

    private NetworkService apiService;
    private Context context;

    public SettingsPresenter(Context mContext) {
        context =mContext;
        apiService = new NetworkService(mContext);
    }
    public void loadConfig(ResultCallback<NetworkResult> listener) {
        apiService.loadHistory(listener);
    }
}
