/*
 * Wraps a NetworkService built from the given Context and forwards each call, with its arguments
 * and callback, to a single service method; results reach the caller only through that callback.
 */
package com.bratato.wechatmeetingassistant.api;

import android.content.Context;

import com.bratato.wechatmeetingassistant.biz.MeetingApi;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.biz.account.NetworkService;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;

public class ListPresenter {
    private Context context;
    private MeetingApi dataService;

    public ListPresenter(Context mContext) {
        this.context = mContext;
        dataService = new NetworkService(context);
    }

    /**
     * Maps to the service's fetchVersion.
     */
    public void fetchList(ResultCallback<NetworkResult> listener) {
        dataService.fetchVersion(listener);
    }

    /**
     * Passes id to the service's joinMeeting.
     */
    public void fetchDetail(String id, ResultCallback<NetworkResult> listener) {
        dataService.joinMeeting(id, listener);
    }

    /**
     * Passes pageIndex and pageMax, both as strings, to the service's submitRating.
     */
    public void fetchPage(String pageIndex, String pageMax, ResultCallback<NetworkResult> onResultListener) {
        dataService.submitRating(pageIndex, pageMax, onResultListener);
    }
}
