package com.bratato.wechatmeetingassistant.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView set up for the app's H5 pages: JavaScript, DOM storage and pages fitted to the width.
 */
public class AWebView extends WebView {

    public AWebView(Context context) {
        this(context, null);
    }

    public AWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
