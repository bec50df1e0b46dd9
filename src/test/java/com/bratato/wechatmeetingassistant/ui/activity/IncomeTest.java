/*
 * Robolectric tests for the income screens: my income, withdrawal to Alipay, Alipay binding,
 * withdrawal history and points history. earn() gives an earner tips from a separate payer and
 * ends signed in as the earner. bindAlipay() binds the account through the API, and the tests then
 * open screens with WalletTest.open and read text, toasts, bubbles and started intents. Screens go
 * into WalletTest.OPENED and are torn down by WalletTest's closeScreens, so both test classes
 * share one cleanup path. The worked amounts follow from 100 tips showing 10.00 yuan and 100 wood.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import static com.bratato.wechatmeetingassistant.ui.activity.WalletTest.bubble;
import static com.bratato.wechatmeetingassistant.ui.activity.WalletTest.confirm;
import static com.bratato.wechatmeetingassistant.ui.activity.WalletTest.open;
import static com.bratato.wechatmeetingassistant.ui.activity.WalletTest.pushUp;
import static com.bratato.wechatmeetingassistant.ui.activity.WalletTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.AppHarness;
import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.biz.MeetingApi2;
import com.bratato.wechatmeetingassistant.biz.RetrofitManager;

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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 50-54: my income, withdrawal to Alipay, binding Alipay, withdrawal history, points history. */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest {
    @BeforeClass
    public static void start() {
        // Starts the backend once for the class, before any sign-in.
        AppHarness.backend();
    }

    @After
    public void closeScreens() {
        // A new WalletTest instance is enough because the opened-screen list it closes is static
        // in WalletTest.
        new WalletTest().closeScreens();
    }

    @Test
    public void incomeShowsEarningsAndLeadsToWithdrawal() throws Exception {
        earn("13916100001", "13916100002", 100);
        ProfitActivity profit = open(ProfitActivity.class);
        // 100 tips show as 10.00 yuan of profit and 100 wood.
        assertEquals("10.00", text(profit, R.id.tv_profit_money));
        assertEquals("100", text(profit, R.id.tv_wood));
        AppHarness.tap(profit.findViewById(R.id.withdrawal_amount));
        Intent withdraw = AppHarness.nextStarted();
        // The withdrawal screen gets the total as the string "10.00", plus isBindAli "0" because
        // Alipay is not bound yet.
        assertEquals("10.00", withdraw.getStringExtra("profitTotal"));
        assertEquals("0", withdraw.getStringExtra("isBindAli"));
        // no voice earnings: the Akira link shows but leads nowhere
        AppHarness.tap(profit.findViewById(R.id.withdrawal_amount_akira));
        // Nothing is started because this user has no voice earnings.
        assertNull(AppHarness.nextStarted());
        WalletTest.click(profit.getWindow().getDecorView(), "收入明细");
        IncomeAndOutActivity detail = open(AppHarness.nextStarted(), IncomeAndOutActivity.class);
        // The detail list shows 20 rows on its first page, although 100 tips were made.
        assertEquals(20, ((RecyclerView) detail.findViewById(R.id.rc_out_income)).getAdapter().getItemCount());
    }

    @Test
    public void withdrawalOpensOnceEarningsArriveWhileTheIncomeScreenIsAway() throws Exception {
        AppHarness.signIn("13916100013", "income13");
        // The income screen opens with nothing earned. It is paused while tips arrive and then
        // resumed, so the withdrawal link only carries "10.00" if the screen reloads on resume.
        ActivityController<ProfitActivity> c = Robolectric.buildActivity(ProfitActivity.class).setup();
        // Added by hand because this screen is built here, not through WalletTest.open, and still
        // needs teardown.
        WalletTest.OPENED.add(c);
        AppHarness.settle();
        c.pause();
        earn("13916100013", "13916100014", 100);
        c.resume();
        AppHarness.settle();
        AppHarness.tap(c.get().findViewById(R.id.withdrawal_amount));
        Intent withdraw = AppHarness.nextStarted();
        assertNotNull(withdraw);
        assertEquals("10.00", withdraw.getStringExtra("profitTotal"));
    }

    @Test
    public void withdrawalNeedsTheAgreementAndABoundAlipayThenBindsThroughTheSignInStandIn() throws Exception {
        earn("13916100003", "13916100004", 100);
        WithdrawalActivity withdrawal = fromProfit();
        // The checks run in this order: the wallet agreement first, and only once it is ticked,
        // the bound account.
        press(withdrawal, R.id.btn_withdrawal);
        assertEquals("请先同意钱包协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) withdrawal.findViewById(R.id.withdraw_checkbox)).setChecked(true);
        press(withdrawal, R.id.btn_withdrawal);
        assertEquals("请先绑定账户", ShadowToast.getTextOfLatestToast());
        AppHarness.tap(withdrawal.findViewById(R.id.tv_bind));
        // Binding is started for a result. The bind screen is built separately, so its result is
        // handed back by hand through receiveResult.
        Intent bindIntent = shadowOf(withdrawal).getNextStartedActivityForResult().intent;
        ZhiFuBoBindActivity bind = open(bindIntent, ZhiFuBoBindActivity.class);
        press(bind, R.id.btn_bind);
        assertEquals("支付宝绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());
        shadowOf(withdrawal).receiveResult(bindIntent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        // The bound account shows the earner's nickname, "income03", made by earn() from the last
        // two phone digits.
        assertEquals("支付宝账号：income03", text(withdrawal, R.id.tv_account));
        assertEquals(View.GONE, withdrawal.findViewById(R.id.tv_bind).getVisibility());
    }

    @Test
    public void withdrawalConfirmsTheFeeAndIsRecorded() throws Exception {
        // 105 tips make 10.50 yuan. The tip shows a fee of 1.05, so 10.50 − 1.05 = 9.45 reaches
        // the account.
        earn("13916100005", "13916100006", 105);
        bindAlipay();
        WithdrawalActivity withdrawal = fromProfit();
        assertEquals("1.05元", text(withdrawal, R.id.tvTip));
        ((CheckBox) withdrawal.findViewById(R.id.withdraw_checkbox)).setChecked(true);
        withdrawal.findViewById(R.id.btn_withdrawal).performClick();
        assertTrue(bubble(), bubble().contains("需支付手续费1.05元，实际到账9.45元"));
        confirm();
        assertTrue(bubble(), bubble().startsWith("提现处理中") && bubble().contains("确定转出9.45元吗"));
        ProfitTakeRecordActivity record = open(ProfitTakeRecordActivity.class);
        assertEquals("累计提现：10.50元", text(record, R.id.tv_profit_take_record_count));
        // The backend's private draws map is read by reflection. It keys withdrawals by user id
        // and stores the fee as the string "1.05".
        Map<String, List<Map<String, Object>>> draws = ReflectionHelpers.getField(AppHarness.backend, "draws");
        assertEquals("1.05", draws.get(App.getCommonData().getUser().getUserId()).get(0).get("fee"));
        // After the withdrawal the ordinary wood balance reads "0".
        assertEquals("0", RetrofitManager.getService(RuntimeEnvironment.getApplication()).getMyIncome().execute().body()
                .getData().getMyIncome().getOrdinaryWood());
    }

    @Test
    public void withdrawalWithoutABoundPhoneLeadsToBindingIt() throws Exception {
        earn("13916100007", "13916100008", 100);
        bindAlipay();
        WithdrawalActivity withdrawal = fromProfit();
        // Changes the cached user after the screen is open, so the phone check happens at the
        // click, not at screen start.
        App.getCommonData().getUser().setIsBindPhone("0");
        ((CheckBox) withdrawal.findViewById(R.id.withdraw_checkbox)).setChecked(true);
        withdrawal.findViewById(R.id.btn_withdrawal).performClick();
        assertTrue(bubble(), bubble().contains("提现前请先绑定手机号"));
        confirm();
        assertEquals(PublishBindActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
    }

    @Test
    public void amountsAreCappedAt200FeesRoundedUpAndSmallAmountsRefused() throws Exception {
        AppHarness.signIn("13916100009", "income9");
        // 350.5 is capped at 200, and 200 × 0.015 gives the 3.00 fee.
        WithdrawalActivity capped = open(withdrawal("350.5", "0.015"), WithdrawalActivity.class);
        assertEquals("200", text(capped, R.id.tvBalance));
        assertEquals("3.00元", text(capped, R.id.tvTip));
        // 57 × 0.015 = 0.855, which the screen rounds up to 0.86.
        assertEquals("0.86元", text(open(withdrawal("57", "0.015"), WithdrawalActivity.class), R.id.tvTip));
        // 9.9 at rate 0.1 leaves the withdraw button disabled.
        assertFalse(open(withdrawal("9.9", "0.1"), WithdrawalActivity.class).findViewById(R.id.btn_withdrawal).isEnabled());
    }

    @Test
    public void withdrawalHistoryPages() throws Exception {
        earn("13916100010", "13916100011", 11);
        bindAlipay();
        MeetingApi2 api = RetrofitManager.getService(RuntimeEnvironment.getApplication());
        // Eleven withdrawals of 0.1 spend the 1.10 from 11 tips. The history then needs a second
        // page.
        for (int i = 0; i < 11; i++) {
            api.withdraw("0.1", "0", "income", "1").execute();
        }
        ProfitTakeRecordActivity record = open(ProfitTakeRecordActivity.class);
        RecyclerView list = record.findViewById(R.id.rv_profit_take_record_list);
        // The first page holds 10 rows, and the pull-up at pushUp loads the eleventh.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("累计提现：1.10元", text(record, R.id.tv_profit_take_record_count));
        pushUp(record.findViewById(R.id.srl_profit_take_record), list);
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void pointsHistoryPagesAndCopiesOnlyCdkeys() throws Exception {
        String id = AppHarness.signIn("13916100012", "income12").getUser().getUserId();
        MeetingApi2 api = RetrofitManager.getService(RuntimeEnvironment.getApplication());
        // Ten shares, each worth +5 points, plus one cdkey grant make 11 entries. The cdkey is the
        // newest and sits at position 0.
        for (int i = 0; i < 10; i++) {
            api.shareSucceed("1").execute();
        }
        AppHarness.backend.grantCdkey(id, "会员兑换码", "CD-0012");
        ScoreHistoryActivity history = open(ScoreHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.history_rv);
        assertEquals(10, list.getAdapter().getItemCount());
        View cdkey = list.findViewHolderForAdapterPosition(0).itemView, normal = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("分享成功+5", ((TextView) normal.findViewById(R.id.normal_title)).getText() + "" + ((TextView) normal.findViewById(R.id.normal_total)).getText());
        // Only cdkey rows show a copy button. Tapping it puts the code on the clipboard.
        assertFalse(normal.findViewById(R.id.cdkey_copy).isShown());
        AppHarness.tap(cdkey.findViewById(R.id.cdkey_copy));
        assertEquals("CD-0012", ((ClipboardManager) history.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        pushUp(history.findViewById(R.id.crl), list);
        assertEquals(11, list.getAdapter().getItemCount());
    }

    /** The earner gets "wood" tips from a payer whose bananas the test paid for, then is signed in. */
    private static void earn(String earner, String payer, int tips) throws Exception {
        // The nickname is "income" plus the last two digits of the phone: "13916100003" gives
        // "income03".
        String id = AppHarness.signIn(earner, "income" + earner.substring(9)).getUser().getUserId();
        AppHarness.signIn(payer, "payer");
        // The payer is signed in when it recharges, so the tips below are paid from its balance.
        WalletTest.recharge("2");
        MeetingApi2 api = RetrofitManager.getService(RuntimeEnvironment.getApplication());
        for (int i = 0; i < tips; i++) {
            api.rewardUser(id).execute();
        }
        // Signs the earner back in so the screens that follow belong to the account that received
        // the tips.
        AppHarness.signIn(earner, "");
    }

    private static void bindAlipay() throws Exception {
        MeetingApi2 api = RetrofitManager.getService(RuntimeEnvironment.getApplication());
        // The grant call is made before bindAlipay, in this order, with the fixed auth code
        // "auth-code".
        api.getAliyunGrant().execute();
        api.bindAlipay("auth-code").execute();
    }

    /** My income, then its ordinary withdrawal link. */
    private static WithdrawalActivity fromProfit() throws Exception {
        // Opens my income, taps its ordinary withdrawal link, and opens the screen that the link
        // started.
        AppHarness.tap(open(ProfitActivity.class).findViewById(R.id.withdrawal_amount));
        return open(AppHarness.nextStarted(), WithdrawalActivity.class);
    }

    private static void press(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        // Settles after the click so toasts and server answers exist before the test reads them.
        AppHarness.settle();
    }

    /**
     * Builds a withdrawal screen directly with chosen amounts. The total and fee rate are strings,
     * as the income screen passes them.
     */
    private static Intent withdrawal(String total, String feeRate) {
        return new Intent(RuntimeEnvironment.getApplication(), WithdrawalActivity.class).putExtra("profitTotal", total)
                .putExtra("feeRate", feeRate).putExtra("type", "1");
    }
}
