/*
 * Robolectric tests that drive the host side of a meeting through the app's real screens:
 * certification, the preview that creates the room, cover upload, inviting fans, running the
 * anchor room, mic links and closing. A backend is started once for the class, and each test signs
 * in fresh users whose numbers come from the shared static counter. Tests read launches from
 * AppHarness's queue of started intents and build each next activity themselves, so drain() is
 * called before a step whose launches are checked. When a test acts as another user, it signs the
 * host in again before acting as host.
 */
package party.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.AppHarness;
import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.mode.Data;
import com.bratato.wechatmeetingassistant.ui.activity.MainActivity;

import java.net.URL;
import java.net.URLDecoder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import party.fragment.PartyListFragment;

/** Jobs 21-27: hosting a meeting. */
@RunWith(RobolectricTestRunner.class)
public class HostMeetingTest {
    /**
     * Shared by all tests in the class and never reset, so every phone() call in a run yields a
     * different number.
     */
    private static int next;

    @BeforeClass
    public static void startBackend() {
        // Runs once before any test; every helper that calls api() or opens a backend URL depends
        // on it.
        AppHarness.backend();
    }

    static String phone() {
        // The counter is incremented before formatting and padded to four digits: the first call
        // gives 13913000001, the second 13913000002.
        return String.format("1391300%04d", ++next);
    }

    static Data certifiedHost() throws Exception {
        // phone() is evaluated first and bumps next, so the nick uses the same counter value:
        // phone 13913000003 gets nick host3.
        Data me = AppHarness.signIn(phone(), "host" + next);
        // Opening and closing the stream sends a GET to the certify endpoint for this user; the
        // body is ignored, and an HTTP error surfaces as an IOException that fails the test.
        new URL(AppHarness.backend.base() + "zhima/v1/certify?uid=" + me.getUser().getUserId()).openStream().close();
        return me;
    }

    static void drain() {
        // The empty body is deliberate: each call pops one queued launch, and the loop ends when
        // the queue is empty.
        while (AppHarness.nextStarted() != null) {
        }
    }

