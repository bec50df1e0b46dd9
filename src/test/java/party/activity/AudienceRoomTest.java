/*
 * Robolectric tests of the audience side of a meeting. meeting() signs in a fresh host, certifies
 * it, creates a channel through MeetingApi2, enters its chat room and then signs a guest in.
 * enter() and fromList() open PartyAudienceActivity from a launch intent or from the main screen's
 * list. The static host and guest fields hold the latest pair, and asHost switches the IM login to
 * the host and back. A @Before hook resets static observers and click debounces. Each test then
 * drives taps, reflected fields and observers, and checks views, toasts, dialogs and backend
 * counts.
 */
package party.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.AppHarness;
import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.biz.MeetingApi2;
import com.bratato.wechatmeetingassistant.biz.RetrofitManager;
import com.bratato.wechatmeetingassistant.mode.Data;
import com.bratato.wechatmeetingassistant.ui.activity.MainActivity;
import com.bratato.wechatmeetingassistant.utils.NimLoginUtils;
import com.bratato.wechatmeetingassistant.utils.SharedPrefUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import neplayer.media.NEVideoView;
import party.chat.ChatMessageQueue;
import party.dialog.JoinInteractiveApplyDialog;
import party.dialog.PartyMemberKickedDialog;
import party.dialog.PartyOnlineDialog;
import party.dialog.PartyPersonPageDialog;
import party.fragment.PartyListFragment;
import party.manager.ChannelManager;
import party.meeting.ClickDebounce;
import party.model.InteractionMember;
import party.model.PartyLiveListModel;
import party.model.UserCardModel;
import party.model2.MicStatus;
import party.model2.PartyConfig;
import party.module.ServiceMsgAttachment;
import party.service.LiveBackService;
import party.view.PlantcTypeFaceTextView;
import uikit.common.util.string.MD5;

/** Jobs 28-38: attending a meeting another user hosts. */
@RunWith(RobolectricTestRunner.class)
public class AudienceRoomTest {
    /**
     * Seed for phone(): epoch seconds modulo 50000, doubled, so each run starts at a different
     * even value below 100000. For example, at 1700000123 s it gives 123 * 2 = 246, and numbers
     * from one run rarely repeat those of another.
     */
    private static int next = (int) (System.currentTimeMillis() / 1000 % 50000) * 2;
    /**
     * Set by meeting() and read by asHost and the tests; static so the static helpers reach them
     * without parameters.
     */
    static Data host, guest;

    @BeforeClass
    public static void startBackend() {
        // Starts the test backend once for the whole class; helpers later read its base URL and
        // user table through AppHarness.backend.
        AppHarness.backend();
    }

