// Stand-in for the Weibo SDK's Oauth2AccessToken: uid, token and expiry of a Weibo sign-in.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
    private final String uid, token;
    private final long expiresTime;

    public Oauth2AccessToken(String uid, String token, long expiresTime) {
        this.uid = uid;
        this.token = token;
        this.expiresTime = expiresTime;
    }

    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        if (bundle == null || TextUtils.isEmpty(bundle.getString("access_token"))) return null;
        String expiresIn = bundle.getString("expires_in", "0");
        return new Oauth2AccessToken(bundle.getString("uid"), bundle.getString("access_token"),
                System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
