/*
 * Drives phone-number sign-in with an SMS code. Two text fields gate two buttons. The code button
 * starts a 60-second countdown and asks RegisterPresenter to send a code. The step button gets a
 * device id and asks the presenter to verify the code, then either opens InformationActivity for a
 * new user or stores the session and opens MainActivity. The countdown timer, tickCount and
 * codeCounting are shared by the click handler, the timer callbacks and lifecycle methods, which
 * reset them by calling onFinish.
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
import com.bratato.wechatmeetingassistant.api.RegisterPresenter;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.mode.Data;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.mode.User;
import com.bratato.wechatmeetingassistant.ui.dialog.DialogHelper;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.DateUtils;
import com.bratato.wechatmeetingassistant.utils.LogUtils;
import com.bratato.wechatmeetingassistant.utils.NimLoginUtils;
import com.bratato.wechatmeetingassistant.utils.PhoneUtils;
import com.bratato.wechatmeetingassistant.utils.SharedPrefUtils;
import com.bratato.wechatmeetingassistant.utils.ToastUtils;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.et_register_phone)
    EditText etPhone;
    @BindView(R.id.et_register_code)
    EditText shortCode;
    @BindView(R.id.btn_register_code)
    Button getCode;
    @BindView(R.id.btn_register_step)
    Button step;
    @BindView(R.id.tv_title)
    TextView mTitle;

    private RegisterPresenter authApi;
    /**
     * Built once in initData and restarted for each code request, so it must exist before any
     * click or lifecycle callback touches it.
     */
    private CodeCountDownTimer countDownTimer;
    /**
     * Ticks counted in the current countdown; the button label shows 60 minus this value.
     */
    private int tickCount = 0;
    /**
     * True from a code request until the timer finishes or is reset; while true, further code
     * clicks are ignored.
     */
    private boolean codeCounting = false;
    /**
     * Kept so the delayed finishLogin call can read the successful response after the callback has
     * returned.
     */
    private NetworkResult lastResult;
    /**
     * Set only when the phone-state permission is granted, and it stays set for later clicks once
     * obtained.
     */
    private String deviceId;
    /**
     * Devices the server reports for the user, compared with deviceId to decide whether the app is
     * told to clear messages.
     */
    private List<String> deviceList = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        // Adds the title extra to this activity's own launch intent, so later getIntent reads find
        // it.
        getIntent().putExtra("title", getString(R.string.New_user_registration));
        // The countdown runs 60 s in 1 s steps, matching the 60 used to compute the label in
        // onTick.
        countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        etPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the keyboard action to default handling.
                return false;
            }
        });
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus, records an event and moves the cursor to the end of any existing text.
                if (hasFocus) {
                    AppUtils.onEventNoop(mContext, getString(R.string.Login_Phone_EditText));
                    //setCursor
                    if (!TextUtils.isEmpty(etPhone.getText().toString())) {
                        etPhone.setSelection(etPhone.getText().toString().length());
                    }
                }
            }
        });
        authApi = new RegisterPresenter(this);
        // Starts disabled; the text watchers below enable it only when a full phone number and
        // some code are both present.
        step.setEnabled(false);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This sees the text before the edit, so the onTextChanged check that follows
                // decides the final state.
                if (s.toString().length() == 11 && shortCode.getText().toString().length() > 0) {
                    step.setEnabled(true);
                    step.setFocusable(true);
                } else {
                    step.setEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Eleven characters is the only length that enables the code button, so 10 or 12
                // digits disable it; PhoneUtils checks the format again on click.
                if (s.toString().length() == 11) {
                    getCode.setEnabled(true);
                } else {
                    getCode.setEnabled(false);
                }
                if (s.toString().length() == 11 && shortCode.getText().toString().length() > 0) {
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
        shortCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    AppUtils.onEventNoop(mContext, getString(R.string.Login_Verification_Code_EditText));
                    //setCursor
                    if (!TextUtils.isEmpty(shortCode.getText().toString())) {
                        shortCode.setSelection(shortCode.getText().toString().length());
                    }
                }
            }
        });
        shortCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This checks the old code text, trimmed, while onTextChanged checks the new text
                // untrimmed; the later onTextChanged result is the one that stays.
                if (s.toString().trim().length() > 0) {
                    step.setEnabled(true);
                    step.setFocusable(true);
                } else {
                    step.setEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0 && etPhone.getText().toString().length() == 11) {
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
        mTitle.setText(getString(R.string.Phone_Login));
    }

    @OnClick(R.id.btn_register_code)
    public void myClick(View view) {
        AppUtils.onEventNoop(mContext, getString(R.string.Login_Get_validation_code));
        // An empty phone does nothing, a malformed one shows a toast, and a valid one goes ahead
        // only if no countdown is running.
        if (!TextUtils.isEmpty(getPhone())) {
            if (PhoneUtils.isPhoneNumber(getPhone())) {
                if (codeCounting) {
                    return;
                }
                // The flag and timer start before the request, so a second tap while waiting is
                // ignored even if the server has not answered yet.
                codeCounting = true;
                countDownTimer.start();
                authApi.sendSmsCode(getPhone(), new ResultCallback() {
                    @Override
                    public void success(Object result) {
                        showSendSuccess((NetworkResult) result);
                    }

                    @Override
                    public void failed(Object error) {
                        NetworkResult networkResult = (NetworkResult) error;
                        handleSendFailure(networkResult);
                    }

                    @Override
                    public void error(Throwable justThrowable, int err) {
                        // Calling onFinish directly resets tickCount and codeCounting so a new
                        // request is allowed at once; cancel stops further ticks, and the label is
                        // then overwritten with a hard-coded text.
                        countDownTimer.onFinish();
                        countDownTimer.cancel();
                        getCode.setText("获取验证码");
                        showToast("网络错误,请检查网络是否连接");
                    }

                    public void showSendSuccess(NetworkResult result) {
                        DialogHelper.showAlert(getString(R.string.Phone_Send_Successful), mContext);
                    }

                    public void handleSendFailure(NetworkResult result) {
                        LogUtils.log("RegisterActivity", "failed===>" + result.getErrMsg());
                        countDownTimer.onFinish();
                        countDownTimer.cancel();
                        getCode.setText("获取验证码");
                        String msg = result.getMsg();

                        // Code -700 shows the server message as a toast, while -764 and -695 open
                        // the matching error-code dialog; any other code only resets the button.
                        if(Integer.valueOf(result.getCode())==-700){
                            ToastUtils.show(msg);
                        }

                        String code = result.getCode();
                        if (String.valueOf(-764).equals(code)) {
                            showErrorDialog(-764, code);
                        } else if (String.valueOf(-695).equals(code)) {
                            showErrorDialog(-695, code);
                        }
                    }
                });
            } else {
                showToast("您的手机号输入有误！！！");
            }
        }
    }

    public void showErrorDialog(int errCode, String code) {
        // The dialog appears only when the number and the response code text match, e.g. -764 and
        // "-764".
        if (String.valueOf(errCode).equals(code)) {
            DialogHelper.showErrorCode(mContext, errCode, (dialog1, which) -> {
                dialog1.dismiss();
            });
        }
    }

    @OnClick(R.id.btn_register_step)
    public void stepClick(View view) {
        AppUtils.onEventNoop(mContext, getString(R.string.Login_Bund_BUtton));
        //登陆的时候申请权限
        com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(this);
        // The permission is requested on every click, and the rest of the flow runs inside the
        // subscriber once the result arrives.
        rxPermissions.request(new String[]{"android.permission.READ_PHONE_STATE"})
                .subscribe((io.reactivex.functions.Consumer<Boolean>) permission -> {
            if (permission) {
                deviceId = DateUtils.getDeviceId(RegisterActivity.this);
            }

        // If permission was refused and no id was obtained on an earlier click, the user is told
        // and verification is skipped.
        if (TextUtils.isEmpty(deviceId)) {
            ToastUtils.show(getString(R.string.Regist_Login_Get_permission));
            return;
        }
        LogUtils.log("login", "==========" + deviceId);
        // Sends the trimmed phone, the trimmed code and deviceId; the callbacks below run when the
        // presenter answers.
        authApi.verifySmsCode(getPhone(), getVerificationCode(), deviceId, new ResultCallback() {
            @Override
            public void success(Object result) {
                NetworkResult networkResult = (NetworkResult) result;
                handleLoginResult(networkResult);
            }

            @Override
            public void failed(Object error) {
                NetworkResult networkResult = (NetworkResult) error;
                handleLoginFailure(networkResult);
            }

            @Override
            public void error(Throwable justThrowable, int err) {
                showToast("网络错误,请检查网络是否连接");
            }

            public void handleLoginResult(NetworkResult result) {
                // Code -696 sends a new user to the information page and 1 completes login; any
                // other code only disables the button below.
                switch (Integer.valueOf(result.getCode())) {
                    case -696:
                        //跳转到填写个人信息页
                        goToInformation(result);
                        break;
                    case 1:
                        //进入主页
                        App.setCommonData(result.getData());
                        //注册给talkingData
                        TalkingDataAppCpa.onLogin(result.getData().getUser().getUserId());
                        MobclickAgent.onProfileSignIn(result.getData().getUser().getUserId());
                        lastResult = result;
                        net.lemonsoft.lemonbubble.LemonBubble.showRight(mContext, getString(R.string.Login_Successful), 2 * 1000);
                        // NimLoginUtils receives the account name and password fields of the
                        // returned user.
                        NimLoginUtils.login(result.getData().getUser().getWyUser(), result.getData().getUser().getWyPwd());
                        List<String> tempList = result.getData().getUser().getDeviceList();
                        if (tempList != null && tempList.size() > 0) {
                            deviceList.addAll(tempList);
                        }
                        // Other activities are finished first; this one closes when finishLogin
                        // runs after the delay.
                        App.getInstance().refreshAndFinishOthers(RegisterActivity.this);
                        // After 2000 ms, the same length as the success bubble, finishLogin stores
                        // the session and opens the main screen.
                        new Handler().postDelayed(() -> {
                            finishLogin(lastResult);
                        }, 2000);
                        // When the server lists other devices but not this one, e.g. list [A, B]
                        // with deviceId C, the app is given the clear-message flag.
                        if (deviceList != null && deviceList.size() > 0&&!deviceList.contains(deviceId)) {
                            LogUtils.log("login","=====clearbase=====");
                            App.getInstance().setClearMessage("clear_msg");
                        }
                        break;
                }
                // Blocks repeat taps after a handled response; onResume makes the button clickable
                // again.
                findViewById(R.id.btn_register_step).setClickable(false);
            }

            public void handleLoginFailure(NetworkResult result) {
                // Failures show the server message for 2 s, and the button stays clickable.
                net.lemonsoft.lemonbubble.LemonBubble.showError(mContext, result.getMsg(), 2000);
            }
        });
        });
    }

    private void goToInformation(NetworkResult result) {
        // Drops this activity from the app's activity list before the information page opens; the
        // activity is not finished here.
        App.getInstance().removeActivity(this);
        // The pre-registration id, phone number and user type are passed on so InformationActivity
        // can complete the account.
        String preUID = result.getData().getPreUID();
        Intent intent = new Intent(this, InformationActivity.class);
        intent.putExtra("phoneNumber", getPhone());
        intent.putExtra("uid", preUID);
        intent.putExtra("user_type", "phone_user");
        startActivity(intent);
    }

    private void finishLogin(NetworkResult result) {
        Data data = result.getData();
        // Common data is set again from the same response before the login flag and account id are
        // saved for later launches.
        App.setCommonData(data);
        User loginUser = data.getUser();
        SharedPrefUtils.put("loginState", true);
        SharedPrefUtils.put("currentAccount", loginUser.getUserId());
        MainActivity.launch(this);
        finish();
    }

    private String getPhone() {
        return etPhone.getText().toString().trim();
    }

    private String getVerificationCode() {
        return shortCode.getText().toString().trim();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private void resetCodeButton() {
        // Called through onFinish; clearing codeCounting is what lets myClick send another code.
        getCode.setText(R.string.Click_to_get);
        tickCount = 0;
        codeCounting = false;
    }

    private class CodeCountDownTimer extends CountDownTimer {

        CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(@SuppressWarnings("unused") long millisUntilFinished) {
            // Pre-increment makes the first tick show 59; the tenth tick shows 50.
            String str = "重新发送(" + String.valueOf(60 - ++tickCount) + ")";
            getCode.setText(str.toLowerCase(Locale.getDefault()));
        }

        @Override
        public void onFinish() {
            resetCodeButton();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops the countdown, resets the code button through onFinish and
        // clears the entered code, so the user needs a new code on return.
        countDownTimer.cancel();
        countDownTimer.onFinish();
        shortCode.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Undoes the setClickable(false) applied after a handled verification response.
        findViewById(R.id.btn_register_step).setClickable(true);
        AppUtils.onPage(this, getString(R.string.Phone_Loginage), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.onPage(this, getString(R.string.Phone_Loginage), 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        AppUtils.onEventNoop(mContext, getString(R.string.Phone_Login_BUtton));
        super.onBackPressed();
    }
}
