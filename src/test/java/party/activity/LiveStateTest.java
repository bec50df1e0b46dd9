/*
 * Robolectric tests for the screen that lists the hosts a user follows, each with its latest
 * meeting, live or ended. Hosts are made through the same Retrofit API the app uses: each signs in
 * under a fresh phone number, is certified, opens a meeting and may end it again. A follower then
 * signs in, follows the hosts, and the screen is opened from the intent its launch method starts,
 * so it loads as that follower. row() finds a host's row in the private liveList and clears the
 * tap debounce, so each test can tap rows back to back. Every opened controller goes into OPEN,
 * and close() tears them all down after each test.
 */
package party.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.AppHarness;
import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.biz.MeetingApi2;
import com.bratato.wechatmeetingassistant.biz.RetrofitManager;
import com.bratato.wechatmeetingassistant.mode.Data;
import com.bratato.wechatmeetingassistant.ui.activity.DetailsActivity;
import com.bratato.wechatmeetingassistant.utils.SharedPrefUtils;

import java.net.URL;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import party.meeting.ClickDebounce;
import party.model.AnchorInfoModel;

/** Job 19: the hosts one follows with their meetings, live or ended, opened through LiveStateActivity.launch. */
@RunWith(RobolectricTestRunner.class)
public class LiveStateTest {
    /**
     * Counter behind the phone numbers; static, so it keeps counting across the fresh instance
     * JUnit makes for each test, and no number is signed in twice.
     */
    private static int next;
    /**
     * Static, so it outlives each test instance; close() must empty it or the next test would
     * destroy these controllers again.
     */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    @BeforeClass
    public static void start() {
        // Runs once, before any test of the class.
        AppHarness.backend();
    }

    @After
    public void close() {
        for (ActivityController<?> c : OPEN) {
            // Steps through the lifecycle in order, so screens opened by one test are gone before
            // the next begins.
            c.pause().stop().destroy();
        }
        OPEN.clear();
    }

    private static MeetingApi2 api() {
        // Calls made through this act as whoever signed in last; open() relies on that when it
        // follows hosts right after signing in the follower.
        return RetrofitManager.getService(RuntimeEnvironment.getApplication());
    }

    private static Data signIn(String nick) throws Exception {
        // With the counter at 0 the first call signs in "13912300001". The prefix differs from
        // PartyListTest's, so numbers from the two classes never meet.
        return AppHarness.signIn(String.format("139123%05d", ++next), nick);
    }

    /** A certified host opens a meeting (private "1" or "0"), ended if asked; answers the host. */
    private static Data host(String nick, String isPrivate, boolean end) throws Exception {
        Data h = signIn(nick);
        // Certifies the host by requesting the certify URL directly, before the meeting is
        // created.
        new URL(AppHarness.backend.base() + "zhima/v1/certify?uid=" + h.getUser().getUserId()).openStream().close();
        // The room id is read from roominfo in the create answer; isPrivate goes in as the third
        // argument and the description becomes nick + " talks".
        String room = api().createChannel("t", h.getUser().getUserId(), isPrivate, nick + " talks", "1", "c", "0").execute().body().getData().getRoominfo().getRoomid();
        if (end) {
            // The host leaving its own channel ends the meeting, so the screen later shows it as
            // ended.
            api().exitChannel(room, h.getUser().getUserId()).execute();
        }
        // Returns the host's sign-in data; tests find rows and check extras by its user id.
        return h;
    }

    /** The follower opens the screen the way its launch method does. */
    private static LiveStateActivity open(Data... hosts) throws Exception {
        // Signing in again replaces the host's session, so the follows below and the screen itself
        // run as the follower.
        signIn("follower");
        for (Data h : hosts) {
            api().focusUser(h.getUser().getUserId()).execute();
        }
        // A bare activity calls launch; the intent launch starts is then picked up by
        // AppHarness.nextStarted() on the next line.
        LiveStateActivity.launch(Robolectric.buildActivity(Activity.class).setup().get(), "");
        // Builds the screen from that captured intent, so it gets exactly the extras launch put
        // in.
        ActivityController<LiveStateActivity> c = Robolectric.buildActivity(LiveStateActivity.class, AppHarness.nextStarted()).setup();
        OPEN.add(c);
        LiveStateActivity a = c.get();
        // Lets the list request finish, so liveList is filled before a test reads it.
        AppHarness.settle();
        return a;
    }

