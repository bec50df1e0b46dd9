/*
 * Walks the app from its launcher intent through the activities it starts, records the visible
 * text of each screen, and checks that the walk ends on LaunchActivity. run builds each activity
 * with Robolectric. It then pumps the main looper until the app records a new start or the wait
 * runs out. texts gathers the strings from the activity's view tree.
 */
package com.bratato.wechatmeetingassistant;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the app as Android would, App from the manifest and then its launcher activity, against the
 * backend stand-in on 127.0.0.1, and prints each screen it reaches. README: mvn -B test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @BeforeClass
    public static void startBackend() {
        AppHarness.backend();
    }

    @Test
    public void launcherReachesTheLoginScreen() throws Exception {
        // The walk stops after three screens or when nothing new is started. Either way, the last
        // screen recorded must be LaunchActivity.
        List<String> screens = run(3);
        assertTrue(screens.toString(), screens.get(screens.size() - 1).startsWith("LaunchActivity"));
    }

    /** Starts the launcher activity and follows the activities it starts, printing each one. */
    static List<String> run(int maxScreens) throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<String> screens = new ArrayList<>();
        while (intent != null && screens.size() < maxScreens) {
            // An intent without a component names no activity of this app that can be built, so
            // the walk ends there.
            if (intent.getComponent() == null) {
                System.out.println("leaves the app: " + intent);
                break;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Cleared so that the loop below waits for a start made by this screen and not by the
            // one before it.
            intent = null;
            // The loop runs up to 100 rounds, each a 20 ms sleep plus 500 ms of looper time, so
            // network replies can arrive and delayed posts can run. The first started activity
            // ends the wait. If none is started, intent stays null, and the walk ends after this
            // screen is recorded.
            for (int i = 0; i < 100 && intent == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            List<String> texts = new ArrayList<>();
            texts(activity.getWindow().getDecorView(), texts);
            screens.add(cls.getSimpleName() + " " + texts);
            System.out.println("screen: " + screens.get(screens.size() - 1));
        }
        return screens;
    }

    private static void texts(View v, List<String> out) {
        // Invisible and gone views are skipped together with their whole subtree, so only text a
        // user could see is collected.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so any non-empty text they hold is collected
        // as well.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
