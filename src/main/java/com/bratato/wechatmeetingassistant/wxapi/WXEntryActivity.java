package com.bratato.wechatmeetingassistant.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.bratato.wechatmeetingassistant.event.WXBind;
import com.bratato.wechatmeetingassistant.event.WXLogin;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat answers a sign-in here; the code goes on by the request's state: "app_weChat" (binding, SettingActivity)
 * as a WXBind, any other (login, LaunchActivity) as a WXLogin.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == 0) {
            SendAuth.Resp auth = (SendAuth.Resp) resp;
            EventBus.getDefault().post("app_weChat".equals(auth.state) ? new WXBind(auth.code) : new WXLogin(auth.code));
        }
    }
}
