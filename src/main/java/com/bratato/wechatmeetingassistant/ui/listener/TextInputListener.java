/*
 * Callback for entered text content and for clearing the input.
 */
package com.bratato.wechatmeetingassistant.ui.listener;

public interface TextInputListener {

    void onTextEntered(String content);

    void onInputCleared();
}
