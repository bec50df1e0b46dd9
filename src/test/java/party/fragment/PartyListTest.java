/*
 * Robolectric tests for the meeting list on MainActivity's first tab, its banner carousel, and the
 * star detail page a banner opens. Certified hosts create public meetings through the app's
 * Retrofit API, and a second meeting by the same host ends the first, so one host can supply one
 * live room and any number of ended ones. openList starts MainActivity, drains the intents it
 * fires, and takes the first fragment. From then on the private fields of that fragment are read
 * by reflection: rows from liveList, the RecyclerView and adapter for taps, the Banner's ViewPager
 * for banner taps, and the refresh layout's listeners for refresh and load-more. Each tap returns
 * the next started intent, so a test can assert on its target class and extras.
 */
package party.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.AppHarness;
import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.biz.MeetingApi2;
import com.bratato.wechatmeetingassistant.biz.RetrofitManager;
import com.bratato.wechatmeetingassistant.mode.Data;
import com.bratato.wechatmeetingassistant.ui.activity.MainActivity;
import com.bratato.wechatmeetingassistant.ui.activity.WapActivity;
import com.youth.banner.Banner;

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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import party.activity.PartyAudienceActivity;
import party.activity.PartyStarDetailsActivity;
import party.activity.PartyVideoPlayBackActivity;
import party.adapter.PartyAdapter;
import party.meeting.ClickDebounce;
import party.model.PartyBannerModel;
import party.model.PartyLiveListModel;

/** Jobs 16-18: the meeting list on the first tab, its banners and the star detail page a banner opens. */
@RunWith(RobolectricTestRunner.class)
public class PartyListTest {
    /**
     * Numbers the phone of every sign-in; static, so it keeps counting across test instances.
     */
    private static int next;
    /**
     * An instance field, so JUnit gives each test a new, empty list and close() needs no clear.
     */
    private final List<ActivityController<?>> open = new ArrayList<>();
    /**
     * The list fragment of the current test; set by openList, which every test calls before
     * touching rows.
     */
    private PartyListFragment list;

    @BeforeClass
    public static void start() {
        AppHarness.backend();
    }

    @After
    public void close() {
        for (ActivityController<?> c : open) {
            c.pause().stop().destroy();
        }
    }

    private static MeetingApi2 api() {
        return RetrofitManager.getService(RuntimeEnvironment.getApplication());
    }

    private static Data signIn(String nick) throws Exception {
        // The prefix differs from LiveStateTest's, so the two classes never sign in the same
        // number.
        return AppHarness.signIn(String.format("139121%05d", ++next), nick);
    }

    /** A certified host signs in. */
    private static Data host() throws Exception {
        // Uses next as the nick after signIn has raised it, so each host's nick matches its own
        // phone counter.
        Data h = signIn("host" + next);
        // Certifies the host by requesting the certify URL directly, before it opens any meeting.
        new URL(AppHarness.backend.base() + "zhima/v1/certify?uid=" + h.getUser().getUserId()).openStream().close();
        return h;
    }

    /** The signed-in host opens a meeting and joins its AV channel, as the anchor screen does; a new one ends the last. */
    private static String meeting(Data host, String topic) throws Exception {
        String id = api().createChannel("t", host.getUser().getUserId(), "0", topic, "1", "c", "0").execute().body().getData().getRoominfo().getRoomid();
        // Sets the AV channel id to "chan" + room id; the replay tests check for exactly that
        // value in the intent.
        api().setChannelId(id, "chan" + id).execute();
        return id;
    }

