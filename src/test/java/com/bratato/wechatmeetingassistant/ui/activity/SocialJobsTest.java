/*
 * Drives the app's social screens end to end under Robolectric against the backend that AppHarness
 * starts, one test per behaviour of jobs 39 to 46. Each test first creates users with user(),
 * which signs each one in, so the last one created is the viewer. Screens are reached by capturing
 * the intent a launcher starts (AppHarness.nextStarted) and building that activity with open(),
 * and AppHarness.settle() runs queued work before each assertion. The view-tree searches find,
 * findList and pick, plus confirm, read dialogs and rows from the live window. Server state is
 * checked directly through the Retrofit service from api().
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.AppHarness;
import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.biz.MeetingApi2;
import com.bratato.wechatmeetingassistant.biz.RetrofitManager;
import com.bratato.wechatmeetingassistant.ui.widget.CustomRefreshLayout;
import com.bratato.wechatmeetingassistant.utils.NimLoginUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import party.activity.PartyAudienceActivity;
import party.module.PartyNoticAttachment;
import uikit.session.activity.P2PMessageActivity;

/** Jobs 39-46: profiles, profile edit, follow, contacts, black list, system messages, P2P chat, search. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {
    /**
     * Static counter that gives each user() call a fresh phone suffix, so no two users made in one
     * run share a phone.
     */
    private static int count;
    /**
     * Maps each created user id to its phone, so a test can sign back in as an earlier user after
     * later user() calls have replaced it.
     */
    private static final java.util.Map<String, String> phones = new java.util.HashMap<>();

    @BeforeClass
    public static void start() {
        // Runs once before any test in the class, so the backend is up before the first sign-in.
        AppHarness.backend();
    }

    /** A new user, signed in; the app stays signed in as the last one. */
    private static String user(String nick) throws Exception {
        // The suffix is zero-padded to six digits; with count at 7 the phone is "13915000007", and
        // the post-increment makes the first phone end in 000000.
        String phone = String.format("13915%06d", count++), id = AppHarness.signIn(phone, nick).getUser().getUserId();
        phones.put(id, phone);
        return id;
    }

    /**
     * A new service on the application context; the tests rely on its calls acting for whichever
     * user signed in last.
     */
    private static MeetingApi2 api() {
        return RetrofitManager.getService(RuntimeEnvironment.getApplication());
    }

    /**
     * Fails the test when nothing was started; otherwise it loads the target class by name, so any
     * captured intent can be opened without knowing its type in advance.
     */
    private static Activity open(Intent intent) throws Exception {
        assertNotNull(intent);
        Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        // Lets loads that setup began finish before callers read the screen.
        AppHarness.settle();
        return a;
    }

    private static Activity profile(String userId) throws Exception {
        // A throwaway activity serves only as the launcher; the intent it starts is then captured
        // and opened for real.
        DetailsActivity.launch(Robolectric.buildActivity(Activity.class).get(), userId);
        return open(AppHarness.nextStarted());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        AppHarness.settle();
    }

    /** The visible text view showing exactly this text. */
    private static TextView find(View v, String text) {
        // Depth-first and in child order; an INVISIBLE or GONE view hides its whole subtree, and
        // only an exact, full-text match counts.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static void clickText(Activity a, String text) throws Exception {
        // The text must be visible on screen, or find returns null and this throws
        // NullPointerException.
        find(a.getWindow().getDecorView(), text).performClick();
        AppHarness.settle();
    }

    /** Picks a row of the action sheet on screen. */
    private static void pick(int position) throws Exception {
        // Uses the dialog shown last and the first ListView under it; the row view is built
        // through the adapter because performItemClick needs one, and the position doubles as the
        // row id.
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppHarness.settle();
    }

    /**
     * Unlike find, this ignores visibility and returns the first ListView met depth-first, or
     * null.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /**
     * The latest dialog must be a support AlertDialog, or the cast throws.
     */
    private static void confirm() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.settle();
    }

    /**
     * Reads page "1" of the signed-in user's message list from the server and keeps only each
     * system message's content, in server order.
     */
    private static List<String> sysMessages() throws Exception {
        List<String> out = new ArrayList<>();
        for (com.bratato.wechatmeetingassistant.mode.msg.SysMessage m : api().getMessageList("1").execute().body().getData().getSysMessages()) {
            out.add(m.getContent());
        }
        return out;
    }

    private static P2PMessageActivity chat(String with) throws Exception {
        // Starts the chat the same way the app does, then opens the captured intent as the chat
        // screen.
        com.bratato.wechatmeetingassistant.im.ChatLauncher.startChat(Robolectric.buildActivity(Activity.class).get(), with);
        return (P2PMessageActivity) open(AppHarness.nextStarted());
    }

    private static RecyclerView messages(Activity chat) {
        return (RecyclerView) chat.findViewById(R.id.messageListView);
    }

    // ---------------------------------------------------------------- 39 profile

    @Test
    public void job39_profileOfAnotherUserShowsTheirDetail() throws Exception {
        // Bob is created last, so he is the viewer and Alice's profile belongs to another user.
        String alice = user("Alice");
        user("Bob");
        Activity details = profile(alice);
        assertEquals("Alice", text(details, R.id.tv_details_nick_name));
        assertTrue(text(details, R.id.tv_info_orangutan_account).contains(alice));
        // The bottom bar shows on another user's profile, and its button offers to follow.
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(details.getString(R.string.follow), text(details, R.id.tv_detail_follow));
    }

    @Test
    public void job39_ownProfileLeadsToEditAndOthersToChat() throws Exception {
        String carol = user("Carol");
        String dave = user("Dave");
        // Dave signed in last, so this is his own profile, which hides the bottom bar.
        Activity own = profile(dave);
        assertEquals(View.GONE, own.findViewById(R.id.ll_bottom).getVisibility());
        click(own, R.id.iv_detail_report);
        assertEquals(InformationEditActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());

        // Carol's profile is another user's, so its contact row opens a chat whose "account" extra
        // is her id.
        AppHarness.tap(profile(carol).findViewById(R.id.rl_contact));
        AppHarness.settle();
        Intent chat = AppHarness.nextStarted();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(carol, chat.getStringExtra("account"));
    }

    @Test
    public void job39_tipWithoutCoinsGoesToRecharge() throws Exception {
        String erin = user("Erin");
        // Frank is new, and the test expects his tip to be refused with a recharge toast and a
        // move to AccountActivity.
        user("Frank");
        click(profile(erin), R.id.iv_detail_send_tip);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_recharge), ShadowToast.getTextOfLatestToast());
        assertEquals(AccountActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
    }

    @Test
    public void job39_tipRefusedByTheServerLeavesTheButtonUsable() throws Exception {
        String ken = user("Ken");
        user("Lou");
        App.getCommonData().getUser().setGold("5"); // the cached balance says yes, the server's says no
        Activity details = profile(ken);
        click(details, R.id.iv_detail_send_tip);
        // A refused tip starts no screen, and the button can still be pressed.
        assertEquals(null, AppHarness.nextStarted());
        assertTrue(details.findViewById(R.id.iv_detail_send_tip).isClickable());
        // The cached balance stays unchanged when the server refuses the tip.
        assertEquals("5", App.getCommonData().getUser().getGold());
    }

    @Test
    public void job39_tipSendsABananaThatLeavesWhenItLands() throws Exception {
        String gina = user("Gina");
        user("Hal");
        // Gives the viewer bananas through WalletTest's recharge, which also copies the new
        // balance into the cached user.
        WalletTest.recharge("2");
        String gold = App.getCommonData().getUser().getGold();
        Activity details = profile(gina);
        View tip = details.findViewById(R.id.iv_detail_send_tip);
        tip.requestRectangleOnScreen(new android.graphics.Rect(0, 0, tip.getWidth(), tip.getHeight()), true); // scrolled down to it
        AppHarness.tap(tip);
        AppHarness.settle();
        // A tip costs one: a cached balance of G before the tap must read G - 1 after it.
        assertEquals(Integer.parseInt(gold) - 1, Integer.parseInt(App.getCommonData().getUser().getGold()));
        // The view that held the flying banana must be empty once its animation has ended.
        assertEquals(0, ((ViewGroup) details.findViewById(R.id.detail_send_view)).getChildCount());
    }

    @Test
    public void job39_reportSendsTheChosenReason() throws Exception {
        String gina = user("Gina");
        user("Hank");
        click(profile(gina), R.id.tv_party_complaint);
        // Picks the second reason in the report sheet; the server then answers with a system
        // message, and the first call to sysMessages only supplies the failure text.
        pick(1);
        assertTrue(sysMessages().toString(), sysMessages().contains("举报已收到，我们会尽快处理"));
    }

    // ---------------------------------------------------------------- 40 profile edit

    @Test
    public void job40_editedNicknameIsSavedAndShownOnTheProfile() throws Exception {
        String me = user("Ivy");
        // Edits the profile of the user signed in last, Ivy.
        Activity edit = open(new Intent(RuntimeEnvironment.getApplication(), InformationEditActivity.class));
        click(edit, R.id.rl_edit_nickname);
        Intent toNick = AppHarness.nextStarted();
        // The edit screen passes the current nickname to the nickname screen.
        assertEquals("Ivy", toNick.getStringExtra("nick"));
        Activity nick = open(toNick);
        ((EditText) nick.findViewById(R.id.et_nick)).setText("Ivy Two");
        clickText(nick, nick.getString(R.string.save));
        // Feeds the nickname screen's result back to the edit screen, as if the user had returned
        // to it.
        shadowOf(edit).receiveResult(toNick, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        clickText(edit, edit.getString(R.string.save));
        assertEquals("Ivy Two", App.getCommonData().getUser().getNickName());
        // Saving opens the viewer's own profile, which must already show the new name.
        Intent back = AppHarness.nextStarted();
        assertEquals(me, back.getStringExtra("userId"));
        assertEquals("Ivy Two", text(open(back), R.id.tv_details_nick_name));
    }

    @Test
    public void job40_addedPhotoIsUploadedAndSaved() throws Exception {
        user("Lena");
        // A real 30 by 30 JPEG in the cache directory, which the album result points to.
        java.io.File photo = AppHarness.jpeg(new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg"), 30, 30);
        Activity edit = open(new Intent(RuntimeEnvironment.getApplication(), InformationEditActivity.class));
        click(edit, R.id.iv_add);
        // The first row of the add sheet opens the album; its result must then start CropActivity
        // before the save.
        pick(0);
        Intent album = AppHarness.nextStarted();
        shadowOf(edit).receiveResult(album, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        Intent crop = AppHarness.nextStarted();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        AppHarness.crop(edit, crop);
        clickText(edit, edit.getString(R.string.save));
        // One photo becomes one file entry of type "1" in the cached user.
        assertEquals(1, App.getCommonData().getUser().getFileList().size());
        assertEquals("1", App.getCommonData().getUser().getFileList().get(0).getType());
    }

    @Test
    public void job40_addSheetsVideoEntryOpensTheVideoPicker() throws Exception {
        user("Otto");
        Activity edit = open(new Intent(RuntimeEnvironment.getApplication(), InformationEditActivity.class));
        AppHarness.tap(edit.findViewById(R.id.iv_add));
        // The second row of the add sheet asks the system for any video.
        pick(1);
        Intent picker = AppHarness.nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("video/*", picker.getType());
    }

    @Test
    public void job40_nicknameRefusedByTheServerShowsItsErrorDialog() throws Exception {
        user("Jack");
        Activity edit = open(new Intent(RuntimeEnvironment.getApplication(), InformationEditActivity.class));
        click(edit, R.id.rl_edit_nickname);
        Intent toNick = AppHarness.nextStarted();
        // Skips the nickname screen and returns a name the server refuses straight to the edit
        // screen.
        shadowOf(edit).receiveResult(toNick, Activity.RESULT_OK, new Intent().putExtra("nick", "a nickname far too long"));
        clickText(edit, edit.getString(R.string.save));
        // A refusal keeps the old cached name, shows a dialog and opens no profile.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Jack", App.getCommonData().getUser().getNickName());
        assertEquals(null, AppHarness.nextStarted());
    }

    @Test
    public void job40_schoolSearchReturnsThePickedSchool() throws Exception {
        user("Kate");
        Activity school = open(new Intent(RuntimeEnvironment.getApplication(), EditSchoolActivity.class));
        ((EditText) school.findViewById(R.id.et_search)).setText("大学");
        AppHarness.settle();
        RecyclerView list = (RecyclerView) school.findViewById(R.id.rv_school);
        // The backend answers this query with five schools.
        assertEquals(5, list.getAdapter().getItemCount());
        find(list, "清华大学").performClick();
        AppHarness.settle();
        click(school, R.id.tv_save);
        // Saving returns the school that was tapped in the "school" extra.
        assertEquals("清华大学", shadowOf(school).getResultIntent().getStringExtra("school"));

        ((EditText) school.findViewById(R.id.et_search)).setText("没有这所");
        AppHarness.settle();
        // A query with no match shows the empty view; the delete icon then clears the list to zero
        // rows.
        assertEquals(View.VISIBLE, school.findViewById(R.id.rl_empty).getVisibility());
        AppHarness.tap(school.findViewById(R.id.iv_delete));
        AppHarness.settle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    // ---------------------------------------------------------------- 41 follow

    @Test
    public void job41_followSendsTheGreetingAndUnfollowUndoesIt() throws Exception {
        String liam = user("Liam");
        user("Mia");
        Activity details = profile(liam);
        List<IMMessage> got = new ArrayList<>();
        // Collects every message received while registered; the greeting is expected first.
        Observer<List<IMMessage>> inbox = got::addAll;
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(inbox, true);
        // The login with "x" stands for Liam's own session.
        NimLoginUtils.login(liam, "x"); // this process now plays Liam's phone for the greeting
        AppHarness.tap(details.findViewById(R.id.tv_detail_follow));
        AppHarness.settle();
        // Unregisters straight after the follow, so later tests do not keep feeding this list.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(inbox, false);
        assertEquals(details.getString(R.string.already_focus), text(details, R.id.tv_detail_follow));
        // Following makes Liam's fan count "1" on screen, and the viewer's own follow count
        // becomes "1" in the cache.
        assertEquals("1", text(details, R.id.tv_detail_fans_num));
        assertEquals("focus", got.get(0).getRemoteExtension().get("focus_text"));
        assertEquals("1", App.getCommonData().getUser().getFocusNum());

        AppHarness.tap(details.findViewById(R.id.tv_detail_follow));
        AppHarness.settle();
        assertEquals(details.getString(R.string.follow), text(details, R.id.tv_detail_follow));
        // After unfollowing, the fan count is hidden rather than shown as zero, and the server
        // reports "0".
        assertEquals(View.GONE, details.findViewById(R.id.tv_detail_fans_num).getVisibility());
        assertEquals("0", api().getUserDetail(liam).execute().body().getData().getFansNum());
    }

    @Test
    public void job41_followingTwiceFromChatIsAnsweredAlreadyFollowing() throws Exception {
        String nora = user("Nora");
        user("Owen");
        P2PMessageActivity chat = chat(nora);
        click(chat, R.id.iv_report);
        // The first row of the chat menu follows; the second attempt must get the server's
        // duplicate-follow toast.
        pick(0);
        assertEquals("已关注", ShadowToast.getTextOfLatestToast());
        click(chat, R.id.iv_report);
        pick(0);
        assertEquals("不能重复关注", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- 42 contacts

    @Test
    public void job42_fansListPagesByTenCountsAllInItsTabAndLeadsToProfiles() throws Exception {
        String quinn = user("Quinn");
        List<String> fans = new ArrayList<>();
        // Each user() call signs in a new fan, who then follows Quinn, so Quinn ends with eleven
        // fans in creation order.
        for (int i = 0; i < 11; i++) {
            fans.add(user("P" + i));
            api().focusUser(quinn).execute();
        }
        // Signs back in as Quinn, because the last fan is signed in at this point.
        AppHarness.signIn(phones.get(quinn), "Quinn");
        ContactsActivity.launch(Robolectric.buildActivity(Activity.class).get(), 2);
        Activity contacts = open(AppHarness.nextStarted());
        // Page 2 is the fans tab, and its first page holds ten rows.
        RecyclerView list = contactList(contacts, 2);
        assertEquals(10, list.getAdapter().getItemCount());

        CustomRefreshLayout refresh = (CustomRefreshLayout) list.getParent();
        // Scrolls to the last row so that the push-up reaches past the end of the list.
        list.scrollToPosition(9);
        AppHarness.settle();
        pushUp(refresh);
        assertEquals(11, list.getAdapter().getItemCount());
        // After the second page loads, the list holds all eleven fans and the tab title shows the
        // full count.
        assertNotNull(find(contacts.getWindow().getDecorView(), "粉丝(11)"));

        list.scrollToPosition(10);
        AppHarness.settle();
        // Row 10 must be laid out before it has a view holder to click; it opens the profile of
        // the eleventh fan.
        list.findViewHolderForAdapterPosition(10).itemView.performClick();
        assertEquals(fans.get(10), AppHarness.nextStarted().getStringExtra("userId"));
    }

    private static RecyclerView contactList(Activity contacts, int page) {
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) contacts).getSupportFragmentManager().getFragments()) {
            // Matches the fragment by its "PAGE" argument; returns null when no such page has been
            // added yet.
            if (f instanceof com.bratato.wechatmeetingassistant.ui.fragment.ContactsListFragment && f.getArguments().getInt("PAGE") == page) return (RecyclerView) f.getView().findViewById(R.id.attention_recyclerView);
        }
        return null;
    }

    private static void pushUp(View layout) throws Exception {
        // Every event shares one timestamp: a down at y 800, eight moves from 700 to 0 in steps of
        // 100, and an up at 0.
        long t = System.currentTimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 800, 0));
        for (int y = 700; y >= 0; y -= 100) layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 0, 0));
        AppHarness.settle();
        AppHarness.settle();
    }

    @Test
    public void job42_friendsAreMutualFollowsAndFansFollowMe() throws Exception {
        String rita = user("Rita");
        String sam = user("Sam");
        // Sam follows Rita; Tom follows Sam; Rita then follows Sam. Rita and Sam follow each
        // other, and Sam's fans are Rita and Tom.
        api().focusUser(rita).execute();
        user("Tom");
        api().focusUser(sam).execute();
        AppHarness.signIn(phones.get(rita), "Rita");
        api().focusUser(sam).execute();
        AppHarness.signIn(phones.get(sam), "Sam");
        ContactsActivity.launch(Robolectric.buildActivity(Activity.class).get(), 0);
        Activity contacts = open(AppHarness.nextStarted());
        // The friends tab, page 0, lists only Rita, the user who follows Sam back.
        assertEquals(1, contactList(contacts, 0).getAdapter().getItemCount());
        assertNotNull(find(contactList(contacts, 0), "Rita"));
        click(contacts, R.id.rb_2);
        // Switching to rb_2 shows page 2, Sam's two fans.
        assertEquals(2, contactList(contacts, 2).getAdapter().getItemCount());
    }

    // ---------------------------------------------------------------- 43 black list

    @Test
    public void job43_blockFromChatThenRemoveFromTheBlackList() throws Exception {
        String uma = user("Uma");
        user("Vic");
        P2PMessageActivity chat = chat(uma);
        click(chat, R.id.iv_report);
        // The third row of the chat menu blocks Uma, after a confirm dialog; blocking closes the
        // chat.
        pick(2);
        confirm();
        assertEquals("拉黑成功", ShadowToast.getTextOfLatestToast());
        assertTrue(chat.isFinishing());

        Activity black = open(new Intent(RuntimeEnvironment.getApplication(), BlackListActivity.class));
        RecyclerView list = (RecyclerView) black.findViewById(R.id.rv_black_list);
        assertEquals(1, list.getAdapter().getItemCount());
        // Takes the last item decoration as the swipe helper and reads its private callback, so
        // the swipe can be run directly without touch events.
        Object helper = list.getItemDecorationAt(list.getItemDecorationCount() - 1);
        java.lang.reflect.Field f = helper.getClass().getDeclaredField("mCallback");
        f.setAccessible(true);
        ((android.support.v7.widget.helper.ItemTouchHelper.Callback) f.get(helper))
                .onSwiped(list.findViewHolderForAdapterPosition(0), android.support.v7.widget.helper.ItemTouchHelper.LEFT);
        AppHarness.settle();
        // Swiping the row left removes the user from the server's black list.
        assertTrue(api().getShieldList("1").execute().body().getData().getShieldLists().isEmpty());
    }

    @Test
    public void job43_returningToALongBlackListShowsNoEntryTwice() throws Exception {
        List<String> others = new ArrayList<>();
        for (int i = 0; i < 11; i++) others.add(user("Blocked" + i));
        user("Wes");
        // Wes, signed in last, blocks all eleven users.
        for (String id : others) api().shieldUser(id).execute();
        org.robolectric.android.controller.ActivityController<BlackListActivity> c = Robolectric.buildActivity(BlackListActivity.class).setup();
        AppHarness.settle();
        for (int i = 0; i < 2; i++) {
            // Two background and foreground cycles, each of which lets the screen reload its list
            // on return.
            c.pause().stop().restart().start().resume();
            AppHarness.settle();
        }
        // more rows than blocked users means some show twice
        int rows = ((RecyclerView) c.get().findViewById(R.id.rv_black_list)).getAdapter().getItemCount();
        assertTrue(String.valueOf(rows), rows <= others.size());
    }

    // ---------------------------------------------------------------- 44 system messages

    @Test
    public void job44_systemMessagesShowAndTheVipRowLeadsOn() throws Exception {
        // A new user starts with exactly one system message.
        user("Walt");
        Activity sys = open(new Intent(RuntimeEnvironment.getApplication(), MessageSysActivity.class));
        RecyclerView list = (RecyclerView) sys.findViewById(R.id.rc_msg);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("欢迎加入，点此了解会员特权", ((TextView) row.findViewById(R.id.tv_msg_content)).getText().toString());
        // Tapping that message's text opens VipActivity.
        AppHarness.tap(row.findViewById(R.id.tv_msg_content));
        assertEquals(VipActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- 45 chat

    @Test
    public void job45_chatSendsAndReceivesTextAndOpensMeetingInvites() throws Exception {
        String xena = user("Xena");
        String yuri = user("Yuri");
        // Yuri signed in last, so this is his chat with Xena.
        P2PMessageActivity chat = chat(xena);
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("hello");
        click(chat, R.id.buttonSendMessage);
        // A sent text adds one row to the message list.
        assertEquals(1, messages(chat).getAdapter().getItemCount());

        // Addressed to Yuri with Xena as sender, so it shows in this chat as received from her.
        IMMessage text = MessageBuilder.createTextMessage(yuri, SessionTypeEnum.P2P, "hi Yuri");
        text.setFromAccount(xena);
        NIMClient.getService(MsgService.class).sendMessage(text, false);
        IMMessage invite = MessageBuilder.createCustomMessage(yuri, SessionTypeEnum.P2P, "",
                new PartyNoticAttachment("Xena's meeting", "", "room-9", "cr-9", "key-9", "1", "plans"), null);
        invite.setFromAccount(xena);
        NIMClient.getService(MsgService.class).sendMessage(invite, false);
        AppHarness.settle();
        // One sent text plus two received messages make three rows; the invite card is the last.
        assertEquals(3, messages(chat).getAdapter().getItemCount());
        View card = messages(chat).findViewHolderForAdapterPosition(2).itemView;
        // The card shows the attachment's last argument, wrapped in "#".
        assertEquals("#plans#", ((TextView) card.findViewById(R.id.tv_meet_content)).getText().toString());
        AppHarness.tap(card.findViewById(R.id.tv_meet_content));
        Intent room = AppHarness.nextStarted();
        assertEquals(PartyAudienceActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("room-9", room.getStringExtra("partyRoomId"));
    }

    @Test
    public void job45_reportFromTheChatMenu() throws Exception {
        String zoe = user("Zoe");
        user("Abe");
        P2PMessageActivity chat = chat(zoe);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.iv_report).getVisibility());
        click(chat, R.id.iv_report);
        // The second menu row opens a reason sheet, and the first reason in it is sent.
        pick(1);
        pick(0);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- 46 search

    @Test
    public void job46_tagChipsToastAndFold() throws Exception {
        Activity search = open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        // Tapping a tag chip toasts the chip's own text.
        clickText(search, "技能3");
        assertEquals("技能3", ShadowToast.getTextOfLatestToast());
        String before = text(search, R.id.tv_tag);
        // Each tap on tv_tag changes its text, so two taps bring back the first text.
        AppHarness.tap(search.findViewById(R.id.tv_tag));
        assertFalse(before.equals(text(search, R.id.tv_tag)));
        AppHarness.tap(search.findViewById(R.id.tv_tag));
        assertEquals(before, text(search, R.id.tv_tag));
    }
}
