/*
 * Adapts the untyped ResultCallback to typed hooks: success and failed cast their argument to
 * NetworkResult and forward it to handleSuccess and handleFailure, which, like error, do nothing
 * unless a subclass overrides them.
 */
package com.bratato.wechatmeetingassistant.biz.account;

import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;

public class ResultListener implements ResultCallback {


    @Override
    public void error(Throwable t, int code) {

    }


    public void handleSuccess(NetworkResult result) {

    }

    public void handleFailure(NetworkResult result) {

    }


    @Override
    public void failed(Object o) {
        handleFailure((NetworkResult) o);
    }

    @Override
    public void success(Object o) {
        handleSuccess((NetworkResult) o);
    }
}
