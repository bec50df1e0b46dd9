/*
 * Carries one read-state boolean that is fixed at construction, since no setter exists.
 */
package com.bratato.wechatmeetingassistant.event;

public class InteractMessageRead {
    private boolean isRead;

    public InteractMessageRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean isRead() {
        return isRead;
    }
}
