/*
 * Gives two more names for NetworkUtils.isConnected, and both return exactly its answer.
 */
package com.bratato.wechatmeetingassistant.utils;

import android.content.Context;

/**
 * Second name of NetworkUtils.
 */
public class NetworkUtils2 {
    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isConnected(context);
    }
}
