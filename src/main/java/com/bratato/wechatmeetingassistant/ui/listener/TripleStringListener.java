/*
 * Callback with three separate methods, each receiving one string.
 */
package com.bratato.wechatmeetingassistant.ui.listener;

public interface TripleStringListener {
    void onFirstText(String text);
    void onSecondText(String text);
    void onThirdText(String text);
}
