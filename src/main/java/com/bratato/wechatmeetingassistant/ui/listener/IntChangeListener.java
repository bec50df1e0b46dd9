/*
 * Callback that hands one int value to its implementer.
 */
package com.bratato.wechatmeetingassistant.ui.listener;

public interface IntChangeListener {

    void onIntChanged(int value);
}
