package com.bratato.wechatmeetingassistant.event;

/**
 * Result of a share: 0 done, -2 cancelled, -4 denied, as the WeChat SDK codes them.
 */
public class WXShare {

    private int errCode;

    public WXShare(int errCode) {
        this.errCode = errCode;
    }
}
