// Stand-in for the WeChat SDK's WXAPIFactory and the WeChat app behind it: sign-in answers with a code derived from the app id and scope, payment answers cancelled, sharing is not taken (as with no WeChat app). Answers reach the app's <package>.wxapi.WXEntryActivity / WXPayEntryActivity as WeChat's would.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.UUID;

public class WXAPIFactory {
    private static final String TYPE = "_wxapi_command_type", ERR = "_wxapi_baseresp_errcode",
            TRANSACTION = "_wxapi_baseresp_transaction", CODE = "_wxapi_sendauth_resp_token",
            STATE = "_wxapi_sendauth_resp_state", PREPAY = "_wxapi_payresp_prepayid";

    /**
     * checkSignature is ignored here, while the WeChat SDK uses it to check the signature of the
     * WeChat app.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext() != null ? context.getApplicationContext() : context, appId);
    }

    private static class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            // Always true here, with or without WeChat; the WeChat SDK reports whether the app is
            // installed.
            return true;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            // Always true here; the WeChat SDK checks the installed WeChat version against the
            // API.
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Intent answer = new Intent().putExtra(TYPE, req.getType()).putExtra(TRANSACTION, req.transaction);
            String entry = "WXEntryActivity";
            if (req instanceof SendAuth.Req) {
                SendAuth.Req auth = (SendAuth.Req) req;
                answer.putExtra(ERR, 0).putExtra(STATE, auth.state).putExtra(CODE,
                        UUID.nameUUIDFromBytes((appId + "|" + auth.scope).getBytes()).toString().replace("-", ""));
            } else if (req instanceof PayReq) {
                answer.putExtra(ERR, -2).putExtra(PREPAY, ((PayReq) req).prepayId);
                entry = "WXPayEntryActivity";
            } else {
                return false;
            }
            answer.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi." + entry));
            if (context.getPackageManager().resolveActivity(answer, 0) == null) return false;
            context.startActivity(answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            BaseResp resp;
            switch (intent == null ? 0 : intent.getIntExtra(TYPE, 0)) {
                case SendAuth.TYPE:
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(CODE);
                    auth.state = intent.getStringExtra(STATE);
                    resp = auth;
                    break;
                case PayReq.TYPE:
                    PayResp pay = new PayResp();
                    pay.prepayId = intent.getStringExtra(PREPAY);
                    resp = pay;
                    break;
                default:
                    return false;
            }
            resp.errCode = intent.getIntExtra(ERR, 0);
            resp.transaction = intent.getStringExtra(TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }
}
