/*
 * Holds one user id string taken from the constructor's flag argument; setUserId can replace it.
 */
package com.bratato.wechatmeetingassistant.event;

public class DetailUserEvent {
    private String userId;

    public DetailUserEvent(String flag){
        userId=flag;
    }
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
