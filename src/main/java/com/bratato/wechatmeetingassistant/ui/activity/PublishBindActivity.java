/*
 * Lets the user bind a phone number to the cached user: they type an 11-character phone number,
 * request a short code with the code button, then submit both with the step button. Text watchers
 * enable the step button only while the phone field holds exactly 11 characters and the code field
 * is non-empty. Requesting a code starts a 60-second CodeCountDownTimer that locks and relabels
 * the code button, and a failure, an error, the timer's end and onStop all restore it through
 * resetCodeButton. A successful bind writes the phone into App's common data, then two seconds
 * later returns it as the "result" extra and closes with a slide-down transition.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.api.AuthPresenter;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.biz.NetworkCallback;
import com.bratato.wechatmeetingassistant.mode.Data;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.mode.User;
import com.bratato.wechatmeetingassistant.ui.dialog.DialogHelper;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.PhoneUtils;

import java.util.Locale;

public class PublishBindActivity extends BaseActivity {

    @BindView(R.id.et_bind_phone)
    EditText etPhone;
    @BindView(R.id.et_bind_code)
    EditText shortCode;
    @BindView(R.id.btn_bind_code)
    Button getCode;
    @BindView(R.id.btn_bind_step)
    Button step;
    @BindView(R.id.iv_back)
    ImageView mBack;

    private AuthPresenter presenter;

    /**
     * Created once in initData and reused for every code request; it is cancelled and reset rather
     * than recreated.
     */
    private CodeCountDownTimer resendTimer;
    /**
     * Ticks seen in the current countdown, used to build the remaining-seconds label;
     * resetCodeButton sets it back to 0 so each countdown starts from 60.
     */
    private int tickCount = 0;

    /**
     * The context must be an Activity, because it is cast to Activity for the slide-up transition;
     * any other Context throws ClassCastException.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, PublishBindActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.translate_to_bottom_in, R.anim.translate_to_hold);
    }
    public static void start(Context context) { launch(context); }

    /**
     * Same cast requirement as launch; on a successful bind the caller receives RESULT_OK with the
     * bound phone under the "result" extra.
     */
    public static void launchForResult(Context context, int requestcode) {
        Intent intent = new Intent(context, PublishBindActivity.class);
        ((Activity) context).startActivityForResult(intent, requestcode);
        ((Activity) context).overridePendingTransition(R.anim.translate_to_bottom_in, R.anim.translate_to_hold);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A 60000 ms span with a 1000 ms interval gives about one tick per second, matching the 60
        // in onTick's label arithmetic.
        resendTimer = new CodeCountDownTimer(60000, 1000);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_publish_bind;
    }

    @Override
    public void initView() {
        mBack.setImageResource(R.drawable.talk_close_2);
        etPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the keyboard action to the default handling.
                return false;
            }
        });
        presenter = new AuthPresenter(this);
        // Starts disabled because both fields are empty when the screen opens.
        step.setEnabled(false);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // beforeTextChanged sees the text before the edit, but onTextChanged runs right
                // after with the new text, so its result is the one that stands.
                if (s.toString().length() == 11 && shortCode.getText().toString().length() > 0) {
                    step.setEnabled(true);
                    step.setFocusable(true);
                } else {
                    step.setEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With the new text: enabled only for exactly 11 phone characters plus a non-empty
                // code, so 10 or 12 digits keep the button disabled.
                if (s.toString().length() == 11 && shortCode.getText().toString().length() > 0) {
                    step.setEnabled(true);
                    step.setFocusable(true);
                } else {
                    step.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() != 0) {
                    // Keeps the cursor at the end of the text after every non-empty change.
                    etPhone.setSelection(s.toString().length());
                }
            }
        });
        shortCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This check looks only at the code field; the following onTextChanged call also
                // checks the phone length and decides the final state.
                if (s.toString().trim().length() > 0) {
                    step.setEnabled(true);
                    step.setFocusable(true);
                } else {
                    step.setEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the phone watcher: for example, code "1234" with an 11-character phone
                // enables the step button, while the same code with a 10-character phone leaves it
                // disabled.
                if (s.toString().length() > 0 && etPhone.getText().toString().length() == 11) {
                    step.setEnabled(true);
                    step.setFocusable(true);
                } else {
                    step.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() != 0) {
                    shortCode.setSelection(s.toString().length());
                }
            }
        });


        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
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

    @OnClick(R.id.btn_bind_code)
    public void myClick(View view) {
        AppUtils.onEventNoop(mContext, getString(R.string.Get_the_validation_code_button));
        // An empty phone field does nothing and shows no message; a non-empty but invalid number
        // shows a toast and sends nothing.
        if (!TextUtils.isEmpty(getPhoneInput())) {
            if (!PhoneUtils.isPhoneNumber(getPhoneInput())) {
                showToast(getString(R.string.Input_error));
            } else {
                // The countdown starts before the request, so the button is locked at once and a
                // second tap cannot send a duplicate request while the first is pending.
                resendTimer.start();
                presenter.sendCaptcha(getPhoneInput(), new NetworkCallback() {
                    @Override
                    public void failed(Object o) {
                        resetOnFailure((NetworkResult) o);
                    }

                    @Override
                    public void success(Object o) {
                        showSendSuccess((NetworkResult) o);
                    }

                    public void showSendSuccess(NetworkResult networkResult) {
                        DialogHelper.showAlert(getString(R.string.SMS_authentication_code_sent_successfully), mContext);
                    }

                    public void resetOnFailure(NetworkResult networkResult) {
                        // onFinish is called directly to restore the button, and cancel stops any
                        // further ticks that would lock it again.
                        resendTimer.onFinish();
                        resendTimer.cancel();
                        getCode.setText(R.string.Click_to_get);
                    }

                    @Override
                    public void error(Throwable throwale, int i) {
                        // Same reset as on failure, plus a toast, so the user can retry right away
                        // instead of waiting out the 60 seconds.
                        resendTimer.onFinish();
                        resendTimer.cancel();
                        getCode.setText(R.string.Click_to_get);
                        showToast(getString(R.string.network_error));
                    }
                });
            }
        }
    }

    @OnClick(R.id.btn_bind_step)
    public void stepClick(View view) {
        AppUtils.onEventNoop(mContext, getString(R.string.Next_button));
        // The lambda runs after the bind succeeds: it updates the cached user's phone in App's
        // common data, shows a two-second bubble, and returns the result once that delay has
        // passed.
        presenter.bindPhone(getPhoneInput(), getCodeInput(), () -> {
            Data data = App.getCommonData();
            User user = data.getUser();
            user.setPhone(getPhoneInput());
            data.setUser(user);
            App.setCommonData(data);
            net.lemonsoft.lemonbubble.LemonBubble.showRight(mContext, getString(R.string.Bind_successfully), 2000);
            // The 2000 ms delay matches the bubble's display time, so the screen closes after the
            // confirmation has been shown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent();
                    i.putExtra("result", App.getCommonData().getUser().getPhone());
                    setResult(RESULT_OK, i);
                    finishWithTransition();
                }
            }, 2000);
            // Blocks further taps while the delayed finish is pending, so the number cannot be
            // bound twice; onResume makes the button clickable again.
            findViewById(R.id.btn_bind_step).setClickable(false);
        });
    }

    /**
     * Trimmed, so surrounding spaces neither count toward validation nor get sent.
     */
    private String getPhoneInput() {
        return etPhone.getText().toString().trim();
    }

    private String getCodeInput() {
        return shortCode.getText().toString().trim();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }

    private class CodeCountDownTimer extends CountDownTimer {
        CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick locks and greys the button again, so it stays locked even if something
            // re-enabled it mid-countdown.
            getCode.setClickable(false);
            getCode.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_a9a9a9));
            tickCount = tickCount + 1;
            // The label counts down from 60 using tickCount: after the first tick tickCount is 1
            // and the seconds part reads 59, then 58 on the next tick.
            String key = getString(R.string.Resend) + (60 - tickCount) + ")";
            getCode.setText(key.toLowerCase(Locale.getDefault()));
        }

        @Override
        public void onFinish() {
            resetCodeButton();
        }
    }

    /**
     * The single restore path, shared by the timer's finish, request failures and errors, and
     * onStop; it also zeroes tickCount for the next countdown.
     */
    private void resetCodeButton() {
        getCode.setClickable(true);
        getCode.setBackground(getResources().getDrawable(R.drawable.register_login_btn));
        getCode.setText(R.string.Click_to_get);
        tickCount = 0;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling and then calling onFinish leaves the code button usable when the user
        // returns, and the entered code is cleared so it has to be typed again.
        resendTimer.cancel();
        resendTimer.onFinish();
        shortCode.setText("");
    }


    @Override
    protected void onResume() {
        super.onResume();
        findViewById(R.id.btn_bind_step).setClickable(true);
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
        AppUtils.onEventNoop(mContext, getString(R.string.back_button));
        // Applies the slide-down exit that mirrors the slide-up entry used by launch.
        overridePendingTransition(R.anim.translate_to_hold, R.anim.translate_to_bottom_out);
    }

    private void finishWithTransition() {
        finish();
        overridePendingTransition(R.anim.translate_to_hold, R.anim.translate_to_bottom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
