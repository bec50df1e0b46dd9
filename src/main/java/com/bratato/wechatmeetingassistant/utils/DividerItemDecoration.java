package com.bratato.wechatmeetingassistant.utils;

import android.content.Context;

/**
 * The support library's list divider (the theme's listDivider between items).
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