    /** The next started activity of that class, passing over others (permission requests). */
    static Intent started(Class<?> cls) {
        // Every intent it reads is consumed, matching or not, and implicit intents without a
        // component are skipped; it returns null once the queue is empty, which some tests assert.
        for (Intent i; (i = AppHarness.nextStarted()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        return null;
    }

    /** A click as a user makes it: ButterKnife's listeners take one click per main-looper turn. */
    static void click(View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static <T extends android.app.Activity> T start(Class<T> cls, Intent i) throws Exception {
        // setup() takes the activity through create, start and resume; settle() then runs before
        // callers look at its views.
        T a = Robolectric.buildActivity(cls, i).setup().get();
        AppHarness.settle();
        return a;
    }

    static AnchorPreviewActivity preview() throws Exception {
        // Clears earlier launches so that started() in the caller finds only what this preview
        // launches.
        drain();
        return start(AnchorPreviewActivity.class, new Intent(RuntimeEnvironment.getApplication(), AnchorPreviewActivity.class));
    }

    /** Starts the meeting from the preview and opens the anchor room the preview launches. */
    static PartyAnchorActivity meeting() throws Exception {
        // The theme text is filled in before the start button is tapped; drain() after picking the
        // anchor launch discards the rest, so the returned room starts with an empty queue.
        AnchorPreviewActivity p = preview();
        ((EditText) p.findViewById(R.id.et_party_content)).setText("周会");
        AppHarness.tap(p.findViewById(R.id.tv_start_party));
        AppHarness.settle();
        Intent i = started(PartyAnchorActivity.class);
        drain();
        return start(PartyAnchorActivity.class, i);
    }

    @Test
    public void job21_certificationBeforeHosting() throws Exception {
        // A fresh user who was never certified, so the first tap on the list's button must lead to
        // certification.
        AppHarness.signIn(phone(), "cert");
        org.robolectric.android.controller.ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mc.get();
        AppHarness.settle();
        PartyListFragment list = null;
        // Keeps the last PartyListFragment in the manager's list; the test then relies on one
        // being present.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PartyListFragment) list = (PartyListFragment) f;
        }
        drain();
        click(list.getView().findViewById(R.id.imv_friend));
        CertificationActivity cert = start(CertificationActivity.class, AppHarness.nextStarted());
        click(cert.findViewById(R.id.tv_next));
        FillInfoActivity fill = start(FillInfoActivity.class, AppHarness.nextStarted());
        Intent alipay = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://"));
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new android.content.pm.ActivityInfo();
        ri.activityInfo.packageName = "com.eg.android.AlipayGphone";
        ri.activityInfo.name = "Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(alipay, ri);
        ((EditText) fill.findViewById(R.id.et_input_name)).setText("张三");
        ((EditText) fill.findViewById(R.id.et_input_identity_code)).setText("11010119900101123X");
        ((CheckBox) fill.findViewById(R.id.cb_agree)).setChecked(true);
        // Name, ID number and the agreement box must all be set before confirming.
        click(fill.findViewById(R.id.tv_confirm_show));
        AppHarness.settle();
        String url = AppHarness.nextStarted().getData().toString();
        assertTrue(url, url.startsWith("alipays://platformapi/startapp?appId=20000067&url="));
        // the certification page returns to the backend's return url once the person is verified
        new URL(URLDecoder.decode(url.substring(url.indexOf("&url=") + 5), "UTF-8")).openStream().close();
        // Pausing and resuming stands for the user coming back to the app; the same button must
        // then open AnchorPreviewActivity instead of certification.
        mc.pause().resume();
        AppHarness.settle();
        drain();
        click(list.getView().findViewById(R.id.imv_friend));
        assertEquals(AnchorPreviewActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
    }

    @Test
    public void job22_previewCreatesTheRoomAndInvitesChosenFans() throws Exception {
        Data me = certifiedHost();
        Data fan = AppHarness.signIn(phone(), "fan");
        // Sent while signed in as the fan, so the fan follows the host; the host is signed in
        // again on the next line.
        api().focusUser(me.getUser().getUserId()).execute();
        AppHarness.signIn(me.getUser().getPhone(), "host");
        final java.util.List<com.netease.nimlib.sdk.msg.model.IMMessage> got = new java.util.ArrayList<>();
        // Collects every IM message received from here on, so the invite can be counted below.
        com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.msg.MsgServiceObserve.class).observeReceiveMessage(got::addAll, true);
        AnchorPreviewActivity p = preview();
        ((EditText) p.findViewById(R.id.et_party_content)).setText("新品发布");
        // Choosing fans-only launches the fan picker; its answer is delivered by hand below as a
        // list of user ids under the "fansList" key.
        AppHarness.tap(p.findViewById(R.id.rb_private_fans));
        assertNotNull(started(FansSelectActivity.class));
        java.util.ArrayList<String> ids = new java.util.ArrayList<>();
        ids.add(fan.getUser().getUserId());
        shadowOf(p).receiveResult(new Intent(p, FansSelectActivity.class), android.app.Activity.RESULT_OK, new Intent().putStringArrayListExtra("fansList", ids));
        // the fan's device: the invite goes to the fan's IM account
        nimAs(fan.getUser().getWyUser());
        AppHarness.tap(p.findViewById(R.id.tv_start_party));
        AppHarness.settle();
        Intent i = started(PartyAnchorActivity.class);
        // The room the preview created is passed to the anchor screen as the "data" extra; its
        // room and chatroom ids must match the invite.
        Data room = (Data) i.getSerializableExtra("data");
        // Exactly one message: the single chosen fan's invite.
        assertEquals(1, got.size());
        party.module.PartyNoticAttachment invite = (party.module.PartyNoticAttachment) got.get(0).getAttachment();
        assertEquals(room.getRoominfo().getRoomid(), invite.getPartyId());
        assertEquals(room.getChatroom().getRoomid(), invite.getChatRoomId());
        assertEquals("新品发布", invite.getMeetingTheme());
        // "notify friends" is on by default: followers get a system message
        AppHarness.signIn(fan.getUser().getPhone(), "fan");
        // Serializing the whole payload lets the search for the phrase ignore how the message list
        // is structured.
        assertTrue(new com.google.gson.Gson().toJson(api().getMessageList("0").execute().body().getData()).contains("开始了会议"));
    }

    /**
     * Depth-first, parents before children; returns the first view of the class, or null if the
     * tree has none.
     */
    static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T t = find(((android.view.ViewGroup) v).getChildAt(i), cls);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Picks an item of the action sheet on screen. */
    static void sheetItem(int position) throws Exception {
        // Searches the latest dialog's window for the sheet's list; the click passes a null view
        // and uses the position as the id.
        android.widget.ListView lv = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.ListView.class);
        lv.performItemClick(null, position, position);
        AppHarness.settle();
    }

    static com.bratato.wechatmeetingassistant.biz.MeetingApi2 api() {
        // Built from the application context on each call.
        return com.bratato.wechatmeetingassistant.biz.RetrofitManager.getService(RuntimeEnvironment.getApplication());
    }

    static void nimAs(String account) {
        // Switches the IM login to the given account with a fixed token; the call returns without
        // waiting for the login.
        com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.auth.AuthService.class).login(
                new com.netease.nimlib.sdk.auth.LoginInfo(account, "t"));
    }

