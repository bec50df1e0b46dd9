/*
 * Drives MainActivity through Robolectric against the backend that AppHarness.backend() prepares
 * before any test runs. The tests check the three tabs and first page, the service and logins
 * started on creation, how new intents switch tabs or open system messages, and double back to
 * exit. Each test first calls open, which signs a phone in, builds and sets up the activity,
 * settles pending work and drains started activities. The controller open keeps in main is torn
 * down after every test, so a test that never calls open would fail in close.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.AppHarness;
import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.common.views.indicator.FixedIndicatorView;
import com.bratato.wechatmeetingassistant.common.views.viewpager.SViewPager;
import com.bratato.wechatmeetingassistant.mode.CustomNotificationMessage;
import com.bratato.wechatmeetingassistant.mode.Data;
import com.bratato.wechatmeetingassistant.service.HeartBeatService;
import com.bratato.wechatmeetingassistant.ui.fragment.MineFragment;
import com.bratato.wechatmeetingassistant.utils.SharedPrefUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import party.fragment.PartyListFragment;

/** Job 15: the main screen's tabs, the work it starts, its intent extras and double back to exit. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * Set only by open; close reads it after each test, so every test must go through open before
     * it ends.
     */
    private ActivityController<MainActivity> main;

    @BeforeClass
    public static void start() {
        AppHarness.backend();
    }

    @After
    public void close() {
        // Runs the lifecycle down in order so the next test's activity does not share state with a
        // live one.
        main.pause().stop().destroy();
    }

    private MainActivity open(String phone) throws Exception {
        // Signs the phone in before the activity is built, so the activity starts with the user
        // already logged in.
        AppHarness.signIn(phone, "tabs");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        AppHarness.settle();
        // Discards every activity start queued so far, so a later AppHarness.nextStarted() sees
        // only starts the test itself causes.
        while (AppHarness.nextStarted() != null) {
            // the permission request
        }
        return main.get();
    }

    @Test
    public void job15_mainScreenShowsThreeTabsAndStartsHeartbeatImLoginAndUserIndex() throws Exception {
        Data d = AppHarness.signIn("13912100001", "tabs");
        // Logs the IM session out first, so the account check at the end proves the screen logged
        // in by itself.
        NIMClient.getService(AuthService.class).logout();
        // Blanking the stored URL means the final check can only pass if the screen fetched it
        // from the backend during setup.
        SharedPrefUtils.put("OFFIC_URL", "");
        MainActivity a = open("13912100001");
        FixedIndicatorView tabs = ReflectionHelpers.getField(a, "tb_main_indicator");
        List<String> names = new ArrayList<>();
        // Reads the label view of indicator items 0 to 2, in tab order.
        for (int i = 0; i < 3; i++) {
            names.add(((TextView) tabs.getItemView(i).findViewById(R.id.tv_tab_name)).getText().toString());
        }
        assertEquals("[开会, 消息, 我的]", names.toString());
        assertTrue(a.getSupportFragmentManager().getFragments().get(0) instanceof PartyListFragment);
        List<String> services = new ArrayList<>();
        // Pops started services until none remain; only the presence of HeartBeatService is
        // required, not the order or the count.
        for (Intent i; (i = shadowOf(a).getNextStartedService()) != null; ) {
            services.add(i.getComponent().getClassName());
        }
        assertTrue(services.toString(), services.contains(HeartBeatService.class.getName()));
        assertEquals(d.getUser().getWyUser(), AuthService.account());
        assertEquals(AppHarness.backend.base() + "offic", SharedPrefUtils.get("OFFIC_URL", ""));
    }

    @Test
    public void job15_intentExtrasSwitchTabsAndOpenSystemMessages() throws Exception {
        MainActivity a = open("13912100002");
        SViewPager pager = ReflectionHelpers.getField(a, "vp_tab_main");
        main.newIntent(new Intent().putExtra("target_tab", 2));
        assertEquals(2, pager.getCurrentItem());
        assertTrue(a.getSupportFragmentManager().getFragments().toString(), a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MineFragment));
        // Index 3 is past the last tab, so the pager stays on tab 2.
        main.newIntent(new Intent().putExtra("target_tab", 3));
        assertEquals(2, pager.getCurrentItem());
        // "pos" wins over target_tab.
        main.newIntent(new Intent().putExtra("pos", 1).putExtra("target_tab", 0));
        assertEquals(1, pager.getCurrentItem());
        CustomNotificationMessage msg = new CustomNotificationMessage();
        // Sub-type "201" starts nothing, while "200" opens MessageSysActivity and leaves the tab
        // that was already showing.
        msg.setSub_msg_type("201");
        main.newIntent(new Intent().putExtra("msgdata", msg));
        assertNull(AppHarness.nextStarted());
        msg.setSub_msg_type("200");
        main.newIntent(new Intent().putExtra("msgdata", msg));
        assertEquals(MessageSysActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void job15_firstBackWarnsAndASecondWithinTwoSecondsExits() throws Exception {
        MainActivity a = open("13912100003");
        a.onBackPressed();
        // Runs the queued main-looper work so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());
        // checkPermission allows everything, while checkExit turns System.exit into a
        // SecurityException carrying the status, so the test survives the exit call and can check
        // it was 0.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            a.onBackPressed();
            fail("second back did not exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Always restores the default, even when the assertion fails, so later tests can exit
            // and load normally.
            System.setSecurityManager(null);
        }
    }
}
