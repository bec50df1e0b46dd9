/*
 * Changes the user's bound phone number through an SMS code. Sending a code checks the number,
 * starts a 60-second ResendTimer that locks the send button, and calls sendCaptcha; any failure
 * resets the button at once. The next step sends both verifyCaptcha and changePhone. On success
 * the new number is written to the cached user, SettingActivity opens, and the tracked activity
 * stack is finished. tickCount, shared by the timer and resetSendButton, produces the seconds
 * shown on the button.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.api.AuthPresenter;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.ui.dialog.DialogHelper;
import com.bratato.wechatmeetingassistant.ui.widget.TitleBarView;
import com.bratato.wechatmeetingassistant.utils.PhoneUtils;
import com.bratato.wechatmeetingassistant.utils.ToastUtils;

import java.util.Locale;

public class UpdatePhoneActivity extends BaseActivity implements View.OnClickListener {
    private EditText phoneInput;
    private EditText codeInput;
    private Button sendCodeButton;
    private Button nextButton;
    /**
     * Created once in initData and restarted by each send; cancelled in onStop and on request
     * failures.
     */
    private ResendTimer countDownTimer;
    /**
     * Read from the "et_code" intent extra and passed to changePhone as its second phone argument.
     */
    private String newPhone;
    private String boundPhone;
    private AuthPresenter phoneApi;
    /**
     * Number of ticks in the current countdown; resetSendButton puts it back to 0 so the next
     * countdown shows 59 again.
     */
    private int tickCount = 0;

    @BindView(R.id.titleBarView)
    TitleBarView mTitleBarView;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        countDownTimer = new ResendTimer(60000, 1000);

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_update_phone;
    }

    @Override
    public void initView() {
        mTitleBarView.setTitle(R.string.update_phone);


        App.getInstance().addActivityToStack(this);
        phoneApi = new AuthPresenter(this);
        newPhone = getIntent().getStringExtra("et_code");
        boundPhone = App.getCommonData().getUser().getPhone();

        phoneInput = (EditText) findViewById(R.id.et_bind_phone);
        codeInput = (EditText) findViewById(R.id.et_bind_code);
        sendCodeButton = (Button) findViewById(R.id.btn_bind_code);
        nextButton = (Button) findViewById(R.id.btn_bind_step);
        sendCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bind_code:
                // An empty field is ignored here, while sendSmsCode checks the trimmed text again
                // and rejects invalid numbers with a toast.
                if (!TextUtils.isEmpty(phoneInput.getText().toString())) {
                    sendSmsCode();
                }
                break;
            case R.id.btn_bind_step:
                verifyAndBind();
                break;
        }

    }

    public void verifyAndBind() {
        if (TextUtils.isEmpty(codeInput.getText().toString())
                || TextUtils.isEmpty(phoneInput.getText().toString())) {
            return;
        }
        // The untrimmed input is compared with the bound number, so a match shows a toast and
        // sends no request.
        if (phoneInput.getText().toString().equals(boundPhone)) {
            ToastUtils.show("该手机号与当前绑定的手机号相同");
        } else {
            phoneApi.verifyCaptcha(getInputPhone(), codeInput.getText().toString(),
                    new ResultCallback() {
                        public void handleSuccess(NetworkResult result) {

                        }

                        public void handleFailure(NetworkResult result) {
                            ToastUtils.show("验证码输入错误");
                        }

                        @Override
                        public void success(Object result) {
                            handleSuccess((NetworkResult) result);
                        }

                        @Override
                        public void failed(Object result) {
                            handleFailure((NetworkResult) result);
                        }

                        @Override
                        public void error(Throwable e, int id) {
                            ToastUtils.show("验证码输入错误");
                        }
                    });
            // changePhone is sent right after verifyCaptcha without waiting for its callback; only
            // changePhone's success moves the user on.
            phoneApi.changePhone(boundPhone, newPhone, getInputPhone(),
                    codeInput.getText().toString(), new ResultCallback() {
                        public void handleSuccess(NetworkResult networkResult) {
                            Intent intent = new Intent(
                                    UpdatePhoneActivity.this,
                                    SettingActivity.class);
                            intent.putExtra("phone", getInputPhone());
                            intent.putExtra("update_phone_success", true);
                            App.getCommonData().getUser()
                                    .setPhone(getInputPhone());
                            startActivity(intent);
                            // Finishes the tracked stack after SettingActivity has started, so the
                            // phone screens close and the settings screen receives the new number.
                            App.getInstance().finishStackActivities();
                        }

                        public void handleFailure(NetworkResult result) {
                            // Only code -803 shows a message, built from two string resources
                            // around the nickname returned for the new number; other failure codes
                            // show nothing.
                            String nickName = result.getData().getNew_phone_nickname();
                            int code = Integer.valueOf(result.getCode());
                            if (code == -803) {//绑定手机号已存在
                                ToastUtils.show(getString(R.string.Bind_xingxing4) +
                                        nickName + getString(R.string.Update_Phones));
                            }

                        }

                        @Override
                        public void success(Object result) {
                            handleSuccess((NetworkResult) result);
                        }

                        @Override
                        public void failed(Object result) {
                            handleFailure((NetworkResult) result);
                        }

                        @Override
                        public void error(Throwable e, int id) {
                            showToast(getString(R.string.network_error));
                        }
                    });
        }
    }

    private void sendSmsCode() {
        if (!TextUtils.isEmpty(getInputPhone())) {
            if (!PhoneUtils.isValidPhone(getInputPhone())) {
                showToast("您的手机号输入有误！！！");
                return;
            }
            // The timer starts before the request is sent, so the button is locked while the
            // request is in flight.
            countDownTimer.start();
            phoneApi.sendCaptcha(getInputPhone(), new ResultCallback() {

                public void handleSuccess(NetworkResult result) {
                    DialogHelper.showAlert(
                            getString(R.string.SMS_authentication_code_sent_successfully),
                            (Context) mContext);
                }

                public void handleFailure(NetworkResult result) {

                    // Calling onFinish directly resets the button text, background, clickability
                    // and tickCount, and cancel then stops further ticks.
                    countDownTimer.onFinish();
                    countDownTimer.cancel();
                    sendCodeButton.setText(R.string.Click_to_get);
                    String msg = result.getMsg();
                    int code = Integer.valueOf(result.getCode());
                    // Only codes -700 and -699 surface the server's message; other failure codes
                    // show nothing beyond the reset button.
                    if (code == -700) {
                        ToastUtils.show(msg);
                    } else if (code == -699) {
                        ToastUtils.show(msg);
                    }

                }

                @Override
                public void success(Object result) {
                    handleSuccess((NetworkResult) result);
                }

                @Override
                public void failed(Object result) {
                    handleFailure((NetworkResult) result);
                }

                @Override
                public void error(Throwable e, int id) {

                    countDownTimer.onFinish();
                    countDownTimer.cancel();
                    sendCodeButton.setText(R.string.Click_to_get);
                    showToast(getString(R.string.network_error));

                }
            });
        }
    }

    private String getInputPhone() {
        return phoneInput.getText().toString().trim();
    }


    /**
     * With 60000 ms and a 1000 ms interval, each tick increments tickCount and shows the Resend
     * text followed by 60 minus that count: the first tick shows 59 and the tenth shows 50.
     */
    private class ResendTimer extends CountDownTimer {
        ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Setting clickable false on every tick keeps the button locked for the whole
            // countdown.
            sendCodeButton.setClickable(false);
            sendCodeButton.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_a9a9a9));

            StringBuilder sb = new StringBuilder(getString(R.string.Resend));
            sb.append(String.valueOf(60 - (++tickCount))).append(")");
            sendCodeButton.setText(sb.toString().toLowerCase(Locale.getDefault()));
        }

        @Override
        public void onFinish() {
            resetSendButton();
        }
    }

    private void resetSendButton() {
        sendCodeButton.setClickable(true);

        Drawable drawable = getResources().getDrawable(
                R.drawable.register_login_btn);
        sendCodeButton.setBackground(drawable);

        sendCodeButton.setText(R.string.Click_to_get);
        tickCount = 0;
    }

    @Override
    protected void onStop() {
        super.onStop();
        countDownTimer.cancel();
        // Leaving the screen cancels the timer and resets the button, so a return starts with a
        // usable send button and an empty code field.
        countDownTimer.onFinish();
        codeInput.setText("");
    }
}