    /**
     * Main screens left by earlier tests would log the IM stand-in back in as their user on every status change; a
     * click whose re-enable never ran (test ended first) would keep ButterKnife and the app's debounce closed.
     */
    @Before
    public void dropStaleImObservers() throws Exception {
        ((List<?>) ReflectionHelpers.getStaticField(AuthService.class, "observers")).clear();
        // The flag is static, so a value left false by any earlier test would swallow every tap of
        // this one.
        ReflectionHelpers.setStaticField(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
        // Zero makes the next click look long after the last, so the app's debounce lets it
        // through.
        ReflectionHelpers.setStaticField(ClickDebounce.class, "lastClickTime", 0L);
    }

    static String phone() {
        // Pre-increments next and pads it to five digits after the fixed prefix; from 246 the
        // first call yields the suffix 00247. The modulo keeps the suffix within five digits.
        return String.format("139140%05d", ++next % 100000);
    }

    /** A certified host creates a meeting through the app's client and enters its chat room; then a guest signs in. */
    static Data meeting(String isPrivate) throws Exception {
        // Every call signs in a new host, so tests never share a host user.
        host = AppHarness.signIn(phone(), "host");
        // Only the request matters here; the response is closed unread.
        new URL(AppHarness.backend.base() + "zhima/v1/certify?uid=" + host.getUser().getUserId()).openStream().close();
        MeetingApi2 api = RetrofitManager.getService(RuntimeEnvironment.getApplication());
        // Runs synchronously through Retrofit's execute. The returned Data carries roominfo
        // (channel id, private key) and chatroom (IM room id), which the tests use separately.
        Data room = api.createChannel("t", host.getUser().getUserId(), isPrivate, "topic", "1", "c", "0").execute().body().getData();
        // Entered while the IM login is still the host's, before the guest signs in.
        NIMClient.getService(ChatRoomService.class).enterChatRoom(new EnterChatRoomData(room.getChatroom().getRoomid()));
        // Signing the guest in last leaves the guest as the app's current user, which every
        // audience test expects.
        guest = AppHarness.signIn(phone(), "guest");
        return room;
    }

    /** Runs code as the host on the IM stand-in, then signs the guest back in. */
    static void asHost(Runnable r) throws Exception {
        NimLoginUtils.login(host.getUser().getWyUser(), host.getUser().getWyPwd());
        r.run();
        // The guest login must come back before settle, so queued work runs as the guest again.
        NimLoginUtils.login(guest.getUser().getWyUser(), guest.getUser().getWyPwd());
        // Lets callbacks queued by r and by the two logins run before the caller continues.
        AppHarness.settle();
    }

    /** Opens the audience room with the intent PartyAudienceActivity.launch sends. */
    static PartyAudienceActivity enter(String roomId, String key) throws Exception {
        // A plain started Activity serves as the context launch() starts from; nextStarted then
        // returns the intent it fired.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PartyAudienceActivity.launch(from, roomId, key);
        return open(AppHarness.nextStarted());
    }

    /** Taps the room's row in the meeting list on the main screen, then opens the room it starts. */
    static PartyAudienceActivity fromList(MainActivity main, String roomId) throws Exception {
        AppHarness.settle();
        // Drains every intent still queued, such as the permission request, so the next
        // nextStarted returns the room's intent.
        while (AppHarness.nextStarted() != null) {
            // the permission request of the main screen
        }
        PartyListFragment list = (PartyListFragment) main.getSupportFragmentManager().getFragments().get(0);
        List<PartyLiveListModel> rows = field(list, "liveList");
        RecyclerView rv = field(list, "recyclerView");
        // The adapter can hold rows ahead of the list data, so the first data row sits at
        // itemCount minus rows.size(). For example, 5 items and 3 rows start at position 2.
        int at = rv.getAdapter().getItemCount() - rows.size();
        // Walks the rows until the room id matches, advancing the adapter position with each step;
        // an absent id runs past the list and throws.
        for (int r = 0; !roomId.equals(rows.get(r).getRoomid()); r++) {
            at++;
        }
        // Scrolling and then settling lays the row out; otherwise findViewHolderForAdapterPosition
        // can return null.
        rv.scrollToPosition(at);
        AppHarness.settle();
        rv.findViewHolderForAdapterPosition(at).itemView.performClick();
        AppHarness.settle();
        return open(AppHarness.nextStarted());
    }

    static PartyAudienceActivity open(Intent i) throws Exception {
        // Granted before the activity is built, so it already holds the permission when setup runs
        // its lifecycle.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        PartyAudienceActivity a = Robolectric.buildActivity(PartyAudienceActivity.class, i).setup().get();
        AppHarness.settle();
        return a;
    }

    static <T> T field(Object o, String name) {
        // Unchecked cast to the caller's expected type; a wrong name or type fails only at run
        // time.
        return ReflectionHelpers.getField(o, name);
    }

    @Test
    public void audienceEntersAMeetingAsTheListOpensIt() throws Exception {
        // "0" makes a public meeting, entered by channel id with no key.
        Data room = meeting("0");
        PartyAudienceActivity a = enter(room.getRoominfo().getRoomid(), null);
        assertFalse(a.isFinishing());
        // The screen resolves the IM chat room id from the channel id it was given.
        assertEquals(room.getChatroom().getRoomid(), field(a, "chatRoomId"));
        assertEquals("host", ((TextView) field(a, "tv_nick_name")).getText().toString());
        // Following the host should hide the follow button; the backend then reports is_focus "1"
        // for the guest and host pair.
        AppHarness.tap(a.findViewById(R.id.tv_meet_fan_btn));
        AppHarness.settle();
        assertEquals(View.GONE, a.findViewById(R.id.tv_meet_fan_btn).getVisibility());
        assertEquals("1", RetrofitManager.getService(a).getChannelUserInfo(guest.getUser().getUserId(), host.getUser().getUserId())
                .execute().body().getData().getAnchorInfo().getIs_focus());
        // A tap on the host header opens the profile card under the activity's tag.
        AppHarness.tap(a.findViewById(R.id.party_live_anchor_container));
        AppHarness.settle();
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("PartyAudienceActivity") instanceof PartyPersonPageDialog);
    }

