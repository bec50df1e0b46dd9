/*
 * Reports each share outcome by posting a ThirdPartyShareEvent tagged ShareType.NONE on the
 * default EventBus, so any reaction is left to subscribers.
 */
package com.bratato.wechatmeetingassistant.api;

import com.bratato.wechatmeetingassistant.event.ThirdPartyShareEvent;

import org.greenrobot.eventbus.EventBus;

public class DefaultShareHandler extends ShareHandler {
    @Override
    public void onShareSuccess() {
        EventBus.getDefault().post(new ThirdPartyShareEvent(ShareType.NONE, ShareResult.SHARE_SUCCESS));
    }

    @Override
    public void onShareCancel() {
        EventBus.getDefault().post(new ThirdPartyShareEvent(ShareType.NONE, ShareResult.SHARE_CANCEL));

    }

    @Override
    public void onShareFail() {
        EventBus.getDefault().post(new ThirdPartyShareEvent(ShareType.NONE, ShareResult.SHARE_FAIL));
    }


}
