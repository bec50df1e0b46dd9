/*
 * Debug logging gate: while the static enabled flag is set, messages go to Android's debug log,
 * and if that call throws, they are printed to standard output instead.
 */
package com.bratato.wechatmeetingassistant.picker.util;

import android.util.Log;

public class Logger {

    private static boolean enabled = true;
    private static final String TAG = "";

    public static void debug(String msg) {

        if(enabled) {
            try {
                Log.d(TAG, msg);
            }
            catch (Exception e) {
                // Output keeps the tag as a prefix.
                System.out.println(TAG + msg);
            }
        }
    }
}
