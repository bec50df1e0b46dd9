// Stand-in for the QQ SDK's Tencent entry point and the QQ app behind it: sign-in answers with an openid and token derived from the app id and scope; sharing fails as it does without the QQ app.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    private static final String KEY_RESPONSE = "key_response";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * No QQ screen opens and activity is ignored; the answer is posted to the main thread as if QQ
     * had returned it.
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        String openId = derive(token.getAppId() + "|" + scope).toUpperCase();
        final Intent data = new Intent();
        try {
            data.putExtra(KEY_RESPONSE, new JSONObject().put("ret", 0).put("openid", openId)
                    .put("access_token", derive(openId + "|" + scope).toUpperCase()).put("expires_in", "7776000")
                    .put("pf", "openmobile_android").toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                handleLoginData(data, listener);
            }
        });
        return 0;
    }

    private static String derive(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "");
    }

    public void handleLoginData(Intent data, IUiListener listener) {
        onActivityResultData(0, Activity.RESULT_OK, data, listener);
    }

    /**
     * requestCode is not looked at here, unlike the QQ SDK, which matches the result to the call
     * that started it by its request code.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        String response = data == null ? null : data.getStringExtra(KEY_RESPONSE);
        if (listener == null) return false;
        if (resultCode != Activity.RESULT_OK || response == null) {
            listener.onCancel();
            return false;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "bad response", response));
        }
        return true;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return token;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    private static void notInstalled(final IUiListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(-6, "QQ is not installed", null));
            }
        });
    }
}
