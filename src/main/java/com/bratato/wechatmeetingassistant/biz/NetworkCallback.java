package com.bratato.wechatmeetingassistant.biz;

/**
 * A ResultCallback whose implementations take their results untyped, like ResultListener.
 */
public abstract class NetworkCallback implements ResultCallback {
}
