/*
 * Shows a withdrawal screen that caps the user's profit at 200, computes a fee from a rate passed
 * in the launching intent, and submits the withdrawal through NetworkService. initData must run
 * before initView, because refreshAmounts and refreshAccountView read the extras it stores. The
 * payout account comes from the extras or from the bind screen's result. The agreement checkbox,
 * the bind flag "1" and a phone-bind check decide whether the confirm dialog appears. The strings
 * set by refreshAmounts are reused by that dialog, by the request and by the success message.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.biz.account.NetworkService;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.ui.dialog.DialogHelper;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.LogUtils;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.Locale;

public class WithdrawalActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText;
    private TextView bindText;
    private LinearLayout tvBindSec;
    private TextView tvTip;
    private TextView tvBalance;
    private TextView stvAccount;
    private Button btnWithdrawal;
    private String totalAmount; // 提现总金额
    private String receiveAmount; // 我的收款金额
    private String tipAmount; // 我的手续费金额
    private BigDecimal feeRate; // 手续费率
    private boolean canWithdraw; // 是否满足提现条件
    private CheckBox cb_protocol;
    private String profitTotal;
    /**
     * Passed through unchanged from the "type" extra to the withdraw request.
     */
    private String type;
    private String feeRateStr;
    private String aliName;
    /**
     * Bind flag kept as a string; only the exact value "1" counts as bound in updateSubmitButton,
     * refreshAccountView and onClick, and onActivityResult replaces it.
     */
    private String isBindAli;
    private TextView tv_agreement;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Every extra is read as a string, so a missing key leaves the field null.
        profitTotal = intent.getStringExtra("profitTotal");
        type = intent.getStringExtra("type");
        feeRateStr = intent.getStringExtra("feeRate");
        // The "feeRate" extra must hold a decimal string, because new BigDecimal throws on null
        // or non-numeric text and this runs during setup.
        feeRate = new BigDecimal(feeRateStr);
        aliName = intent.getStringExtra("aliName");
        isBindAli = intent.getStringExtra("isBindAli");
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    public void initView() {
        findViewById(R.id.imv_back).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_title);
        bindText = (TextView) findViewById(R.id.tv_bind);
        tvBindSec = (LinearLayout) findViewById(R.id.ll_account);
        stvAccount = (TextView) findViewById(R.id.tv_account);
        tvBalance = (TextView) findViewById(R.id.tvBalance);
        btnWithdrawal = (Button) findViewById(R.id.btn_withdrawal);
        btnWithdrawal.setOnClickListener(this);

        bindText.setOnClickListener(this);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);

        bindText.setOnClickListener(this);
        // Runs after the account views are found, since it sets their text and visibility.
        refreshAccountView();

        tv_agreement.setOnClickListener(this);
        tvTip = (TextView) findViewById(R.id.tvTip);
        // Needs tvBalance, tvTip and btnWithdrawal to be found already; it sets the enabled state
        // once here, from the amount alone.
        refreshAmounts();
        cb_protocol = (CheckBox) findViewById(R.id.withdraw_checkbox);
        // Checking the box only recolors the button; whether it is enabled still comes from the
        // amount check in refreshAmounts.
        cb_protocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateSubmitButton(isChecked);
            }
        });

    }

    /**
     * 更新提现按钮的状态
     */
    private void updateSubmitButton(boolean isChecked) {
        // The yellow background is only visual and needs both the checked box and the "1" flag;
        // onClick repeats these checks before anything is sent.
        if (isChecked && "1".equals(isBindAli))
            btnWithdrawal.setBackgroundResource(R.drawable.shape_circle_yellow);
        else btnWithdrawal.setBackgroundResource(R.drawable.shape_circle_gray);
    }

    /**
     * 计算提现金额
     */
    private void refreshAmounts() {
        // profitTotal must also be a numeric string, taken as its decimal text. Each withdrawal is
        // capped at 200: "350.5" gives 200, while "57.3" stays 57.3.
        BigDecimal multiply = new BigDecimal(profitTotal).min(new BigDecimal(200));
        totalAmount = "" + multiply;
        tvBalance.setText(multiply + "");
        // The fee is the capped amount times feeRate, rounded up to cents: 57 × 0.015 = 0.855
        // gives 0.86, and 10.50 × 0.1 gives 1.05.
        BigDecimal tip = roundToCents(multiply.multiply(feeRate));

        // This fee string is shown in the tip view and the confirm dialog, and it is sent to the
        // server. The received amount is the capped amount minus the rounded fee (9.45 for 10.50).
        tipAmount = tip + "";
        receiveAmount = multiply.subtract(tip) + "";
        tvTip.setText(tipAmount + "元");
        // Withdrawal needs at least 10 after the cap: 9.99 leaves the button disabled, while 10 or
        // 200 enables it.
        canWithdraw = multiply.compareTo(BigDecimal.TEN) >= 0;
        setSubmitEnabled(canWithdraw);
    }

    private void setSubmitEnabled(boolean enable) {
        btnWithdrawal.setEnabled(enable);
    }

    /**
     * 根据Account显示不同的view
     */
    private void refreshAccountView() {
        // Three cases are handled: a known name shows the account row; no name but flag "1" shows
        // the row with the cached user's nickname; anything else hides the row and shows the bind
        // link.
        if (!TextUtils.isEmpty(aliName)) {
            stvAccount.setText(String.format(Locale.getDefault(), getString(R.string.Alipay_account_name), aliName));
            tvBindSec.setVisibility(View.VISIBLE);
            bindText.setVisibility(View.GONE);
        } else {
            if ("1".equals(isBindAli)) {
                stvAccount.setText(String.format(Locale.getDefault(), getString(R.string.Gorilla_user), App.getCommonData().getUser().getNickName()));
                tvBindSec.setVisibility(View.VISIBLE);
                bindText.setVisibility(View.GONE);
            } else {
                tvBindSec.setVisibility(View.GONE);
                bindText.setVisibility(View.VISIBLE);
            }

        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imv_back:
                onBackPressed();
                break;
            // Opens the bind screen for a result; onActivityResult ignores the request code and
            // checks only RESULT_OK.
            case R.id.tv_bind: {
                AppUtils.onEventNoop(this, getString(R.string.Select_account_button));
                Intent intent = new Intent(this, ZhiFuBoBindActivity.class);
                startActivityForResult(intent, 0);
            }
            break;
            case R.id.btn_withdrawal: {

                // The checks run in order (agreement, then bind flag, then phone binding), and
                // each failure shows a message and returns before any request is made.
                if (!cb_protocol.isChecked()) {
                    showToast(getString(R.string.walletAgreement));
                    return;
                }

                String isBindPhone = App.getCommonData().getUser().getIsBindPhone();


                if (!"1".equals(isBindAli)) {
                    showToast(getString(R.string.Please_bind_t_to_the_account_first));
                    return;
                }

                // Only the exact value "0" stops here; null or any other value goes on to the
                // confirm dialog.
                if ("0".equals(isBindPhone)) {
                    DialogHelper messageHintDialog = new DialogHelper(this);
                    messageHintDialog.showBind(getString(R.string.Bind_Publish_Money), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the phone-binding screen only; the withdrawal is not resumed
                            // afterwards, so the user has to tap the button again.
                            PublishBindActivity.launch(mContext);
                        }
                    });
                    return;
                }

                AppUtils.onEventNoop(mContext, getString(R.string.Push_out_button));

                // The message is filled with the fee and received-amount strings from
                // refreshAmounts; only the second listener submits, and the first just closes the
                // dialog.
                DialogHelper.showConfirmCancel(this,
                        String.format(Locale.getDefault(), getString(R.string.Payment_commission), tipAmount, receiveAmount),
                        (dialog, which) -> dialog.dismiss(),
                        (dialog, which) -> {
                            submitWithdrawal();
                        });

                break;
            }
            case R.id.tv_agreement:
                AppUtils.onEventNoop(mContext, getString(R.string.Ape_wallet_agreement));
                WapActivity.startPage(this, "http://www.wallet.example/m/Protocols.html",
                        getString(R.string.Ape_wallet_agreement_user));
                break;
            default:
                break;
        }
    }

    /**
     * Shows a progress bubble, then sends the capped total, the rounded fee, aliName and type;
     * each of the three callback paths hides the bubble again.
     */
    private void submitWithdrawal() {
        net.lemonsoft.lemonbubble.LemonBubble.showRoundProgress(this, "");
        NetworkService networkService = new NetworkService(this);
        networkService.withdraw(totalAmount, tipAmount, aliName, type, new ResultCallback() {
            @Override
            public void failed(Object o) {
                // The failed and success callbacks cast their argument to NetworkResult, so the
                // service is expected to pass that type.
                NetworkResult result = (NetworkResult) o;
                showWithdrawalFailure(result);
            }

            @Override
            public void success(Object o) {
                NetworkResult result = (NetworkResult) o;
                showWithdrawalSuccess(result);
            }

            public void showWithdrawalSuccess(NetworkResult result) {
                net.lemonsoft.lemonbubble.LemonBubble.hide();
                LogUtils.log("WithdrawalActivity", "withdrawal success Result is " + new Gson().toJson(result));

                AlertDialog.Builder builder = new AlertDialog.Builder(WithdrawalActivity.this);
                builder.setTitle(R.string.Cash_handling);
                builder.setMessage(String.format(Locale.getDefault(), getString(R.string.Turn_out), receiveAmount));
                // Not cancelable, so the only way out is the button, which finishes the activity
                // after a successful withdrawal.
                builder.setCancelable(false);

                builder.setNegativeButton(getString(R.string.Got_it), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                builder.create().show();
            }

            public void showWithdrawalFailure(NetworkResult result) {
                LogUtils.log("WithdrawalActivity", "withdrawal failed Result is " + new Gson().toJson(result));
                net.lemonsoft.lemonbubble.LemonBubble.hide();
                // Shows the server's msg, or errMsg when msg is null or empty.
                String string = result.getMsg();
                if (TextUtils.isEmpty(string))
                    string = result.getErrMsg();
                DialogHelper.showSure(WithdrawalActivity.this, string, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void error(Throwable throwable, int type) {
                net.lemonsoft.lemonbubble.LemonBubble.hide();
                showToast(getString(R.string.network_error));
            }
        });
    }

    /**
     * 用BigDecimal保留2位小数，舍入方式为ROUND_UP
     *
     * @param amount 金额
     * @return 转换后金额
     */

    private BigDecimal roundToCents(BigDecimal amount) {
        // ROUND_UP raises any nonzero remainder past the second decimal, for example 0.855
        // becomes 0.86; 1.200 stays 1.20.
        return amount.setScale(2, BigDecimal.ROUND_UP);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK updates the account; a cancelled bind leaves the earlier name and flag.
        // On success the bind screen supplies both extras.
        if (resultCode == RESULT_OK) {
            aliName = data.getStringExtra("aliName");
            isBindAli = data.getStringExtra("isBindAli");
            refreshAccountView();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume, so this recolors the button with a
        // bind flag that was just updated. The null check covers a resume before initView has
        // assigned the checkbox.
        if (cb_protocol != null) updateSubmitButton(cb_protocol.isChecked());
        // Reports this page to AppUtils.onPage with 0 on resume; onPause sends 1 for the same
        // page.
        AppUtils.onPage(this, getString(R.string.Balance_roll_out_page), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.onPage(this, getString(R.string.Balance_roll_out_page), 1);
    }
}
