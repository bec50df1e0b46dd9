/*
 * Holds a NetworkService created from the given Context and turns refresh into a call to its
 * loadHome, passing the caller's callback through unchanged.
 */
package com.bratato.wechatmeetingassistant.api;

import android.content.Context;

import com.bratato.wechatmeetingassistant.biz.MeetingApi;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.biz.account.NetworkService;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;

public class RefreshPresenter {
    private Context context;
    private MeetingApi dataService;

    public RefreshPresenter(Context mContext) {
        this.context = mContext;
        dataService = new NetworkService(context);
    }

    public void refresh(ResultCallback<NetworkResult> listener) {
        dataService.loadHome(listener);
    }

}
