// Stand-in for the NetEase NIM SDK's AbortableFuture: carries the outcome of an in-process request to its callback on the main thread
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

public class AbortableFuture<T> {
    private final int code;
    private final T result;

    public AbortableFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (code == 200) callback.onSuccess(result);
            else callback.onFailed(code);
        });
    }
}
