/*
 * Forwards size queries to DensityUtils, which answers them without the passed context.
 */
package com.bratato.wechatmeetingassistant.utils;

import android.content.Context;

/**
 * Second name of DensityUtils.
 */
public class ScreenUtils {
    public static int dp2px(Context context, int dp) {
        return DensityUtils.dp2px(dp);
    }

    public static int getScreenWidth(Context context) {
        return DensityUtils.getScreenWidth();
    }
}
