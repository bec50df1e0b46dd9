/*
 * Wraps one mutable boolean, isHint, which the constructor sets and setHint can change later.
 */
package com.bratato.wechatmeetingassistant.event;

public class ToolbarHintEvent {

   private boolean isHint;

    public ToolbarHintEvent(boolean isHint) {
        this.isHint = isHint;
    }

    public boolean isHint() {
        return isHint;
    }

    public void setHint(boolean hint) {
        isHint = hint;
    }
}
