/*
 * Holds the state the app's screens share and starts the app-wide services. In onCreate it records
 * the screen size, restores the login flag and tracks the current activity through lifecycle
 * callbacks. Only in the main process does it also start the IM SDK with the saved account, the
 * connectivity receiver, the audio player and the location and ad services. Static getters hand
 * out the instance, the main-thread handler and the common data, which is loaded lazily from
 * preferences. Two activity lists serve bulk finishing, and removeActivity is the only shown call
 * that takes an activity off either list.
 */
package com.bratato.wechatmeetingassistant.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bratato.wechatmeetingassistant.media.audio.AudioPlayerManager;
import com.bratato.wechatmeetingassistant.mode.Data;
import com.bratato.wechatmeetingassistant.mode.User;
import com.bratato.wechatmeetingassistant.receiver.NetStatusReceiver;
import com.bratato.wechatmeetingassistant.service.GetAdService;
import com.bratato.wechatmeetingassistant.service.MapLocationService;
import com.bratato.wechatmeetingassistant.utils.SharedPrefUtils;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.ArrayList;
import java.util.List;

import party.model.InteractionPrivate;

/**
 * The Application: holds the data the screens share (common data from the server, login and
 * screen flags, the last location), the list of live activities and the main-thread handler.
 */
public class App extends Application {
    /**
     * Set in onCreate and null before it; AppPaths reads getAppContext in its static initializer,
     * so that class must not load earlier.
     */
    private static App instance;
    /**
     * Bound to the main looper, so work posted from any thread runs on the UI thread.
     */
    private static Handler mainHandler;
    /**
     * Null until the first getCommonData or setCommonData call.
     */
    private static Data commonData;

    /**
     * Pixels, independent of orientation: a 1920x1080 landscape display gives short 1080 and long
     * 1920.
     */
    public static int screenShortSide, screenLongSide;
    /** 1 while a user is logged in; restored from the "loginState" preference at start. */
    public static int loginState;
    /**
     * Start as empty strings, not null.
     */
    public static String city = "", longitude = "", latitude = "";
    /** The last location fix for the heartbeat: city, longitude, latitude; isFlagP once one exists. */
    public static String stringN, stringL, stringM;
    public static String createRoomExtra = "";
    /**
     * All start false except showLaunchPage; the shown code persists none of them.
     */
    public static boolean isFlagP, isFlagR, heartBeatEnabled, kickOutHandled, seizeLoginSuccess, clearClipboardOnResume,
            isNetworkDisconnected, noNetwork, isPrivateShare, isShareAppLaunched, isSharingOutside, showLaunchPage = true;

    /** The activity last resumed. */
    public Activity currentActivity;
    /**
     * Strong references that stay until removeActivity runs for the activity.
     */
    private final List<Activity> activities = new ArrayList<>();
    /**
     * May overlap with activities; removeActivity clears an activity from both lists.
     */
    private final List<Activity> stackActivities = new ArrayList<>();
    /**
     * Kept in insertion order with no duplicate check.
     */
    private final List<InteractionPrivate> interactions = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenShortSide = Math.min(dm.widthPixels, dm.heightPixels);
        screenLongSide = Math.max(dm.widthPixels, dm.heightPixels);
        // The stored value must be a Boolean, or the cast throws ClassCastException.
        loginState = (Boolean) SharedPrefUtils.get("loginState", false) ? 1 : 0;
        // currentActivity follows creation and resume, and is cleared on destroy only if it is the
        // destroyed activity, so destroying a background screen keeps the foreground reference.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { currentActivity = a; }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { currentActivity = a; }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { if (currentActivity == a) currentActivity = null; }
        });
        // onCreate runs once per process of the app, so the SDK, receiver and services start only
        // in the main one.
        if (isMainProcess(this)) {
            User user = getCommonData().getUser();
            // The saved IM account logs in again at start, as after a normal login.
            NIMClient.init(this, user == null || TextUtils.isEmpty(user.getWyUser()) ? null : new LoginInfo(user.getWyUser(), user.getWyPwd()), null);
            registerReceiver(new NetStatusReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            AudioPlayerManager.init(this);
            startService(new Intent(this, MapLocationService.class));
            startService(new Intent(this, GetAdService.class));
        }
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Finds the running process with this pid and compares its name with the package name, so a
     * process named "com.x:push" in package "com.x" gives false. With no process list, or no entry
     * for the pid, the answer is true.
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int pid = android.os.Process.myPid();
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }

    /** The last common data from the server; after a restart, the copy saved under "commonData". */
    public static Data getCommonData() {
        if (commonData == null) {
            String json = (String) SharedPrefUtils.get("commonData", "");
            // A missing or empty preference gives a blank Data; malformed JSON makes Gson throw.
            commonData = TextUtils.isEmpty(json) ? new Data() : new Gson().fromJson(json, Data.class);
        }
        return commonData;
    }

    public static void setCommonData(Data data) {
        // Changes only the in-memory copy; nothing is written under "commonData" here.
        commonData = data;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
        stackActivities.remove(activity);
    }

    /** Screens of one flow (e.g. phone binding) that finishStackActivities closes together. */
    public void addActivityToStack(Activity activity) {
        if (!stackActivities.contains(activity)) stackActivities.add(activity);
    }

    public void finishStackActivities() {
        // Loops over a copy, so the list can change during the loop without a
        // ConcurrentModificationException. The clear afterwards empties the list at once, before
        // the activities are actually destroyed.
        for (Activity a : new ArrayList<>(stackActivities)) a.finish();
        stackActivities.clear();
    }

    public void finishActivitiesExceptClass(String simpleName) {
        for (Activity a : new ArrayList<>(activities)) {
            // Matches on simple name only, so every instance of that class stays open. Activities
            // never passed to addActivity are not touched.
            if (!a.getClass().getSimpleName().equals(simpleName)) a.finish();
        }
    }

    /** Finishes every tracked activity except the given one. */
    public void refreshAndFinishOthers(Activity keep) {
        for (Activity a : new ArrayList<>(activities)) {
            if (a != keep) a.finish();
        }
    }

    /** "clear_msg": this device is not among the account's devices, so cached messages are dropped. */
    public void setClearMessage(String flag) {
        // Any other flag, null included, leaves the saved messages alone.
        if ("clear_msg".equals(flag)) SharedPrefUtils.put("messageEvent", "");
    }

    public void addInteraction(InteractionPrivate member) {
        interactions.add(member);
    }

    public List<InteractionPrivate> getInteractions() {
        // Returns the list itself, not a copy, so a caller's changes alter the stored list.
        return interactions;
    }

    public void clearInteractions() {
        interactions.clear();
    }
}
