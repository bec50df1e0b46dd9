/*
 * Shows the user's earnings and opens a withdrawal for either the ordinary balance or the Akira
 * balance. Every onResume shows a loading animation and requests income through LoadPresenter. On
 * success, handleIncome copies the MyIncome values into the activity's string fields and
 * bindIncomeData writes them to the views. A failed result or an error closes the activity. The
 * click handler reads those same fields, so a withdrawal starts with the values from the last
 * successful load, and WithdrawalActivity gets the balance, fee rate, Alipay account and a type
 * code of "1" or "2".
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.api.LoadPresenter;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.mode.MyIncome;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.ui.widget.TitleBarView;
import com.bratato.wechatmeetingassistant.utils.AppUtils;

import java.util.Locale;

/**
 * <pre>
 *     desc   : 我的收益页面
 * </pre>
 */
public class ProfitActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound through ProfitActivity_ViewBinding, unlike the other views, which initView looks up by
     * id.
     */
    @BindView(R.id.title_bar)
    TitleBarView mTitleBarView;

    private TextView withdrawalAmountText;
    private TextView profitMoneyText;
    private Button takeButton;
    private TextView ordinaryWoodText;
    private TextView ordinaryAmountText;
    private TextView akiraWoodText;
    private TextView akiraAmountText;
    private TextView akiraWithdrawalAmountText;
    private RelativeLayout akiraLayout;

    /**
     * Created in initData and reused by loadIncome on every resume.
     */
    private LoadPresenter incomeRequester;

    // 总收益
    private String totalRmb;
    //普通会员
    private String ordinaryRmb;
    /**
     * The wood values are shown as they arrive and are never parsed, unlike the rmb values.
     */
    private String ordinaryWood;
    //AKira会员
    private String voiceRmb;
    private String voiceWood;
    /**
     * Not shown on this page; it is only forwarded to WithdrawalActivity.
     */
    private String feeRate;
    private MyIncome income;
    // 支付宝账号
    private String alipayAccount;
    // 支付宝账号状态
    private String alipayAccountStatus;

    @Override
    public int getContentViewId() {
        return R.layout.activity_profit;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        incomeRequester = new LoadPresenter(this);
    }

    @Override
    public void initView() {
        mTitleBarView.setTitle(R.string.My_earnings);
        mTitleBarView.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Logs a click event first, then opens IncomeAndOutActivity with false.
        mTitleBarView.setRightButton(true, R.string.income_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.onEventNoop(mContext, getString(R.string.Present_record_button));
                IncomeAndOutActivity.start(mContext, false);
            }
        });

        profitMoneyText = (TextView) findViewById(R.id.tv_profit_money);
        takeButton = (Button) findViewById(R.id.btn_profit_take);
        takeButton.setOnClickListener(this);
        ordinaryWoodText = (TextView) findViewById(R.id.tv_wood);
        ordinaryAmountText = (TextView) findViewById(R.id.tv_amount);
        akiraLayout = (RelativeLayout) findViewById(R.id.rl_akira);
        akiraWoodText = (TextView) findViewById(R.id.tv_wood_akira);
        akiraAmountText = (TextView) findViewById(R.id.tv_amount_akira);

        withdrawalAmountText = (TextView) findViewById(R.id.withdrawal_amount);
        withdrawalAmountText.setOnClickListener(this);
        akiraWithdrawalAmountText = (TextView) findViewById(R.id.withdrawal_amount_akira);
        akiraWithdrawalAmountText.setOnClickListener(this);


        //Akira 会员
        if (!"1".equals(App.getCommonData().getUser().getRole())) {
            // Any role other than "1", including a null role, shows the Akira row and its divider;
            // only "1" hides them.
            getDividerLine().setVisibility(View.VISIBLE);
            akiraLayout.setVisibility(View.VISIBLE);
        } else {
            getDividerLine().setVisibility(View.GONE);
            akiraLayout.setVisibility(View.GONE);
        }


        // showLoading uses these views, so they must be assigned here before onResume calls it.
        contentView = findViewById(R.id.content_view);
        animationLayout = findViewById(R.id.rl_animation);

        // The background is set and then read back as an AnimationDrawable, so my_anim must be an
        // animation drawable or the cast fails.
        ImageView iv = (ImageView) findViewById(R.id.iv);
        iv.setBackgroundResource(R.drawable.my_anim);
        loadingAnimation = (AnimationDrawable) iv.getBackground();
    }

    private AnimationDrawable loadingAnimation;
    private View contentView, animationLayout;

    @Override
    protected void onResume() {
        super.onResume();
        // Loading again on each resume refreshes the balances when the user comes back from
        // WithdrawalActivity.
        showLoading(true);
        loadIncome();
        AppUtils.onPage(this,getString(R.string.My_earnings_page),0);
    }

    /**
     * Swaps the content and the animation so that only one of them is visible, and starts or stops
     * the frames to match.
     */
    private void showLoading(boolean showLoading){
        // true show ; false hide
        contentView.setVisibility(showLoading ? View.GONE : View.VISIBLE);
        animationLayout.setVisibility(showLoading ? View.VISIBLE : View.GONE);
        if(showLoading){
            loadingAnimation.start();
        }else{
            loadingAnimation.stop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.onPage(this,getString(R.string.My_earnings_page),1);
    }

    @Override
    public void onClick(View v) {
        // Only the literal "0" or an empty or null balance shows the zero-balance dialog. Any
        // other text, such as "12.50", starts a withdrawal with type "1" for the ordinary balance
        // or "2" for the Akira balance.
        switch (v.getId()) {
            case R.id.withdrawal_amount:
                if ("0".equals(ordinaryRmb) || TextUtils.isEmpty(ordinaryRmb)) {
                    showZeroBalanceDialog();
                } else {
                    if (!TextUtils.isEmpty(ordinaryRmb)) {
                        startWithdrawal(ordinaryRmb, "1");
                    }
                }
                break;
            case R.id.withdrawal_amount_akira:
                if ("0".equals(voiceRmb) || TextUtils.isEmpty(voiceRmb)) {
                    showZeroBalanceDialog();
                } else {
                    if (!TextUtils.isEmpty(voiceRmb)) {
                        startWithdrawal(voiceRmb, "2");
                    }
                }
                break;
        }
    }

    /**
     * The extra keys must match the ones WithdrawalActivity reads; the account status travels
     * under "isBindAli" and the chosen balance under "profitTotal".
     */
    private void startWithdrawal(String rmb, String type) {
        Intent intent = new Intent(this, WithdrawalActivity.class);
        intent.putExtra("profitTotal", rmb);
        intent.putExtra("aliName", alipayAccount);
        intent.putExtra("feeRate", feeRate);
        intent.putExtra("isBindAli", alipayAccountStatus);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    private void showZeroBalanceDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(R.string.The_balance_is_0_unable_to_withdraw_cash);
        dialog.setCancelable(true);
        // The dialog has only this button, and it just closes the dialog.
        dialog.setPositiveButton(R.string.Got_it, (dialog1, which) -> dialog1.dismiss());
        dialog.create().show();
    }

    private void loadIncome() {
        incomeRequester.loadData(new ResultCallback() {
            @Override
            public void success(Object object) {
                handleIncome((NetworkResult) object);
            }

            @Override
            public void failed(Object object) {
                handleFailure((NetworkResult) object);
            }

            @Override
            public void error(Throwable throwable, int code) {
                // Unlike failed, an error closes the page without a message.
                showLoading(false);
                ProfitActivity.this.finish();
            }
        });
    }


    /**
     * Hides the loading animation before binding, so the content is visible when the fields are
     * filled.
     */
    public void handleIncome(NetworkResult data) {
        showLoading(false);
        income = data.getData().getMyIncome();
        totalRmb = income.getTotalRmb();
        ordinaryRmb = income.getOrdinaryRmb();
        ordinaryWood = income.getOrdinaryWood();
        voiceRmb = income.getVoiceRmb();
        voiceWood = income.getVoiceWood();
        feeRate = income.getFeeRate();
        alipayAccount = income.getAlipayAccount();
        alipayAccountStatus = income.getAlipayAccountStatus();
        bindIncomeData();
    }

    public void handleFailure(NetworkResult data) {
        showLoading(false);
        Toast.makeText(ProfitActivity.this, data.getErrMsg(), Toast.LENGTH_SHORT).show();
        ProfitActivity.this.finish();
    }

    private void bindIncomeData() {

        profitMoneyText.setText(totalRmb);
        ordinaryWoodText.setText(ordinaryWood);
        akiraWoodText.setText(voiceWood);
        // For example, an ordinaryRmb of "12.50" is shown as "(¥12.50)".
        ordinaryAmountText.setText(String.format(Locale.getDefault(), "(%s%s)", "\u00a5", ordinaryRmb));
        akiraAmountText.setText(String.format(Locale.getDefault(), "(%s%s)", "\u00a5", voiceRmb));
        // A balance that parses to zero or less, such as "0.00", disables the view, and a disabled
        // view gets no clicks, so onClick is not reached for it.
        withdrawalAmountText.setEnabled(!(TextUtils.isEmpty(ordinaryRmb) || Float.parseFloat(ordinaryRmb) <= 0f));

        akiraWithdrawalAmountText.setEnabled(!(TextUtils.isEmpty(voiceRmb) || Float.parseFloat(voiceRmb) <= 0f));

    }

    /**
     * Looks the divider up by id on every call instead of keeping it in a field.
     */
    private View getDividerLine() {
        return findViewById(R.id.v_line);
    }
}
