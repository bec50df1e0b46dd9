/*
 * Shows a splash-screen ad page in a web view and lets the user share it through a bottom popup.
 * initData reads the ad link, share title, content, URL and ad id from the launch intent,
 * registers for share events and reports the ad click. initView loads the link with a tagged user
 * agent, and setupWebViews keeps every followed link inside the same view. Picking a target in the
 * popup fills in missing share content or URL, then hands off to the matching share activity. The
 * share result comes back as a ThirdPartyShareEvent, shown as a toast only when ShareHandler lists
 * this class. The Back key and the back arrow both open the main screen instead of stepping back
 * through web history.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.api.ListPresenter;
import com.bratato.wechatmeetingassistant.api.ShareHandler;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.event.ThirdPartyShareEvent;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.ui.adapter.AdapterPopupShared;
import com.bratato.wechatmeetingassistant.ui.listener.IntSelectListener;
import com.bratato.wechatmeetingassistant.ui.widget.AWebView;
import com.bratato.wechatmeetingassistant.utils.ActivityLauncher;
import com.bratato.wechatmeetingassistant.utils.LogUtils;
import com.bratato.wechatmeetingassistant.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 闪屏页广告详情Activity
 */
public class AdActivity extends BaseActivity {
    private ImageView ivBack;
    private TextView titleView;
    private AWebView webView;
    // 页面外链接地址
    private String adLink;
    private String shareTitle;
    private String shareContent;
    /**
     * May be replaced by adLink when the user shares, if it is empty or does not start with
     * "http".
     */
    private String shareUrl;
    private String wyUser;
    private String wyPwd;
    private ImageView rightButton;

    /**
     * Finishes the calling activity after launching, so the splash screen is not left on the back
     * stack. Every value travels as a string extra, and each may be null.
     */
    public static void start(Activity context, String adLink, String wyUser, String wyPwd, String shareTitle, String shareContent, String shareUrl, String adId) {
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra("ad_link", adLink);
        intent.putExtra("wyUser", wyUser);
        intent.putExtra("wyPwd", wyPwd);
        intent.putExtra("share_title", shareTitle);
        intent.putExtra("share_content", shareContent);
        intent.putExtra("share_url", shareUrl);
        intent.putExtra("ad_id", adId);
        ActivityLauncher.startActivity(context, intent);
        context.finish();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        wyUser = intent.getStringExtra("wyUser");
        wyPwd = intent.getStringExtra("wyPwd");
        adLink = intent.getStringExtra("ad_link");
        shareTitle = intent.getStringExtra("share_title");
        shareContent = intent.getStringExtra("share_content");
        shareUrl = intent.getStringExtra("share_url");
        // The ad id is only used for the click report below, so it is not kept in a field.
        String adId = intent.getStringExtra("ad_id");
        // 注册分享事件
        EventBus.getDefault().register(this);
        // Sends the click report once per creation, from initData, so it is not repeated when the
        // page reloads inside the web view.
        updateAdClickStatus(adId);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_ad;
    }

