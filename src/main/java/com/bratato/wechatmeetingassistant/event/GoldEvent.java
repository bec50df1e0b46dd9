/*
 * Wraps a single boolean, goldChange, which the constructor sets and setGoldChange can change
 * later.
 */
package com.bratato.wechatmeetingassistant.event;

public class GoldEvent {

    private boolean goldChange;

    public GoldEvent(boolean goldChange) {
        this.goldChange = goldChange;
    }

    public boolean isGoldChange() {
        return goldChange;
    }

    public void setGoldChange(boolean goldChange) {
        this.goldChange = goldChange;
    }


}