    private void openList() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        open.add(c);
        // Lets the first list request finish before anything reads the fragment.
        AppHarness.settle();
        while (AppHarness.nextStarted() != null) {
            // the permission request of the main screen
        }
        // Assumes the list fragment is the first one the support fragment manager holds; the cast
        // fails if it is not.
        list = (PartyListFragment) c.get().getSupportFragmentManager().getFragments().get(0);
    }

    private List<PartyLiveListModel> rows() {
        // Read fresh on every call, so rows() always reflects the fragment's latest load or
        // refresh.
        return ReflectionHelpers.getField(list, "liveList");
    }

    private int row(String roomId) {
        for (int i = 0; i < rows().size(); i++) {
            if (roomId.equals(rows().get(i).getRoomid())) {
                return i;
            }
        }
        // -1 when the room is not in the loaded rows; load-more tests use that to show a room is
        // not yet on a page.
        return -1;
    }

    /** Taps the list row of this room as a user would, at least a second after the last tap. */
    private Intent tapRoom(String roomId) throws Exception {
        RecyclerView rv = ReflectionHelpers.getField(list, "recyclerView");
        PartyAdapter inner = ReflectionHelpers.getField(list, "adapter");
        // Takes every item the outer adapter shows beyond PartyAdapter's own rows as lying ahead
        // of them. With one extra item, room row 2 becomes adapter position 3.
        int at = row(roomId) + rv.getAdapter().getItemCount() - inner.getItemCount();
        // A holder exists only for laid-out items, so the row is scrolled into view before it is
        // looked up.
        rv.scrollToPosition(at);
        AppHarness.settle();
        // Zeroes the debounce clock, so two taps in one test are not refused as a fast second
        // click.
        ReflectionHelpers.setStaticField(ClickDebounce.class, "lastClickTime", 0L);
        rv.findViewHolderForAdapterPosition(at).itemView.performClick();
        AppHarness.settle();
        // Null when the tap started no activity, as when a host taps its own live room.
        return AppHarness.nextStarted();
    }

    private Intent tapBanner(String id) throws Exception {
        List<PartyBannerModel> banners = ReflectionHelpers.getField(list, "bannerList");
        // No bound check: an unknown banner id makes banners.get throw and fails the test.
        int at = 0;
        while (!id.equals(banners.get(at).getId())) {
            at++;
        }
        // The carousel's first child is its ViewPager.
        ViewPager pager = (ViewPager) ((Banner) ReflectionHelpers.getField(list, "banner")).getChildAt(0);
        // Jumps without smooth scrolling, then idles the main looper so the pager lays out that
        // page.
        pager.setCurrentItem(at, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager also keeps neighbouring pages as children, so the child to click is the
            // one whose layout params record this page position, a field read by reflection.
            if ((int) ReflectionHelpers.getField(pager.getChildAt(i).getLayoutParams(), "position") == at) {
                pager.getChildAt(i).performClick();
            }
        }
        AppHarness.settle();
        return AppHarness.nextStarted();
    }

    @Test
    public void job16_liveMeetingOpensTheAudienceRoomAndAnEndedOneItsReplay() throws Exception {
        Data h = host();
        // The second meeting ends the first, so ended has a replay and live is on air.
        String ended = meeting(h, "old topic"), live = meeting(h, "new topic");
        signIn("viewer");
        openList();
        // The row's live flag is the string "true", not a boolean.
        assertEquals("true", rows().get(row(live)).getLive());
        Intent room = tapRoom(live);
        assertEquals(PartyAudienceActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(live, room.getStringExtra("partyRoomId"));
        Intent replay = tapRoom(ended);
        assertEquals(PartyVideoPlayBackActivity.class.getName(), replay.getComponent().getClassName());
        // The replay intent carries the channel id that meeting() set and the backend's replay URL
        // for that room.
        assertEquals("chan" + ended, replay.getStringExtra("channel_id"));
        assertEquals(AppHarness.backend.base() + "replay/" + ended, replay.getStringExtra("video_url"));
    }

    @Test
    public void job16_tappingOnesOwnLiveRoomLeavesItAndPullToRefreshShowsItEnded() throws Exception {
        Data h = host();
        String mine = meeting(h, "mine");
        openList();
        // A host tapping its own live room starts nothing; it gets the toast instead.
        assertNull(tapRoom(mine));
        assertEquals("您已退出会议，请重新开播", ShadowToast.getTextOfLatestToast());
        // Until the list reloads, the row still shows the room as live.
        assertEquals("true", rows().get(row(mine)).getLive());
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(
                ReflectionHelpers.getField(list, "swipeRefreshLayout"), "mListener")).onRefresh();
        AppHarness.settle();
        // After the refresh the row is ended, so the tap on one's own room ended the meeting.
        assertEquals("false", rows().get(row(mine)).getLive());
    }

    /** 21 meetings of one host, one more than a page; answers the oldest's room id. */
    private String meetingsOverOnePage() throws Exception {
        Data h = host();
        String oldest = meeting(h, "first");
        // Each new meeting ends the one before, leaving 20 ended rooms and one live room from a
        // single host.
        for (int i = 0; i < 20; i++) {
            meeting(h, "more " + i);
        }
        return oldest;
    }

    @Test
    public void job16_loadMoreAppendsNextPagesUntilAnEmptyPageEndsPaging() throws Exception {
        String oldest = meetingsOverOnePage();
        signIn("reader");
        openList();
        // A page holds 20 rows, so one meeting is left for the next page.
        assertEquals(20, rows().size());
        // The list shows the newest first, so the oldest meeting is not on the first page.
        assertEquals(-1, row(oldest));
        // The load-more listener sits in the refresh layout's pushListener field.
        Object more = ReflectionHelpers.getField(ReflectionHelpers.getField(list, "swipeRefreshLayout"), "pushListener");
        TextView footer = ReflectionHelpers.getField(list, "footerText");
        int size;
        do {
            size = rows().size();
            ReflectionHelpers.callInstanceMethod(more, "onLoadMore");
            AppHarness.settle();
        } while (rows().size() > size);
        // The oldest meeting turns up on a later page, at index 20 or beyond.
        assertTrue(row(oldest) >= 20);
        // No settle after this call: the footer must already read the all-loaded text by the time
        // the call returns.
        ReflectionHelpers.callInstanceMethod(more, "onLoadMore");
        assertEquals("已经全部加载完毕", footer.getText().toString());
    }

    @Test
    public void job16_networkBackAfterLoadMoreShowsTheFirstPageAgain() throws Exception {
        String oldest = meetingsOverOnePage();
        signIn("commuter");
        openList();
        String newest = rows().get(0).getRoomid();
        // Loads the second page once, so the list holds more than a page when the network drops.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(ReflectionHelpers.getField(list, "swipeRefreshLayout"), "pushListener"), "onLoadMore");
        AppHarness.settle();
        // The oldest meeting is the 21st row, the only row of the second page.
        assertEquals(20, row(oldest));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the broadcast that follows.
        shadowOf(cm).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHarness.settle();
        // A connected wifi network is set both as the active network and for its type, so code
        // that asks either way sees it.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHarness.settle();
        // Once the network is back the list reloads: only the first 20 rows are left, with the
        // newest room first again.
        assertEquals(20, rows().size());
        assertEquals(newest, rows().get(0).getRoomid());
    }

    @Test
    public void job17_bannerClicksAreReportedAndOpenAPageAStarAMeetingOrAReplay() throws Exception {
        Data h = host();
        String ended = meeting(h, "replayed"), live = meeting(h, "on air");
        // Each banner type is set up with its target: h5 a page URL, h6 a star page URL, liveparty
        // a live room id, loopback an ended room.
        String web = AppHarness.backend.publishBanner("h5", "web", "http://127.0.0.1/page");
        String star = AppHarness.backend.publishBanner("h6", "star", "http://127.0.0.1/star");
        String party = AppHarness.backend.publishBanner("liveparty", "party", live);
        String loop = AppHarness.backend.publishBanner("loopback", "loop", ended);
        signIn("fan");
        openList();
        // Each tap reloads no list; the banners stay as openList loaded them.
        Intent i = tapBanner(web);
        assertEquals(WapActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page", i.getStringExtra("url"));
        i = tapBanner(star);
        assertEquals(PartyStarDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(star, i.getStringExtra("id"));
        // The default given is true, so this passes only if the extra is present and false.
        assertFalse(i.getBooleanExtra("isH5", true));
        i = tapBanner(party);
        assertEquals(PartyAudienceActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(live, i.getStringExtra("partyRoomId"));
        i = tapBanner(loop);
        assertEquals(PartyVideoPlayBackActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("chan" + ended, i.getStringExtra("channel_id"));
        for (String id : new String[]{web, star, party, loop}) {
            // Every banner tap reports exactly one click to the backend.
            assertEquals(1, AppHarness.backend.bannerClicks(id));
        }
    }

    @Test
    public void job18_starDetailSubscribesAndCancelsAndAFailureKeepsTheState() throws Exception {
        String star = AppHarness.backend.publishBanner("h6", "star", "http://127.0.0.1/star");
        signIn("subscriber");
        openList();
        Intent i = tapBanner(star);
        // Builds the star detail page from the intent the banner tap started, with its id extra.
        ActivityController<PartyStarDetailsActivity> c = Robolectric.buildActivity(PartyStarDetailsActivity.class, i).setup();
        open.add(c);
        AppHarness.settle();
        ImageView button = c.get().findViewById(R.id.iv_star_details_subscribe);
        assertEquals(View.VISIBLE, button.getVisibility());
        // The button's image is identified by the drawable resource it was created from.
        assertEquals(R.drawable.party_star_subscribe, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        AppHarness.settle();
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.party_star_cancel_subscribe, shadowOf(button.getDrawable()).getCreatedFromResId());
        // The subscription is also checked on the server, not only in the button's look.
        assertEquals("1", api().getStarSubscribeStatus(star).execute().body().getData().getIs_subscribe());
        button.performClick();
        AppHarness.settle();
        assertEquals("已取消预约", ShadowToast.getTextOfLatestToast());
        assertEquals("0", api().getStarSubscribeStatus(star).execute().body().getData().getIs_subscribe());
        // After logout the next tap fails, and the button must keep the subscribe image.
        api().logout().execute();
        button.performClick();
        AppHarness.settle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.party_star_subscribe, shadowOf(button.getDrawable()).getCreatedFromResId());
    }
}
