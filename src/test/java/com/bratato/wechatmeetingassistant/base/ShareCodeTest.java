/*
 * Checks how the app reacts when a screen starts with meeting share text on the clipboard. Each
 * test signs users in through AppHarness, has a host create a room on the backend, and puts text
 * built by code on the clipboard. It then builds a screen with resume and inspects the latest
 * dialog. Every built controller goes into open, so close can tear the screens down after each
 * test and empty the clipboard. This keeps the next test from starting with leftover screens or
 * text.
 */
package com.bratato.wechatmeetingassistant.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.AppHarness;
import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.biz.MeetingApi2;
import com.bratato.wechatmeetingassistant.biz.RetrofitManager;
import com.bratato.wechatmeetingassistant.mode.Data;
import com.bratato.wechatmeetingassistant.ui.activity.DetailsActivity;
import com.bratato.wechatmeetingassistant.ui.activity.LaunchActivity;
import com.bratato.wechatmeetingassistant.ui.activity.MainActivity;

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

import party.activity.PartyAudienceActivity;

/** Job 20: a share code on the clipboard, checked when a screen resumes, for a live and an ended meeting. */
@RunWith(RobolectricTestRunner.class)
public class ShareCodeTest {
    /**
     * Static, so it keeps counting across tests and every sign-in uses a new phone and therefore a
     * new user.
     */
    private static int next;
    private final List<ActivityController<?>> open = new ArrayList<>();

    @BeforeClass
    public static void start() {
        AppHarness.backend();
    }

    @After
    public void close() {
        for (ActivityController<?> c : open) {
            c.pause().stop().destroy();
        }
        // The clipboard is emptied, not left holding a code, so screens built by later tests find
        // nothing to act on.
        clip("");
    }

    /** A certified host opens a meeting; answers its room info (prikey is the share key). */
    private static Data meeting(String nick) throws Exception {
        // ++next gives each host a fresh phone, so signIn registers a new user. For example, next
        // goes from 0 to 1 and the phone becomes 13912200001.
        Data h = AppHarness.signIn(String.format("139122%05d", ++next), nick);
        // Opening the certify URL with the host's id marks the host as certified on the backend
        // before the meeting is created. The response body is not read.
        new URL(AppHarness.backend.base() + "zhima/v1/certify?uid=" + h.getUser().getUserId()).openStream().close();
        MeetingApi2 api = RetrofitManager.getService(RuntimeEnvironment.getApplication());
        // signIn has just signed the host in, so this call runs as the host. The returned data
        // holds roominfo with roomid, userid and prikey, which the tests read.
        return api.createChannel("t", h.getUser().getUserId(), "0", "topic", "1", "c", "0").execute().body().getData();
    }

    /** The text the room screens copy for sharing. */
    private static String code(String nick, String key) {
        // The key sits between the two # marks and the host's nick sits inside 「」. These are the
        // two parts the tests below vary.
        return "复制整段信息，打开【微商开会助手】即可直接进入会议房间，「" + nick + "」 正在开会#" + key + "#还没安装【微商开会助手】？点此链接安装，"
                + AppHarness.backend.base() + "offic\n\n开会啦！我正在邀请你参加会议，来晚了就错过精彩了哦～\n\n会议主题：topic";
    }

    private static void clip(String text) {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("text", text));
    }

    private static String clip() {
        // This throws if nothing was ever put on the clipboard. The tests compare its result with
        // the empty string to see that the app cleared a code after handling it.
        return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
    }

    private Dialog resume(Class<? extends Activity> screen, String text) throws Exception {
        // Resetting first makes getLatestDialog return null unless this screen shows a dialog,
        // which the ignore test checks with assertNull.
        ShadowDialog.reset();
        // The clipboard is set before the screen is built, so the text is already there when setup
        // takes the activity through onResume.
        clip(text);
        open.add(Robolectric.buildActivity(screen).setup());
        AppHarness.settle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void job20_liveMeetingCodeOffersToJoinAndEntersTheRoom() throws Exception {
        Data room = meeting("hostA");
        // The viewer signs in after the meeting exists, so the code belongs to someone else. A
        // host's own code brings no dialog, as the last test shows.
        AppHarness.signIn(String.format("139122%05d", ++next), "viewer");
        Dialog d = resume(MainActivity.class, code("hostA", room.getRoominfo().getPrikey()));
        assertEquals("hostA正在开会", ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
        d.findViewById(R.id.tv_enter).performClick();
        Intent i = AppHarness.nextStarted();
        assertEquals(PartyAudienceActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(room.getRoominfo().getRoomid(), i.getStringExtra("partyRoomId"));
        assertEquals(room.getRoominfo().getPrikey(), i.getStringExtra("prikey"));
        // An empty clipboard shows that the app used up the code, so a later resume will not offer
        // the room again.
        assertEquals("", clip());
    }

    @Test
    public void job20_endedMeetingCodeSaysSoAndOpensTheHostsPage() throws Exception {
        Data room = meeting("hostB");
        MeetingApi2 api = RetrofitManager.getService(RuntimeEnvironment.getApplication());
        // The room is exited with its owner's id before the viewer's screen checks the code, so
        // the meeting is over by then.
        api.exitChannel(room.getRoominfo().getRoomid(), room.getRoominfo().getUserid()).execute();
        AppHarness.signIn(String.format("139122%05d", ++next), "viewer");
        Dialog d = resume(MainActivity.class, code("hostB", room.getRoominfo().getPrikey()));
        assertEquals("很抱歉，hostB组织的会议已经结束", ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
        d.findViewById(R.id.tv_enter).performClick();
        Intent i = AppHarness.nextStarted();
        assertEquals(DetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(room.getRoominfo().getUserid(), i.getStringExtra("userId"));
        assertEquals("", clip());
    }

    @Test
    public void job20_ownCodeOtherTextForeignCodesAndLoginScreensAreIgnored() throws Exception {
        Data room = meeting("hostC");
        String key = room.getRoominfo().getPrikey();
        // The host is still signed in here, so the host's own code brings no dialog.
        assertNull(resume(MainActivity.class, code("hostC", key)));
        AppHarness.signIn(String.format("139122%05d", ++next), "viewer");
        // A valid key between # marks, without the rest of the share text around it, is ignored.
        assertNull(resume(MainActivity.class, "会议 #" + key + "# 快来"));
        // This is a well-formed URL-safe key whose decoded link points at other.example, not at
        // meetinghost.example as in the forged case below. It brings no dialog.
        String foreign = Base64.encodeToString("http://other.example/?1&2&3&4&x".getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP);
        assertNull(resume(MainActivity.class, code("x", foreign)));
        // A key with characters outside URL-safe Base64 cannot be decoded, so it is ignored.
        assertNull(resume(MainActivity.class, code("x", "not*base64")));
        // LaunchActivity shows no dialog, even for a valid code from someone else.
        assertNull(resume(LaunchActivity.class, code("hostC", key)));
        // This key decodes to a meetinghost.example link whose last field is an unknown user. It
        // passes the app's checks, and the app reports an ended meeting. That dialog is still
        // showing after settle.
        String forged = Base64.encodeToString("http://meetinghost.example/?1&2&3&4&nobody".getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP);
        Dialog d = resume(MainActivity.class, code("nobody", forged));
        assertEquals("很抱歉，nobody组织的会议已经结束", ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
        assertTrue(d.isShowing());
    }
}
