/*
 * Static helpers with one piece of shared state, lastClickTime, which the click throttle reads and
 * writes. Many methods only forward, to PhoneUtils, DensityUtils or another method here. Version
 * and channel lookups fall back to "" on failure. Status-bar helpers do nothing below their API
 * level. clearUserData runs its logout steps in a fixed order and ends on LaunchActivity.
 */
package com.bratato.wechatmeetingassistant.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.app.AppConfig;
import com.bratato.wechatmeetingassistant.ui.activity.LaunchActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates, app and device facts (version, channel, device id), cache files, click throttling,
 * status-bar modes, and clearing the logged-in user.
 */
public class DateUtils {
    /**
     * One value shared by every caller, so throttling covers all buttons together; 0 means no
     * click has been allowed yet.
     */
    private static long lastClickTime;

    /** Times are epoch milliseconds. */
    public static String format(String pattern, long time) {
        // A new formatter per call, because SimpleDateFormat must not be shared between threads.
        // It uses the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String formatDate(String pattern, long time) {
        return format(pattern, time);
    }

    public static boolean isPhoneValid(String phone) {
        return PhoneUtils.isPhoneValid(phone);
    }

    /**
     * The context is ignored; the app context's density is used.
     */
    public static int dp2px(Context context, int dp) {
        return DensityUtils.dp2px(dp);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // "" when the package manager cannot find this package.
            return "";
        }
    }

    public static String getVersionName() {
        return getVersionName(App.getAppContext());
    }

    public static String getVersion() {
        return getVersionName();
    }

    /** The release channel from the manifest meta-data UMENG_CHANNEL; "" if none. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest has no meta-data. A numeric value is stored as a
            // number, hence toString.
            Object channel = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
            return channel == null ? "" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The phone's device id; the Android id where the phone gives none. */
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            // Catches the SecurityException thrown without phone permission and the
            // NullPointerException when there is no telephony service; both fall back to the
            // Android id.
            id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (RuntimeException ignored) {
        }
        return TextUtils.isEmpty(id) ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : id;
    }

    /** True if at least interval ms passed since the last allowed click. */
    public static boolean isClickAllowed(long interval) {
        long now = SystemClock.elapsedRealtime();
        // Example with interval 1000: a click allowed at 5000 ms makes one at 5600 false, and
        // lastClickTime stays 5000, so a click at 6000 is allowed. elapsedRealtime does not move
        // when the wall clock is changed.
        if (lastClickTime != 0 && now - lastClickTime < interval) return false;
        lastClickTime = now;
        return true;
    }

    public static boolean isDefaultClickAllowed() {
        return isClickAllowed(1000L);
    }

    public static boolean isExternalCacheEnabled(int sdkLevel) {
        // True only at or above sdkLevel and with external storage mounted.
        return Build.VERSION.SDK_INT >= sdkLevel && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Deletes the files under dir last changed before time; the directories stay. */
    public static void deleteOlderThan(File dir, long time) {
        File[] files = dir == null ? null : dir.listFiles();
        // A null dir, a plain file or an unreadable directory gives null here, and nothing is
        // deleted.
        if (files == null) return;
        for (File f : files) {
            // Recurses into subdirectories but never deletes a directory.
            if (f.isDirectory()) deleteOlderThan(f, time);
            else if (f.lastModified() < time) f.delete();
        }
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) return 0;
        File[] files = file.listFiles();
        // listFiles is null for a plain file, so its own length counts; a missing file counts 0.
        if (files == null) return file.length();
        long size = 0;
        for (File f : files) size += sizeOf(f);
        return size;
    }

    /** The size of the files that clearing the cache deletes, e.g. "1.20 MB". */
    public static String getCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getFilesDir()) + sizeOf(new File(AppConfig.downloadDir))
                + sizeOf(new File(AppConfig.imageCacheDir)) + sizeOf(new File(AppConfig.tempDir));
        // The external cache counts only when external storage is mounted; Formatter then picks
        // the unit.
        if (isExternalCacheEnabled(8)) size += sizeOf(context.getExternalCacheDir());
        return Formatter.formatFileSize(context, size);
    }

    public static void setStatusBarTranslucent(Activity activity, boolean translucent) {
        // No-op below API 21.
        if (Build.VERSION.SDK_INT < 21) return;
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Only these two flags are added or removed and other visibility flags are kept; with them
        // set, content is laid out under the status bar.
        decor.setSystemUiVisibility(translucent ? decor.getSystemUiVisibility() | flags : decor.getSystemUiVisibility() & ~flags);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 0 is fully transparent; turning translucency off leaves the bar color as it was.
        if (translucent) window.setStatusBarColor(0);
    }

    /** Dark status-bar icons on a light bar (Android 6 and later). */
    public static void setStatusBarLightMode(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < 23) return;
        View decor = activity.getWindow().getDecorView();
        int vis = decor.getSystemUiVisibility();
        // Only the light-status-bar flag changes.
        decor.setSystemUiVisibility(light ? vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : vis & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Logs the user out on this device: the saved login and common data go, the IM account logs
     * out, every screen closes and the login screen opens.
     */
    public static void clearUserData(Context context) {
        // Saved login data is cleared before the in-memory state, then the IM logout runs, other
        // screens close, and the login screen starts last.
        SharedPrefUtils.put("loginState", false);
        SharedPrefUtils.put("currentAccount", "");
        SharedPrefUtils.put("commonData", "");
        App.setCommonData(null);
        App.loginState = 0;
        NIMClient.getService(AuthService.class).logout();
        // A null context falls back to the application context.
        Context ctx = context != null ? context : App.getAppContext();
        App.getInstance().refreshAndFinishOthers(null);
        Intent intent = new Intent(ctx, LaunchActivity.class);
        // Starting from a non-activity context needs a new task.
        if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    public static void clearLoginData(Activity activity) {
        clearUserData(activity);
    }
}
