package com.bratato.wechatmeetingassistant.wxapi;

import com.bratato.wechatmeetingassistant.event.WXPay;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat answers a payment here; the answer goes on to AccountActivity as a WXPay event.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        EventBus.getDefault().post(new WXPay(resp.errCode));
    }
}
