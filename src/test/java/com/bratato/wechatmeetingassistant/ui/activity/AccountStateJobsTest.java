/*
 * Robolectric tests that run the app's screens against the AppHarness backend for four
 * account-state jobs: a login from a second device, a frozen account, server-announced updates,
 * and loss of network. Each test signs in through AppHarness and builds screens with open(), which
 * records their controllers in OPEN and lets AppHarness.settle() finish pending work. It then
 * reads the newest dialog with message() and presses its buttons with button(). Started screens
 * are checked through AppHarness.nextStarted(). freshBroadcasts() runs before each test and
 * closeAll() after it, so no screen, release setting or EventBus registration carries into the
 * next test.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Button;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.AppHarness;
import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.biz.RetrofitManager;
import com.bratato.wechatmeetingassistant.event.NetConnectedEvent;
import com.bratato.wechatmeetingassistant.mode.Data;
import com.bratato.wechatmeetingassistant.utils.NimLoginUtils;
import com.bratato.wechatmeetingassistant.utils.SharedPrefUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Jobs 11-14: kicked by another device, account frozen, forced and optional update, network off. */
@RunWith(RobolectricTestRunner.class)
public class AccountStateJobsTest {
    /**
     * Static because the static helper open() fills it. closeAll() empties it after every test,
     * and one test also calls closeAll() midway to start a second case with no screens left open.
     */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();
    /**
     * Connectivity flags in the order onNet receives them. The list fills only while the test
     * instance is registered with EventBus, which only job14 does.
     */
    private final List<Boolean> netEvents = new ArrayList<>();

    @BeforeClass
    public static void start() {
        // Called once per class so the backend exists before any test signs in or changes server
        // state.
        AppHarness.backend();
    }

