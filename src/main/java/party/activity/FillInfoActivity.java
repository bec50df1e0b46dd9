package party.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.event.NetConnectedEvent;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.ui.activity.WapActivity;
import com.bratato.wechatmeetingassistant.utils.ToastUtils;
import com.bratato.wechatmeetingassistant.utils.LogUtils;

import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import party.presenter.AuthenticatePresenter;

public class FillInfoActivity extends BaseActivity {
    private final static String TAG = "FillInfoActivity";
    @BindView(R.id.base_toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.tv_confirm_show)
    TextView tvConfirmShow;
    @BindView(R.id.et_input_name)
    EditText etName;
    @BindView(R.id.et_input_identity_code)
    EditText etIdentityCode;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    /**
     * The progress overlay bound here is a LinearLayout, shown while the authentication request is
     * in flight and hidden again in each of its callbacks.
     */
    @BindView(R.id.progressBar)
    LinearLayout llBar;
    /** 身份证: 15位数字或者17位数字+最后一位是数字或大写X */
    public static final String REGEX_ID_CARD = "(^\\d{15}$)|(^\\d{17}([0-9]|X)$)";

    /**
     * Created in initView, so it is null before that; startAuthenticate relies on it.
     */
    private AuthenticatePresenter presenter;
    /**
     * Caller-supplied origin tag read from the 'from' extra in initData; null when the intent was
     * started without it.
     */
    private String from;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Registration here pairs with the unregister in onDestroy; without that unregister,
        // connectivity events would keep reaching a destroyed activity.
        EventBus.getDefault().register(this);
        from = getIntent().getStringExtra("from");
    }

    /**
     * Starts this screen with the given origin tag stored under the 'from' key that initData reads
     * back.
     */
    public static void launcher(Context context, String from) {
        Intent intent = new Intent(context, FillInfoActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_fill_info;
    }

    @Override
    public void initView() {
        // Adding this screen to the shared stack lets finishStackActivities close it together with
        // any screens pushed before it.
        App.getInstance().addActivityToStack(this);
        presenter = new AuthenticatePresenter(this);
        setToolBar(toolbar, "实名认证");
        setListener();
        // The toolbar's navigation button closes the whole activity stack, not just this screen.
        toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        App.getInstance().finishStackActivities();
                    }
                }
        );

    }

    /**
     * Wires focus-dependent field backgrounds and three listeners that apply one enable rule to
     * the confirm button; each listener reads the other two inputs fresh, so the rule holds
     * whichever input changes last.
     */
    private void setListener() {
        etName.setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Selected background while focused, plain background otherwise; the
                        // identity field below uses the same pair.
                        if (hasFocus) {
                            etName.setBackground(ContextCompat.getDrawable(FillInfoActivity.this, R.drawable.bg_identification_select));
                        } else {
                            etName.setBackground(ContextCompat.getDrawable(FillInfoActivity.this, R.drawable.bg_identification));
                        }
                    }
                }
        );
        etIdentityCode.setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            etIdentityCode.setBackground(ContextCompat.getDrawable(FillInfoActivity.this, R.drawable.bg_identification_select));
                        } else {
                            etIdentityCode.setBackground(ContextCompat.getDrawable(FillInfoActivity.this, R.drawable.bg_identification));
                        }
                    }
                }
        );
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only when name and number are both non-empty and the box
                // is checked. For example, clearing the name after filling both fields and
                // checking the box greys the button and makes it non-clickable. Only emptiness is
                // tested here; format checks wait for the click.
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(getCode()) && cbAgree.isChecked()) {
                    tvConfirmShow.setBackground(ContextCompat.getDrawable(FillInfoActivity.this, R.drawable.shape_start_party));
                    tvConfirmShow.setTextColor(ContextCompat.getColor(FillInfoActivity.this, com.netease.nim.uikit.R.color.white));
                    tvConfirmShow.setClickable(true);
                } else {
                    tvConfirmShow.setBackground(ContextCompat.getDrawable(FillInfoActivity.this, R.drawable.shape_border_round_gray));
                    tvConfirmShow.setTextColor(ContextCompat.getColor(FillInfoActivity.this, com.netease.nim.uikit.R.color.black));
                    tvConfirmShow.setClickable(false);
                }
            }
        });
        etIdentityCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule with the roles swapped: s is the identity number, and the name is read
                // from its field.
                if (!TextUtils.isEmpty(getName()) && !TextUtils.isEmpty(s.toString()) && cbAgree.isChecked()) {
                    tvConfirmShow.setBackground(ContextCompat.getDrawable(FillInfoActivity.this, R.drawable.shape_start_party));
                    tvConfirmShow.setTextColor(ContextCompat.getColor(FillInfoActivity.this, com.netease.nim.uikit.R.color.white));
                    tvConfirmShow.setClickable(true);
                } else {
                    tvConfirmShow.setBackground(ContextCompat.getDrawable(FillInfoActivity.this, R.drawable.shape_border_round_gray));
                    tvConfirmShow.setTextColor(ContextCompat.getColor(FillInfoActivity.this, com.netease.nim.uikit.R.color.black));
                    tvConfirmShow.setClickable(false);
                }
            }
        });
        cbAgree.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // isChecked is the new box state, so unchecking disables the button even
                        // when both fields are filled.
                        if (!TextUtils.isEmpty(getName()) && !TextUtils.isEmpty(getCode()) && isChecked) {
                            tvConfirmShow.setBackground(ContextCompat.getDrawable(FillInfoActivity.this, R.drawable.shape_start_party));
                            tvConfirmShow.setTextColor(ContextCompat.getColor(FillInfoActivity.this, com.netease.nim.uikit.R.color.white));
                            tvConfirmShow.setClickable(true);
                        } else {
                            tvConfirmShow.setBackground(ContextCompat.getDrawable(FillInfoActivity.this, R.drawable.shape_border_round_gray));
                            tvConfirmShow.setTextColor(ContextCompat.getColor(FillInfoActivity.this, com.netease.nim.uikit.R.color.black));
                            tvConfirmShow.setClickable(false);
                        }
                    }
                }
        );

    }

    /**
     * ButterKnife routes clicks on the protocol link and on the confirm button to this method.
     */
    @OnClick({R.id.tv_protocol, R.id.tv_confirm_show})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_protocol:
                // Opens the agreement page in the in-app web view, with a page title.
                WapActivity.startPage(this, "http://share.example/protocol/meet/zh/real_name_auth_protocol.html", "微商开会助手用户协议");
                break;
            case R.id.tv_confirm_show:
                String name = etName.getText().toString();
                String cardCode = etIdentityCode.getText().toString();
                // The identity number is validated before the name. When both are wrong, only the
                // identity error toast appears, and no request is sent.
                if (!isIDCard(cardCode)) {
                    showToast("身份证号码输入错误,请重新输入!");
                } else if (!isRealName(name)) {
                    showToast("姓名输入错误,请重新输入!");
                } else {
                    startAuthenticate(name, cardCode);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pattern.matches requires the whole string to match. Fifteen digits pass, and 17 digits
     * followed by X pass. The same with a lowercase x fails, and so do 16 digits and the empty
     * string.
     */
    public boolean isIDCard(String idCard) {
        return Pattern.matches(REGEX_ID_CARD, idCard);
    }

    public boolean isRealName(String name) {
        // A name containing either dot character must be CJK ideographs in U+4E00 to U+9FA5, then
        // exactly one dot, then more ideographs. Without a dot it must be ideographs only. So two
        // parts joined by one dot pass, while two dots, any Latin letter, digit or space, or an
        // empty string fail.
        if (name.contains("·") || name.contains("•")) {
            return name.matches("^[\\u4e00-\\u9fa5]+[·•][\\u4e00-\\u9fa5]+$");
        } else {
            return name.matches("^[\\u4e00-\\u9fa5]+$");
        }

    }


    /**
     * Current text of the name field, read fresh on each call so the watchers see the latest
     * input.
     */
    private String getName() {
        return etName.getText().toString();
    }

    private String getCode() {
        return etIdentityCode.getText().toString();
    }

    /**
     * Shows the progress overlay, then asks the presenter for the verification URL; each of the
     * three callbacks hides the overlay again.
     */
    private void startAuthenticate(String name, String cardCode) {
        llBar.setVisibility(View.VISIBLE);
        presenter.getAuthenticateUrl(name, cardCode, new ResultCallback<NetworkResult>() {
            @Override
            public void success(NetworkResult networkResult) {
                LogUtils.log(TAG, "success=====");
                // The return URL from the result data drives the next step; doVerify may close the
                // activity stack before the overlay is hidden here.
                String url = networkResult.getData().getReturnUrl();
                doVerify(url);
                llBar.setVisibility(View.GONE);
            }
            @Override
            public void failed(NetworkResult networkResult) {
                llBar.setVisibility(View.GONE);
                LogUtils.log(TAG, "failed=====" + networkResult.getMsg() + "====" + networkResult.getErrMsg() + "===" + networkResult.getCode());
                // The code string is parsed as an int, and only -1001 shows the server message to
                // the user; any other failure code is only logged.
                if (-1001 == Integer.parseInt(networkResult.getCode())){
                    ToastUtils.showLong(networkResult.getMsg());
                }
            }
            @Override
            public void error(Throwable t, int code) {
                // Transport errors hide the overlay and are logged, with no message shown to the
                // user.
                llBar.setVisibility(View.GONE);
                LogUtils.log(TAG, "error=====" + t.getMessage() + "====" + code);
            }
        });
    }

    private void doVerify(String url) {
        if (hasApplication()) {
            Intent intent = new Intent("android.intent.action.VIEW");
            // The return URL is URL-encoded so its own separators stay inside the single url
            // parameter of the deep link; for example, a ? or & in it becomes %3F or %26.
            intent.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(url)));
            startActivity(intent);
            // Once the external app takes over, the whole stack is closed, so returning from that
            // app does not land back on this form.
            App.getInstance().finishStackActivities();
        } else {
            // The positive choice opens the download page in a browser and closes the stack. The
            // negative choice only dismisses the dialog, leaving the form and its input in place.
            new AlertDialog.Builder(this)
                    .setMessage("是否下载并安装支付宝完成认证?")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(Uri.parse("https://m.alipay.com"));
                            startActivity(intent);
                            App.getInstance().finishStackActivities();
                        }
                    }).setNegativeButton("算了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * 判断支付宝客户端是否已安装
     *
     * @return 支付宝客户端是否已安装
     */
    private boolean hasApplication() {
        PackageManager manager = getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = manager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
        return list != null && list.size() > 0;
    }

    @Override
    public void onBackPressed() {
        // Default back handling finishes this screen first, then the rest of the stack is closed.
        super.onBackPressed();
        App.getInstance().finishStackActivities();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops connectivity events from reaching this destroyed instance.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Events are delivered on the main thread, so hintNetworkState can touch the UI. The flag on
     * App is global and shared with every screen that reads it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetwordFeild(NetConnectedEvent event) {
        if (event.isConnected()) {
            App.isNetworkDisconnected = false;
        } else {
            App.isNetworkDisconnected = true;
            hintNetworkState();
        }
    }
}
