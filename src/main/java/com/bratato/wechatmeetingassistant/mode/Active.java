package com.bratato.wechatmeetingassistant.mode;

/**
 * Only named as a field or list type; no member of it is read.
 */
public class Active {
}
