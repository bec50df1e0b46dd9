// Stand-in for the NetEase NIM SDK's AuthService: in-process login state, reported to the online-status observers
package com.netease.nimlib.sdk.auth;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import java.util.concurrent.CopyOnWriteArrayList;

public class AuthService {
    static final CopyOnWriteArrayList<Observer<StatusCode>> observers = new CopyOnWriteArrayList<>();
    private static volatile StatusCode status = StatusCode.UNLOGIN;
    private static volatile String account;

    public static StatusCode status() {
        return status;
    }

    public static String account() {
        return account;
    }

    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        setStatus(StatusCode.LOGINING, null);
        if (TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            setStatus(StatusCode.PWD_ERROR, null);
            return new AbortableFuture<>(302, null);
        }
        setStatus(StatusCode.LOGINED, info.getAccount());
        return new AbortableFuture<>(200, info);
    }

    public void logout() {
        setStatus(StatusCode.UNLOGIN, null);
    }

    private static void setStatus(final StatusCode code, String who) {
        status = code;
        account = who;
        new Handler(Looper.getMainLooper()).post(() -> {
            // Observers hear the status only while it is still the current one: a passing state is not reported late.
            if (status == code) for (Observer<StatusCode> o : observers) o.onEvent(code);
        });
    }
}
