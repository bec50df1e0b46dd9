/*
 * Forwards each logging call unchanged to the LogUtils method of the same name, so levels, tags
 * and null handling match LogUtils.
 */
package com.bratato.wechatmeetingassistant.utils;

/**
 * Second name of LogUtils.
 */
public class LogUtils2 {
    public static void d(String tag, Object msg) {
        LogUtils.d(tag, msg);
    }

    public static void debug(String tag, Object msg) {
        LogUtils.debug(tag, msg);
    }

    public static void debug(Object msg) {
        // Like the one-argument error below, this ends up logging under LogUtils' fixed tag.
        LogUtils.debug(msg);
    }

    public static void info(String tag, Object msg) {
        LogUtils.info(tag, msg);
    }

    public static void log(String tag, Object msg) {
        LogUtils.log(tag, msg);
    }

    public static void error(String tag, Object msg) {
        LogUtils.error(tag, msg);
    }

    public static void error(Object msg) {
        LogUtils.error(msg);
    }

    public static void logError(String tag, Object msg) {
        LogUtils.logError(tag, msg);
    }
}
