/*
 * Posts a ThirdPartyShareEvent tagged ShareType.GRAY_SHARE on the default EventBus for each share
 * outcome. A successful share also starts NetworkService.loadDefault on a fresh service built from
 * the application context.
 */
package com.bratato.wechatmeetingassistant.api;

import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.biz.account.NetworkService;
import com.bratato.wechatmeetingassistant.event.ThirdPartyShareEvent;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;

import org.greenrobot.eventbus.EventBus;

public class GrayShareHandler extends ShareHandler {
    @Override
    public void onShareSuccess() {
        EventBus.getDefault().post(new ThirdPartyShareEvent(ShareType.GRAY_SHARE, ShareResult.SHARE_SUCCESS));
        // The event is posted before the request starts, so subscribers hear of success whatever
        // the request later returns.
        NetworkService dataService = new NetworkService(App.getAppContext());
        // Every callback branch is empty, so the request's result, failure or error is ignored
        // here.
        dataService.loadDefault(new ResultCallback() {
            @Override
            public void success(Object result) {
                NetworkResult networkResult = (NetworkResult) result;
                handleSuccess(networkResult);
            }

            public void handleSuccess(NetworkResult networkResult) {

            }

            @Override
            public void failed(Object result) {
                NetworkResult networkResult = (NetworkResult) result;
                handleFailure(networkResult);
            }

            public void handleFailure(NetworkResult networkResult) {

            }

            @Override
            public void error(Throwable t, int networkStatus) {

            }
        });
    }

    @Override
    public void onShareCancel() {
        EventBus.getDefault().post(new ThirdPartyShareEvent(ShareType.GRAY_SHARE, ShareResult.SHARE_CANCEL));

    }

    @Override
    public void onShareFail() {
        EventBus.getDefault().post(new ThirdPartyShareEvent(ShareType.GRAY_SHARE, ShareResult.SHARE_FAIL));
    }


}
