/*
 * Writes Android log lines under several method names. The d and debug methods log at debug level,
 * info, logInfo and log at info level, and error and logError at error level. The one-argument
 * overloads use the class's fixed tag.
 */
package com.bratato.wechatmeetingassistant.utils;

import android.util.Log;

/**
 * android.util.Log under the names the app uses; LogUtils2 forwards here.
 */
public class LogUtils {
    /**
     * The tag used by the one-argument debug and error overloads.
     */
    private static final String TAG = "WeChatMeeting";

    public static void d(String tag, Object msg) {
        // String.valueOf turns a null message into the text "null" instead of throwing.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(Object msg) {
        debug(TAG, msg);
    }

    public static void info(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, Object msg) {
        info(tag, msg);
    }

    public static void log(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(Object msg) {
        error(TAG, msg);
    }

    public static void logError(String tag, Object msg) {
        error(tag, msg);
    }
}