    static java.io.File image(String name) throws Exception {
        java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // The content includes the name and System.nanoTime(), so two files made with the same
        // name still differ.
        java.nio.file.Files.write(f.toPath(), ("jpeg " + name + System.nanoTime()).getBytes());
        return f;
    }

    @Test
    public void job23_coverPickedUploadedAndSet() throws Exception {
        Data me = certifiedHost();
        AnchorPreviewActivity p = preview();
        // The cover view opens AnchorCoverActivity, and the first sheet entry asks the system for
        // an image with ACTION_GET_CONTENT.
        AppHarness.tap(p.findViewById(R.id.tv_cover));
        AnchorCoverActivity c = start(AnchorCoverActivity.class, started(AnchorCoverActivity.class));
        click(c.findViewById(R.id.tv_upload_cover));
        sheetItem(0);
        Intent pick = AppHarness.nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        java.io.File f = AppHarness.jpeg(new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.jpg"), 30, 40);
        // The picked file is returned as the picker's result; AppHarness.crop then answers the
        // crop launch that follows.
        shadowOf(c).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        AppHarness.crop(c, AppHarness.nextStarted());
        click(c.findViewById(R.id.iv_cover_complete));
        AppHarness.settle();
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        // The saved cover is read back from the backend, not from the screen; only its host prefix
        // and .jpg suffix are fixed.
        String cover = api().getChannelCover(me.getUser().getUserId()).execute().body().getData().getCover();
        assertTrue(cover, cover.startsWith("https://files.example/") && cover.endsWith(".jpg"));
    }

    @Test
    public void job24_choosingFriendsToInvite() throws Exception {
        Data b = certifiedHost();
        // 21 friends: the list pages by 10, so the third page holds the last one
        java.util.List<String> friends = new java.util.ArrayList<>();
        // Each friend, while signed in, follows the host; the host then follows each friend back,
        // so all 21 are mutual.
        for (int i = 0; i < 21; i++) {
            friends.add(AppHarness.signIn(phone(), "friend" + i).getUser().getUserId());
            api().focusUser(b.getUser().getUserId()).execute();
        }
        AppHarness.signIn(b.getUser().getPhone(), "host");
        for (String friend : friends) {
            api().focusUser(friend).execute();
        }
        AnchorPreviewActivity p = preview();
        AppHarness.tap(p.findViewById(R.id.rb_private_fans));
        FansSelectActivity f = start(FansSelectActivity.class, started(FansSelectActivity.class));
        // The load-more listener is private to the refresh layout, so it is read by reflection;
        // two calls load the second and third pages.
        Object more = org.robolectric.util.ReflectionHelpers.getField(f.findViewById(R.id.swipeRefreshLayout_live), "pushListener");
        for (int page = 0; page < 2; page++) {
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(more, "onLoadMore");
            AppHarness.settle();
        }
        // Select-all only covers the loaded rows, which is why all three pages are loaded first.
        click(f.findViewById(R.id.ll_select_all));
        click(f.findViewById(R.id.base_toolbar_text_right));
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(f).getResultCode());
        // Compared as sets, so the order of the returned ids does not matter.
        assertEquals(new java.util.HashSet<>(friends), new java.util.HashSet<>(shadowOf(f).getResultIntent().getStringArrayListExtra("fansList")));
    }

