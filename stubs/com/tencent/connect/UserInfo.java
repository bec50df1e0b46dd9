// Stand-in for the QQ SDK's UserInfo request: answers with a profile derived from the signed-in openid.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * Unlike the QQ SDK, which fetches the profile online, this stub builds a nickname from the
     * openid and gives empty avatar URLs.
     */
    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!token.isSessionValid()) {
                    listener.onError(new UiError(100030, "not signed in", null));
                    return;
                }
                try {
                    listener.onComplete(new JSONObject().put("ret", 0).put("msg", "")
                            .put("nickname", "QQ" + token.getOpenId().substring(0, 6))
                            .put("figureurl_qq_1", "").put("figureurl_qq_2", ""));
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, e.getMessage(), null));
                }
            }
        });
    }
}
