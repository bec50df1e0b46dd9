/*
 * Loads one data set for its caller: loadData hands the callback to loadBanners on a
 * NetworkService built from the constructor's context, so results come back only through that
 * callback. The stored context is not read here.
 */
package com.bratato.wechatmeetingassistant.api;

import android.content.Context;

import com.bratato.wechatmeetingassistant.biz.MeetingApi;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.biz.account.NetworkService;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;

public class LoadPresenter {

    private MeetingApi apiService;
    private Context context;

    public LoadPresenter(Context context) {
        this.context = context;
        apiService = new NetworkService(context);
    }

    public void loadData(ResultCallback<NetworkResult> listener){
        apiService.loadBanners(listener);

    }


}
