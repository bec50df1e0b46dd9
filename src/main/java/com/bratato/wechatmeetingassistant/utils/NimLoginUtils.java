/*
 * Starts an asynchronous IM login with an account and token. The call returns at once. Success,
 * failure with the SDK's error code, or an exception only reach the log; callers are not told the
 * outcome and nothing is retried.
 */
package com.bratato.wechatmeetingassistant.utils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * Logs the IM account in with the credentials the backend gave (wy_user, wy_password).
 */
public class NimLoginUtils {
    private static final String TAG = "NimLoginUtils";

    public static void login(final String account, String token) {
        // The callback fires later on the SDK's schedule, so the login is still pending when this
        // method returns.
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token)).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo info) {
                LogUtils.log(TAG, "IM login succeeded: " + account);
            }

            @Override
            public void onFailed(int code) {
                LogUtils.error(TAG, "IM login failed: " + account + " code " + code);
            }

            @Override
            public void onException(Throwable e) {
                // Only the exception's text is logged, not the account.
                LogUtils.error(TAG, "IM login error: " + e);
            }
        });
    }
}
