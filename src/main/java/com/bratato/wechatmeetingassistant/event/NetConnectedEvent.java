/*
 * Carries one connectivity boolean that is fixed at construction and read through isConnected.
 */
package com.bratato.wechatmeetingassistant.event;

public class NetConnectedEvent {
    private boolean isConnected;

    public NetConnectedEvent(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public boolean isConnected() {
        return isConnected;
    }
}