    private static View row(LiveStateActivity a, Data host) {
        // liveList is private, so it is read by reflection.
        List<AnchorInfoModel> rows = ReflectionHelpers.getField(a, "liveList");
        int at = 0;
        // No bound check: if the host has no row, rows.get throws and the test fails there.
        while (!host.getUser().getUserId().equals(rows.get(at).getUser_id())) {
            at++;
        }
        // Zeroes the time of the last tap, so the coming click is not rejected as a second tap
        // within a second.
        ReflectionHelpers.setStaticField(ClickDebounce.class, "lastClickTime", 0L);
        // Uses the list index directly as the adapter position.
        return ((RecyclerView) a.findViewById(R.id.rcl_live_state)).findViewHolderForAdapterPosition(at).itemView;
    }

    @Test
    public void job19_followedHostsLiveMeetingIsEntered() throws Exception {
        Data a = host("liveHost", "0", false);
        LiveStateActivity screen = open(a);
        // ll_live_state is the live part of the row; tapping it enters the meeting.
        row(screen, a).findViewById(R.id.ll_live_state).performClick();
        Intent room = AppHarness.nextStarted();
        assertEquals(PartyAudienceActivity.class.getName(), room.getComponent().getClassName());
        String roomId = room.getStringExtra("partyRoomId");
        // Entering saves the room id and the host's nick in shared preferences; both are checked
        // here.
        assertEquals(roomId, SharedPrefUtils.get("party_live_roomid", ""));
        assertEquals("liveHost", SharedPrefUtils.get("party_live_name", ""));
        // The list screen finishes itself once it opens the room.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void job19_privateMeetingAsksTheHostAndAnEndedOneShowsItEndedAndOpensTheProfile() throws Exception {
        // secret is a live private meeting, ended a public one that is already over.
        Data secret = host("secretHost", "1", false), ended = host("endedHost", "0", true);
        LiveStateActivity screen = open(secret, ended);
        row(screen, secret).findViewById(R.id.ll_live_state).performClick();
        // Lets the dialog appear before it is looked up.
        AppHarness.settle();
        // The apply dialog for the private meeting carries the host's nick.
        Dialog apply = ShadowDialog.getLatestDialog();
        assertEquals("secretHost", ((TextView) apply.findViewById(R.id.tv_nick)).getText().toString());
        apply.findViewById(R.id.tv_apply).performClick();
        // Tapping apply opens a second dialog, which is now the latest, with the submitted
        // message.
        assertEquals("申请已提交,派对主持通过后,您可以通过私信进入派对，请注意查收",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        View endedRow = row(screen, ended);
        // An ended row hides its live part altogether.
        assertEquals(View.GONE, endedRow.findViewById(R.id.ll_live_state).getVisibility());
        // The time text reads the just-now form, since the meeting ended only moments before.
        assertEquals("刚刚 结束", ((TextView) endedRow.findViewById(R.id.tv_meet_item_last_time)).getText().toString());
        // A tap on the whole row, not on the live part, opens the host's profile.
        endedRow.performClick();
        Intent profile = AppHarness.nextStarted();
        assertEquals(DetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(ended.getUser().getUserId(), profile.getStringExtra("userId"));
    }

    @Test
    public void job19_hostUnfollowedOnTheProfileIsGoneOnReturn() throws Exception {
        Data ended = host("goneHost", "0", true);
        LiveStateActivity screen = open(ended);
        AppHarness.tap(row(screen, ended));
        assertEquals(DetailsActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        // Unfollows through the API while the profile is on top, as an unfollow on that page
        // would.
        api().cancelFocus(ended.getUser().getUserId()).execute();
        // OPEN holds only the list screen, not the bare launcher, so index 0 is the screen; this
        // lifecycle round trip acts as coming back from the profile.
        OPEN.get(0).pause().stop().restart().start().resume();
        AppHarness.settle();
        View first = ((RecyclerView) screen.findViewById(R.id.rcl_live_state)).getChildAt(0);
        // The first child no longer has a host row's nick view, so the unfollowed host's row is
        // gone after the reload.
        assertNull(first.findViewById(R.id.tv_meet_item_nick_name));
    }
}
