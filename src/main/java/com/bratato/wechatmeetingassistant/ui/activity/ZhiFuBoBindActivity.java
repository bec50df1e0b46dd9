/*
 * Binds an Alipay account. Tapping the bind button fetches a signed auth string from the server,
 * runs the Alipay SDK's AuthTask with it on a worker thread, and posts the result map back to the
 * main thread into authCallback. authCallback takes the auth_code from that map and sends it to
 * the server with verifyAuthCode. When the server returns code "1", the caller gets aliPhone,
 * aliName and isBindAli "1" as RESULT_OK, and the screen closes after a second. Every failure
 * shows an error bubble and leaves the screen open.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.biz.account.NetworkService;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.utils.LogUtils;

import java.util.Map;

public class ZhiFuBoBindActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imvBack;
    private TextView tvTitle;


    private RelativeLayout unBindLayer;
    private TextView tvBinded;
    private TextView tvMsg;


    /**
     * Set in handleSignSuccess before the worker thread starts, and read by that thread.
     */
    private String aliSign;
    /**
     * Runs on the main thread, because the worker thread hands the result over through
     * imvBack.post.
     */
    private AuthCallback authCallback = (authResult) -> {
        LogUtils.log("onGetAliInfo", authResult.toString());
        String resultStatus = authResult.get("resultStatus");
        // Only status "9000" goes on to parse the result; any other status shows the SDK's memo
        // text as the error.
        if (resultStatus.equals("9000")) {
            String result = authResult.get("result");
            // For a result such as "a=1&auth_code=abc&b=2", the first piece that contains
            // "auth_code" is split on "=", and the part after the first "=" ("abc") is sent to the
            // server.
            String[] strings = result.split("&");
            for (String ss : strings) {
                if (ss.contains("auth_code")) {
                    String auth_code = ss.split("=")[1];
                    // 用auth_code在服务端完成支付宝绑定
                    NetworkService networkService = new NetworkService(this);
                    networkService.verifyAuthCode(auth_code, new ResultCallback() {
                        @Override
                        public void failed(Object o) {
                            NetworkResult result = (NetworkResult) o;
                            handleAuthFailure(result);
                        }

                        public void handleAuthFailure(NetworkResult result) {
                            net.lemonsoft.lemonbubble.LemonBubble.showError(ZhiFuBoBindActivity.this, result.getMsg(), 1000);
                        }

                        @Override
                        public void success(Object o) {
                            NetworkResult result = (NetworkResult) o;
                            handleAuthSuccess(result);
                        }

                        public void handleAuthSuccess(NetworkResult result) {
                            // Only the code "1" counts as bound; any other code shows the server's
                            // msg and keeps the screen open.
                            if ("1".equals(result.getCode())) {
                                showToast(getString(R.string.Alipay_is_bound_to_success));
                                //将支付宝有关信息回传给调用方
                                String aliPhone = result.getData().getAliPhone();
                                String aliName = result.getData().getAliRealName();

                                Intent intent = new Intent();
                                intent.putExtra("aliPhone", aliPhone);
                                intent.putExtra("aliName", aliName);
                                intent.putExtra("isBindAli", "1");
                                // The result is set before finish, so WithdrawalActivity's
                                // onActivityResult receives these extras.
                                setResult(RESULT_OK, intent);
                                net.lemonsoft.lemonbubble.LemonBubble.showRight(ZhiFuBoBindActivity.this, "", 1000);
                                // The 1000 ms delay matches the success bubble's duration, so the
                                // bubble is seen before the screen closes.
                                new Handler().postDelayed(() -> finish(), 1000);
                            } else {
                                net.lemonsoft.lemonbubble.LemonBubble.showError(ZhiFuBoBindActivity.this, result.getMsg(), 1000);
                            }
                        }

                        @Override
                        public void error(Throwable throwable, int type) {
                            net.lemonsoft.lemonbubble.LemonBubble.showError(ZhiFuBoBindActivity.this, "", 1000);
                        }
                    });
                    // Returning here skips the fallback error at the end; only the first piece
                    // that matches is used.
                    return;
                }
            }

            // Reached when the status was "9000" but no piece of the result contained auth_code.
            net.lemonsoft.lemonbubble.LemonBubble.showError(ZhiFuBoBindActivity.this, "", 1000);
        } else {//状态非成功时提示失败
            net.lemonsoft.lemonbubble.LemonBubble.showError(ZhiFuBoBindActivity.this, authResult.get("memo"), 1000);
        }
    };

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        //目前情况下，无需获取数据
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_alipay_bind;
    }

    @Override
    public void initView() {
        imvBack = (ImageView) findViewById(R.id.imv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        unBindLayer = (RelativeLayout) findViewById(R.id.ll_unBind);
        tvBinded = (TextView) findViewById(R.id.tv_binded);
        tvMsg = (TextView) findViewById(R.id.tv_msg);

        findViewById(R.id.btn_bind).setOnClickListener(this);

        imvBack.setOnClickListener(this);
    }

    private void startAliAuth() {
        net.lemonsoft.lemonbubble.LemonBubble.showRoundProgress(this, "");
        NetworkService networkService = new NetworkService(this);
        networkService.loadAliPaySign(new ResultCallback() {
            @Override
            public void failed(Object o) {
                NetworkResult result = (NetworkResult) o;
                handleSignFailure(result);
            }

            public void handleSignFailure(NetworkResult result) {
                net.lemonsoft.lemonbubble.LemonBubble.showError(ZhiFuBoBindActivity.this, result.getMsg(), 1000);
            }

            @Override
            public void success(Object o) {
                NetworkResult result = (NetworkResult) o;
                handleSignSuccess(result);
            }

            public void handleSignSuccess(NetworkResult result) {
                aliSign = result.getData().getAliPaySign();
                LogUtils.log("onGetAliInfo==sign==》", aliSign);
                // authV2 returns its map only after the Alipay flow ends, so it runs on a new
                // thread rather than the main thread.
                new Thread() {
                    @Override
                    public void run() {
                        AuthTask authTask = new AuthTask(ZhiFuBoBindActivity.this);
                        Map<String, String> authResult = authTask.authV2(aliSign, true);
                        // 回到主线程处理授权结果
                        imvBack.post(() -> authCallback.onAuthResult(authResult));
                    }
                }.start();
            }

            @Override
            public void error(Throwable throwable, int type) {
                net.lemonsoft.lemonbubble.LemonBubble.showError(ZhiFuBoBindActivity.this, "", 1000);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imv_back:
                onBackPressed();
                break;
            case R.id.btn_bind:
                startAliAuth();
                break;
        }
    }


    /**
     * Callback type for the SDK's auth result map; authCallback is the only implementation here.
     */
    public interface AuthCallback {
        void onAuthResult(Map<String, String> authResult);
    }

}
