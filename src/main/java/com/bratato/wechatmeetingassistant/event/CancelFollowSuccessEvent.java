/*
 * Holds one mutable boolean, cancelOk; the no-argument constructor leaves it false until
 * setCancelOk changes it.
 */
package com.bratato.wechatmeetingassistant.event;

public class CancelFollowSuccessEvent {
    private boolean cancelOk;

    public CancelFollowSuccessEvent() {
    }

    public CancelFollowSuccessEvent(boolean cancelOk) {
        this.cancelOk = cancelOk;
    }

    public boolean isCancelOk() {
        return cancelOk;
    }

    public void setCancelOk(boolean cancelOk) {
        this.cancelOk = cancelOk;
    }
}
