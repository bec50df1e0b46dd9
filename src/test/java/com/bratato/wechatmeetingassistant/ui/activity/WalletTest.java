/*
 * Drives the wallet screens end to end under Robolectric: recharges through Alipay and WeChat Pay,
 * the spending history, and VIP bought with bananas. The test itself stands in for the payment
 * apps; markPaid sets an order's paid flag inside AppHarness.backend, and alipayAnswers and
 * wechatAnswers deliver the pay app's reply to the app. Balances are checked both on screen and on
 * the server through gold(). Every activity opened with open() is recorded in OPENED and torn down
 * after each test. Some of the static helpers here, such as recharge, are also used by other
 * tests.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.AppHarness;
import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.biz.MeetingApi2;
import com.bratato.wechatmeetingassistant.biz.RetrofitManager;
import com.bratato.wechatmeetingassistant.mode.PayInfo;
import com.bratato.wechatmeetingassistant.wxapi.WXPayEntryActivity;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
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

/** Jobs 47-49: recharge (Alipay, WeChat Pay), recharge/spending history, VIP bought with bananas. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Filled only by open(); activities built directly, such as WXPayEntryActivity, are not in it
     * and are not torn down.
     */
    static final List<ActivityController<?>> OPENED = new ArrayList<>();

    @BeforeClass
    public static void start() {
        // Starts the backend once, before the first sign-in of the class.
        AppHarness.backend();
    }

    /** Screens left open would still take the app's events (EventBus) in later tests. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : OPENED) {
            c.pause().stop().destroy();
        }
        // Emptied so the next test does not try to destroy controllers that are already gone.
        OPENED.clear();
    }

    @Test
    public void rechargeFromMineWithAlipayStaysUnpaid() throws Exception {
        // Each test signs in with its own phone number, so each starts as a separate user with no
        // bananas.
        AppHarness.signIn("13916000001", "wallet1");
        MainActivity main = open(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.vp_tab_main)).setCurrentItem(2, false);
        AppHarness.settle();
        main.findViewById(R.id.item_wallet).performClick();
        AccountActivity account = open(AppHarness.nextStarted(), AccountActivity.class);
        assertEquals("0", text(account, R.id.tv_account_count_gold));
        RecyclerView products = account.findViewById(R.id.rv_account_content);
        // The backend offers three products.
        assertEquals(3, products.getAdapter().getItemCount());
        tap(products, 0);
        // With no payment method chosen, tapping a product fails, and the balance on the server
        // stays "0".
        assertEquals("\u2717 支付失败", bubble());
        assertEquals("0", gold());
    }

    @Test
    public void wechatAnswersCancelledAndUnpaidOrdersAreRefused() throws Exception {
        AppHarness.signIn("13916000002", "wallet2");
        AccountActivity account = open(AccountActivity.class);
        AppHarness.tap(account.findViewById(R.id.tv_account_wx));
        tap(account.findViewById(R.id.rv_account_content), 1);
        Intent answer = AppHarness.nextStarted();
        // The answer intent is opened unchanged, and the app reads it as a cancelled payment.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        AppHarness.settle();
        assertEquals("\u2717 已经取消支付", bubble());
        // WeChat saying "paid" does not credit an order the server holds unpaid.
        wechatAnswers(answer, 0);
        assertEquals("\u2717 支付失败", bubble());
        assertEquals("0", gold());
    }

    @Test
    public void paidWechatOrderIsCreditedOnceAndListed() throws Exception {
        AppHarness.signIn("13916000003", "wallet3");
        AccountActivity account = open(AccountActivity.class);
        AppHarness.tap(account.findViewById(R.id.tv_account_wx));
        tap(account.findViewById(R.id.rv_account_content), 0);
        Intent answer = AppHarness.nextStarted();
        // Marks the order paid by its prepay id, taken from the answer intent.
        markPaid(answer.getStringExtra("_wxapi_payresp_prepayid"));
        wechatAnswers(answer, 0);
        assertEquals("\u2713 支付成功", bubble());
        assertEquals("60", text(account, R.id.tv_account_count_gold));
        // Replaying the same successful answer must not credit the order a second time; the
        // balance stays "60".
        wechatAnswers(answer, 0);
        assertEquals("60", gold());
        // Opens the history from the visible text, which must list this one recharge.
        click(account.getWindow().getDecorView(), "支出明细");
        IncomeAndOutActivity detail = open(AppHarness.nextStarted(), IncomeAndOutActivity.class);
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rc_out_income)).getAdapter().getItemCount());
    }

    @Test
    public void bananasBoughtFromMineShowThereOnReturn() throws Exception {
        AppHarness.signIn("13916000011", "wallet11");
        MainActivity main = open(MainActivity.class);
        // open() has just added the main screen's controller as the last entry.
        ActivityController<?> mainScreen = OPENED.get(OPENED.size() - 1);
        ((ViewPager) main.findViewById(R.id.vp_tab_main)).setCurrentItem(2, false);
        AppHarness.settle();
        // Before any recharge, the balance text on the mine tab is hidden.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.me_wallet_text).getVisibility());
        AppHarness.tap(main.findViewById(R.id.item_wallet));
        // Moves the main screen to the background, as the account screen covers it, so that
        // restart and resume later run its refresh on return.
        mainScreen.pause().stop();
        AccountActivity account = open(AppHarness.nextStarted(), AccountActivity.class);
        AppHarness.tap(account.findViewById(R.id.tv_account_wx));
        tap(account.findViewById(R.id.rv_account_content), 0);
        Intent answer = AppHarness.nextStarted();
        markPaid(answer.getStringExtra("_wxapi_payresp_prepayid"));
        wechatAnswers(answer, 0);
        assertEquals("60", text(account, R.id.tv_account_count_gold));
        mainScreen.restart().resume();
        AppHarness.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.me_wallet_text).getVisibility());
        assertEquals("60香蕉", text(main, R.id.me_wallet_text));
    }

    @Test
    public void alipaySuccessCountsOnlyForAnOrderTheServerHoldsPaid() throws Exception {
        AppHarness.signIn("13916000010", "wallet10");
        AccountActivity account = open(AccountActivity.class);
        AppHarness.tap(account.findViewById(R.id.tv_account_wx));
        // Choosing Alipay after WeChat leaves Alipay as the method used.
        AppHarness.tap(account.findViewById(R.id.tv_account_ali));
        tap(account.findViewById(R.id.rv_account_content), 0);
        // The order string comes from the account screen's private payInfo, which the product tap
        // filled in.
        String orderInfo = ((PayInfo) field(account, "payInfo")).getPayUrl();
        // Answering success before the order is paid must fail; the same order, once marked paid,
        // then succeeds with the other status.
        alipayAnswers(account, "9000", orderInfo);
        assertEquals("\u2717 支付失败", bubble());
        markPaid(((PayInfo) field(account, "payInfo")).getPayOrderid());
        alipayAnswers(account, "8000", orderInfo);
        assertEquals("\u2713 充值成功", bubble());
        assertEquals("60", text(account, R.id.tv_account_count_gold));
    }

    /** The test alone plays the Alipay app answering the order with the given status. */
    private static void alipayAnswers(AccountActivity account, String status, String orderInfo) throws Exception {
        // Message what 1 goes to the screen's private payHandler; each field of the result string
        // keeps its value inside braces.
        Handler handler = (Handler) field(account, "payHandler");
        handler.sendMessage(handler.obtainMessage(1, "resultStatus={" + status + "};memo={};result={" + orderInfo + "&success=\"true\"}"));
        AppHarness.settle();
    }

    private static Object field(Object owner, String name) throws Exception {
        // Looks only at the exact runtime class, so a field declared in a superclass throws
        // NoSuchFieldException.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void spendingHistoryPagesOnPushUp() throws Exception {
        String other = AppHarness.signIn("13916000004", "wallet4").getUser().getUserId();
        AppHarness.signIn("13916000005", "wallet5");
        recharge("2");
        MeetingApi2 api = RetrofitManager.getService(RuntimeEnvironment.getApplication());
        // The recharge gives wallet5 bananas for 21 rewards to wallet4, each of which should be
        // one spending entry.
        for (int i = 0; i < 21; i++) {
            api.rewardUser(other).execute();
        }
        IncomeAndOutActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), IncomeAndOutActivity.class).putExtra("isBanana", true),
                IncomeAndOutActivity.class);
        RecyclerView list = detail.findViewById(R.id.rc_out_income);
        // The first page holds 20 rows; one push-up brings the total to 22, and further pushes add
        // nothing and show the end text.
        assertEquals(20, list.getAdapter().getItemCount());
        pushUp(detail.findViewById(R.id.crl), list);
        assertEquals(22, list.getAdapter().getItemCount());
        pushUp(detail.findViewById(R.id.crl), list);
        pushUp(detail.findViewById(R.id.crl), list);
        assertEquals(22, list.getAdapter().getItemCount());
        assertEquals("没有更多了", text(detail, R.id.tv_rv_foot_item));
    }

    @Test
    public void vipIsRefusedWhenBananasFallShort() throws Exception {
        AppHarness.signIn("13916000006", "wallet6");
        VipActivity vip = open(VipActivity.class);
        tap(vip.findViewById(R.id.costRecyclerView), 0);
        // A new user has no bananas, so the first VIP option is refused; confirming opens the
        // recharge screen.
        assertTrue(bubble(), bubble().startsWith("香蕉不足"));
        confirm();
        assertEquals(AccountActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
    }

    @Test
    public void vipIsGrantedWithItsValidUntilDate() throws Exception {
        AppHarness.signIn("13916000007", "wallet7");
        recharge("2");
        VipActivity vip = open(VipActivity.class);
        tap(vip.findViewById(R.id.costRecyclerView), 0);
        confirm();
        assertTrue(bubble(), bubble().startsWith("兑换成功"));
        // The date expected is 30 days from now; the L keeps the product long, since 30 * 86400000
        // = 2592000000 is more than Integer.MAX_VALUE.
        String until = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + 30 * 86400000L));
        assertEquals("有效期至：" + until, text(vip, R.id.vip_deadline));
        // The VIP costs the whole recharge, which leaves the server balance at "0".
        assertEquals("0", gold());
    }

    @Test
    public void vipBoughtWithBananasSpentMeanwhileIsRefusedByTheServer() throws Exception {
        String other = AppHarness.signIn("13916000008", "wallet8").getUser().getUserId();
        AppHarness.signIn("13916000009", "wallet9");
        recharge("2");
        VipActivity vip = open(VipActivity.class);
        // A reward sent after the screen loaded spends part of the balance the screen still shows,
        // so the server refuses the purchase.
        RetrofitManager.getService(RuntimeEnvironment.getApplication()).rewardUser(other).execute();
        tap(vip.findViewById(R.id.costRecyclerView), 0);
        confirm();
        assertTrue(bubble(), bubble().startsWith("兑换失败"));
        assertEquals(AccountActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        // The refused purchase takes no bananas; only the reward has come off the balance.
        assertEquals("299", gold());
    }

    /** A push up past the end of the list, as the user loads the next page. */
    static void pushUp(View layout, RecyclerView list) throws Exception {
        // Shows the last row first, so the drag that follows counts as pulling past the end.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppHarness.settle();
        // Every event shares one timestamp: a down at y 600, thirty moves from 580 to 0 in steps
        // of 20, and an up at 0.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        for (int y = 580; y >= 0; y -= 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 0, 0));
        AppHarness.settle();
    }

    /** Presses the positive button of the dialog on top. */
    static void confirm() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.settle();
    }

    /** The test alone plays the payment service: it marks an order paid at the backend stand-in. */
    @SuppressWarnings("unchecked")
    static void markPaid(String order) throws Exception {
        // Reads the backend's private orders map, keyed by order id, with each order a map of
        // string fields.
        Field orders = AppHarness.backend.getClass().getDeclaredField("orders");
        orders.setAccessible(true);
        ((Map<String, Map<String, String>>) orders.get(AppHarness.backend)).get(order).put("paid", "1");
    }

    /** Bananas for the signed-in user: an order of the product paid by the test, then the app's own pay check. */
    static void recharge(String productId) throws Exception {
        MeetingApi2 api = RetrofitManager.getService(RuntimeEnvironment.getApplication());
        // Buys the product on the server, then marks the order paid, as the payment service would.
        String order = api.buyDiamond(productId, "100").execute().body().getData().getPayInfo().getPayOrderid();
        markPaid(order);
        // The pay check credits the order; its balance is copied into the cached user, so the
        // screens that read the cache see it.
        App.getCommonData().getUser().setGold(api.checkWechatPay(order).execute().body().getData().getUser().getGold());
    }

    /** WeChat's answer (as the stand-in sends it, with the test's error code) reaching the app's entry activity. */
    private static void wechatAnswers(Intent answer, int errCode) throws Exception {
        // Copies the answer intent and adds the error code, so a single intent can be replayed
        // with different results.
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent(answer).putExtra("_wxapi_baseresp_errcode", errCode)).setup();
        AppHarness.settle();
    }

    private static String gold() throws Exception {
        // The server's balance, read from the user part of the product list response, not from the
        // cache.
        return RetrofitManager.getService(RuntimeEnvironment.getApplication()).getPayProducts().execute().body().getData().getUser().getGold();
    }

    static <T extends Activity> T open(Class<T> cls) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), cls), cls);
    }

    static <T extends Activity> T open(Intent intent, Class<T> cls) throws Exception {
        assertNotNull(intent);
        // Fails the test when the captured intent targets another screen than the one expected.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        // Recorded so closeScreens tears the screen down after the test.
        OPENED.add(controller);
        AppHarness.settle();
        return controller.get();
    }

    static void tap(RecyclerView list, int position) throws Exception {
        row(list, position).performClick();
        AppHarness.settle();
    }

    static View row(RecyclerView list, int position) {
        // A layout 480 wide and up to 4000 tall, so rows far down the list have view holders; a
        // position still not laid out gives a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the last LemonBubble (or other dialog) shown. */
    static String bubble() {
        // Joins the text of every TextView in the latest dialog depth-first, with no separators,
        // so the expected strings are the texts as joined.
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder out = new StringBuilder();
        texts(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Clicks the first TextView whose full text matches, depth-first, and ignores visibility; it
     * returns performClick's result and does not settle.
     */
    static boolean click(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (click(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
