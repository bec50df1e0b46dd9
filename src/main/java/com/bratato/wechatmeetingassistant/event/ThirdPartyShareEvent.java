/*
 * Pairs a ShareType with a ShareResult, both from ShareHandler, and lets either be replaced
 * through a setter. The constructor takes the type first and the result second, the reverse of the
 * field order, so argument order matters when building one.
 */
package com.bratato.wechatmeetingassistant.event;

import com.bratato.wechatmeetingassistant.api.ShareHandler.ShareResult;
import com.bratato.wechatmeetingassistant.api.ShareHandler.ShareType;

public class ThirdPartyShareEvent {

    private ShareResult shareResult;
    private ShareType shareFlavor;

    public ThirdPartyShareEvent(ShareType shareFlavor, ShareResult shareResult) {
        this.shareResult = shareResult;
        this.shareFlavor = shareFlavor;
    }

    public ShareResult getShareResult() {
        return shareResult;
    }

    public void setShareResult(ShareResult shareResult) {
        this.shareResult = shareResult;
    }

    public ShareType getShareFlavor() {
        return shareFlavor;
    }

    public void setShareFlavor(ShareType shareFlavor) {
        this.shareFlavor = shareFlavor;
    }


}
