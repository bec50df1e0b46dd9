/*
 * Callback that hands one selected int value to its implementer.
 */
package com.bratato.wechatmeetingassistant.ui.listener;

public interface IntSelectListener {

    void onIntSelected(int value);
}
