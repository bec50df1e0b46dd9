/*
 * Robolectric tests for the path from launch to the main screen: the splash and its prefetched ad,
 * the ad detail, the login screen's gates, WeChat/QQ/Weibo/phone login, the profile form, and
 * phone binding. Tests sign in or remove backend accounts, open each screen with open(intent,
 * cls), which first asserts that the intent targets that class, and follow the flow through
 * AppHarness.nextStarted(). click() only idles the main looper, while AppHarness.settle() is
 * called where server work or timers must finish. launch() prepares the login screen with
 * permissions and the terms ticked, and resets the two-second click throttle. prefetchAds() runs
 * the ad service that the app started and waits for it to store its list.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.AppHarness;
import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.app.AppConfig;
import com.bratato.wechatmeetingassistant.service.GetAdService;
import com.bratato.wechatmeetingassistant.utils.DateUtils;
import com.bratato.wechatmeetingassistant.utils.SharedPrefUtils;
import com.bratato.wechatmeetingassistant.wxapi.WXEntryActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-10: splash and its ad, ad prefetch and detail, the login screen, WeChat/QQ/Weibo/phone login, profile, bind phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Filled by open() and emptied by closeAll() after each test or midway, when a test starts
     * again from a new screen.
     */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    @BeforeClass
    public static void start() {
        // Starts the backend once for the class. field() reaches its private state by reflection.
        AppHarness.backend();
    }

    @After
    public void closeAll() {
        for (ActivityController<?> c : OPEN) {
            try {
                // Screens that have already finished throw on teardown, and that is ignored.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        OPEN.clear();
    }

    @Test
    public void jobs1to3_prefetchedAdShowsOnSplashWithSkipCountdownAndItsClickIsReported() throws Exception {
        AppHarness.signIn("13911000001", "ad1");
        ((List<?>) field("ads")).clear();
        // The expiry is in epoch seconds, one hour from now, so the ad is still valid at prefetch.
        String id = AppHarness.backend.publishAd("2", ".mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'},
                System.currentTimeMillis() / 1000 + 3600, "3", "http://127.0.0.1/ad-page");
        prefetchAds();
        SplashActivity s = open(launcher(), SplashActivity.class);
        assertTrue(s.findViewById(R.id.ad_video).isShown());
        assertTrue(s.findViewById(R.id.skip_btn).isShown());
        assertTrue(text(s, R.id.skip_btn).startsWith("跳过"));
        AppHarness.tap(s.findViewById(R.id.ad_video));
        AdActivity ad = open(AppHarness.nextStarted(), AdActivity.class);
        // One tap on the splash video is counted once by the backend for this ad id.
        assertEquals(1, AppHarness.backend.adClicks(id));
        click(ad, R.id.iv_back);
        assertEquals(MainActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        // without a tap the countdown ends on the main screen
        open(launcher(), SplashActivity.class);
        // A second splash with no tap: settle() lets the countdown run out, and the splash starts
        // MainActivity.
        AppHarness.settle();
        assertEquals(MainActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "large")
    public void job2_onATabletTheAdVideoPlaysOnItsOwnScreenAndATapOnItOpensTheAd() throws Exception {
        AppHarness.signIn("13911000003", "ad3");
        ((List<?>) field("ads")).clear();
        AppHarness.backend.publishAd("2", ".mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'},
                System.currentTimeMillis() / 1000 + 3600, "10", "http://127.0.0.1/ad-page");
        prefetchAds();
        open(launcher(), SplashActivity.class);
        AdVideoPlayActivity v = open(AppHarness.nextStarted(), AdVideoPlayActivity.class);
        assertTrue(v.findViewById(R.id.skip_btn).isShown());
        AppHarness.tap(v.findViewById(R.id.ad_video));
        assertEquals(AdActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
    }

    @Test
    public void job1_loggedOutUserSeesNoSkipButtonAndReachesTheLoginScreen() throws Exception {
        // frames, and with them the splash's 2 s timer, follow the clock
        ShadowChoreographer.setPaused(true);
        // At 500 ms per frame, the splash's 2 s timer elapses after four frames of the clock that
        // settle() advances.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(500));
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class, launcher()).setup();
        OPEN.add(c);
        assertTrue(c.get().findViewById(R.id.imv_splash).isShown());
        // With no one signed in there is no skip button, and the splash ends on LaunchActivity.
        assertFalse(c.get().findViewById(R.id.skip_btn).isShown());
        AppHarness.settle();
        assertEquals(LaunchActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
    }

    @Test
    public void job1_expiredAdIsDroppedAndSplashGoesStraightToMain() throws Exception {
        AppHarness.signIn("13911000002", "ad2");
        ((List<?>) field("ads")).clear();
        // Expired ten seconds ago, so the prefetch drops it. The stored list becomes "[]" and the
        // splash goes straight to main.
        AppHarness.backend.publishAd("2", ".mp4", new byte[]{1, 2, 3}, System.currentTimeMillis() / 1000 - 10, "3", "");
        prefetchAds();
        assertEquals("[]", SharedPrefUtils.get("SHARE_DATA_KEY_AD", ""));
        open(launcher(), SplashActivity.class);
        assertEquals(MainActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
    }

    @Test
    public void job4_loginButtonsNeedPermissionsAndTheTicketTerms() throws Exception {
        // Permissions are not granted here, so the WeChat tap only shows the access-rights toast.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "android-11");
        LaunchActivity l = open(new Intent(app(), LaunchActivity.class), LaunchActivity.class);
        // The login screen's indicator row holds four points.
        assertEquals(4, ((LinearLayout) l.findViewById(R.id.ll_point)).getChildCount());
        click(l, R.id.rb_weixin_login);
        assertEquals(l.getString(R.string.You_need_access_rights), ShadowToast.getTextOfLatestToast());
        closeAll();
        // launch() grants the permissions, so the next refusal can only come from the unticked
        // terms box.
        l = launch();
        ((CheckBox) l.findViewById(R.id.isSelected)).setChecked(false);
        // With the terms unticked, phone login shows the service-clause toast and starts nothing.
        click(l, R.id.rb_phone_login);
        assertEquals(l.getString(R.string.xingXingServiceClause), ShadowToast.getTextOfLatestToast());
        assertNull(AppHarness.nextStarted());
        click(l, R.id.tv_register_apply);
        assertEquals(WapActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
    }

    @Test
    public void jobs5_9_10_weChatNewUserRegistersThenBindsPhoneAndLogsInAgainToMain() throws Exception {
        // Removes every backend account keyed "wx:", so the WeChat login below counts as a new
        // user.
        free("wx");
        LaunchActivity l = launch();
        click(l, R.id.rb_weixin_login);
        // Opens the WXEntryActivity that the login tap started. Opening it carries the login on.
        answer(WXEntryActivity.class);
        Intent info = AppHarness.nextStarted();
        // The user types seen here are "1" for WeChat, "2" for QQ, "3" for Weibo and "phone_user"
        // for phone.
        assertEquals("1", info.getStringExtra("user_type"));
        assertEquals("微信用户", info.getStringExtra("user_nickName"));
        InformationActivity i = open(info, InformationActivity.class);
        fillProfile(i);
        click(i, R.id.btn_information_skip);
        AppHarness.settle();
        RegisterBindPhoneActivity b = open(AppHarness.nextStarted(), RegisterBindPhoneActivity.class);
        assertEquals(RegisterBindPhoneActivity.class, b.getClass());
        // The login state is already true on the bind-phone screen, before a phone is bound.
        assertTrue((Boolean) SharedPrefUtils.get("loginState", false));
        enterCode(b, "13911000005");
        click(b, R.id.btn_register_step);
        AppHarness.settle();
        assertEquals(MainActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        // Signing in by that phone returns an account whose phone matches, which shows the bind
        // reached the server.
        assertEquals("13911000005", AppHarness.signIn("13911000005", "x").getUser().getPhone());
        closeAll();
        l = launch();
        click(l, R.id.rb_weixin_login);
        answer(WXEntryActivity.class);
        // The account now exists, so a second WeChat login skips the profile and opens main, with
        // loginState 1.
        assertEquals(MainActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        assertEquals(1, App.loginState);
    }

    @Test
    public void jobs6_7_qqAndWeiboNewUsersGoToTheProfileWithTheirType() throws Exception {
        free("qq");
        free("wb");
        LaunchActivity l = launch();
        click(l, R.id.rb_qq_login);
        AppHarness.settle();
        assertEquals("2", AppHarness.nextStarted().getStringExtra("user_type"));
        // The throttle allows one login tap per 2 s, so the Weibo tap right after QQ would be
        // ignored without a reset.
        resetClicks();
        click(l, R.id.rb_weibo_login);
        AppHarness.settle();
        Intent info = AppHarness.nextStarted();
        assertEquals("3", info.getStringExtra("user_type"));
        assertNotNull(info.getStringExtra("preUID"));
    }

    @Test
    public void jobs8_9_phoneLoginWrongCodeThenNewUserRegistersToMainAndLogsInAgain() throws Exception {
        String phone = "13911000008";
        LaunchActivity l = launch();
        click(l, R.id.rb_phone_login);
        RegisterActivity r = open(AppHarness.nextStarted(), RegisterActivity.class);
        type(r, R.id.et_register_phone, "1391100");
        // A seven-digit number keeps the send-code button disabled.
        assertFalse(r.findViewById(R.id.btn_register_code).isEnabled());
        type(r, R.id.et_register_phone, phone);
        click(r, R.id.btn_register_code);
        AppHarness.settle();
        // The resend countdown starts in the fifties, so the label reads "重新发送(5…".
        assertTrue(text(r, R.id.btn_register_code).startsWith("重新发送(5"));
        String code = AppHarness.backend.smsCode(phone);
        // Picks a code that cannot match: "1111" if the real code is "0000", otherwise "0000".
        type(r, R.id.et_register_code, "0000".equals(code) ? "1111" : "0000");
        click(r, R.id.btn_register_step);
        AppHarness.settle();
        // The error dialog's first TextView carries the mark and the message. Nothing is started.
        assertEquals("\u2717 验证码错误", dialogText());
        assertNull(AppHarness.nextStarted());
        type(r, R.id.et_register_code, code);
        click(r, R.id.btn_register_step);
        AppHarness.settle();
        Intent info = AppHarness.nextStarted();
        assertEquals("phone_user", info.getStringExtra("user_type"));
        InformationActivity i = open(info, InformationActivity.class);
        click(i, R.id.btn_information_skip);
        // Skip without an avatar is refused with a toast.
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());
        type(i, R.id.et_nickname, "phone8");
        fillProfile(i);
        assertTrue(i.findViewById(R.id.btn_information_skip).isEnabled());
        click(i, R.id.btn_information_skip);
        AppHarness.settle();
        assertEquals(MainActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        assertEquals("phone8", App.getCommonData().getUser().getNickName());
        // the server holds the avatar that the crop screen wrote, square, and OSS holds its file
        String avatar = App.getCommonData().getUser().getAvatar();
        // fillProfile picks a 40×30 JPEG, and the saved avatar must come out square after
        // cropping.
        assertTrue(avatar, avatar.startsWith("https://files.example/"));
        android.graphics.Bitmap saved = android.graphics.BitmapFactory.decodeFile(
                new File(app().getFilesDir(), "oss/sample-bucket/" + Uri.parse(avatar).getLastPathSegment()).getPath());
        assertEquals(saved.getWidth(), saved.getHeight());
        // the same profile again: the server has used up the preUID (-695, its message shown)
        click(i, R.id.btn_information_skip);
        // Submitting the same profile again with the used preUID shows the server's message as a
        // toast.
        AppHarness.settle();
        assertEquals("注册信息已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        closeAll();
        r = open(new Intent(app(), RegisterActivity.class), RegisterActivity.class);
        enterCode(r, phone);
        click(r, R.id.btn_register_step);
        AppHarness.settle();
        // The account registered above now logs in by phone straight to main.
        assertEquals(MainActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        assertTrue((Boolean) SharedPrefUtils.get("loginState", false));
    }

    @Test
    public void job8_firstStepTapWaitsForThePhonePermissionAndThenLogsIn() throws Exception {
        String phone = "13911000012";
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "android-12");
        // The phone permission is denied first, so the first-step tap waits on the permission
        // request.
        shadowOf(app()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        RegisterActivity r = open(new Intent(app(), RegisterActivity.class), RegisterActivity.class);
        type(r, R.id.et_register_phone, phone);
        click(r, R.id.btn_register_code);
        AppHarness.settle();
        type(r, R.id.et_register_code, AppHarness.backend.smsCode(phone));
        AppHarness.tap(r.findViewById(R.id.btn_register_step));
        // the user allows it in the system dialog
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The grant is handed by hand to the fragment that RxPermissions adds under this tag.
        // Login then goes on to the profile screen.
        r.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(1,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        AppHarness.settle();
        Intent info = AppHarness.nextStarted();
        assertNotNull(info);
        assertEquals("phone_user", info.getStringExtra("user_type"));
    }

    @Test
    public void job10_phoneOfAnotherAccountIsRefusedAndSkipGoesToMain() throws Exception {
        AppHarness.signIn("13911000010", "owner10");
        RegisterBindPhoneActivity b = open(new Intent(app(), RegisterBindPhoneActivity.class).putExtra("user_type", "1"),
                RegisterBindPhoneActivity.class);
        // Signed in as another account while binding owner10's phone, so the server refuses it.
        AppHarness.signIn("13911000011", "other10");
        enterCode(b, "13911000010");
        click(b, R.id.btn_register_step);
        AppHarness.settle();
        assertEquals("\u2717 该手机号已绑定其他账号", dialogText());
        assertNull(AppHarness.nextStarted());
        // The right-hand skip leaves for main without binding.
        AppHarness.tap(b.findViewById(R.id.tv_right));
        assertEquals(MainActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
    }

    /** Runs the ad prefetch the app starts at launch and waits for its downloads. */
    private static void prefetchAds() throws Exception {
        Intent started;
        // Discards services started before GetAdService. The test fails if no GetAdService start
        // is found.
        while ((started = shadowOf(app()).getNextStartedService()) != null
                && !GetAdService.class.getName().equals(started.getComponent().getClassName())) {
            continue;
        }
        assertNotNull("App starts GetAdService", started);
        // Clears the stored ads so the wait loop below can tell when the service has written its
        // list.
        SharedPrefUtils.put("SHARE_DATA_KEY_AD", "");
        new File(AppConfig.adDir).mkdirs(); // made once per JVM, under the first test's files
        File watermark = new File(AppConfig.resourceDir, "videoEndAnim.gif");
        watermark.getParentFile().mkdirs();
        // The watermark is deleted so the comparison at the end proves the service copied it again
        // from assets.
        watermark.delete();
        // Runs the service with the intent the app gave it, using flags 0 and start id 1.
        Robolectric.buildIntentService(GetAdService.class, started).create().startCommand(0, 1);
        // Up to 20 settle rounds, stopping as soon as the ad key holds any value.
        for (int i = 0; i < 20 && "".equals(SharedPrefUtils.get("SHARE_DATA_KEY_AD", "")); i++) {
            AppHarness.settle();
        }
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/video_gif.gif")), Files.readAllBytes(watermark.toPath()));
    }

    /** Avatar from the album through the crop screen and OSS, job and gender from the pickers, birth date from the wheel. */
    private static void fillProfile(InformationActivity i) throws Exception {
        click(i, R.id.imageView_Upload_icon);
        // Takes the first ListView in the chooser dialog. Its item 1 opens the album.
        ListView items = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        items.performItemClick(null, 1, 1);
        File picked = AppHarness.jpeg(new File(app().getFilesDir(), "avatar.jpg"), 40, 30);
        // Hands the picked JPEG back as the album's result. The screen then starts CropActivity
        // with it.
        shadowOf(i).receiveResult(shadowOf(i).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(i).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        AppHarness.crop(i, crop);
        AppHarness.tap(i.findViewById(R.id.tv_job));
        AppHarness.settle();
        // The job picker shows as a popup. Dismissing it must leave a job filled in.
        shadowOf(app()).getLatestPopupWindow().dismiss();
        assertFalse(text(i, R.id.tv_job).isEmpty());
        AppHarness.tap(i.findViewById(R.id.tx_gender));
        // The gender dialog's first option is chosen, as is the first option of the birth-date
        // wheel dialog below.
        AppHarness.tap(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll)).getChildAt(0));
        AppHarness.tap(i.findViewById(R.id.tx_birth));
        AppHarness.tap(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll)).getChildAt(0));
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Only the main looper runs here, without the extra settling of AppHarness.settle().
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LaunchActivity launch() throws Exception {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "android-11");
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        LaunchActivity l = open(new Intent(app(), LaunchActivity.class), LaunchActivity.class);
        ((CheckBox) l.findViewById(R.id.isSelected)).setChecked(true);
        // Drains every start intent left from opening the screen, so later nextStarted calls see
        // only what the test triggers.
        while (AppHarness.nextStarted() != null) {
            continue;
        }
        resetClicks();
        return l;
    }

    /** The login buttons take one tap per 2 s, timed on the clock that each test restarts. */
    private static void resetClicks() throws Exception {
        // Resets the static last-click time to 0, so the next login tap counts as the first.
        Field f = DateUtils.class.getDeclaredField("lastClickTime");
        f.setAccessible(true);
        f.setLong(null, 0);
    }

    private static void enterCode(Activity a, String phone) throws Exception {
        // Grants the phone permission first, so the later step button is not held by a permission
        // request.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        type(a, R.id.et_register_phone, phone);
        click(a, R.id.btn_register_code);
        AppHarness.settle();
        type(a, R.id.et_register_code, AppHarness.backend.smsCode(phone));
    }

    private static <T extends Activity> T open(Intent intent, Class<T> cls) throws Exception {
        // Fails at once if a flow started a screen other than the one the test expects.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        OPEN.add(c);
        AppHarness.settle();
        return c.get();
    }

    /** What the launcher starts. */
    private static Intent launcher() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    private static void answer(Class<? extends Activity> entry) throws Exception {
        open(AppHarness.nextStarted(), entry);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(String name) throws Exception {
        // Calls backend() before reading, so the instance exists when its private field is read.
        Field f = AppHarness.backend().getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(AppHarness.backend);
    }

    private static void free(String kind) throws Exception {
        // Settles first so pending server work finishes before accounts are removed. Keys are
        // "kind:" prefixed, so removing from the key set drops those accounts.
        AppHarness.settle();
        ((Map<String, String>) field("accounts")).keySet().removeIf(k -> k.startsWith(kind + ":"));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Only sets the text. No click or looper step follows.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String dialogText() {
        // Returns the first TextView found depth-first in the latest dialog, which fails if none
        // exists.
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class).getText().toString();
    }

    /**
     * Depth-first search that tests the view itself before its children and returns null when
     * nothing matches.
     */
    private static <V> V find(View v, Class<V> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        // The loop condition ends at once for views that are not ViewGroups, so leaf views need no
        // separate case.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = find(((ViewGroup) v).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
