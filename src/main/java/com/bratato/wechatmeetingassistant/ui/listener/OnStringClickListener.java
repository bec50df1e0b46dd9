/*
 * Callback that hands a clicked string item to its implementer.
 */
package com.bratato.wechatmeetingassistant.ui.listener;

public interface OnStringClickListener {
    void onClick(String item); // 点击接口
}
