/*
 * Shows the user's gold balance and two product lists, one on an Alipay tab and one on a WeChat
 * tab, and buys the product the user taps. initView shows a loading animation and binds the
 * still-empty Alipay list. onResume then calls refreshUserInfo, which loads the balance and both
 * lists from the server and hides the animation. A tap calls purchaseProduct for pay info. Alipay
 * runs PayTask on a worker thread and hands the result to payHandler for a server check. WeChat
 * sends a PayReq and gets its result back as a WXPay event, which queries the order. Both paths
 * share payInfo, payType and isPaying, and on a confirmed payment refresh the balance and post a
 * TimeEvent.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.api.ProfilePresenter;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.biz.account.NetworkService;
import com.bratato.wechatmeetingassistant.event.TimeEvent;
import com.bratato.wechatmeetingassistant.event.WXPay;
import com.bratato.wechatmeetingassistant.mode.AliPayResult;
import com.bratato.wechatmeetingassistant.mode.DiamondProduct;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.mode.PayInfo;
import com.bratato.wechatmeetingassistant.ui.listener.IntSelectListener;
import com.bratato.wechatmeetingassistant.ui.adapter.AdapterDiamondProduct;
import com.bratato.wechatmeetingassistant.ui.widget.ScrollViewForRecyclerview;
import com.bratato.wechatmeetingassistant.ui.widget.TitleBarView;
import com.bratato.wechatmeetingassistant.utils.ActivityLauncher;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import java.util.ArrayList;
import java.util.List;

import net.lemonsoft.lemonbubble.LemonBubble;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import party.event.PayCompleteEvent;

public class AccountActivity extends BaseActivity {

    /**
     * Value of Message.what for Alipay results sent to payHandler; handleMessage ignores messages
     * with any other value.
     */
    private static final int SDK_PAY_FLAG = 1;

    @BindView(R.id.titleBarView)
    TitleBarView mTitleBarView;
    @BindView(R.id.rv_account_content)
    RecyclerView rvAccountDiamondProduct;
    @BindView(R.id.tv_account_count_gold)
    TextView tvAccountCountGold;
    @BindView(R.id.tv_account_ali)
    TextView tvAccountAli;
    @BindView(R.id.line_account_ali)
    View lineAccountAli;
    @BindView(R.id.tv_account_wx)
    TextView tvAccountWx;
    @BindView(R.id.line_account_wx)
    View lineAccountWx;
    @BindView(R.id.scrollviewForRecyclerview)
    ScrollViewForRecyclerview scrollRecyclerview;


    /**
     * Set true when a payment handshake starts and false once pay info arrives or a WeChat result
     * event comes in; onResume uses it to hide a progress bubble still on screen.
     */
    private boolean isPaying;

    private ProfilePresenter accountApi;
    private IWXAPI wxApi;
    /**
     * Sent to purchaseProduct: "200" is set on the Alipay path and "100" on the WeChat path; the
     * default matches the Alipay tab shown first.
     */
    private String payType = "200";
    /**
     * Pay info from the most recent successful purchaseProduct call; payHandler and the WXPay
     * handler read it later for reporting, so a newer purchase overwrites what an earlier pending
     * one would use.
     */
    private PayInfo payInfo;
    private AdapterDiamondProduct productAdapter;
    /**
     * Set only on the WeChat path, then passed to queryOrder when the WXPay event arrives.
     */
    private String payOrderId;
    private AnimationDrawable loadingAnimation;
    private RelativeLayout animationLayout;
    /**
     * Both lists keep the same instances for the whole activity; refreshUserInfo clears and
     * refills them in place so an adapter already built on either list sees the new items.
     */
    private List<DiamondProduct> aliProducts = new ArrayList<DiamondProduct>();
    private List<DiamondProduct> wxProducts = new ArrayList<DiamondProduct>();
    /**
     * When true, the success bubble is skipped and the activity posts PayCompleteEvent and closes
     * after the post-payment refresh.
     */
    private boolean autoFinish;
    /**
     * Text of the last bubble shown; the payment callbacks overwrite it.
     */
    private String message;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Defaults to false when the extra is absent; launch() builds its Intent without extras,
        // so activities started through launch or start never auto-finish.
        autoFinish = getIntent().getBooleanExtra("IS_AUTO_FINISH_ACTIVITY", false);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_account;
    }

    /**
     * 启动方法.
     *
     */
    public static void launch(Activity context) {
        Intent in = new Intent(context, AccountActivity.class);
        ActivityLauncher.startActivity(context, in);
    }
    public static void start(Activity context) { launch(context); }

    @Override
    public void initView() {
        mTitleBarView.setTitle(R.string.Myaccount);
        mTitleBarView.setRightButton(true, R.string.pay_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.onEvent(mContext, getString(R.string.td_my_count_tv_right_click));
                IncomeAndOutActivity.launch(mContext, true);
            }
        });
        //loading 动画
        this.animationLayout = (RelativeLayout) findViewById(R.id.rl_animation);
        ImageView iv = (ImageView) findViewById(R.id.iv);
        iv.setBackgroundResource(R.drawable.my_anim);
        loadingAnimation = (AnimationDrawable) iv.getBackground();
        loadingAnimation.start();
        this.animationLayout.setVisibility(View.VISIBLE);

        // Shows the cached balance at once; refreshUserInfo replaces it with the server value.
        tvAccountCountGold.setText(App.getCommonData().getUser().getGold());
        // wxApi must exist before isWxAppAvailable is called from a product click.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        // accountApi must be created here because onResume runs after initView and calls
        // refreshUserInfo, which uses it.
        accountApi = new ProfilePresenter(this);
        // Registers for WXPay events handled in onEventMainThread; onDestroy unregisters.
        EventBus.getDefault().register(this);

        rvAccountDiamondProduct.setLayoutManager(new LinearLayoutManager(this));
        rvAccountDiamondProduct.setItemAnimator(new DefaultItemAnimator());
        // aliProducts is still empty here; the items appear after refreshUserInfo fills it and
        // notifies the adapter.
        showProducts(aliProducts, 0);
        rvAccountDiamondProduct.setAdapter(productAdapter);
        scrollRecyclerview.smoothScrollTo(0, 20);
    }

    @OnClick({R.id.tv_account_ali,R.id.tv_account_wx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_account_ali:
                selectPayTab(0);
                AppUtils.onEvent(this,getString(R.string.Alipay_to_pay));
                break;
            case R.id.tv_account_wx:
                selectPayTab(1);
                AppUtils.onEvent(this,getString(R.string.WeChat_payment));
                break;
        }
    }

    /**
     * 0 highlights the Alipay tab and any other value highlights the WeChat tab; each branch also
     * rebuilds the adapter for its list.
     */
    private void selectPayTab(int position) {
        if (position == 0) {
            tvAccountAli.setTextColor(ContextCompat.getColor(mContext, R.color.color_4a4a4a));
            tvAccountWx.setTextColor(ContextCompat.getColor(mContext, R.color.C01));

            lineAccountAli.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent));
            lineAccountWx.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

            showProducts(aliProducts, 0);
        } else {
            tvAccountAli.setTextColor(ContextCompat.getColor(mContext, R.color.C01));
            tvAccountWx.setTextColor(ContextCompat.getColor(mContext, R.color.color_4a4a4a));

            lineAccountAli.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            lineAccountWx.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent));

            showProducts(wxProducts, 1);
        }
    }

    /**
     * Builds a new adapter on each call; the click listener captures list and type, so the
     * position indexes the list on screen, with type 0 taking the Alipay path and any other value
     * the WeChat path.
     */
    private void showProducts(final List<DiamondProduct> list,final  int type) {
        productAdapter = new AdapterDiamondProduct(this, list);
        productAdapter.setItemClickListener(new IntSelectListener() {

            @Override
            public void onIntSelected(int position) {
                // The analytics label is built from the tapped product's money value.
                AppUtils.onEvent(AccountActivity.this, getString(R.string.Official_recharge) + list.get(position).getMoney() + "充值按钮");
                DiamondProduct selectDiamond = list.get(position);
                String productId = selectDiamond.getId();
                if (type == 0) {
                    payType = "200";
                    // The progress bubble stays up until a callback replaces it with an error or
                    // until onResume hides it.
                    LemonBubble.showRoundProgress(AccountActivity.this, getString(R.string.Alipay_is_shaking_hands));
                    isPaying = true;
                    startAlipayPayment(productId);
                } else {
                    // WeChat availability is checked before any server call; startWechatPayment
                    // checks it again on its own.
                    if (!isWxAppAvailable()) {
                        showToast(getString(R.string.Please_install_WeChat_first_and_pay_later));
                    } else {
                        payType = "100";
                        startWechatPayment(productId);
                    }
                }
            }
        });
        rvAccountDiamondProduct.setAdapter(productAdapter);
        productAdapter.notifyDataSetChanged();
    }

    /**
     * 启动支付宝支付.
     */
    private void startAlipayPayment(String product) {
        // Asks the server for pay info for the product; each callback casts its Object argument to
        // NetworkResult.
        accountApi.purchaseProduct(product, payType, new ResultCallback() {
            @Override
            public void failed(Object o) {
                onResultFailed((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                onResultSuccess((NetworkResult) o);
            }

            // Clears isPaying and stores payInfo so payHandler can report the order and amount
            // once Alipay returns.
            public void onResultSuccess(NetworkResult result) {
                isPaying = false;
                payInfo = result.getData().getPayInfo();
                // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and
                // the raw result string goes back to the main thread through payHandler.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(AccountActivity.this);
                        String version = alipay.getVersion();
                        Log.d("AccountActivity", "run: version-" + version);
                        String result = alipay.pay(payInfo.getPayUrl(), true);

                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        payHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

            // A server-reported failure replaces the progress bubble with an error shown for 2000
            // ms.
            public void onResultFailed(NetworkResult result) {
                message = getString(R.string.Payment_failure);
                LemonBubble.showError(AccountActivity.this, message, 2000);
            }

            @Override
            public void error(Throwable t, int code) {
                showToast("网络错误,请检查网络是否连接");
                message = getString(R.string.Payment_failure);
                LemonBubble.showError(AccountActivity.this, message, 2000);
            }
        });
    }

    /**
     * 启动微信支付.
     */
    private void startWechatPayment(String product) {
        // Without a usable WeChat app the user only gets a toast and no server call is made.
        if (isWxAppAvailable()) {
            LemonBubble.showRoundProgress(this, getString(R.string.Shaking_hands_with_WeChat));
            isPaying = true;
            accountApi.purchaseProduct(product, payType, new ResultCallback() {
                @Override
                public void failed(Object o) {
                    onResultFailed((NetworkResult) o);
                }

                @Override
                public void success(Object o) {
                    onResultSuccess((NetworkResult) o);
                }

                public void onResultSuccess(NetworkResult networkResult) {
                    isPaying = false;
                    payInfo = networkResult.getData().getPayInfo();

                    // The app must be registered with the WeChat API before sendReq.
                    wxApi.registerApp("YOUR_WECHAT_APP_ID");

                    // Each field is copied unchanged from the server's pay info, including the
                    // signature computed over them.
                    PayReq payReq = new PayReq();
                    payReq.appId = payInfo.getAppid();
                    payReq.prepayId = payInfo.getPrepayid();
                    payReq.partnerId = payInfo.getPartnerid();
                    payReq.packageValue = payInfo.getPackage();
                    payReq.nonceStr = payInfo.getNoncestr();
                    payReq.timeStamp = payInfo.getTimestamp();
                    payReq.sign = payInfo.getSign();
                    // Saved so the WXPay handler can ask the server for this order's status.
                    payOrderId = payInfo.getPayOrderid();

                    // sendReq returns at once; the outcome arrives later as a WXPay event on the
                    // main thread.
                    wxApi.sendReq(payReq);
                }

                public void onResultFailed(NetworkResult networkResult) {
                    message = getString(R.string.Payment_failure);
                    LemonBubble.showError(AccountActivity.this, message, 2000);
                }

                @Override
                public void error(Throwable t, int code) {
                    showToast(getString(R.string.network_error));
                    message = getString(R.string.Payment_failure);
                    LemonBubble.showError(AccountActivity.this, message, 2000);
                }
            });
        } else {
            showToast(getString(R.string.Please_install_WeChat_first));
        }
    }

    /**
     * The handler is created during construction on the main thread, so handleMessage runs there
     * and can touch views and bubbles.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Parses the raw string returned by PayTask.pay.
                    AliPayResult aliPayResult = new AliPayResult((String) msg.obj);

                    Gson gson = new Gson();
                    // The parsed result is re-serialized to JSON and sent to the server for
                    // confirmation.
                    String resultInfo = gson.toJson(aliPayResult);
                    String resultStatus = aliPayResult.getResultStatus();

                    message = "";
                    // Only statuses "9000" and "8000" go on to the server check; any other status,
                    // including null, shows the failure bubble, since TextUtils.equals(null,
                    // "9000") is false.
                    if (!TextUtils.equals(resultStatus, "9000") && !TextUtils.equals(resultStatus, "8000")) {
                        message = getString(R.string.Payment_failure);
                        LemonBubble.showError(AccountActivity.this, message, 2000);
                    } else {
                        // The server's answer, not the local Alipay status, decides whether the
                        // recharge counts as successful.
                        new NetworkService(AccountActivity.this).submitPayResult(resultInfo, new ResultCallback() {
                            @Override
                            public void failed(Object o) {
                                onResultFailed((NetworkResult) o);
                            }

                            @Override
                            public void success(Object o) {
                                onResultSuccess((NetworkResult) o);
                            }

                            public void onResultSuccess(NetworkResult result) {
                                // Code "1" counts as success; any other code shows the failure
                                // bubble.
                                if ("1".equals(result.getCode())) {
                                    // The money string is parsed and divided with integer
                                    // division, so "1990" is reported as 19.
                                    TalkingDataAppCpa.onPay(App.getCommonData().getUser().getUserId(), payInfo.getPayOrderid(), Integer.valueOf(payInfo.getMoney()) / 100, "CNY", "Alipay");
                                    // true marks this as a post-payment refresh, so with
                                    // autoFinish set the activity closes once the new balance
                                    // arrives.
                                    refreshUserInfo(true);
                                    message = getString(R.string.Recharge_successfully);
                                    if (!autoFinish) {
                                        LemonBubble.showRight(AccountActivity.this, message, 2000);
                                    }
                                    // Tells other EventBus subscribers about the completed
                                    // recharge.
                                    TimeEvent timeEvent =new TimeEvent(3);
                                    EventBus.getDefault().post(timeEvent);
                                } else {
                                    message = getString(R.string.Payment_failure);
                                    LemonBubble.showError(AccountActivity.this, message, 2000);
                                }
                            }

                            public void onResultFailed(NetworkResult result) {
                                message = getString(R.string.Payment_failure);
                                LemonBubble.showError(AccountActivity.this, message, 2000);
                            }

                            @Override
                            public void error(Throwable t, int code) {
                                message = getString(R.string.Failed_to_obtain_payment_results);
                                LemonBubble.showError(AccountActivity.this, message, 2000);
                            }
                        });
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 微信支付result
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WXPay wxPay) {
        // Cleared first, whatever the outcome; error code 0 queries the order, -1 and -2 show
        // their own messages and any other code shows a generic failure.
        isPaying = false;
        switch (wxPay.getErrorCode()) {
            case 0:
                // Uses payOrderId saved in startWechatPayment; the server's answer decides
                // success.
                new NetworkService(this).queryOrder(payOrderId, new ResultCallback() {
                    @Override
                    public void failed(Object o) {
                        onResultFailed((NetworkResult) o);
                    }

                    @Override
                    public void success(Object o) {
                        onResultSuccess((NetworkResult) o);
                    }

                    public void onResultSuccess(NetworkResult result) {
                        if ("1".equals(result.getCode())) {
                            // Same reporting as the Alipay path, with integer division of money by
                            // 100 and a different channel label.
                            TalkingDataAppCpa.onPay(App.getCommonData().getUser().getUserId(), payInfo.getPayOrderid(), Integer.valueOf(payInfo.getMoney()) / 100, "CNY", "weiChatPay");
                            refreshUserInfo(true);
                            if (!autoFinish) {
                                LemonBubble.showRight(AccountActivity.this, getString(R.string.Successful_payment), 2000);
                            }
                            TimeEvent timeEvent =new TimeEvent(3);
                            EventBus.getDefault().post(timeEvent);
                        } else {
                            String msg = getString(R.string.Payment_failure);
                            LemonBubble.showError(AccountActivity.this, msg, 2000);
                        }
                    }

                    public void onResultFailed(NetworkResult result) {
                        String msg = getString(R.string.Payment_failure);
                        LemonBubble.showError(AccountActivity.this, msg, 2000);
                    }

                    @Override
                    public void error(Throwable t, int code) {
                        String msg = getString(R.string.Payment_failure);
                        LemonBubble.showError(AccountActivity.this, msg, 2000);
                    }
                });
                break;
            case -1:
                String error = "支付出现异常";
                LemonBubble.showError(this, error, 2000);
                break;
            case -2:
                String cancel = "已经取消支付";
                LemonBubble.showError(this, cancel, 2000);
                break;
            default:
                String fail = "支付失败";
                LemonBubble.showError(this, fail, 2000);
                break;
        }
    }

    private boolean isWxAppAvailable() {
        // Both conditions must hold: the app is installed and it supports the payment API.
        return wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so this activity gets no WXPay events after
        // destruction.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from a payment app; false keeps this refresh
        // from ever auto-finishing.
        refreshUserInfo(false);
        // Hides a progress bubble left from a handshake that never got its pay info.
        if (isPaying) {
            LemonBubble.hide();
            isPaying = false;
        }
        // Paired page-tracking call: 0 here in onResume, 1 in onPause.
        AppUtils.onPage(this, getString(R.string.Official_recharge), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.onPage(this, getString(R.string.Official_recharge), 1);
    }

    /**
     * Reloads the user and both product lists; the flag is true only after a confirmed payment.
     */
    private void refreshUserInfo(final boolean isPayCompleteGetUserInfo) {
        accountApi.loadMatchList(new ResultCallback() {
            @Override
            public void failed(Object o) {
                onResultFailed((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                onResultSuccess((NetworkResult) o);
            }

            public void onResultSuccess(NetworkResult networkResult) {
                // Every outcome stops the loading animation and hides its layout.
                loadingAnimation.stop();
                animationLayout.setVisibility(View.GONE);
                // If the result, its data or its user is null, nothing is updated and no
                // auto-finish happens.
                if (null != networkResult && null != networkResult.getData() && null != networkResult.getData().getUser()) {
                    String gold = networkResult.getData().getUser().getGold();
                    tvAccountCountGold.setText(gold);
                    // Updates the shared user's cached gold so the value in App matches the
                    // screen.
                    App.getCommonData().getUser().setGold(gold);
                    List<DiamondProduct> aliAccount = networkResult.getData().getAliProduct();
                    List<DiamondProduct> wxAccount = networkResult.getData().getWxProduct();
                    // Both lists must be present; if either is null, both old lists are kept.
                    if (null != aliAccount && null != wxAccount) {
                        aliProducts.clear();
                        wxProducts.clear();
                        aliProducts.addAll(aliAccount);
                        wxProducts.addAll(wxAccount);
                    }
                    // Notifies only the current adapter; the other tab's list is shown through a
                    // new adapter when the user switches.
                    productAdapter.notifyDataSetChanged();
                    // Needs both a post-payment refresh and autoFinish; the event is posted before
                    // finish so subscribers learn of the payment.
                    if (isPayCompleteGetUserInfo && autoFinish) {
                        EventBus.getDefault().post(new PayCompleteEvent("Pay_complete", true));
                        finish();
                    }
                }
            }

            public void onResultFailed(NetworkResult networkResult) {
                loadingAnimation.stop();
                animationLayout.setVisibility(View.GONE);
            }

            @Override
            public void error(Throwable t, int code) {
                loadingAnimation.stop();
                animationLayout.setVisibility(View.GONE);
            }
        });
    }
}