    @Override
    public void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToMain();
            }
        });
        titleView = (TextView) findViewById(R.id.tv_title);
        // Relies on shareTitle having been read in initData. If it is null or empty,
        // onReceivedTitle later puts the page's own title here.
        titleView.setText(shareTitle);
        webView = (AWebView) findViewById(R.id.ad_webview);
        String ua = webView.getSettings().getUserAgentString();
        String version = getVersionName(this);
        LogUtils.log("AdActivity", "version is "+version);
        // Keeps the default agent and appends an app tag with the version name, so the page can
        // tell it runs in this app. If getVersionName fails, the tag ends with an empty version.
        webView.getSettings().setUserAgentString(ua + " xingxingapp_"+version);
        // The clients must be set before loadUrl so that the first load and its redirects also go
        // through them.
        setupWebViews();
        webView.loadUrl(adLink);
        // 右上角的分享按钮
        rightButton = (ImageView) findViewById(R.id.iv_right);
        rightButton.setImageResource(R.drawable.share_topic);
        findViewById(R.id.layout_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks this class as the share origin before the popup opens, since shareEvent
                // only reacts when ShareHandler's class names contain this class's simple name.
                ShareHandler.setFlavor(ShareHandler.ShareType.NONE, AdActivity.class);
                showSharePopup(rightButton);
            }
        });
    }

    /**
     * Returns the manifest version name, or "" when the name is null, empty, or the package lookup
     * throws.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            int versionCode = pi.versionCode;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    private void setupWebViews() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Log.e("AdActivity", "onProgressChanged newProgress=" + newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title passed in the intent takes priority and is never overwritten by the
                // page.
                if (TextUtils.isEmpty(shareTitle)) {
                    titleView.setText(title);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.e("AdActivity", "onPageStarted====" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.e("AdActivity", "onReceivedError");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // Cancels the load on any certificate error, so the page with the bad certificate
                // is not shown.
                handler.cancel();
                Log.e("AdActivity", "onReceivedSslError");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在当前WebView内加载链接
                Log.e("AdActivity", "shouldOverrideUrlLoading url="+url);
                // Returning true after loading the URL here means every link, including those to
                // other hosts, opens in this view rather than in an external browser.
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Used by both the back arrow and the Back key, so leaving this page always lands on the main
     * screen.
     */
    private void backToMain() {
        MainActivity.launch(this);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after every finish, including the one in backToMain, so each exit uses the same
        // transition.
        overridePendingTransition(R.anim.activity_show_anim, R.anim.activity_hidden_anim);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initData, so the bus keeps no reference to this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not step through the web view's history; it always leaves for the main screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToMain();
            return true;
        }
        // Other keys reach the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareEvent(ThirdPartyShareEvent shareResult) {
        if (ShareHandler.getClassNames() != null && ShareHandler.getClassNames().contains(getClass().getSimpleName())) {
            // Clears the share state before handling the result, so a later event for another
            // screen is not taken for this one.
            ShareHandler.reset();
            ShareHandler.ShareResult shareResult1 = shareResult.getShareResult();
            String result = "";
            switch (shareResult1) {
                case SHARE_SUCCESS:
                    result = getString(R.string.Share_success);
                    break;
                case SHARE_FAIL:
                    result = getString(R.string.Share_failure);
                    break;
                case SHARE_CANCEL:
                    result = getString(R.string.Share_cancellation);
                    break;
            }
            // A result not matched above leaves the string empty, and no toast is shown.
            if (!TextUtils.isEmpty(result)) {
                ToastUtils.show(result);
            }
        }
    }

    /**
     * 显示popupWindow
     */
    private void showSharePopup(View parentsView) {
        final PopupWindow pop = new PopupWindow();
        View contentView = View.inflate(this, R.layout.popup_window_crowd, null);
        pop.setContentView(contentView);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup with outside touch enabled is dismissed by a tap outside it, which
        // also runs the dismiss listener that restores the window.
        pop.setFocusable(true);
        pop.setAnimationStyle(R.style.pop_anim);
        pop.setOutsideTouchable(true);
        TextView tvSharedCancel = (TextView) contentView.findViewById(R.id.tv_popup_shared_cancel);
        tvSharedCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });

        // 初始化数据
        RecyclerView popupRv = (RecyclerView) contentView.findViewById(R.id.rv_popup_shared);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        popupRv.setLayoutManager(layoutManager);
        // The icon order fixes the meaning of each position in onIntSelected: 0 WeChat, 1 Moments,
        // 2 QQ, 3 Qzone, 4 Weibo.
        final int[] imgs = new int[]{R.drawable.shared_wx, R.drawable.shared_wx_friend, R.drawable.shared_qq, R.drawable.shared_qzone, R.drawable.shared_wb};
        AdapterPopupShared popupAdapter = new AdapterPopupShared(this, imgs);
        popupAdapter.setItemClickListener(new IntSelectListener() {
            @Override
            public void onIntSelected(int position) {
                if (TextUtils.isEmpty(shareContent)) {
                    shareContent = shareTitle;
                }
                if (TextUtils.isEmpty(shareUrl) || !shareUrl.startsWith("http")) {
                    shareUrl = adLink;
                }
                switch (position) {
                    case 0://微信
                        SharedWXActivity.start(AdActivity.this, true, shareTitle, shareUrl, true, shareContent);
                        break;
                    case 1://朋友圈
                        SharedWXActivity.start(AdActivity.this, true, shareTitle, shareUrl, false, shareContent);
                        break;
                    case 2://qq
                        SharedQQActivity.start(AdActivity.this, true, shareTitle, shareUrl, false, shareContent);
                        break;
                    case 3://qq空间
                        SharedQQActivity.start(AdActivity.this, true, shareTitle, shareUrl, true, shareContent);
                        break;
                    case 4://wb
                        SharedWeiBoActivity.start(AdActivity.this, true, shareTitle, shareUrl, shareContent, R.mipmap.logo_share);
                        break;
                }
                // Dismisses for every position, including one outside 0 to 4 that starts nothing.
                pop.dismiss();
            }
        });
        // 设置背景半透明
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims this activity's window while the popup is open; the dismiss listener sets alpha
        // back to 1 for every way the popup can close.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        popupRv.setAdapter(popupAdapter);
        // Anchored at the bottom of the screen with no offset, across the full width set above.
        pop.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    private void updateAdClickStatus(String adId) {
        ListPresenter presenter = new ListPresenter(this);
        // The server reply only reaches the log; success, failure and error all leave the page
        // unchanged.
        presenter.fetchDetail(adId, new ResultCallback() {
            @Override
            public void failed(Object data) {
                // Assumes the failure payload is a NetworkResult; any other type would fail the
                // cast.
                handleFailure((NetworkResult) data);
            }

            @Override
            public void success(Object data) {
                handleSuccess((NetworkResult) data);
            }

            public void handleSuccess(NetworkResult successResult) {
                LogUtils.log("AdActivity", "updateAdClickStatus success");
            }

            public void handleFailure(NetworkResult failureResult) {
                LogUtils.log("AdActivity", "updateAdClickStatus failed : "+failureResult.getMsg());
            }

            @Override
            public void error(Throwable inThrowable, int errCode) {
                LogUtils.log("AdActivity", "updateAdClickStatus error code is : "+errCode);
            }
        });
    }
}
