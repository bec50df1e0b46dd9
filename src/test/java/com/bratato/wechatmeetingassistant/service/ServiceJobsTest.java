/*
 * Exercises the app's background services and its network receiver against the MeetingBackend from
 * AppHarness. Tests that need the backend sign a fresh user in, build a service with Robolectric,
 * and either let its main-thread work run or drive an IntentService's onHandleIntent on a separate
 * thread through runLoop. The test instance subscribes to EventBus for four event types and
 * collects them in events, which seen filters by type. Registration, unregistration and the reset
 * of App.isFlagP happen around each test, so events from one test stay out of the next.
 */
package com.bratato.wechatmeetingassistant.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.bratato.wechatmeetingassistant.AppHarness;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.event.AudioVideoEvent;
import com.bratato.wechatmeetingassistant.event.GayEvent;
import com.bratato.wechatmeetingassistant.event.GoldEvent;
import com.bratato.wechatmeetingassistant.event.MessageEvent;
import com.bratato.wechatmeetingassistant.event.NetConnectedEvent;
import com.bratato.wechatmeetingassistant.mode.CustomNotificationMessage;
import com.bratato.wechatmeetingassistant.mode.Data;
import com.bratato.wechatmeetingassistant.ui.activity.MainActivity;
import com.bratato.wechatmeetingassistant.ui.activity.MessageSysActivity;
import com.bratato.wechatmeetingassistant.utils.SharedPrefUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 66-70: location heartbeat, call/match heartbeats, network receiver, AIDL, notification deep link. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    /**
     * The heartbeat binder must report this descriptor and expects it as the token on each
     * transaction.
     */
    private static final String AIDL = "com.bratato.wechatmeetingassistant.IMyAidlInterface";
    /**
     * Synchronized because EventBus delivers on the posting thread by default, and the
     * IntentService loops post from threads other than the test's.
     */
    private final List<Object> events = Collections.synchronizedList(new ArrayList<>());

    @BeforeClass
    public static void startBackend() {
        AppHarness.backend();
    }

    /** Main screens left by earlier tests would log the IM stand-in back in as their user on every status change. */
    @Before
    public void listen() {
        ((List<?>) ReflectionHelpers.getStaticField(AuthService.class, "observers")).clear();
        // JUnit makes a new instance for each test, so registering here starts each test with an
        // empty events list.
        EventBus.getDefault().register(this);
    }

    /** The heartbeat timers outlive the test; without a fix they send nothing into later tests. */
    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
        // false is the state in which the heartbeat test below sees no MessageEvent posted.
        App.isFlagP = false;
    }

    @Subscribe
    public void onMessage(MessageEvent e) {
        events.add(e);
    }

    @Subscribe
    public void onNet(NetConnectedEvent e) {
        events.add(e);
    }

    @Subscribe
    public void onCall(AudioVideoEvent e) {
        events.add(e);
    }

    @Subscribe
    public void onGold(GoldEvent e) {
        events.add(e);
    }

    /**
     * The list is copied first, so an event delivered late on another thread cannot change it
     * during the loop. Arrival order is kept.
     */
    private <T> List<T> seen(Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Object e : new ArrayList<>(events)) {
            if (type.isInstance(e)) out.add(type.cast(e));
        }
        return out;
    }

    /**
     * Drains Robolectric's queue of started services, so a second call returns only the services
     * started since the first.
     */
    private static List<String> startedServices() {
        List<String> out = new ArrayList<>();
        // getNextStartedService removes each intent it returns and gives null once the queue is
        // empty, which ends the loop.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            out.add(i.getComponent().getClassName());
        }
        return out;
    }

    @Test
    public void locationFixGoesOutWithTheHeartbeatAndRefreshesCommonData() throws Exception {
        AppHarness.signIn("13918000001", "beat1");
        Application app = RuntimeEnvironment.getApplication();
        // Setting up MainActivity as the signed-in user is what starts the two services checked
        // below.
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        List<String> started = startedServices();
        assertTrue(started.contains(MapLocationService.class.getName()));
        assertTrue(started.contains(HeartBeatService.class.getName()));
        // The permission and the GPS last known location are set before MapLocationService is
        // created, so its create picks up this reading.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Robolectric.buildService(MapLocationService.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        // App.stringL holds the longitude and stringM the latitude, both as text: here 121.47 and
        // 31.23.
        assertEquals("121.47", App.stringL);
        assertEquals("31.23", App.stringM);

        // Kept to show that the heartbeat replaced the common data with a new object built from
        // the backend's reply.
        Data before = App.getCommonData();
        Robolectric.buildService(HeartBeatService.class).create();
        AppHarness.settle();
        assertNotSame(before, App.getCommonData());
        assertTrue(seen(MessageEvent.class).get(0).notifyInteractiveMsg);
        // Destroying the main screen stops the heartbeat, which is the next stopped service
        // Robolectric recorded.
        main.destroy();
        assertEquals(HeartBeatService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void lostFixFallsBackToTheSavedLocation() {
        // With the city emptied and no location reading set in this test, the service has to take
        // the saved values. The saved double 120.1 comes back as the string 120.1.
        App.city = "";
        SharedPrefUtils.put("city", "杭州");
        SharedPrefUtils.put("longitude", 120.1);
        Robolectric.buildService(MapLocationService.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("杭州", App.city);
        assertEquals("120.1", App.longitude);
    }

    @Test
    public void heartbeatWaitsForAFixKeepsStoredFlagsAndLogsImBackIn() throws Exception {
        Data me = AppHarness.signIn("13918000002", "beat2");
        // With isFlagP false, the heartbeat posts nothing, even after settle.
        App.isFlagP = false;
        Robolectric.buildService(HeartBeatService.class).create();
        AppHarness.settle();
        assertTrue(seen(MessageEvent.class).isEmpty());

        // A saved MessageEvent with hasSys set; the single event posted below must carry this
        // flag.
        MessageEvent stored = new MessageEvent();
        stored.setHasSys(true);
        SharedPrefUtils.put("messageEvent", new com.google.gson.Gson().toJson(stored));
        // The IM client is logged out so the test can see the heartbeat path log the signed-in
        // user back in.
        NIMClient.getService(AuthService.class).logout();
        App.isFlagP = true;
        Robolectric.buildService(HeartBeatService.class).create();
        // A GayEvent carrying false leads to exactly one MessageEvent. Posting one carrying true
        // further down brings more.
        EventBus.getDefault().post(new GayEvent("", false));
        AppHarness.settle();
        List<MessageEvent> posted = seen(MessageEvent.class);
        assertEquals(1, posted.size());
        assertTrue(posted.get(0).isHasSys());
        // The saved JSON must not end up holding notifyInteractiveMsg set to true.
        assertFalse(((String) SharedPrefUtils.get("messageEvent", "")).contains("\"notifyInteractiveMsg\":true"));
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertEquals(me.getUser().getUserId(), AuthService.account());

        EventBus.getDefault().post(new GayEvent("", true));
        AppHarness.settle();
        assertTrue(seen(MessageEvent.class).size() > 1);
    }

    /** Runs an IntentService's loop for a moment on its own thread, then stops it as the system would. */
    private static void runLoop(android.app.IntentService service, Intent intent, java.util.function.Consumer<Intent> handle) throws Exception {
        // A plain thread runs onHandleIntent so that the test thread stays free to pump the main
        // looper meanwhile.
        Thread t = new Thread(() -> handle.accept(intent));
        t.start();
        AppHarness.settle();
        // onDestroy runs first, then the interrupt, so the loop ends on either one. join waits up
        // to five seconds before the liveness check fails the test.
        service.onDestroy();
        t.interrupt();
        t.join(5000);
        assertFalse(t.isAlive());
        AppHarness.settle();
    }

    @Test
    public void callAndMatchHeartbeatsReachTheBackend() throws Exception {
        Data me = AppHarness.signIn("13918000003", "beat3");
        CallService call = Robolectric.buildService(CallService.class).create().get();
        // With sessionId s1, the backend records the beat under the user's id followed by
        // :talk:s1.
        runLoop(call, new Intent().putExtra("sessionId", "s1").putExtra("callId", "c1"), call::onHandleIntent);
        assertNotNull(AppHarness.backend.beat(me.getUser().getUserId() + ":talk:s1"));
        // No AudioVideoEvent is posted while the call beat succeeds.
        assertTrue(seen(AudioVideoEvent.class).isEmpty());

        MRServer match = Robolectric.buildService(MRServer.class).create().get();
        runLoop(match, new Intent().putExtra("state", "1"), match::onHandleIntent);
        assertNotNull(AppHarness.backend.beat(me.getUser().getUserId() + ":match:1"));
        // After the match beat, common data holds a matchHeartTime of 10000.
        assertEquals(10000, App.getCommonData().getMatchHeartTime());
    }

    @Test
    public void failedFirstCallBeatReportsMinusOneAndChatMinuteWithoutBananasStillPostsGold() throws Exception {
        AppHarness.signIn("13918000004", "beat4");
        CallService call = Robolectric.buildService(CallService.class).create().get();
        // Without a sessionId the first call beat fails, and exactly one AudioVideoEvent is posted
        // for it.
        runLoop(call, new Intent().putExtra("callId", "c1"), call::onHandleIntent);
        assertEquals(1, seen(AudioVideoEvent.class).size());

        Data before = App.getCommonData();
        ChatService chat = Robolectric.buildService(ChatService.class).create().get();
        // The fresh user has no bananas. The chat minute at tipPrice 10 still posts a GoldEvent
        // with goldChange set, and common data stays equal to what it was before.
        runLoop(chat, new Intent().putExtra("tipPrice", 10), chat::onHandleIntent);
        assertTrue(seen(GoldEvent.class).get(0).isGoldChange());
        assertEquals(before, App.getCommonData());
    }

    /**
     * Sets the same NetworkInfo as the active and the Wi-Fi network, clears mobile, broadcasts the
     * action, and runs the receiver on the main looper.
     */
    private void connectivity(NetworkInfo active, String action) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(active);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, active);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wifiComingBackPostsConnected() {
        connectivity(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED), ConnectivityManager.CONNECTIVITY_ACTION);
        assertEquals(1, seen(NetConnectedEvent.class).size());
        assertTrue(seen(NetConnectedEvent.class).get(0).isConnected());
    }

    @Test
    public void noActiveNetworkPostsDisconnectedAndOtherActionsNothing() {
        connectivity(null, "other.action");
        // The receiver is also called directly, so the unrelated action reaches onReceive even if
        // registration would filter it out. It still posts nothing.
        new com.bratato.wechatmeetingassistant.receiver.NetStatusReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("other.action"));
        assertTrue(seen(NetConnectedEvent.class).isEmpty());
        // With no active network, the connectivity action posts one event that reports not
        // connected.
        connectivity(null, ConnectivityManager.CONNECTIVITY_ACTION);
        assertFalse(seen(NetConnectedEvent.class).get(0).isConnected());
    }

    @Test
    public void boundClientGetsTheServiceNameOverAidl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The binder from onBind is registered for this component, so bindService below hands back
        // this same object.
        IBinder served = Robolectric.buildService(HeartBeatService.class).create().get().onBind(new Intent());
        ComponentName name = new ComponentName(app, HeartBeatService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(name, served);
        IBinder[] bound = new IBinder[1];
        app.bindService(new Intent(app, HeartBeatService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName n, IBinder b) {
                bound[0] = b;
            }

            @Override
            public void onServiceDisconnected(ComponentName n) {
            }
        }, Context.BIND_AUTO_CREATE);
        // Idling the main looper delivers onServiceConnected, which Robolectric posts there.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AIDL, bound[0].getInterfaceDescriptor());
        assertEquals("HeartBeatService", call(bound[0], AIDL));
    }

    /**
     * Sends transaction code 1 with the interface token written first. readException rethrows an
     * exception written by the service, which is how the wrong token in the test below surfaces as
     * a SecurityException.
     */
    private static String call(IBinder binder, String token) throws Exception {
        Parcel data = Parcel.obtain(), reply = Parcel.obtain();
        data.writeInterfaceToken(token);
        binder.transact(1, data, reply, 0);
        // The reply is rewound before the exception marker and the string the service wrote are
        // read.
        reply.setDataPosition(0);
        reply.readException();
        return reply.readString();
    }

    @Test(expected = SecurityException.class)
    public void aidlCallWithAnotherDescriptorIsRefused() throws Exception {
        call(Robolectric.buildService(HeartBeatService.class).create().get().onBind(new Intent()), "other.Interface");
    }

    @Test
    public void systemMessageNotificationOpensSystemMessages() throws Exception {
        AppHarness.signIn("13918000005", "beat5");
        CustomNotificationMessage msg = new CustomNotificationMessage();
        msg.setSub_msg_type("201");
        // A sub_msg_type of 201 does not open system messages; 200 below does.
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("msgdata", msg)).setup();
        assertTrue(notStarted(MessageSysActivity.class));
        msg.setSub_msg_type("200");
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("msgdata", msg)).setup();
        assertFalse(notStarted(MessageSysActivity.class));
    }

    private static boolean notStarted(Class<?> cls) {
        // Drains every started activity, so each call sees only the ones started since the last
        // call. Any started intent naming cls gives false.
        for (Intent i; (i = AppHarness.nextStarted()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return false;
        }
        return true;
    }
}
