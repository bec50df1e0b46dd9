package com.bratato.wechatmeetingassistant.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts a screen; from a non-activity context it starts in a new task.
 */
public class ActivityLauncher {
    public static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launch(Context context, Intent intent) {
        start(context, intent);
    }

    public static void startActivity(Context context, Intent intent) {
        start(context, intent);
    }
}
