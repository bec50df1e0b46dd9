/*
 * Collects a phone number and an SMS code so a user who is registering can bind a phone, then
 * opens MainActivity. initData reads profile extras from the launching Intent and builds a
 * 60-second countdown for the code button. initView adds text watchers that enable the step button
 * only when the phone field holds exactly 11 characters and the code field is not empty. Tapping
 * the code button checks the number, starts the countdown and asks RegisterPresenter for an SMS; a
 * failure or error stops the countdown and restores the button. Tapping step sends phone and code;
 * a result code of 1 leads, two seconds later, to onVerifySuccess, which the skip control also
 * reaches with a null result.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.api.RegisterPresenter;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.ui.dialog.DialogHelper;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.LogUtils;
import com.bratato.wechatmeetingassistant.utils.PhoneUtils;

import java.util.Locale;

public class RegisterBindPhoneActivity extends BaseActivity {

    @BindView(R.id.et_register_phone)
    EditText etPhone;
    @BindView(R.id.et_register_code)
    EditText shortCode;
    @BindView(R.id.btn_register_code)
    Button getCode;
    @BindView(R.id.btn_register_step)
    Button step;
    @BindView(R.id.tv_right)
    TextView skipText;
    @BindView(R.id.iv_back)
    ImageView backTextView;

    /**
     * Created in initView; it sends both the SMS request and the bind request.
     */
    private RegisterPresenter bindPhoneRequester;
    private String gender;
    private String nickName;
    private String avatar;
    private String wyAccount;
    private String wyPwd;
    private String userType;
    private String jobPosition;
    private String preUid;
    /**
     * Runs 60 s in 1 s ticks; onTick relabels getCode and onFinish resets it through
     * resetCodeButton.
     */
    private SendCodeCountDown countDownTimer;
    /**
     * Holds the successful bind result until the delayed handler passes it to onVerifySuccess.
     */
    private NetworkResult loginResult;

    /**
     * Ticks seen since the countdown started; onTick derives the remaining seconds from it, and
     * resetCodeButton sets it back to 0.
     */
    private int countdownTicks = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent i = getIntent();
        gender          = i.getStringExtra("gender");
        nickName        = i.getStringExtra("nickName");
        preUid          = i.getStringExtra("preUID");
        avatar          = i.getStringExtra("avatar");
        userType        = i.getStringExtra("user_type");
        jobPosition     = i.getStringExtra("job_position");
        wyAccount       = i.getStringExtra("wyAccount");
        wyPwd           = i.getStringExtra("wyPwd");
        // 60 * 1000 ms in total at a 1000 ms interval, so onTick fires about once per second,
        // matching the 60 used in onTick.
        countDownTimer = new SendCodeCountDown(60 * 1000, 1000);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_register_bind_phone;
    }

    @Override
    public void initView() {

        // The back arrow stays bound to onViewClicked but is hidden, which leaves the skip text as
        // the visible way off this screen.
        backTextView.setVisibility(View.INVISIBLE);

        skipText.setText(getString(R.string.skip_bindPhone));
        skipText.setVisibility(View.VISIBLE);
        etPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the editor action to its default handling.
                return false;
            }
        });
        bindPhoneRequester = new RegisterPresenter(this);

        // Starts disabled; only the two text watchers below call setEnabled(true) on it.
        step.setEnabled(false);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // beforeTextChanged sees the text as it was before the edit, so onTextChanged,
                // which sees the new text, sets the final state.
                if (s.toString().length() == 11 && shortCode.getText().toString().length() > 0) {
                    step.setEnabled(true);
                    step.setFocusable(true);
                } else {
                    step.setEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly 11 characters plus any code text enables step; a 10- or 12-character
                // entry disables it.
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
                    // Moves the cursor to the end of the text after each non-empty edit.
                    etPhone.setSelection(s.toString().length());
                }

            }
        });

        shortCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Looks only at the trimmed code text, not the phone length; onTextChanged then
                // decides again using both fields.
                if (s.toString().trim().length() > 0) {
                    step.setEnabled(true);
                    step.setFocusable(true);
                } else {
                    step.setEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same rule as the phone watcher, seen from the code field; here the code text is
                // not trimmed.
                if (s.toString().length() > 0 && etPhone.getText().toString().length()==11) {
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
            public void onFocusChange(View view, boolean b) {
                if(b){
                   // Passes the string resource to AppUtils.onEventNoop each time the field gains
                   // focus.
                   AppUtils.onEventNoop(mContext,getString(R.string.Bund_Enter_cell_phone_number));
                }

            }
        });

       shortCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    AppUtils.onEventNoop(mContext,getString(R.string.Bund_Validation_code_input_box));
                }
            }
        });

    }
    //获取验证码的按钮
    @OnClick(R.id.btn_register_code)
    public void myClick(View view) {
         // The event is sent before any check, so empty or rejected numbers are reported too.
         AppUtils.onEventNoop(mContext,getString(R.string.Bund_Get_validation_code));
        // An empty phone field does nothing: no toast, no countdown and no request.
        if (!TextUtils.isEmpty(getPhone())) {
            if (!PhoneUtils.isPhoneValid(getPhone())) {
                showToast("您的手机号输入有误！！！");
                return;
            } else {
                // Started before the request returns; each tick disables getCode, which keeps it
                // from being tapped again while the SMS is pending.
                countDownTimer.start();
                bindPhoneRequester.sendSmsCode(getPhone(), new ResultCallback() {
                    @Override
                    public void failed(Object o) {
                        onSendFailed((NetworkResult) o);
                    }

                    @Override
                    public void success(Object o) {
                        onSendSuccess((NetworkResult) o);
                    }

                    public void onSendSuccess(NetworkResult result) {
                        LogUtils.log("RegisterBindPhoneActivity", "验证码请求成功");
                        DialogHelper.showAlert(getString(R.string.Phone_Send_Successful),mContext);
                    }

                    public void onSendFailed(NetworkResult networkResult) {
                        LogUtils.log("RegisterBindPhoneActivity", "requestRegisterSMSCode:" + networkResult.getMsg());
                        Toast.makeText(RegisterBindPhoneActivity.this, networkResult.getMsg(), Toast.LENGTH_SHORT).show();
                        // Calling onFinish directly resets the button and the tick count, and
                        // cancel stops any further ticks.
                        countDownTimer.onFinish();
                        countDownTimer.cancel();
                        getCode.setText(R.string.Click_to_get);
                    }
                    @Override
                    public void error(Throwable t, int code) {
                        LogUtils.log("RegisterBindPhoneActivity", t.getMessage() + code + ",");
                        // A network error resets the countdown in the same way as a server
                        // failure, then shows a network toast.
                        countDownTimer.onFinish();
                        countDownTimer.cancel();
                        getCode.setText(R.string.Click_to_get);
                        showToast("网络错误,请检查网络是否连接");
                    }
                });
            }
        }
    }

    @OnClick(R.id.btn_register_step)
    public void stepClick(View view) {

        AppUtils.onEventNoop(mContext,getString(R.string.Bund_Bund_BUtton));
        // No check of the fields here; the watchers alone decide when step can be tapped.
        bindPhoneRequester.bindPhone(getPhone(), getShortCode(), new ResultCallback() {
            @Override
            public void failed(Object o) {
                onVerifyFailed((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                onVerifyResult((NetworkResult) o);
            }

            public void onVerifyResult(NetworkResult result) {

                int ret = Integer.valueOf(result.getCode());
                // Parses the server code as an int; codes other than 1 and -792 show nothing and
                // reach the setClickable(false) below.
                switch (ret) {
                    case 1:
                        // Stored in a field so the delayed lambda hands this result to
                        // onVerifySuccess.
                        loginResult = result;
                        net.lemonsoft.lemonbubble.LemonBubble.showRight(mContext,getString(R.string.Login_Successful),2000);
                        // Passes this activity to App.getInstance().addActivity before leaving.
                        App.getInstance().addActivity(RegisterBindPhoneActivity.this);
                        // Waits the same 2000 ms that the success bubble is shown before moving
                        // on.
                        new Handler().postDelayed(()-> {
                                onVerifySuccess(loginResult);
                        },2000);
                        break;

                    case -792:
                        showToast("该手机号已绑定过微信开会助手，请更换手机号后重试");
                        return;
                }
                // After any success response other than -792 the step button stops taking clicks.
                // onResume makes it clickable again.
                findViewById(R.id.btn_register_step).setClickable(false);
            }

            // Shows the server message in an error bubble for 2000 ms; step stays clickable so the
            // user can retry.
            public void onVerifyFailed(NetworkResult networkResult) {
                LogUtils.log("RegisterBindPhoneActivity", "verifyCode:" + networkResult.getMsg());
                net.lemonsoft.lemonbubble.LemonBubble.showError(mContext, networkResult.getMsg(), 2000);
            }

            @Override
            public void error(Throwable t, int code) {
                LogUtils.log("RegisterBindPhoneActivity", t.getMessage());
                showToast("网络错误,请检查网络是否连接");
            }
        });
    }


    private void onVerifySuccess(NetworkResult result) {
        // A null result, from the skip path, keeps the preUID taken from the Intent; otherwise the
        // server's preUID replaces it.
        preUid = result == null ? preUid : result.getData().getPreUID();
        LogUtils.log("RegisterBindPhoneActivity", "校验短验码---success and uid:" + preUid);
        MainActivity.launch(this);
        // Finishing removes this screen from the back stack once MainActivity is launched.
        this.finish();
    }

    /**
     * An inner class, so its callbacks change getCode and countdownTicks on the activity directly.
     */
    private class SendCodeCountDown extends CountDownTimer {

        SendCodeCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCode.setEnabled(false);
            // Remaining seconds are 60 minus the ticks so far, not millisUntilFinished: the first
            // tick shows 59 and the tenth shows 50, followed by a closing parenthesis.
            String text = getString(R.string.Re_send) + String.valueOf(60 - (++countdownTicks)) + ")";
            // Lowercased in the device's default locale.
            getCode.setText(text.toLowerCase(Locale.getDefault()));
        }

        @Override
        public void onFinish() {
            resetCodeButton();
        }
    }

    /**
     * Trimmed, so a field holding only spaces counts as empty in myClick.
     */
    private String getPhone() {
        return etPhone.getText().toString().trim();
    }

    private String getShortCode() {
        return shortCode.getText().toString().trim();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds the @BindView fields and @OnClick methods through
        // RegisterBindPhoneActivity_ViewBinding after the base class's onCreate.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.layout_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // Skip leaves with a null result; iv_back falls to the default case and does nothing.
            case R.id.layout_right://maybe later
                onVerifySuccess(null);
                break;
            default:
                break;
        }
    }

    private void resetCodeButton() {
        getCode.setEnabled(true);
        getCode.setText(R.string.Click_to_get);
        countdownTicks = 0;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the countdown and resets the code button. Clearing the code field then fires its
        // watcher, which disables step.
        countDownTimer.cancel();
        countDownTimer.onFinish();
        shortCode.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Undoes the setClickable(false) from onVerifyResult, so after coming back the user can
        // tap step again.
        findViewById(R.id.btn_register_step).setClickable(true);
        // Paired with the call in onPause, which passes 1 instead of 0 for the same page name.
        AppUtils.onPage(this,getString(R.string.To_grant_authorization_BUnd_Phone),0);
    }
    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.onPage(this,getString(R.string.To_grant_authorization_BUnd_Phone),1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // The event is reported after super.onBackPressed has begun finishing the activity.
        AppUtils.onEventNoop(mContext,getString(R.string.Bun_Phone_BackButton));
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for the back key without calling super, so the key is consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode , event);
    }
}