    @Test
    public void enterFailuresEndedPrivateEndedPublicAndKicked() throws Exception {
        Data priv = meeting("1");
        // A private meeting is entered by its key alone, with a null room id; while the meeting
        // runs, the entry succeeds.
        PartyAudienceActivity a = enter(null, priv.getRoominfo().getPrikey());
        assertFalse(a.isFinishing());
        MeetingApi2 api = RetrofitManager.getService(RuntimeEnvironment.getApplication());
        // The first host signs back in to end the private meeting. meeting() at the next step
        // replaces host, so the kick comes from the second host.
        AppHarness.signIn(host.getUser().getPhone(), "host");
        api.exitChannel(priv.getRoominfo().getRoomid(), host.getUser().getUserId()).execute();
        Data pub = meeting("0");
        AppHarness.signIn(host.getUser().getPhone(), "host");
        api.kickOffChannel(guest.getUser().getUserId(), pub.getRoominfo().getRoomid()).execute();
        AppHarness.signIn(guest.getUser().getPhone(), "guest");
        // Re-entering the ended private meeting finishes at once with the ended toast.
        a = enter(null, priv.getRoominfo().getPrikey());
        assertTrue(a.isFinishing());
        assertEquals("加入失败，该会议已结束～", ShadowToast.getTextOfLatestToast());
        // A kicked guest still opens the public room, but the kicked dialog appears, and the
        // screen closes once settle runs its countdown.
        a = enter(pub.getRoominfo().getRoomid(), null);
        assertFalse(a.isFinishing());
        PartyMemberKickedDialog kicked = (PartyMemberKickedDialog) a.getSupportFragmentManager().findFragmentByTag("kicked");
        assertNotNull(kicked);
        AppHarness.settle();
        assertTrue(a.isFinishing());
        // An unknown room id finishes the screen with the enter-failed toast.
        a = enter("no-such-room", null);
        assertTrue(a.isFinishing());
        assertEquals("进入房间失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void kickedInTheRoomCountsDownAndLeaves() throws Exception {
        Data room = meeting("0");
        PartyAudienceActivity a = enter(room.getRoominfo().getRoomid(), null);
        // The presenter's kick observer is fired directly, as the IM service would fire it on a
        // kick.
        Observer<ChatRoomKickOutEvent> kicked = field(field(a, "presenter"), "kickOutObserver");
        kicked.onEvent(new ChatRoomKickOutEvent());
        // Idling runs the posted dialog without moving the clock, so the countdown still reads 5.
        shadowOf(Looper.getMainLooper()).idle();
        PartyMemberKickedDialog dialog = (PartyMemberKickedDialog) a.getSupportFragmentManager().findFragmentByTag("kicked");
        assertEquals(a.getString(R.string.chart_dialog_kicked_timer, "5"),
                ((TextView) dialog.getView().findViewById(R.id.tv_member_kicked_time_live)).getText().toString());
        // Three of the five seconds pass and the screen stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(a.isFinishing());
        // the app goes to the background before the countdown ends
        android.app.Instrumentation home = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Pausing and saving state puts the activity in the background. Four more seconds, seven
        // in all, pass the countdown, and the screen must still finish and show the kick toast.
        home.callActivityOnPause(a);
        home.callActivityOnSaveInstanceState(a, new android.os.Bundle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(a.isFinishing());
        assertEquals("你被踢出了派对房间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatTextIsSentAndAMutedMemberIsRefused() throws Exception {
        Data room = meeting("0");
        PartyAudienceActivity a = enter(room.getRoominfo().getRoomid(), null);
        ChatMessageQueue queue = a.getMsgQueue();
        // The queue may already hold entries on entry, so counts are taken relative to this value.
        int before = queue.size();
        EditText input = field(a, "et_input_comment");
        AppHarness.tap(a.findViewById(R.id.bt_comment));
        // Tapping the comment button and reporting an open keyboard reproduce a device's state
        // before typing.
        a.onSoftKeyboardOpened(300); // what the keyboard observer reports once the keyboard is up
        input.setText("hello");
        shadowOf(a).setCurrentFocus(input);
        // A key-up of Enter alone sends, adding exactly one queue entry.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        AppHarness.settle();
        assertEquals(before + 1, queue.size());
        assertEquals("hello", queue.getMessage(queue.size() - 1).getContent());
        a.onSoftKeyboardClosed();
        AppHarness.tap(a.findViewById(R.id.iv_party_select_image));
        AppHarness.settle();
        // The picker intent must be ACTION_PICK; it is answered below with an empty file's Uri.
        Intent pick = AppHarness.nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(a.getCacheDir(), "photo.png");
        new FileOutputStream(photo).close();
        // receiveResult delivers the picked Uri to the activity's result handling, after which the
        // last queue entry must be an image message.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppHarness.settle();
        assertEquals(MsgTypeEnum.image, queue.getMessage(queue.size() - 1).getMsgType());
        // The mute runs under the host's login for 600 seconds; asHost then signs the guest back
        // in before the next send.
        asHost(() -> NIMClient.getService(ChatRoomService.class).markChatRoomTempMute(true, 600,
                new MemberOption(room.getChatroom().getRoomid(), guest.getUser().getWyUser())));
        int muted = queue.size();
        input.setText("again");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        AppHarness.settle();
        assertEquals(a.getString(R.string.chart_toast_be_muted), ShadowToast.getTextOfLatestToast());
        // A refused send adds nothing to the queue.
        assertEquals(muted, queue.size());
        // the host talks on while the guest reads back up the chat: a notice tells of the new messages and leads down to them
        Observer<List<ChatRoomMessage>> incoming = field(field(a, "presenter"), "chatRoomMessageObserver");
        List<ChatRoomMessage> talk = new java.util.ArrayList<>();
        // Built inside asHost, so the messages are created under the host's IM login.
        asHost(() -> {
            for (int i = 0; i < 20; i++) {
                talk.add(ChatRoomMessageBuilder.createChatRoomTextMessage(room.getChatroom().getRoomid(), "line " + i));
            }
        });
        // Nineteen lines arrive first. The chat is then scrolled to the top, so the twentieth
        // arrives while the reader is away from the bottom.
        incoming.onEvent(talk.subList(0, 19));
        RecyclerView chat = a.findViewById(R.id.msgRecyclerView);
        chat.scrollToPosition(0);
        AppHarness.settle();
        incoming.onEvent(talk.subList(19, 20));
        AppHarness.settle();
        TextView notice = a.findViewById(R.id.tv_party_notice_new_message);
        assertEquals(View.VISIBLE, notice.getVisibility());
        // Tapping the notice hides it and brings the list to its end, so it can no longer scroll
        // down.
        AppHarness.tap(notice);
        AppHarness.settle();
        assertEquals(View.GONE, notice.getVisibility());
        assertFalse(chat.canScrollVertically(1));
    }

    @Test
    public void addingTimeWithoutBananasOffersARecharge() throws Exception {
        Data room = meeting("0");
        PartyAudienceActivity a = enter(room.getRoominfo().getRoomid(), null);
        // At the guest's starting balance the first option cannot be paid, so a recharge dialog
        // opens instead.
        addTime(a, R.id.charge_time_bt_1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        Map<String, Map<String, Object>> users = field(AppHarness.backend, "users");
        // Gold is raised both in the backend's user table and in the app's cached user, so the two
        // agree before the next charges.
        users.get(guest.getUser().getUserId()).put("gold", "200");
        App.getCommonData().getUser().setGold("200");
        // Options two to four cost 30, 60 and 100 in turn: 200 → 170 → 110 → 10.
        addTime(a, R.id.charge_time_bt_2);
        assertEquals("170", App.getCommonData().getUser().getGold());
        addTime(a, R.id.charge_time_bt_3);
        assertEquals("110", App.getCommonData().getUser().getGold());
        addTime(a, R.id.charge_time_bt_4);
        assertEquals("10", App.getCommonData().getUser().getGold());
        // a tap beside the open fan folds it
        AppHarness.tap(a.findViewById(R.id.bt_charge_time));
        AppHarness.settle();
        AppHarness.tap(a.findViewById(R.id.fl_add_time_click));
        AppHarness.settle();
        assertEquals(View.GONE, a.findViewById(R.id.fl_add_time_click).getVisibility());
        assertEquals(0f, a.findViewById(R.id.charge_time_bt_1).getTranslationY(), 0f);
    }

    /** Opens the fan of add-time buttons and taps one of them where it stands. */
    static void addTime(Activity a, int button) throws Exception {
        AppHarness.tap(a.findViewById(R.id.bt_charge_time));
        AppHarness.settle();
        // Cleared between the fan tap and the option tap, which come close enough for the debounce
        // to drop the second.
        ReflectionHelpers.setStaticField(ClickDebounce.class, "lastClickTime", 0L);
        AppHarness.tap(a.findViewById(button));
        AppHarness.settle();
    }

    @Test
    public void micApplyOpensAndCoHostsOnTheVideoAreGivenGifts() throws Exception {
        Data room = meeting("0");
        PartyAudienceActivity a = enter(room.getRoominfo().getRoomid(), null);
        // Live permissions are granted up front, so the apply tap reaches the dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PartyAudienceActivity.LIVE_PERMISSIONS);
        AppHarness.tap(a.findViewById(R.id.join_interaction_apply));
        AppHarness.settle();
        JoinInteractiveApplyDialog apply = (JoinInteractiveApplyDialog) a.getSupportFragmentManager().findFragmentByTag("PartyAudienceActivity");
        assertTrue(apply.getDialog().isShowing());
        apply.dismiss();
        // the host links three members; each shows in its slot over the host's video
        for (int position = 0; position < 3; position++) {
            // Each member is marked connected at its own position, 0 to 2, and queued under the
            // host's login.
            InteractionMember m = new InteractionMember("cohost" + position, "co" + position, "", AVChatType.VIDEO);
            m.setMicStateEnum(MicStatus.CONNECTED);
            m.setPosition(position);
            asHost(() -> ChannelManager.getInstance().addQueueMember(room.getChatroom().getRoomid(), m));
        }
        // Each of the three slots must open the gift panel popup, which is dismissed before the
        // next tap.
        for (int slot : new int[]{R.id.party_live_mic_one, R.id.party_live_mic_two, R.id.party_live_mic_three}) {
            AppHarness.tap(a.findViewById(slot));
            PopupWindow gifts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertNotNull(gifts.getContentView().findViewById(R.id.vp_gift));
            assertTrue(gifts.isShowing());
            gifts.dismiss();
        }
    }

    @Test
    public void giftsAreGivenFromThePanelAsCombosOrOfferARechargeAndOthersGiftsShow() throws Exception {
        Data room = meeting("0");
        Map<String, Map<String, Object>> users = field(AppHarness.backend, "users");
        // Sixty gold pays for the flower but not the car, so one panel shows both outcomes.
        users.get(guest.getUser().getUserId()).put("gold", "60");
        PartyAudienceActivity a = enter(room.getRoominfo().getRoomid(), null);
        AppHarness.tap(a.findViewById(R.id.iv_party_detail_reward));
        AppHarness.settle();
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // First page of the gift pager; its first row holds the flower and car cells in that
        // order.
        ViewGroup page = (ViewGroup) ((ViewPager) panel.findViewById(R.id.vp_gift)).getChildAt(0);
        View flower = ((ViewGroup) page.getChildAt(0)).getChildAt(0), car = ((ViewGroup) page.getChildAt(0)).getChildAt(1);
        assertEquals("鲜花", ((TextView) flower.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("跑车", ((TextView) car.findViewById(R.id.tv_name)).getText().toString());
        // The car is unaffordable, so giving it opens the recharge dialog.
        car.performClick();
        panel.findViewById(R.id.tv_give).performClick();
        AppHarness.settle();
        assertEquals(a.getString(R.string.please_recharge), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        ChatMessageQueue queue = a.getMsgQueue();
        flower.performClick();
        panel.findViewById(R.id.tv_give).performClick();
        AppHarness.settle();
        // The flower costs 10: the guest goes 60 → 50 in the app and the backend, and the host's
        // income rises 0 → 10.
        assertEquals("50", App.getCommonData().getUser().getGold());
        assertEquals("50", users.get(guest.getUser().getUserId()).get("gold"));
        assertEquals("10", users.get(host.getUser().getUserId()).get("all_income_gold"));
        assertEquals(a.getString(R.string.banana_gold_s, "50"), ((TextView) panel.findViewById(R.id.tv_gold)).getText().toString());
        assertEquals(a.getString(R.string.chart_notice_member_send_gift, "guest", a.getString(R.string.chart_text_anchor), "鲜花"),
                queue.getMessage(queue.size() - 1).getContent());
        // The hit id of this first give is kept to check that the combo reuses it.
        String hit = new JSONObject(((ServiceMsgAttachment) queue.getMessage(queue.size() - 1).getAttachment()).getGiftInfo()).getString("hit_id");
        assertEquals(View.VISIBLE, panel.findViewById(R.id.rl_gift_send_sq).getVisibility());
        panel.findViewById(R.id.rl_gift_send_sq).performClick();
        ImageView big = a.findViewById(R.id.imv_big_gif);
        // Polls up to 100 times, sleeping 20 ms of real time and idling the looper 20 ms each
        // round, until the big view holds an AnimationDrawable.
        for (int i = 0; i < 100 && !(big.getDrawable() instanceof AnimationDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(120, ((BitmapDrawable) ((AnimationDrawable) big.getDrawable()).getFrame(0)).getBitmap().getWidth());
        assertNotSame(Typeface.DEFAULT, new PlantcTypeFaceTextView(a).getTypeface());
        AppHarness.settle();
        // The combo is a second give: gold 50 → 40, income 10 → 20, same hit id, combo_num "2".
        assertEquals("40", App.getCommonData().getUser().getGold());
        assertEquals("20", users.get(host.getUser().getUserId()).get("all_income_gold"));
        JSONObject combo = new JSONObject(((ServiceMsgAttachment) queue.getMessage(queue.size() - 1).getAttachment()).getGiftInfo());
        assertEquals(hit, combo.getString("hit_id"));
        assertEquals("2", combo.getString("combo_num"));
        int before = queue.size();
        String info = "{\"hit_id\":\"s1\",\"gift_id\":\"2\",\"gift_name\":\"car\",\"frame_num\":\"0\",\"combo_num\":\"1\",\"source_name\":\"gift_car\","
                + "\"from_user\":\"u9\",\"from_nick_name\":\"Ann\",\"to_user\":\"" + host.getUser().getWyUser() + "\"}";
        ServiceMsgAttachment gift = new ServiceMsgAttachment(102, null, null, info, null);
        ChatRoomMessage msg = new ChatRoomMessage(room.getChatroom().getRoomid(), MsgTypeEnum.custom, null, gift);
        // The sign is the MD5 of the fields joined in alphabetical key order. msg_id is the
        // message's own uuid, so the signature fits this one message.
        gift.setSign(MD5.getStringMD5("combo_num=1&frame_num=0&from_nick_name=Ann&from_user=u9&gift_id=2&gift_name=car&hit_id=s1&msg_id="
                + msg.getUuid() + "&source_name=gift_car&to_user=" + host.getUser().getWyUser()));
        // Built with "bad" in the second argument and never signed.
        ServiceMsgAttachment forged = new ServiceMsgAttachment(102, "bad", null, info, null);
        Observer<List<ChatRoomMessage>> incoming = field(field(a, "presenter"), "chatRoomMessageObserver");
        // The unsigned copy is dropped: the queue size stays the same.
        incoming.onEvent(Collections.singletonList(new ChatRoomMessage(room.getChatroom().getRoomid(), MsgTypeEnum.custom, null, forged)));
        assertEquals(before, queue.size());
        // The signed notice adds one entry naming the sender, the host label and the gift.
        incoming.onEvent(Collections.singletonList(msg));
        AppHarness.settle();
        assertEquals(before + 1, queue.size());
        assertEquals(a.getString(R.string.chart_notice_member_send_gift, "Ann", a.getString(R.string.chart_text_anchor), "car"),
                queue.getMessage(queue.size() - 1).getContent());
    }

    @Test
    public void onlineListMemberCardFollowAndReport() throws Exception {
        Data room = meeting("0");
        PartyAudienceActivity a = enter(room.getRoominfo().getRoomid(), null);
        AppHarness.tap(a.findViewById(R.id.party_online_container));
        AppHarness.settle();
        PartyOnlineDialog online = (PartyOnlineDialog) a.getSupportFragmentManager().findFragmentByTag("PartyAudienceActivity");
        // Host and guest are the two online users.
        assertEquals(2, ((List<?>) field(online, "onlineUsers")).size());
        online.dismiss();
        // Called directly to open the host's card without the header tap.
        a.showPersonDialog(host.getUser().getUserId());
        AppHarness.settle();
        PartyPersonPageDialog card = (PartyPersonPageDialog) a.getSupportFragmentManager().findFragmentByTag("PartyAudienceActivity");
        card.getView().findViewById(R.id.btn_follow).performClick();
        AppHarness.settle();
        // Following from the card also hides the activity's own follow button.
        assertEquals(View.GONE, ((TextView) field(a, "tv_fan_btn")).getVisibility());
        assertEquals("1", RetrofitManager.getService(a).getChannelUserInfo(guest.getUser().getUserId(), host.getUser().getUserId())
                .execute().body().getData().getAnchorInfo().getIs_focus());
        card.getView().findViewById(R.id.im_report).performClick();
        Intent report = AppHarness.nextStarted();
        assertEquals(LiveReportActivity.class.getName(), report.getComponent().getClassName());
        LiveReportActivity r = Robolectric.buildActivity(LiveReportActivity.class, report).setup().get();
        // Reporting with no reason chosen only shows a toast.
        r.findViewById(R.id.tv_live_report).performClick();
        AppHarness.settle();
        assertEquals("请选择举报内容", ShadowToast.getTextOfLatestToast());
        RecyclerView reasons = field(r, "rcl_live_report");
        // Measured and laid out by hand so the first reason's view holder exists.
        reasons.measure(0, 0);
        reasons.layout(0, 0, 480, 800);
        reasons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_live_reason).performClick();
        r.findViewById(R.id.tv_live_report).performClick();
        AppHarness.settle();
        // With a reason selected, the report toasts success and finishes the screen.
        assertEquals(r.getString(R.string.party_anchor_report), ShadowToast.getTextOfLatestToast());
        assertTrue(r.isFinishing());
    }

    @Test
    public void minimisingKeepsTheMeetingAndTheServicePlaysAndSyncs() throws Exception {
        String id = meeting("0").getRoominfo().getRoomid();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PartyAudienceActivity a = fromList(main, id);
        LiveBackService service = Robolectric.buildService(LiveBackService.class).create().get();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        // The faked running task puts MainActivity on top; the second half switches it to the call
        // screen.
        top.topActivity = new ComponentName(a, "com.bratato.wechatmeetingassistant.ui.activity.MainActivity");
        shadowOf((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        // The assertion after minimising expects this 5 ms value to have been replaced by one
        // above 500.
        PartyConfig.timeoutMillis = 5;
        AppHarness.tap(a.findViewById(R.id.iv_party_detail_minimize));
        // Commands run before and after a 1.1 s real sleep, so the service sees elapsed time
        // between them.
        runLiveBack(service);
        Thread.sleep(1100);
        runLiveBack(service);
        // Minimising finishes the room, shows the bar on the main screen and keeps a player in the
        // service. The guest stays online: 2 with the host.
        assertTrue(a.isFinishing());
        View bar = main.findViewById(R.id.rl_main_anchor);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertNotNull(field(service, "player"));
        assertTrue(PartyConfig.timeoutMillis > 500);
        assertEquals("2", RetrofitManager.getService(a).getSyncTime(id).execute().body().getData().getOnline_num());
        // Tapping the bar reopens the room, and the service drops its player.
        bar.performClick();
        runLiveBack(service);
        assertEquals(null, field(service, "player"));
        // The reopened room is minimised again, which brings the player back.
        AppHarness.tap(open(AppHarness.nextStarted()).findViewById(R.id.iv_party_detail_minimize));
        runLiveBack(service);
        assertNotNull(field(service, "player"));
        // The bar's off button leaves the meeting: the player goes, the bar hides and the online
        // count falls to 1.
        main.findViewById(R.id.iv_main_anchor_off).performClick();
        runLiveBack(service);
        // Called mid-test for the same reason it runs before each test, as the main screen is
        // still alive here.
        dropStaleImObservers();
        AppHarness.settle();
        assertEquals(null, field(service, "player"));
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals("1", RetrofitManager.getService(a).getSyncTime(id).execute().body().getData().getOnline_num());
        // the time runs out while the call screen is on top: the player stays for the call and goes with the service
        AppHarness.tap(fromList(main, id).findViewById(R.id.iv_party_detail_minimize));
        runLiveBack(service);
        Thread.sleep(1100);
        runLiveBack(service);
        // Top becomes the call screen and the timeout 1 ms. After another second the player must
        // remain, and only onDestroy removes it and drops the count to 1.
        top.topActivity = new ComponentName(a, "com.bratato.wechatmeetingassistant.ui.activity.CallHintActivity");
        PartyConfig.timeoutMillis = 1;
        Thread.sleep(1100);
        runLiveBack(service);
        assertNotNull(field(service, "player"));
        service.onDestroy();
        dropStaleImObservers();
        AppHarness.settle();
        assertNull(field(service, "player"));
        assertEquals("1", RetrofitManager.getService(a).getSyncTime(id).execute().body().getData().getOnline_num());
    }

    /** Runs on the service the commands the app sent to LiveBackService since the previous call, as Android would. */
    static void runLiveBack(LiveBackService service) throws Exception {
        AppHarness.settle();
        // Pops every started service intent, handing only LiveBackService ones to onStartCommand
        // with start id 1; others are discarded.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (LiveBackService.class.getName().equals(i.getComponent().getClassName())) {
                service.onStartCommand(i, 0, 1);
            }
        }
        AppHarness.settle();
    }

    @Test
    public void sharingCopiesACodeAFriendJoinsThroughAndInvitesFans() throws Exception {
        String id = meeting("0").getRoominfo().getRoomid();
        PartyAudienceActivity a = fromList(Robolectric.buildActivity(MainActivity.class).setup().get(), id);
        AppHarness.tap(a.findViewById(R.id.iv_party_detail_share));
        AppHarness.settle();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Sharing to a friend opens fan selection with tag 1.
        share.getContentView().findViewById(R.id.tv_share_friend).performClick();
        Intent fans = AppHarness.nextStarted();
        assertEquals(FansSelectActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals(1, fans.getIntExtra("tag", 0));
        AppHarness.tap(a.findViewById(R.id.iv_party_detail_share));
        AppHarness.settle();
        share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.tv_share_wechat).performClick();
        // The copy button copies the share text; with the app not installed, a toast says so.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_copy).performClick();
        assertEquals("未安装微信，请安装后重试", ShadowToast.getTextOfLatestToast());
        // a friend pastes the text: the app reads the clipboard as its main screen resumes
        AppHarness.signIn(phone(), "friend");
        Robolectric.buildActivity(MainActivity.class).setup();
        AppHarness.settle();
        Dialog join = ShadowDialog.getLatestDialog();
        assertEquals("host正在开会", ((TextView) join.findViewById(R.id.tv_content)).getText().toString());
        while (AppHarness.nextStarted() != null) {
            // the permission request of the main screen
        }
        // Joining opens the room; host, guest and friend make 3 online.
        join.findViewById(R.id.tv_enter).performClick();
        assertFalse(open(AppHarness.nextStarted()).isFinishing());
        assertEquals("3", RetrofitManager.getService(a).getSyncTime(id).execute().body().getData().getOnline_num());
    }

    @Test
    public void replayShowsTheHostsOtherReplaysAndItsHostCardOpensTheProfile() throws Exception {
        Data first = meeting("0");
        MeetingApi2 api = RetrofitManager.getService(RuntimeEnvironment.getApplication());
        AppHarness.signIn(host.getUser().getPhone(), "host");
        // The host sets a cover and creates two more channels; the replay screen then lists one
        // entry.
        api.setChannelCover(host.getUser().getUserId(), "cover.png").execute();
        Data second = api.createChannel("second", host.getUser().getUserId(), "0", "d", "1", "c", "0").execute().body().getData();
        api.createChannel("third", host.getUser().getUserId(), "0", "d", "1", "c", "0").execute();
        AppHarness.signIn(guest.getUser().getPhone(), "guest");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The room id is passed twice, along with a replay URL on the backend.
        PartyVideoPlayBackActivity.startPartyVideoPlayBackActivity(from, first.getRoominfo().getRoomid(), first.getRoominfo().getRoomid(),
                AppHarness.backend.base() + "replay/1", "");
        PartyVideoPlayBackActivity r = Robolectric.buildActivity(PartyVideoPlayBackActivity.class, AppHarness.nextStarted()).setup().get();
        AppHarness.settle();
        assertEquals(1, ((List<?>) field(r, "personalVideoModelList")).size());
        assertEquals("host", ((UserCardModel) field(r, "userCardModel")).getNick_name());
        // the replay has ended (nothing is decoded here); a tap on the controller over the video plays it again
        NEVideoView video = r.findViewById(R.id.video_view);
        int[] rendered = {0};
        // The listener counts its calls and returns false, since the count is never below zero.
        video.setOnInfoListener((p, what, extra) -> ++rendered[0] < 0);
        // One tap on the controller must bring exactly one info callback.
        AppHarness.tap(r.findViewById(R.id.ne_mc));
        assertEquals(1, rendered[0]);
        RecyclerView list = field(r, "rvVideo");
        // Measured and laid out by hand so rows 0 and 1 have view holders.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        // The second row switches videoPath to the second channel's replay URL.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(AppHarness.backend.base() + "replay/" + second.getRoominfo().getRoomid(), field(r, "videoPath"));
        // The first row's content view starts a profile screen carrying the host's user id.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content_view).performClick();
        assertEquals(host.getUser().getUserId(), AppHarness.nextStarted().getStringExtra("userId"));
    }

    @Test
    public void oldVoiceRoomRefusesAMutedMemberAndCloses() throws Exception {
        Data room = meeting("0");
        // The old voice room gets the IM room id under the "roomId" extra.
        OldPartyActivity old = Robolectric.buildActivity(OldPartyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OldPartyActivity.class).putExtra("roomId", room.getChatroom().getRoomid())).setup().get();
        AppHarness.settle();
        AppHarness.tap(old.findViewById(R.id.tv_input));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.editTextMessage)).setText("hi");
        // Before any mute, sending closes the input dialog.
        input.findViewById(R.id.btn_send).performClick();
        AppHarness.settle();
        assertFalse(input.isShowing());
        // The host calls markChatRoomTempMute with false for 600 seconds; the next send must toast
        // the banned text.
        asHost(() -> NIMClient.getService(ChatRoomService.class).markChatRoomTempMute(false, 600,
                new MemberOption(room.getChatroom().getRoomid(), guest.getUser().getWyUser())));
        AppHarness.tap(old.findViewById(R.id.tv_input));
        input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.editTextMessage)).setText("hi");
        input.findViewById(R.id.btn_send).performClick();
        AppHarness.settle();
        assertEquals(old.getString(R.string.banned_one), ShadowToast.getTextOfLatestToast());
        // Close finishes the old room.
        AppHarness.tap(old.findViewById(R.id.imb_close));
        assertTrue(old.isFinishing());
    }

    @Test
    public void themePickerReturnsTheChosenTheme() throws Exception {
        AppHarness.signIn(phone(), "picker");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PartyThemeActivity.launch(from, "");
        PartyThemeActivity t = Robolectric.buildActivity(PartyThemeActivity.class, AppHarness.nextStarted()).setup().get();
        AppHarness.settle();
        RecyclerView themes = field(t, "rcl_live_state");
        themes.measure(0, 0);
        themes.layout(0, 0, 480, 1600);
        // Adapter position 1 returns theme id "2" in the result intent and finishes the picker.
        themes.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(t.isFinishing());
        assertEquals("2", shadowOf(t).getResultIntent().getStringExtra("party_theme_id"));
    }
}