    /** Screens other tests left started would hear the app's local broadcasts too: start from a fresh broadcaster. */
    @Before
    public void freshBroadcasts() throws Exception {
        // Sets the static singleton field to null by reflection, so the next getInstance call
        // builds a new broadcaster with no receivers from earlier tests. The field name has to
        // match the support library's private field.
        Field f = LocalBroadcastManager.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @After
    public void closeAll() {
        // Puts the server release back to "1.0" with no link. The update tests raise it, and
        // job13_newerVersion expects no update dialog on its first open of the main screen.
        AppHarness.backend.release("1.0", null);
        // Runs after every test, including tests that never registered. Only job14 registers this
        // instance.
        EventBus.getDefault().unregister(this);
        for (ActivityController<?> c : OPEN) {
            try {
                // Takes each recorded screen through the rest of its lifecycle. A screen that has
                // already finished throws here, and that exception is swallowed.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        OPEN.clear();
    }

    @Test
    public void job11_loginOnAnotherDeviceAsksToLogInAgainAndConfirmTakesTheAccountBack() throws Exception {
        AppHarness.signIn("13911100001", "kick1");
        // Gives the server a newer session for this phone from "device-2", so the main screen
        // finds the account taken over when it opens.
        otherDeviceLogsIn("13911100001");
        open(MainActivity.class);
        assertEquals("检测到您的账号在另外一台设备上登录,请确认是否重新登录？", message());
        // Login state stays 0 while the dialog waits for an answer. The positive button moves it
        // to 1 at the next assertion.
        assertEquals(0, App.loginState);
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, App.loginState);
        assertTrue(App.kickOutHandled);
        // The API answers again as the same account: the nickname "kick1" comes back from the user
        // index call.
        assertEquals("kick1", api().getUserIndex().execute().body().getData().getUser().getNickName());
    }

    @Test
    public void job11_cancelLogsOutAndAnImLoginThatWillNotRetryAsksToo() throws Exception {
        AppHarness.signIn("13911100002", "kick2");
        otherDeviceLogsIn("13911100002");
        open(MainActivity.class);
        button(DialogInterface.BUTTON_NEGATIVE);
        // Defaults to true, so a missing key fails the test. Only a stored false passes.
        assertFalse((Boolean) SharedPrefUtils.get("loginState", true));
        assertEquals(LaunchActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        // Closes the first main screen before the second case. In that case IM login with an empty
        // password ends in PWD_ERROR, and the same dialog must appear.
        closeAll();
        Data d = AppHarness.signIn("13911100003", "kick3");
        open(MainActivity.class);
        NimLoginUtils.login(d.getUser().getWyUser(), "");
        AppHarness.settle();
        assertEquals("检测到您的账号在另外一台设备上登录,请确认是否重新登录？", message());
        // the app waits for the user's answer before it logs IM in again
        assertEquals(com.netease.nimlib.sdk.StatusCode.PWD_ERROR, com.netease.nimlib.sdk.NIMClient.getStatus());
    }

    @Test
    public void job12_frozenAccountIsToldAndLoggedOut() throws Exception {
        Data d = AppHarness.signIn("13911100004", "frozen4");
        // The backend lasts for the whole class, so the finally block unfreezes this user even
        // when an assertion fails.
        AppHarness.backend.freeze(d.getUser().getUserId(), true);
        try {
            Activity main = open(MainActivity.class);
            assertEquals(main.getString(R.string.RET_CODE_FROZEN), message());
            button(DialogInterface.BUTTON_POSITIVE);
            assertFalse((Boolean) SharedPrefUtils.get("loginState", true));
            assertEquals(LaunchActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        } finally {
            AppHarness.backend.freeze(d.getUser().getUserId(), false);
        }
    }

    @Test
    public void job13_forcedUpdateOpensTheDownloadLink() throws Exception {
        AppHarness.signIn("13911100005", "update5");
        Activity r = open(RegisterActivity.class);
        // The release is raised only after the register screen is open. The forced-update answer
        // therefore arrives on the code request at the next click, not at screen start.
        AppHarness.backend.release("2.0", "http://127.0.0.1/app-2.0.apk");
        ((TextView) r.findViewById(R.id.et_register_phone)).setText("13911100005");
        r.findViewById(R.id.btn_register_code).performClick();
        AppHarness.settle();
        assertEquals("发现新版本，请更新后使用", message());
        button(DialogInterface.BUTTON_POSITIVE);
        Intent view = AppHarness.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/app-2.0.apk", view.getDataString());
    }

    @Test
    public void job13_newerVersionIsOfferedWithTheServersPrompt() throws Exception {
        AppHarness.signIn("13911100006", "update6");
        open(MainActivity.class);
        // Release "1.0" matches the app, so no dialog may be showing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        closeAll();
        AppHarness.backend.release("1.1", null);
        // The main screen is set up and destroyed while the backend's monitor is held. The check
        // at the next assertion shows that the late answer puts no dialog on the dead screen.
        synchronized (AppHarness.backend) { // the system closes the main screen before the server answers
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        AppHarness.settle();
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // A new main screen now gets release "1.1". The footer opens backend.base() + "update",
        // even though the release was published with a null link.
        open(MainActivity.class);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 1.1", ((TextView) hint.findViewById(R.id.hint_header)).getText().toString());
        hint.findViewById(R.id.hint_foot).performClick();
        Intent view = AppHarness.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(AppHarness.backend.base() + "update", view.getDataString());
    }

    @Test
    public void job14_networkOffWarnsWithSettingsAndTheReceiverReportsEachChange() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline. RegisterActivity then shows the network_error_set
        // dialog on start, and its positive button opens wireless settings.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity r = open(RegisterActivity.class);
        assertEquals(r.getString(R.string.network_error_set), message());
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(r).getNextStartedActivity().getAction());
        // Registered only after the dialog part, so netEvents records just the two broadcasts
        // below: first still offline (false), then with wifi (true).
        EventBus.getDefault().register(this);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHarness.settle();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // Both the active network and the TYPE_WIFI entry report a connected wifi network before
        // the second broadcast.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHarness.settle();
        assertEquals("[false, true]", netEvents.toString());
    }

    @Subscribe
    public void onNet(NetConnectedEvent e) {
        netEvents.add(e.isConnected());
    }

    /** The same account signs in on a second phone, outside this app. */
    private static void otherDeviceLogsIn(String phone) throws Exception {
        OkHttpClient http = new OkHttpClient();
        String base = AppHarness.backend.base();
        // Asks for an SMS code and closes the response. The backend then holds the code that
        // smsCode(phone) returns for the validate call.
        http.newCall(new Request.Builder().url(base + "meet/v1/user/login/smscode?phone=" + phone).build()).execute().close();
        // Validating with device_id "device-2" records a login for this phone from a device other
        // than the one this app uses.
        http.newCall(new Request.Builder().url(base + "meet/v1/user/login/validate").post(new FormBody.Builder().add("phone", phone)
                .add("code", AppHarness.backend.smsCode(phone)).add("device_id", "device-2").build()).build()).execute().close();
    }

    private static com.bratato.wechatmeetingassistant.biz.MeetingApi2 api() {
        return RetrofitManager.getService(RuntimeEnvironment.getApplication());
    }

    private static <T extends Activity> T open(Class<T> cls) throws Exception {
        // setup() takes the activity through create, start and resume, and makes it visible.
        // settle() then lets its server calls and dialogs finish.
        ActivityController<T> c = Robolectric.buildActivity(cls).setup();
        OPEN.add(c);
        AppHarness.settle();
        return c.get();
    }

    private static String message() {
        // Reads whichever dialog was shown last, app-wide. This needs a dialog holding a TextView
        // with android.R.id.message.
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private static void button(int which) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog may be a framework or a support AlertDialog. Any other dialog type fails the
        // cast.
        Button b = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(which)
                : ((android.support.v7.app.AlertDialog) d).getButton(which);
        b.performClick();
        AppHarness.settle();
    }
}
