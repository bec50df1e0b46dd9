// Stand-in for the Weibo SDK's SsoHandler and the Weibo app behind it: sign-in answers with a uid and token derived from the app key and scope.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

public class SsoHandler {
    private final AuthInfo authInfo;
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    /**
     * No Weibo screen opens and the activity given to the constructor is not kept; the answer is
     * posted to the main thread as if Weibo had returned it.
     */
    public void authorize(WeiboAuthListener listener) {
        this.listener = listener;
        UUID id = UUID.nameUUIDFromBytes((authInfo.getAppKey() + "|" + authInfo.getScope()).getBytes());
        final Intent data = new Intent().putExtra("uid", String.valueOf(id.getMostSignificantBits() & 0xffffffffffL))
                .putExtra("access_token", id.toString().replace("-", "")).putExtra("expires_in", "157679999");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                authorizeCallBack(0, Activity.RESULT_OK, data);
            }
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (listener == null || data == null || data.getStringExtra("access_token") == null) return;
        if (resultCode != Activity.RESULT_OK) {
            listener.onCancel();
            return;
        }
        Bundle values = new Bundle();
        for (String key : new String[]{"uid", "access_token", "expires_in"}) values.putString(key, data.getStringExtra(key));
        listener.onComplete(values);
    }
}
