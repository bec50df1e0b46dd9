package com.bratato.wechatmeetingassistant.ui.widget.record;

/**
 * Recording helper of the replay screen. PartyVideoPlayBackActivity only declares a field of it
 * and uses no member, so it holds none.
 */
public class RecordHelper {
}
