/*
 * Opens a URL in an in-app web view under a title bar. startPage packs the page and the optional
 * share data into intent extras. initData reads them back into fields, and initView reads those
 * fields, so initView must run after initData. Link taps stay inside the web view, and the back
 * key walks its history first.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.ui.widget.AWebView;
import com.bratato.wechatmeetingassistant.ui.widget.TitleBarView;

import party.meeting.SharePopupWindow;

/**
 * 应用内网页：协议、常见问题、H5 banner、实名认证返回页。带分享信息打开时，标题栏右边有分享按钮。
 */
public class WapActivity extends BaseActivity {

    private String url;
    private String title;
    private String shareUrl;
    private String shareTitle;
    private String shareContent;
    private AWebView webView;

    /**
     * A plain page with no sharing: every share extra is null, so initView adds no share button.
     */
    public static void startPage(Context context, String url, String title) {
        startPage(context, url, title, null, null, null, null);
    }

    /**
     * shareImage is accepted for the callers' form; the share popup uses the app's own icon.
     */
    public static void startPage(Context context, String url, String title, String shareUrl, String shareTitle,
                                 String shareContent, String shareImage) {
        Intent intent = new Intent(context, WapActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("share_url", shareUrl);
        intent.putExtra("share_title", shareTitle);
        intent.putExtra("share_content", shareContent);
        // Android needs a new task when an activity is started from a non-Activity context such as
        // the application context, so the flag is added only in that case.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        shareUrl = intent.getStringExtra("share_url");
        shareTitle = intent.getStringExtra("share_title");
        shareContent = intent.getStringExtra("share_content");
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_wap;
    }

    @Override
    public void initView() {
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.wap_title_bar);
        titleBar.setTitle(title);
        // The share button depends on shareUrl alone. shareTitle and shareContent may be null and
        // are passed to the popup as they are.
        if (!TextUtils.isEmpty(shareUrl)) {
            titleBar.setRightButton(true, R.string.wap_share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SharePopupWindow.Builder(WapActivity.this, shareUrl, shareTitle, shareContent).build().show();
                }
            });
        }
        webView = (AWebView) findViewById(R.id.wap_webview);
        // Returning false makes the web view load every clicked link itself instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history before it closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            // Returning true marks the key as handled, so the default back behaviour does not also
            // run.
            webView.goBack();
            return true;
        }
        // With no history left, or before initView has set webView, the key takes the default
        // path.
        return super.onKeyDown(keyCode, event);
    }
}
