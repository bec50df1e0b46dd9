/*
 * Reports whether the device has a connected active network, and sends the user to the system's
 * wireless settings screen.
 */
package com.bratato.wechatmeetingassistant.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * Network state; NetworkUtils2 forwards here.
 */
public class NetworkUtils {
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Guards against a missing connectivity service; getActiveNetworkInfo is null when no
        // network is active.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // False both when there is no active network and when one exists but is not yet connected.
        return info != null && info.isConnected();
    }

    /** Opens the system's network settings from the given activity. */
    public static void openSetting(Context context, Activity activity) {
        // The intent is started from the given activity, so it lands on that activity's task.
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
