/*
 * Lets the signed-in user confirm their stored phone number with an SMS code before moving on to
 * UpdatePhoneActivity. initView reads the number from the app's common user data and wires three
 * clickable views to onClick, which dispatches to requestSmsCode, submitCode or CallMeActivity. A
 * single CodeCountDownTimer, created in initData, locks the send button for 60 seconds and shares
 * elapsedSeconds with resetSendButton, which the timer's onFinish calls to restore the button. The
 * next button is enabled only while the code field is non-empty, and onStop stops the timer and
 * clears the field.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.api.AuthPresenter;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.ui.dialog.DialogHelper;
import com.bratato.wechatmeetingassistant.ui.widget.TitleBarView;
import com.bratato.wechatmeetingassistant.utils.ToastUtils;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class VerifyPhoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in initData; requestSmsCode, both failure paths and onStop all call into it.
     */
    private CodeCountDownTimer countDownTimer;
    private Button             sendCodeButton;
    private Button             nextButton;
    private TextView           phoneView;
    private String             phoneNumber;

    private TextView    canNotSmsView;
    private EditText    codeInput;
    private AuthPresenter smsService;
    /**
     * Ticks counted since the last reset; onTick adds one per tick and resetSendButton sets it
     * back to 0.
     */
    private int         elapsedSeconds = 0;
    @BindView(R.id.titleBarView)
    TitleBarView mTitleBarView;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        //设置倒计时的方法为(60秒)
        countDownTimer = new CodeCountDownTimer(60000, 1000);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_verify_phone;
    }

    @Override
    public void initView() {
        mTitleBarView.setTitle(R.string.verfi_phone);
        App.getInstance().addActivityToStack(VerifyPhoneActivity.this);
        smsService = new AuthPresenter(this);
        // The same stored number is shown and sent with both requests, so the user never types a
        // number on this screen.
        phoneNumber = App.getCommonData().getUser().getPhone();
        canNotSmsView = (TextView) findViewById(R.id.can_not_sms);
        phoneView = (TextView) findViewById(R.id.et_bind_phone);
        codeInput = (EditText) findViewById(R.id.et_bind_code);
        sendCodeButton = (Button) findViewById(R.id.btn_bind_code);
        nextButton = (Button) findViewById(R.id.btn_bind_step);
        phoneView.setText(phoneNumber);
        canNotSmsView.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the next button disabled until at least one character is entered; deleting
                // the last character disables it again.
                if (s.length() > 0) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * 实现OnClickListener
     */
    @Override
    public void onClick(View v) {

        // Dispatch by view id; only the three views registered in initView route here.
        switch (v.getId()) {
            case R.id.btn_bind_code:
                requestSmsCode();
                break;

            case R.id.btn_bind_step:
                submitCode();
                break;
            case R.id.can_not_sms:
                startActivity(new Intent(VerifyPhoneActivity.this, CallMeActivity.class));
                break;
            default:
                break;
        }
    }


    private void submitCode() {
        // Sends the stored phone number together with the typed code; the outcome arrives in
        // exactly one of the three callbacks.
        smsService.verifyCaptcha(phoneNumber, codeInput.getText().toString(), new ResultCallback<NetworkResult>	() {
            @Override
            public void success(NetworkResult result) {
                onCodeVerified(result);
            }

            @Override
            public void failed(NetworkResult result) {
                onCodeRejected(result);
            }

            @Override
            public void error(Throwable throwable, int code) {
                // Network-level errors show the same wrong-code toast as a server rejection.
                ToastUtils.show("验证码输入错误");
            }

            public void onCodeVerified(NetworkResult result) {
                Intent it = new Intent(VerifyPhoneActivity.this, UpdatePhoneActivity.class);
                // The verified code is handed to UpdatePhoneActivity under the "et_code" extra.
                it.putExtra("et_code", codeInput.getText().toString());
                startActivity(it);
            }

            public void onCodeRejected(NetworkResult result) {
                ToastUtils.show("验证码输入错误");
            }
        });
    }

    /**
     * 验证码async请求
     */
    private void requestSmsCode() {
        // The timer starts before the request is sent, so the button locks at once; each failure
        // path below undoes this.
        countDownTimer.start();
        smsService.sendCaptcha(phoneNumber, new ResultCallback<NetworkResult>	() {

            @Override
            public void failed(NetworkResult result) {
                onSmsFailed(result);
            }

            @Override
            public void success(NetworkResult result) {
                onSmsSent(result);
            }

            @Override
            public void error(Throwable throwable, int code) {
                // onFinish is called directly to run resetSendButton at once, and cancel stops any
                // further ticks that would lock the button again.
                countDownTimer.onFinish();
                countDownTimer.cancel();

                sendCodeButton.setText(R.string.Click_to_get);
                showToast(getString(R.string.network_error));
            }

            public void onSmsSent(NetworkResult result) {
                DialogHelper.showAlert(getString(R.string.SMS_authentication_code_sent_successfully), (Context) mContext);
            }

            public void onSmsFailed(NetworkResult result) {
                countDownTimer.onFinish();
                countDownTimer.cancel();

                sendCodeButton.setText(R.string.Click_to_get);
                String msg = result.getMsg();
                // The code arrives as a string and is parsed here; only -700 and -699 show the
                // server's message, and any other failure code just resets the button without a
                // toast.
                int code = Integer.valueOf(result.getCode());
                if (code == -700) {
                    ToastUtils.show(msg);
                } else if (code == -699) {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    /**
     * Restores the send button to its idle state and zeroes the tick count so the next countdown
     * starts again from 59.
     */
    private void resetSendButton() {
        sendCodeButton.setClickable(true);
        sendCodeButton.setText(R.string.Click_to_get);
        elapsedSeconds = 0;
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the screen cancels the countdown and resets the button, so returning to it
        // shows an unlocked button and an empty code field.
        countDownTimer.cancel();
        countDownTimer.onFinish();
        codeInput.setText("");
    }


    /**
     * 时间计时器
     */
    private class CodeCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture,    表示以毫秒为单位 倒计时的总数
         *                           例如 millisInFuture=1000 表示1秒
         * @param countDownInterval, 表示 间隔 多少毫秒 调用一次 onTick 方法
         *                           例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */
        CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setClickable(false);
            // Each tick adds one before subtracting from 60: the first tick shows 59 and the tenth
            // shows 50. This 60 is kept separately from the 60000 passed in initData.
            String s = getString(R.string.Resend) + String.valueOf(60 - ++elapsedSeconds) + ")";

            // The whole label, including the Resend text, is lowercased with the default locale.
            sendCodeButton.setText(s.toLowerCase(Locale.getDefault()));

        }

        @Override
        public void onFinish() {
            // Runs both when the 60 seconds elapse and when the failure paths or onStop call it
            // directly.
            resetSendButton();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
