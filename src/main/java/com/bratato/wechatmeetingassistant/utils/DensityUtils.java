/*
 * Every method reads the application context's resources, not those of a particular activity, so
 * results follow the app's display metrics. The dp helpers all forward to dp2px.
 */
package com.bratato.wechatmeetingassistant.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.view.WindowManager;

import com.bratato.wechatmeetingassistant.app.App;

/**
 * Sizes in pixels of the app's display; ScreenUtils forwards here.
 */
public class DensityUtils {
    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values: 10dp at
        // density 2.75 is 27.5, which becomes 28.
        return (int) (dp * App.getAppContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(int dp) {
        return dp2px(dp);
    }

    public static int toPixels(float dp) {
        return dp2px(dp);
    }

    public static int getScreenWidth() {
        return App.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return App.getAppContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Context context = App.getAppContext();
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the framework has no status_bar_height dimen.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static WindowManager getWindowManager() {
        return (WindowManager) App.getAppContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public static boolean isTablet(Context context) {
        // The size bucket is compared as a number, so large and xlarge screens both count as
        // tablets.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
