// Stand-in for the Weibo SDK's WeiboShareSDK: with no Weibo app a share fails, and the failure is sent back to the sharing activity as Weibo's answer would be.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class WeiboShareSDK {
    private static final String ERR = "_weibo_resp_errcode", MSG = "_weibo_resp_errstr", TRANSACTION = "_weibo_transaction";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return true;
            }

            @Override
            public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token, WeiboAuthListener listener) {
                // authInfo, token and listener go unused here; with them the Weibo SDK can fall
                // back to sharing through a web page when the Weibo app is missing.
                activity.startActivity(new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra(ERR, 2).putExtra(MSG, "Weibo is not installed").putExtra(TRANSACTION, request.transaction));
                return false;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (intent == null || !intent.hasExtra(ERR)) return false;
                BaseResponse response = new BaseResponse();
                response.errCode = intent.getIntExtra(ERR, 2);
                response.errMsg = intent.getStringExtra(MSG);
                response.transaction = intent.getStringExtra(TRANSACTION);
                handler.onResponse(response);
                return true;
            }
        };
    }
}
