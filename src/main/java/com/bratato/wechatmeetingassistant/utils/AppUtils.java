package com.bratato.wechatmeetingassistant.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.bratato.wechatmeetingassistant.app.App;
import com.netease.nimlib.sdk.NIMClient;
import com.tendcloud.tenddata.TCAgent;

/**
 * Resources of the app context, analytics events and pages (TalkingData), IM status-bar
 * notifications and posting to the main thread.
 */
public class AppUtils {
    public static Resources getResources() {
        return App.getAppContext().getResources();
    }

    public static String getString(int resId) {
        return App.getAppContext().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(App.getAppContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(App.getAppContext(), resId);
    }

    public static void onEvent(Context context, String event) {
        TCAgent.onEvent(context, event, event);
    }

    public static void reportEvent(Context context, String event) {
        onEvent(context, event);
    }

    /** Events the app no longer reports. */
    public static void onEventNoop(Context context, String event) {
    }

    /** state 0: the page opens; any other: it closes. */
    public static void onPage(Context context, String page, int state) {
        if (state == 0) TCAgent.onPageStart(context, page);
        else TCAgent.onPageEnd(context, page);
    }

    /** Meetings show no IM notifications in the status bar while they are open. */
    public static void disableNotifications() {
        NIMClient.toggleNotification(false);
    }

    public static void enableNotifications() {
        NIMClient.toggleNotification(true);
    }

    public static void post(Runnable runnable) {
        App.getMainHandler().post(runnable);
    }
}
