/*
 * Tests the settings screen and the screens it leads to: account display, gender, cache, logout,
 * third-party binding and unbinding, phone binding and change, feedback and web pages. They run
 * through Robolectric against the backend prepared by AppHarness. Each test signs a user in, opens
 * activities through open, and acts by clicking views, typing text and pressing dialog buttons,
 * calling AppHarness.settle() after each step that makes a request. Every controller built by open
 * goes into the static OPEN list, and closeAll tears them down after each test. Backend accounts
 * outlive a single test, so tests use distinct phones and nicknames, and free releases reused
 * third-party logins.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.AppHarness;
import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.biz.MeetingApi2;
import com.bratato.wechatmeetingassistant.biz.RetrofitManager;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.mode.msg.SysMessage;
import com.bratato.wechatmeetingassistant.utils.SharedPrefUtils;
import com.bratato.wechatmeetingassistant.wxapi.WXEntryActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 55-61: settings, logout, account binding, phone binding and change, feedback, in-app web pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @BeforeClass
    public static void start() {
        AppHarness.backend();
    }

    @Test
    public void job55_settingsShowAccountAndSaveMatchGender() throws Exception {
        AppHarness.signIn("13917000001", "set1");
        SettingActivity s = open(SettingActivity.class);
        // The screen masks the phone by keeping the first three and the last four digits, so
        // 13917000001 shows as 139****0001.
        assertEquals("139****0001", text(s, R.id.tv_setting_bind_phone));
        assertEquals(s.getString(R.string.Unbound), text(s, R.id.tv_setting_bind_weChat));
        assertTrue(text(s, R.id.version_code_text).startsWith("v"));
        s.findViewById(R.id.rl_setting_sex).performClick();
        // Finds the first ListView in the chooser dialog; tapping position 1 picks the second
        // item, which the checks below expect to be the girl label with match gender "2".
        ListView items = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        items.performItemClick(null, 1, 1);
        AppHarness.settle();
        assertEquals(s.getString(R.string.gilr), text(s, R.id.tv_setting_select_sex));
        assertEquals("2", App.getCommonData().getUser().getMatchGender());
    }

    @Test
    public void job55_cacheIsMeasuredAndClearedAndAMissingMarketIsToldNotThrown() throws Exception {
        AppHarness.signIn("13917000015", "set15");
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        // Puts 4096 zero bytes in the cache directory, so the measured cache size cannot format as
        // zero.
        Files.write(junk.toPath(), new byte[4096]);
        SettingActivity s = open(SettingActivity.class);
        assertFalse(Formatter.formatFileSize(s, 0).equals(text(s, R.id.tv_setting_memory_cache)));
        s.findViewById(R.id.ll_setting_clear).performClick();
        AppHarness.settle();
        assertEquals("清除完成", ShadowToast.getTextOfLatestToast());
        assertFalse(junk.exists());
        assertEquals(Formatter.formatFileSize(s, 0), text(s, R.id.tv_setting_memory_cache));
        // No app market is installed under Robolectric, so the click must show a toast instead of
        // throwing.
        s.findViewById(R.id.tv_setting_enter_market).performClick();
        AppHarness.settle();
        assertEquals("还没有安装应用市场哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job56_logoutClearsLoginAndOpensLogin() throws Exception {
        AppHarness.signIn("13917000002", "set2");
        SettingActivity s = open(SettingActivity.class);
        s.findViewById(R.id.tv_setting_logout).performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        AppHarness.settle();
        // The default is true, so reading false proves logout wrote the flag rather than leaving
        // it unset.
        assertFalse((Boolean) SharedPrefUtils.get("loginState", true));
        assertEquals(LaunchActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        assertTrue(s.isFinishing());
        // The request made with the stored session now fails, which shows the backend session
        // ended too.
        assertFalse(api().getUserIndex().execute().isSuccessful());
    }

    @Test
    public void job57_wechatAndQqBindAndOnesBoundElsewhereAreRefusedByName() throws Exception {
        // Releases any wx or qq accounts bound by earlier runs in this JVM, so the first user here
        // can bind them.
        free("wx");
        free("qq");
        AppHarness.signIn("13917000003", "set3");
        SettingActivity s = open(SettingActivity.class);
        s.findViewById(R.id.rl_setting_weChat).performClick();
        // The click queued an activity start; answer feeds that intent to WXEntryActivity, which
        // completes the binding.
        answer(WXEntryActivity.class);
        s.findViewById(R.id.rl_setting_qq).performClick();
        AppHarness.settle();
        assertEquals("已绑定", text(s, R.id.tv_setting_bind_weChat));
        assertEquals("已绑定", text(s, R.id.tv_setting_bind_qq));
        assertEquals("1", App.getCommonData().getUser().getIsBindWX());
        // Tears down the first user's screens mid-test and empties OPEN, so the second user starts
        // clean and the @After pass has only the new screens to close.
        closeAll();
        AppHarness.signIn("13917000004", "set4");
        s = open(SettingActivity.class);
        s.findViewById(R.id.rl_setting_weChat).performClick();
        answer(WXEntryActivity.class);
        // The second user gets the same accounts, now held by set3, so the refusal names set3.
        assertEquals("此微信号已经被set3绑定过了，请绑定其他微信号", message());
        s.findViewById(R.id.rl_setting_qq).performClick();
        AppHarness.settle();
        assertEquals("此QQ号已经被set3绑定过了，请绑定其他QQ号", message());
        assertEquals("未绑定", text(s, R.id.tv_setting_bind_weChat));
        assertEquals("未绑定", text(s, R.id.tv_setting_bind_qq));
    }

    @Test
    public void job57_unbindShowsTheLoginWayLeft() throws Exception {
        free("qq");
        AppHarness.signIn("13917000005", "set5");
        SettingActivity s = open(SettingActivity.class);
        s.findViewById(R.id.rl_setting_qq).performClick();
        AppHarness.settle();
        assertEquals("已绑定", text(s, R.id.tv_setting_bind_qq));
        s.findViewById(R.id.rl_setting_qq).performClick();
        AppHarness.settle();
        // A second click on a bound row unbinds it, and the dialog names the login way that
        // remains, here the phone.
        assertEquals("手机号登录：13917000005", message());
        assertEquals("未绑定", text(s, R.id.tv_setting_bind_qq));
        assertEquals("0", App.getCommonData().getUser().getIsBindQQ());
    }

    @Test
    public void job57_withoutAPhoneTheServerRefusesToUnbind() throws Exception {
        free("wb");
        // A user made through the qq login has no phone, so after binding wb the backend still
        // refuses to unbind qq.
        signInByQQ("qq-17-1", "set6");
        SettingActivity s = open(SettingActivity.class);
        s.findViewById(R.id.rl_setting_microBlog).performClick();
        AppHarness.settle();
        assertEquals("已绑定", text(s, R.id.tv_setting_bind_microBlog));
        s.findViewById(R.id.rl_setting_qq).performClick();
        AppHarness.settle();
        assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());
        assertEquals("已绑定", text(s, R.id.tv_setting_bind_qq));
    }

    @Test
    public void job58_bindPhoneFromSettings() throws Exception {
        signInByQQ("qq-17-2", "set7");
        // Built by hand rather than through open, so the test can pause it while BindPhoneActivity
        // runs and resume it afterwards; it is still added to OPEN for teardown.
        ActivityController<SettingActivity> sc = Robolectric.buildActivity(SettingActivity.class).setup();
        OPEN.add(sc);
        SettingActivity s = sc.get();
        assertEquals("未绑定", text(s, R.id.tv_setting_bind_phone));
        s.findViewById(R.id.rl_setting_phone).performClick();
        sc.pause();
        Intent request = AppHarness.nextStarted();
        BindPhoneActivity b = open(request, BindPhoneActivity.class);
        enterCode(b, "13917000007", R.id.et_bind_phone, R.id.btn_bind_code, R.id.et_bind_code);
        b.findViewById(R.id.btn_bind_step).performClick();
        AppHarness.settle();
        assertTrue(b.isFinishing());
        // Hands BindPhoneActivity's result code and intent to the settings screen as the answer to
        // its request, then resumes it so it can show the new phone.
        shadowOf(s).receiveResult(request, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        sc.resume();
        assertEquals("139****0007", text(s, R.id.tv_setting_bind_phone));
    }

    @Test
    public void job58_onlyLoginWayLeadsToBindingAPhoneAndAPhoneOfAnotherUserIsRefused() throws Exception {
        // Signing set8 in first makes 13917000008 belong to another user before set9, who logged
        // in through qq only, tries to bind it.
        AppHarness.signIn("13917000008", "set8");
        signInByQQ("qq-17-3", "set9");
        SettingActivity s = open(SettingActivity.class);
        // The qq login is set9's only way in, so the click asks for a phone to be bound instead of
        // unbinding.
        s.findViewById(R.id.rl_setting_qq).performClick();
        assertEquals(s.getString(R.string.Bind_One), message());
        button(DialogInterface.BUTTON_POSITIVE);
        PublishBindActivity p = open(AppHarness.nextStarted(), PublishBindActivity.class);
        enterCode(p, "13917000008", R.id.et_bind_phone, R.id.btn_bind_code, R.id.et_bind_code);
        p.findViewById(R.id.btn_bind_step).performClick();
        AppHarness.settle();
        assertEquals("该手机号已经被set8绑定过了，请更换其他手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(p.isFinishing());
        assertEquals("0", App.getCommonData().getUser().getIsBindPhone());
    }

    @Test
    public void job59_changePhoneWithOldAndNewCodes() throws Exception {
        AppHarness.signIn("13917000010", "set10");
        SettingActivity s = open(SettingActivity.class);
        s.findViewById(R.id.rl_setting_phone).performClick();
        // The change runs UnbindPhoneActivity, then VerifyPhoneActivity with a code for the old
        // phone, then UpdatePhoneActivity with a code for the new one.
        UnbindPhoneActivity u = open(AppHarness.nextStarted(), UnbindPhoneActivity.class);
        assertEquals("13917000010", text(u, R.id.bind_phone));
        u.findViewById(R.id.update_phone).performClick();
        VerifyPhoneActivity v = open(AppHarness.nextStarted(), VerifyPhoneActivity.class);
        v.findViewById(R.id.btn_bind_code).performClick();
        AppHarness.settle();
        type(v, R.id.et_bind_code, AppHarness.backend.smsCode("13917000010"));
        v.findViewById(R.id.btn_bind_step).performClick();
        AppHarness.settle();
        UpdatePhoneActivity up = open(AppHarness.nextStarted(), UpdatePhoneActivity.class);
        enterCode(up, "13917019999", R.id.et_bind_phone, R.id.btn_bind_code, R.id.et_bind_code);
        up.findViewById(R.id.btn_bind_step).performClick();
        AppHarness.settle();
        // The final step starts settings with the new phone as an extra and finishes all four
        // screens in the chain.
        Intent back = AppHarness.nextStarted();
        assertEquals("13917019999", back.getStringExtra("phone"));
        assertTrue(up.isFinishing() && v.isFinishing() && u.isFinishing() && s.isFinishing());
        SettingActivity s2 = open(back, SettingActivity.class);
        assertEquals("139****9999", text(s2, R.id.tv_setting_bind_phone));
        // The reopened settings screen shows a dialog confirming the new phone.
        assertEquals("确定将绑定手机号更换为13917019999吗？", message());
        assertEquals("13917019999", api().getUserIndex().execute().body().getData().getUser().getPhone());
    }

    @Test
    public void job59_wrongOldCodeStopsAndANewPhoneOfAnotherUserIsRefused() throws Exception {
        AppHarness.signIn("13917000011", "set11");
        AppHarness.signIn("13917000012", "set12");
        VerifyPhoneActivity v = open(VerifyPhoneActivity.class);
        v.findViewById(R.id.btn_bind_code).performClick();
        AppHarness.settle();
        String code = AppHarness.backend.smsCode("13917000012");
        // Types a code guaranteed to be wrong: if the real code is "0000", "1111" is typed,
        // otherwise "0000".
        type(v, R.id.et_bind_code, "0000".equals(code) ? "1111" : "0000");
        v.findViewById(R.id.btn_bind_step).performClick();
        AppHarness.settle();
        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
        assertNull(AppHarness.nextStarted());
        // Skips the verify screen by passing the valid old code in "et_code", as the verify step
        // would.
        UpdatePhoneActivity up = open(new Intent(v, UpdatePhoneActivity.class).putExtra("et_code", code), UpdatePhoneActivity.class);
        enterCode(up, "13917000011", R.id.et_bind_phone, R.id.btn_bind_code, R.id.et_bind_code);
        String newCode = AppHarness.backend.smsCode("13917000011");
        type(up, R.id.et_bind_code, "0000".equals(newCode) ? "1111" : "0000");
        up.findViewById(R.id.btn_bind_step).performClick();
        AppHarness.settle();
        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
        type(up, R.id.et_bind_code, newCode);
        up.findViewById(R.id.btn_bind_step).performClick();
        AppHarness.settle();
        assertEquals("该手机号已经被set11绑定过了，请更换其他手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(up.isFinishing());
        // Entering the user's own current phone gets a different refusal from the one for another
        // user's phone.
        type(up, R.id.et_bind_phone, "13917000012");
        up.findViewById(R.id.btn_bind_step).performClick();
        AppHarness.settle();
        assertEquals("该手机号与当前绑定的手机号相同", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job60_feedbackIsSentFromContactUs() throws Exception {
        AppHarness.signIn("13917000013", "set13");
        SettingActivity s = open(SettingActivity.class);
        s.findViewById(R.id.tv_setting_call_me).performClick();
        CallMeActivity c = open(AppHarness.nextStarted(), CallMeActivity.class);
        ((ViewGroup) c.findViewById(R.id.titleBarView)).getChildAt(2).performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:4001234567", AppHarness.nextStarted().getDataString());
        // A contact alone is not enough, and feedback made only of spaces counts as empty.
        type(c, R.id.et_feed_book_idea, "   ");
        type(c, R.id.et_feed_book_contact, "qq 12345");
        c.findViewById(R.id.btn_call_me_commit).performClick();
        AppHarness.settle();
        assertEquals("请输入反馈内容", message());
        type(c, R.id.et_feed_book_idea, "more rooms please");
        c.findViewById(R.id.btn_call_me_commit).performClick();
        AppHarness.settle();
        assertEquals("反馈提交成功", message());
        button(DialogInterface.BUTTON_POSITIVE);
        assertTrue(c.isFinishing());
        List<SysMessage> msgs = api().getMessageList("0").execute().body().getData().getSysMessages();
        // The backend answers feedback with a system message, taken here as the last one in the
        // list.
        assertEquals("感谢您的反馈", msgs.get(msgs.size() - 1).getContent());
    }

    @Test
    public void job61_faqOpensInTheAppsWebPage() throws Exception {
        AppHarness.signIn("13917000014", "set14");
        SettingActivity s = open(SettingActivity.class);
        s.findViewById(R.id.tv_setting_common_question).performClick();
        WapActivity w = open(AppHarness.nextStarted(), WapActivity.class);
        assertEquals("https://share.helper.example/protocol/meet/zh/question.html",
                shadowOf((WebView) w.findViewById(R.id.wap_webview)).getLastLoadedUrl());
        assertEquals("常见问题", ((TextView) bar(w, 1)).getText().toString());
        // This page has no share info, so the right button stays hidden.
        assertEquals(View.GONE, bar(w, 2).getVisibility());
    }

    @Test
    public void job61_pageWithShareInfoOffersSharing() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Passing share info makes the right button offer sharing, which opens a popup window.
        WapActivity.startPage(host, "http://h5.example/a.html", "活动", "http://h5.example/a.html", "活动", "快来", "");
        WapActivity w = open(AppHarness.nextStarted(), WapActivity.class);
        bar(w, 2).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /**
     * Static so the helpers can register controllers; closeAll empties it after each test.
     */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    @After
    public void closeAll() {
        // Destroys controllers in the order they were opened.
        for (ActivityController<?> c : OPEN) c.pause().stop().destroy();
        OPEN.clear();
    }

    static <T extends Activity> T open(Class<T> cls) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), cls), cls);
    }

    static <T extends Activity> T open(Intent intent, Class<T> cls) throws Exception {
        // Fails at once if navigation started a different activity from the one the test expects
        // next.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        OPEN.add(c);
        // Settles after setup so requests made while creating the screen finish before the test
        // reads it.
        AppHarness.settle();
        return c.get();
    }

    /** The sign-in app (WeChat) answering in the app's entry activity, as its stand-in sends it. */
    static void answer(Class<? extends Activity> entry) throws Exception {
        // Builds the entry activity from the next started intent; it is not added to OPEN and is
        // not torn down.
        Robolectric.buildActivity(entry, AppHarness.nextStarted()).setup();
        AppHarness.settle();
    }

    /** Frees the stand-in's sign-in account of this kind ("wx", "qq", "wb") from whoever used it before in this JVM. */
    @SuppressWarnings("unchecked")
    static void free(String kind) throws Exception {
        // Reads the backend's private accounts map by reflection; its keys start with the kind and
        // a colon, and every such entry is removed.
        Field f = AppHarness.backend().getClass().getDeclaredField("accounts");
        f.setAccessible(true);
        ((Map<String, String>) f.get(AppHarness.backend)).keySet().removeIf(k -> k.startsWith(kind + ":"));
    }

    /** A user registered through a QQ login (no phone bound), signed in. */
    static void signInByQQ(String openid, String nick) throws Exception {
        AppHarness.backend();
        NetworkResult r = api().loginQq(openid, "token", "pf", "device-1").execute().body();
        // Only when the login answers "-696" does it register a user, using the pre UID from that
        // answer, before fetching the user index.
        if ("-696".equals(r.getCode())) {
            api().registerUser("1", nick, "", r.getData().getPreUID(), "631152000000", "", "", "", "device-1",
                    "android", "", "", "1.0", "", "android", "", "", "").execute();
        }
        // Stores the user data and login state directly, so settings opens signed in without going
        // through the login screens.
        App.setCommonData(api().getUserIndex().execute().body().getData());
        App.loginState = 1;
    }

    static MeetingApi2 api() {
        return RetrofitManager.getService(RuntimeEnvironment.getApplication());
    }

    /**
     * Order matters: type the phone, request a code, settle so the backend issues it, then read
     * that code back and type it.
     */
    static void enterCode(Activity a, String phone, int phoneId, int sendId, int codeId) throws Exception {
        type(a, phoneId, phone);
        a.findViewById(sendId).performClick();
        AppHarness.settle();
        type(a, codeId, AppHarness.backend.smsCode(phone));
    }

    /** The title bar's back (0), title (1) and right button (2). */
    static View bar(Activity a, int i) {
        // Reads only the web page's title bar, wap_title_bar, so it is used only with WapActivity.
        return ((ViewGroup) a.findViewById(R.id.wap_title_bar)).getChildAt(i);
    }

    /**
     * Replaces the field's whole text, so typing again overwrites any earlier input.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String message() {
        // Reads the message of the most recent dialog; it fails if that dialog has no message
        // view.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Presses a button on the latest AlertDialog and settles any request the button starts.
     */
    static void button(int which) throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        AppHarness.settle();
    }

    /**
     * Searches depth first, checking a view before its children, and returns the first view of the
     * type or null.
     */
    static <V> V find(View v, Class<V> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = find(((ViewGroup) v).getChildAt(i), cls);
            if (found != null) return found;
        }
        return null;
    }
}