    /** Another user who enters the host's meeting (REST and chatroom); the host is signed in again afterwards. */
    static Data visitor(Data host, PartyAnchorActivity a, String nick) throws Exception {
        Data v = AppHarness.signIn(phone(), nick);
        // The room id is a private field of the activity, read by reflection; the member joins
        // both over REST and in the IM chatroom.
        String room = (String) org.robolectric.util.ReflectionHelpers.getField(a, "partyRoomId");
        api().enterChannel(v.getUser().getUserId(), room, null).execute();
        com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData e = new com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData(a.getPresenter().getChatRoomId());
        e.setNick(nick);
        com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.chatroom.ChatRoomService.class).enterChatRoom(e);
        // The visitor's sign-in replaced the host's, so the host is signed back in before
        // returning.
        AppHarness.signIn(host.getUser().getPhone(), "host");
        return v;
    }

    static void manage(PartyAnchorActivity a, String userId, int item) throws Exception {
        // Opens the member's card; the loop keeps the last PartyPersonPageDialog in the fragment
        // list.
        a.showPersonDialog(userId, false);
        AppHarness.settle();
        party.dialog.PartyPersonPageDialog card = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof party.dialog.PartyPersonPageDialog) card = (party.dialog.PartyPersonPageDialog) f;
        }
        click(card.getView().findViewById(R.id.im_manage));
        // item is the position in the manage sheet; job25_muteThenKickAMember uses 0 and then 1.
        sheetItem(item);
    }

    static AlertDialog latestAlert() {
        // Throws ClassCastException if the latest dialog is not an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void job25_anchorChatsAndSeesTheOnlineCount() throws Exception {
        Data me = certifiedHost();
        PartyAnchorActivity a = meeting();
        visitor(me, a, "guest");
        // The queue size is taken after the visitor joined, so the final count checks only the two
        // messages sent here.
        int before = a.getMsgQueue().size();
        AppHarness.tap(a.findViewById(R.id.bt_comment));
        a.onSoftKeyboardOpened(600); // what the keyboard observer reports once the keyboard is up
        shadowOf(android.os.Looper.getMainLooper()).idle();
        EditText input = (EditText) a.findViewById(R.id.et_input_comment);
        // Without this, the Enter key below would not reach the comment input.
        shadowOf(a).setCurrentFocus(input); // Robolectric keeps the focused view apart from the window's
        input.setText("大家好");
        // A key-up Enter event sends the typed text as a chat message.
        input.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        AppHarness.settle();
        a.onSoftKeyboardClosed();
        AppHarness.tap(a.findViewById(R.id.iv_party_select_image));
        // The picker's result is the file from image(), which becomes the second message.
        shadowOf(a).receiveResult(AppHarness.nextStarted(), android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image("photo.jpg"))));
        AppHarness.settle();
        assertEquals(before + 2, a.getMsgQueue().size());
        Intent sync;
        // Walks the started services until one carries flag 7; every earlier start is consumed,
        // and the loop relies on such a start having been queued.
        do {
            sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (sync.getIntExtra("flag", 0) != 7);
        org.robolectric.android.controller.ServiceController<party.service.LiveBackService> s = Robolectric.buildService(party.service.LiveBackService.class, sync).create().startCommand(0, 1);
        AppHarness.settle();
        // The service is created from that intent and its action runs by hand; the count then
        // shows 2, the host and the guest.
        s.get().handleAction(1);
        assertEquals("2" + a.getString(R.string.ren), ((TextView) a.findViewById(R.id.tv_online_count)).getText().toString());
        AppHarness.tap(a.findViewById(R.id.party_online_container));
        AppHarness.settle();
        // The online dialog is found by the tag equal to the activity's class name.
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("PartyAnchorActivity") instanceof party.dialog.PartyOnlineDialog);
    }

    @Test
    public void job25_muteThenKickAMember() throws Exception {
        Data me = certifiedHost();
        PartyAnchorActivity a = meeting();
        Data v = visitor(me, a, "noisy");
        int before = a.getMsgQueue().size();
        manage(a, v.getUser().getUserId(), 0);
        // Muting adds one message to the room's queue.
        assertEquals(before + 1, a.getMsgQueue().size());
        manage(a, v.getUser().getUserId(), 1);
        // The kick toast names the member by the nick given to visitor().
        assertEquals(a.getString(R.string.kick_out_sucess, "noisy"), ShadowToast.getTextOfLatestToast());
        AppHarness.signIn(v.getUser().getPhone(), "noisy");
        String room = (String) org.robolectric.util.ReflectionHelpers.getField(a, "partyRoomId");
        // The kicked member, signed in again, is refused entry; the error body carries the code
        // -10004.
        assertTrue(api().enterChannel(v.getUser().getUserId(), room, null).execute().errorBody().string().contains("-10004"));
    }

    @Test
    public void job25_timeBarAddTimeWithoutCoinsAndShareCode() throws Exception {
        certifiedHost();
        PartyAnchorActivity a = meeting();
        // timeoutMillis is a static field; each KeepTimeModel posted makes the room show the
        // current value, here 600 gives "10" on the keep-time view.
        party.model2.PartyConfig.timeoutMillis = 600;
        org.greenrobot.eventbus.EventBus.getDefault().post(new party.model.KeepTimeModel(0));
        assertEquals("10", ((TextView) a.findViewById(R.id.tv_party_keep_time)).getText().toString());
        party.model2.PartyConfig.timeoutMillis = 120;
        org.greenrobot.eventbus.EventBus.getDefault().post(new party.model.KeepTimeModel(0));
        // With 120, the add-time view shows "120s".
        assertEquals("120s", ((TextView) a.findViewById(R.id.tv_add_time)).getText().toString());
        AudienceRoomTest.addTime(a, R.id.charge_time_bt_1);
        // The host has no coins, so adding time answers with the recharge alert instead of
        // extending the meeting.
        assertEquals(a.getString(R.string.please_recharge), ((TextView) latestAlert().findViewById(android.R.id.message)).getText().toString());
        latestAlert().dismiss();
        AppHarness.tap(a.findViewById(R.id.iv_party_detail_function));
        // The function menu and then its share submenu are popup windows, read from the
        // application's latest popup each time.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share_wechat));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_copy));
        String code = ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        Data room = (Data) a.getIntent().getSerializableExtra("data");
        assertTrue(code, code.contains("#" + room.getRoominfo().getPrikey() + "#"));
        // No chat app is installed in this test, so after copying the code the app reports it
        // cannot be opened.
        assertEquals("未安装微信，请安装后重试", ShadowToast.getTextOfLatestToast());
        // A negative timeout ends the meeting: the end screen is launched and the anchor activity
        // finishes.
        party.model2.PartyConfig.timeoutMillis = -1;
        org.greenrobot.eventbus.EventBus.getDefault().post(new party.model.KeepTimeModel(0));
        assertNotNull(started(LiveEndActivity.class));
        assertTrue(a.isFinishing());
    }

    /** An audience member's mic-link request as the audience presenter sends it to the anchor. */
    static void micNotify(PartyAnchorActivity a, Data from, int command) {
        // Builds a JSON body with type "301" and a partylink object holding the room, the command,
        // the member's account and nick, plus fixed style and state values.
        com.alibaba.fastjson.JSONObject link = new com.alibaba.fastjson.JSONObject(), info = new com.alibaba.fastjson.JSONObject(), root = new com.alibaba.fastjson.JSONObject();
        info.put("nick_name", from.getUser().getNickName());
        link.put("roomid", a.getPresenter().getChatRoomId());
        link.put("style", 2);
        link.put("command", command);
        link.put("account", from.getUser().getUserId());
        link.put("state", 1);
        link.put("info", info);
        root.put("type", "301");
        root.put("partylink", link);
        com.netease.nimlib.sdk.msg.model.CustomNotification n = new com.netease.nimlib.sdk.msg.model.CustomNotification();
        // The session id is the signed-in user, the host, so the notification goes to the anchor's
        // own account.
        n.setSessionId(App.getCommonData().getUser().getUserId());
        n.setContent(root.toJSONString());
        com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.msg.MsgService.class).sendCustomNotification(n);
    }

    /** The member queues for the mic in the chatroom and tells the anchor. */
    static void apply(PartyAnchorActivity a, Data me, Data v) throws Exception {
        // The queue entry is added while the IM login is the member's; only then does the login
        // switch back to the host before the join notice is sent.
        nimAs(v.getUser().getWyUser());
        party.model.InteractionMember m = new party.model.InteractionMember(v.getUser().getUserId(), v.getUser().getNickName(), "",
                com.netease.nimlib.sdk.avchat.constant.AVChatType.VIDEO);
        m.setMicStateEnum(party.model2.MicStatus.WAITING);
        party.manager.ChannelManager.getInstance().addQueueMember(a.getPresenter().getChatRoomId(), m);
        nimAs(me.getUser().getWyUser());
        micNotify(a, v, party.model2.QueueOperation.JOIN_QUEUE.getValue());
        AppHarness.settle();
    }

    static java.util.List<?> onsit(PartyAnchorActivity a) throws Exception {
        String room = (String) org.robolectric.util.ReflectionHelpers.getField(a, "partyRoomId");
        // Enters the channel as the current user to read the room info; onsit lists the members on
        // the mic per the backend.
        return api().enterChannel(App.getCommonData().getUser().getUserId(), room, null).execute().body().getData().getRoominfo().getOnsit();
    }

    @Test
    public void job26_coHostAgreedRecordedThenDisconnected() throws Exception {
        Data me = certifiedHost();
        PartyAnchorActivity a = meeting();
        Data v = visitor(me, a, "cohost");
        apply(a, me, v);
        // After a member applies, the apply label shows the open-connection text.
        assertEquals("开启连线", ((TextView) a.findViewById(R.id.tv_apply_mic_link)).getText().toString());
        AppHarness.tap(a.findViewById(R.id.join_interaction_apply));
        AppHarness.settle();
        party.dialog.JoinInteractiveApplyDialog d = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof party.dialog.JoinInteractiveApplyDialog) d = (party.dialog.JoinInteractiveApplyDialog) f;
        }
        android.support.v7.widget.RecyclerView rv = d.getView().findViewById(R.id.applyRecyclerView);
        // The RecyclerView is measured and laid out at 400 by 800 so it creates its rows; without
        // layout getChildAt(0) would be null.
        rv.measure(0, 0);
        rv.layout(0, 0, 400, 800);
        click(rv.getChildAt(0).findViewById(R.id.bt_mic_agree));
        AppHarness.settle();
        // Agreeing moves the member to CONNECTING; they take a seat only once the AV side reports
        // the join.
        assertEquals(party.model2.MicStatus.CONNECTING, a.getPresenter().getMicLinkMembers().get(v.getUser().getUserId()).getMicStateEnum());
        a.getPresenter().onUserJoined(v.getUser().getUserId()); // the AV device: the member joined the channel
        AppHarness.settle();
        // The member's id tags the render view of the seat they occupy, and the backend lists them
        // as the only one on the mic.
        assertEquals(v.getUser().getUserId(), a.findViewById(R.id.party_mic_three_render).getTag());
        assertEquals(java.util.Collections.singletonList(v.getUser().getUserId()), onsit(a));
        a.getPresenter().onUserLeave(v.getUser().getUserId(), 0); // the member left the channel
        AppHarness.settle();
        // Leaving clears the seat's tag and the backend's list.
        assertEquals(null, a.findViewById(R.id.party_mic_three_render).getTag());
        assertTrue(onsit(a).isEmpty());
    }

    @Test
    public void job26_coHostRefusesTheCall() throws Exception {
        Data me = certifiedHost();
        PartyAnchorActivity a = meeting();
        Data v = visitor(me, a, "shy");
        apply(a, me, v);
        // The host agrees, then the member's refusal arrives; both the mic-link map and the queue
        // must end empty.
        a.onAgreed(v.getUser().getUserId());
        micNotify(a, v, party.model2.QueueOperation.REJECT_CONNECTING.getValue());
        AppHarness.settle();
        assertTrue(a.getPresenter().getMicLinkMembers().isEmpty());
        assertTrue(a.getPresenter().queueMembers.isEmpty());
        assertEquals("暂无连线", ((TextView) a.findViewById(R.id.tv_apply_mic_link)).getText().toString());
    }

    @Test
    public void job27_closingShowsTheSummary() throws Exception {
        Data me = certifiedHost();
        PartyAnchorActivity a = meeting();
        visitor(me, a, "watcher");
        AppHarness.tap(a.findViewById(R.id.iv_party_detail_close));
        // Confirming the close alert finishes the anchor activity and launches the summary.
        click(latestAlert().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(a.isFinishing());
        LiveEndActivity end = start(LiveEndActivity.class, started(LiveEndActivity.class));
        // One viewer entered through visitor(); the meeting lasted under a minute, hence "0分钟".
        assertEquals("1", ((TextView) end.findViewById(R.id.tv_look_num)).getText().toString());
        assertEquals("0分钟", ((TextView) end.findViewById(R.id.tv_get_num)).getText().toString());
        AppHarness.tap(end.findViewById(R.id.tv_live_state));
        AppHarness.tap(end.findViewById(R.id.tv_to_mian));
        // The default of -1 separates a missing extra from the expected tab 0.
        assertEquals(0, started(MainActivity.class).getIntExtra("target_tab", -1));
    }

    @Test
    public void job21_unboundPhoneIsBoundBeforeCertification() throws Exception {
        AppHarness.signIn(phone(), "nophone");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHarness.settle();
        // The flag is cleared on the in-memory user after MainActivity is set up, so the button
        // sends this user to phone binding first.
        App.getCommonData().getUser().setIsBindPhone("0");
        PartyListFragment list = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PartyListFragment) list = (PartyListFragment) f;
        }
        drain();
        click(list.getView().findViewById(R.id.imv_friend));
        Intent bind = started(com.bratato.wechatmeetingassistant.ui.activity.BindPhoneActivity.class);
        // A bind result of "1" lets the flow go on to certification.
        shadowOf(main).receiveResult(bind, android.app.Activity.RESULT_OK, new Intent().putExtra("result", "1"));
        assertNotNull(started(CertificationActivity.class));
    }

    @Test
    public void job21_nameAndIdNumberRules() throws Exception {
        AppHarness.signIn(phone(), "rules");
        FillInfoActivity fill = start(FillInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), FillInfoActivity.class));
        EditText name = (EditText) fill.findViewById(R.id.et_input_name), id = (EditText) fill.findViewById(R.id.et_input_identity_code);
        ((CheckBox) fill.findViewById(R.id.cb_agree)).setChecked(true);
        name.setText("Zhang");
        // Sixteen digits is rejected; "Zhang" is also invalid, so the ID error shows first,
        // proving the ID is checked before the name.
        id.setText("1101011990010112");
        click(fill.findViewById(R.id.tv_confirm_show));
        assertEquals("身份证号码输入错误,请重新输入!", ShadowToast.getTextOfLatestToast());
        // A 15-digit ID passes, which leaves "Zhang" to fail the name check.
        id.setText("110101900101123");
        click(fill.findViewById(R.id.tv_confirm_show));
        assertEquals("姓名输入错误,请重新输入!", ShadowToast.getTextOfLatestToast());
        // a 15-digit number passes the app's check; the certification service answers -1001 with its reason
        name.setText("欧阳·娜娜");
        click(fill.findViewById(R.id.tv_confirm_show));
        AppHarness.settle();
        assertEquals("姓名或身份证号码不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job22_uncertifiedHostCannotCreateTheRoom() throws Exception {
        AppHarness.signIn(phone(), "uncert");
        AnchorPreviewActivity p = preview();
        AppHarness.tap(p.findViewById(R.id.tv_start_party));
        AppHarness.settle();
        assertEquals("请先完成实名认证", ShadowToast.getTextOfLatestToast());
        // The start button stays clickable after the refusal, and no anchor room is launched.
        assertTrue(p.findViewById(R.id.tv_start_party).isClickable());
        assertEquals(null, started(PartyAnchorActivity.class));
    }

    @Test
    public void job23_withoutACoverTheAvatarIsSaved() throws Exception {
        Data me = certifiedHost();
        // Sets the user's avatar on the backend; signing in again loads the updated profile.
        api().editUserInfo("{\"base\":[{\"url\":\"http://img.example/a.jpg\"}]}", null, null, null, null, null, null, null, null).execute();
        AppHarness.signIn(me.getUser().getPhone(), "host");
        AnchorCoverActivity c = start(AnchorCoverActivity.class, new Intent(RuntimeEnvironment.getApplication(), AnchorCoverActivity.class));
        // Completing without picking a cover saves the avatar URL as the channel cover.
        click(c.findViewById(R.id.iv_cover_complete));
        AppHarness.settle();
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("http://img.example/a.jpg", api().getChannelCover(me.getUser().getUserId()).execute().body().getData().getCover());
    }

    @Test
    public void job22_shareCodeCopiedThenWeChatOpens() throws Exception {
        certifiedHost();
        android.content.pm.PackageInfo wx = new android.content.pm.PackageInfo();
        wx.packageName = "com.tencent.mm";
        // Installing the package and a launcher resolver makes the app find the chat app and
        // launch it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new android.content.pm.ActivityInfo();
        ri.activityInfo.packageName = "com.tencent.mm";
        ri.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm"), ri);
        drain();
        org.robolectric.android.controller.ActivityController<AnchorPreviewActivity> pc = Robolectric.buildActivity(AnchorPreviewActivity.class).setup();
        AppHarness.settle();
        AnchorPreviewActivity p = pc.get();
        AppHarness.tap(p.findViewById(R.id.rb_private_wechat));
        AppHarness.tap(p.findViewById(R.id.tv_start_party));
        AppHarness.settle();
        // Copying the share code happens before the chat app launches; the anchor room is only
        // launched after the return below.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_copy));
        String code = ((ClipboardManager) p.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals("com.tencent.mm", AppHarness.nextStarted().getComponent().getPackageName());
        pc.pause().resume(); // back from WeChat
        // The room arrives only after resume, and its private key appears in the copied code
        // between # signs.
        Data room = (Data) started(PartyAnchorActivity.class).getSerializableExtra("data");
        assertTrue(code, code.contains("#" + room.getRoominfo().getPrikey() + "#"));
    }
}
