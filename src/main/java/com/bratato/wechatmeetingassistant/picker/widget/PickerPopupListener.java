package com.bratato.wechatmeetingassistant.picker.widget;

/**
 * Base of the listeners a picker popup reports its result to.
 */
public abstract class PickerPopupListener {
}
