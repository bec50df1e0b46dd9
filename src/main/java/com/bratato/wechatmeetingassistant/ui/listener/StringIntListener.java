/*
 * Callback that hands a string result together with an int index.
 */
package com.bratato.wechatmeetingassistant.ui.listener;

public interface StringIntListener {

    void onStringIndexed(String result, int index);

}
