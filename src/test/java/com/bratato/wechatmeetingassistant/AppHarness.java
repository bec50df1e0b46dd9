package com.bratato.wechatmeetingassistant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.biz.MeetingApi2;
import com.bratato.wechatmeetingassistant.biz.RetrofitManager;
import com.bratato.wechatmeetingassistant.mode.Data;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.ui.activity.CropActivity;
import com.bratato.wechatmeetingassistant.utils.NimLoginUtils;
import com.bratato.wechatmeetingassistant.utils.SharedPrefUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.MeetingBackend;

/**
 * Shared by the job tests: the backend stand-in (one per test JVM, the app's base URL pointed at it), a user
 * signed in through the app's own network layer, and waiting for the app's asynchronous work.
 */
public final class AppHarness {
    public static MeetingBackend backend;

    private AppHarness() {
    }

    /** Starts the backend stand-in once and points the app at it. Call before the app's first request. */
    public static synchronized MeetingBackend backend() {
        if (backend == null) {
            backend = new MeetingBackend();
            try {
                System.setProperty("meeting.baseUrl", backend.start());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return backend;
    }

    /**
     * Signs in (registering on the first call for this phone) through the app's own Retrofit client, so the session
     * cookie is kept by its interceptors, and leaves the app in the state its login screens leave it.
     */
    public static Data signIn(String phone, String nickName) throws Exception {
        backend();
        MeetingApi2 api = RetrofitManager.getService(RuntimeEnvironment.getApplication());
        api.getSmsCode(phone).execute();
        NetworkResult result = api.validateLogin(phone, backend.smsCode(phone), "device-1").execute().body();
        if ("-696".equals(result.getCode())) {
            result = api.registerUser("1", nickName, "", result.getData().getPreUID(), "631152000000", "", "", "", "device-1",
                    "android", "", "", "1.0", "", "android", "", "", "").execute().body();
        }
        Data data = api.getUserIndex().execute().body().getData();
        App.setCommonData(data);
        App.loginState = 1;
        SharedPrefUtils.put("loginState", true);
        SharedPrefUtils.put("currentAccount", data.getUser().getUserId());
        NimLoginUtils.login(data.getUser().getWyUser(), data.getUser().getWyPwd());
        settle();
        return data;
    }

    /** Lets the backend answer and runs what the app posts to its main thread meanwhile. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /** A finger on the screen where the view shows: the touch goes to whatever the window has there. */
    public static void tap(View v) {
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
            throw new AssertionError("not on screen: " + v);
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // the middle as drawn: the window location is the drawn top-left corner, so a rotated view's middle is mapped too
        float[] middle = {v.getWidth() / 2f, v.getHeight() / 2f, 0, 0};
        v.getMatrix().mapPoints(middle);
        float x = at[0] + middle[0] - middle[2], y = at[1] + middle[1] - middle[3];
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A picture as a gallery or camera leaves it: a JPEG of the given size. */
    public static File jpeg(File f, int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** Runs the crop screen that the caller opened: waits for the picture, taps save and hands its answer back. */
    public static void crop(Activity caller, Intent crop) throws InterruptedException {
        CropActivity screen = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        settle();
        screen.findViewById(R.id.crop_act_save_imb).performClick();
        shadowOf(caller).receiveResult(crop, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
    }
}
