// Stand-in for the NetEase NIM SDK's login status codes
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN(1), LOGINING(4), LOGINED(6), PWD_ERROR(11);

    private final int value;

    StatusCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public boolean shouldReLogin() {
        return this == UNLOGIN;
    }

    public boolean wontAutoLogin() {
        return this == PWD_ERROR;
    }
}
