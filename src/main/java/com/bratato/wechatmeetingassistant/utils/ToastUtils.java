/*
 * Shows short or long toasts from any thread by posting to the main handler, and silently drops
 * null or empty texts.
 */
package com.bratato.wechatmeetingassistant.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.bratato.wechatmeetingassistant.app.App;

/**
 * Toasts from any thread; they are shown on the main thread. Empty texts show nothing.
 */
public class ToastUtils {
    public static void show(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    /**
     * The resource text goes through the same empty check as any other text.
     */
    public static void showRes(int resId) {
        show(App.getAppContext().getString(resId));
    }

    private static void show(final String text, final int duration) {
        // Null and empty texts return before posting, so nothing is queued.
        if (TextUtils.isEmpty(text)) return;
        // Posting to the main thread lets background threads call this; the toast appears once the
        // main loop runs it.
        App.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.getAppContext(), text, duration).show();
            }
        });
    }
}
