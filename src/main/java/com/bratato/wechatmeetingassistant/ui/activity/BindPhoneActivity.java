/*
 * Screen for binding a phone number with an SMS code. The get-code button checks the number,
 * starts a 60-second countdown that locks the button, and asks AuthPresenter to send a code; a
 * failed or errored request stops the countdown early. Two text watchers keep the submit button
 * enabled only while the phone field holds 11 characters and the code field is not empty.
 * Submitting calls bindPhone, shows a 2-second success bubble, then returns the user's phone as
 * the "result" extra with RESULT_OK. onStop resets the countdown and clears the code, and page,
 * focus and click events are reported through AppUtils.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.api.AuthPresenter;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.ui.dialog.DialogHelper;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.LogUtils;
import com.bratato.wechatmeetingassistant.utils.PhoneUtils;

import java.util.Locale;

/**
 * 绑定手机号的界面activity
 */

public class BindPhoneActivity extends BaseActivity {

    /**
     * The four view fields are assigned by BindPhoneActivity_ViewBinding from these layout ids.
     * They are null before binding and after unbind.
     */
    @BindView(R.id.et_bind_phone)
    EditText etPhone;
    @BindView(R.id.et_bind_code)
    EditText shortCode;
    @BindView(R.id.btn_bind_code)
    Button getCode;
    @BindView(R.id.btn_bind_step)
    Button step;
    private AuthPresenter phoneBindService;
    /**
     * Created once in initData with a 60000 ms span and 1000 ms ticks. The same instance is
     * restarted on every code request and cancelled on failure or onStop.
     */
    private SmsCountDownTimer countDownTimer;

    /**
     * Counts ticks since the countdown started. onTick shows 60 minus this value, and
     * resetGetCodeButton sets it back to 0.
     */
    private int resendCount = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        countDownTimer = new SmsCountDownTimer(60000, 1000);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initView() {

        etPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the keyboard action unconsumed, so the editor's default
                // action handling still runs.
                return false;
            }
        });
        phoneBindService = new AuthPresenter(this);
        // The submit button starts disabled and is changed only by the text watchers below.
        step.setEnabled(false);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Here s is the text before the edit. onTextChanged runs right after with the new
                // text, so its result is the one that stays.
                if (s.toString().length() == 11 && shortCode.getText()
                        .toString().length() > 0) {
                    step.setEnabled(true);
                    step.setFocusable(true);
                } else
                   step.setEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the raw character count is checked here. PhoneUtils.isValidPhone is applied
                // only when a code is requested. Example: typing the 11th digit enables submit if
                // a code is already entered.
                if (s.toString().length() == 11 && shortCode.getText()
                        .toString().length() > 0) {
                    step.setEnabled(true);
                    step.setFocusable(true);
                } else {
                    step.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        shortCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This ignores the phone field and trims the code. onTextChanged overwrites its
                // result for the same edit with the two-field rule.
                if (s.toString().trim().length() > 0) {
                    step.setEnabled(true);
                    step.setFocusable(true);
                } else {
                    step.setEnabled(false);
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0 && etPhone.getText()
                        .toString().length() == 11) {
                    step.setEnabled(true);
                    step.setFocusable(true);
                } else {
                    step.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The focus is reported only when a field gains it, not when it loses it.
                    AppUtils.onEventNoop(mContext, getString(R.string.enter_the_cell_phone_number_box));
                }
            }
        });
        shortCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    AppUtils.onEventNoop(mContext, getString(R.string.Validation_code_input_box));
                }
            }
        });
    }

    /**
     * 点击事件
     * @param view
     *
     * 点击了获取验证码按钮
     */
    @OnClick(R.id.btn_bind_code)
    public void myClick(View view) {
        AppUtils.onEventNoop(mContext, getString(R.string.Get_the_validation_code_button));
        // If the trimmed phone number is empty, the click does nothing further and shows no
        // message.
        if (!TextUtils.isEmpty(getPhone())) {
            //检查手机号是否合法
            if(!PhoneUtils.isValidPhone(getPhone())) {
               showToast(getString(R.string.Input_error));
            } else {
                // The countdown starts before the request is sent, so the button is locked while
                // the request is in flight. Both failure paths below stop it again.
                countDownTimer.start();

                phoneBindService.sendCaptcha(getPhone(),
                        new ResultCallback() {
                            @Override
                            public void failed(Object obj) {
                                handleFailure((NetworkResult) obj);
                            }

                            @Override
                            public void success(Object obj) {
                                handleSuccess((NetworkResult) obj);
                            }

                            public void handleSuccess(NetworkResult obj) {
                                LogUtils.logInfo("BindPhoneActivity", getString(R.string.Successful_request_for_verification_code));
                                // On success, only an alert is shown. The countdown keeps running,
                                // so another code cannot be requested until it ends.
                                DialogHelper.showAlert(getString(R.string.SMS_authentication_code_sent_successfully),
                                        mContext);
                            }

                            public void handleFailure(NetworkResult obj) {
                                //获取验证码失败
                                LogUtils.logInfo("BindPhoneActivity", "requestRegisterSMSCode:" + obj.getMsg());
                                // Calling onFinish directly runs resetGetCodeButton: the button
                                // becomes clickable, the label resets and resendCount returns to
                                // 0. cancel then stops further ticks, which would otherwise lock
                                // the button again.
                                countDownTimer.onFinish();
                                countDownTimer.cancel();
                                getCode.setText(R.string.Click_to_get);
                            }

                            @Override
                            public void error(Throwable t, int msg) {
                                // This is the same reset as a failed result, plus a network-error
                                // toast. The failed path only logs and shows nothing to the user.
                                LogUtils.logInfo("BindPhoneActivity", t.getMessage() + msg + ",");
                                countDownTimer.onFinish();
                                countDownTimer.cancel();
                                getCode.setText(R.string.Click_to_get);
                                showToast(getString(R.string.network_error));
                            }
                        });
            }
        }
    }

    /**
     * 提交手机号和验证码
     * @param view 提交手机号和验证码
     */
    @OnClick(R.id.btn_bind_step)
    public void stepClick(View view) {
        AppUtils.onEventNoop(mContext, getString(R.string.Next_button));
        phoneBindService.bindPhone(getPhone(),
                getShortCode(), () -> {
                    // The bubble stays for 2000 ms, which matches the delay before the result is
                    // returned below.
                    net.lemonsoft.lemonbubble.LemonBubble.showRight(mContext, getString(R.string.Bind_successfully), 2000);
                    //延时发送结果通知
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intentData = new Intent();
                            // The extra carries the phone from App's shared user data at the
                            // moment the delayed task runs, not the text in the field.
                            intentData.putExtra("result",
                                    App.getCommonData().getUser().getPhone());
                            setResult(RESULT_OK, intentData);
                            finish();
                        }
                    }, 2000);
                    // This blocks a second submission during the 2-second delay. onResume makes
                    // the button clickable again.
                    findViewById(R.id.btn_bind_step)
                            .setClickable(false);
                });
    }

    /**
     * The value is trimmed, so surrounding spaces are ignored by the empty check, the validity
     * check and the request.
     */
    private String getPhone() {
        return etPhone.getText()
                .toString()
                .trim();
    }

    private String getShortCode() {
        return shortCode.getText()
                .toString()
                .trim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }


    private class SmsCountDownTimer extends CountDownTimer {

        SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCode.setClickable(false);
            // The seconds shown come from resendCount, not millisUntilFinished. The first tick
            // shows the Resend text followed by "59)", the next "58)", and the text is lowercased
            // with the default locale.
            String text = getString(R.string.Resend)
                    + String.valueOf(60 - (++resendCount)) + ")";
            getCode.setText(text.toLowerCase(Locale.getDefault()));
        }

        @Override
        public void onFinish() {
           resetGetCodeButton();
        }
    }

    /**
     * This is shared by onFinish, both request-failure paths and onStop, so each leaves the button
     * clickable with its default label and the counter at 0.
     */
    private void resetGetCodeButton() {
        getCode.setClickable(true);
        getCode.setText(R.string.Click_to_get);
        resendCount = 0;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // cancel stops the ticks, and onFinish then restores the button. Clearing the code fires
        // the code watcher with empty text, which disables submit.
        countDownTimer.cancel();
        countDownTimer.onFinish();
        shortCode.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This undoes the setClickable(false) from a successful bind. The enabled state is still
        // governed by the text watchers.
        findViewById(R.id.btn_bind_step)
                .setClickable(true);
        // Page reports pair up: 0 is sent here on resume and 1 in onPause, with the same page
        // label.
        AppUtils.onPage(this, getString(R.string.Bind_mobile_phone_number_page), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.onPage(this, getString(R.string.Bind_mobile_phone_number_page), 1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back key is reported after super.onBackPressed() has started finishing. The
        // on-screen back icon (onViewClicked) finishes without this report.
        AppUtils.onEventNoop(mContext, getString(R.string.back_button));
    }
}
