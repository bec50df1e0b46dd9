/*
 * Starts a QQ friend or QZone share from intent extras and reports how it ended. Callers use the
 * static starters, which pack the title, URL, target flag, description and an optional logo into
 * an Intent for this activity. onCreate reads these back, checks that QQ is installed, and hands a
 * Bundle to the Tencent SDK through shareToQQ or shareToQzone. The SDK result comes back through
 * onActivityResult, which passes it to a QQUiListener and then finishes the activity. The listener
 * turns complete, cancel and error into a ShareResult for reportShareResult, which picks a handler
 * by the current ShareHandler flavor.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.bratato.wechatmeetingassistant.api.DefaultShareHandler;
import com.bratato.wechatmeetingassistant.api.GrayShareHandler;
import com.bratato.wechatmeetingassistant.api.ShareHandler;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.utils.LogUtils;
import com.bratato.wechatmeetingassistant.utils.SharedPrefUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

public class SharedQQActivity extends Activity {

    /**
     * Both share methods pass this one listener to the SDK, so every share callback lands in
     * QQUiListener.
     */
    private QQUiListener uiListener;
    private Tencent qqApi;
    /**
     * Read from the qqState extra; the default false sends to QQ friends.
     */
    private boolean isQZone;//qzone还是qq
    private String shareText;//分享的标题
    private String shareUrl;//分享的连接
    private String description;//分享的简介
    /**
     * When false, onCreate ignores the passed title and URL and uses the app's common share text
     * and the OFFIC_URL preference instead.
     */
    private boolean isTransmit;//是否传入了shareText和shareUrl
    /**
     * Image URL sent with every share; onCreate replaces it only when a non-empty logo extra
     * arrives.
     */
    private String logoUrl = "https://static.example/logo.png";//app图标
    private ShareHandler presenter = null;

    /**
     * 开始QQ分享和QQ空间分享
     * @param title      分享的文字
     * @param shareUrl   分享的链接
     */
    public static void startQQShare(Context context, boolean isTransmit, String title, String shareUrl, boolean isQZone, String description, String logo) {
        // The extra keys written here must match the ones onCreate reads; the target flag travels
        // under qqState, not isQZone.
        Intent wxIntent = new Intent(context, SharedQQActivity.class);
        wxIntent.putExtra("isTransmit", isTransmit);
        wxIntent.putExtra("shareText", title);
        wxIntent.putExtra("shareUrl", shareUrl);
        wxIntent.putExtra("qqState", isQZone);
        wxIntent.putExtra("description", description);
        wxIntent.putExtra("logo", logo);
        context.startActivity(wxIntent);
    }
    /**
     * 开始QQ分享和QQ空间分享  logo为空时
     * @param title      分享的文字
     * @param shareUrl   分享的链接
     */
    public static void startQQShareNoLogo(Context context, boolean isTransmit, String title, String shareUrl, boolean isQZone, String description) {
        // Same extras as startQQShare but without logo, so onCreate keeps the default logoUrl.
        Intent wxIntent = new Intent(context, SharedQQActivity.class);
        wxIntent.putExtra("isTransmit", isTransmit);
        wxIntent.putExtra("shareText", title);
        wxIntent.putExtra("shareUrl", shareUrl);
        wxIntent.putExtra("qqState", isQZone);
        wxIntent.putExtra("description", description);
        context.startActivity(wxIntent);
    }
    /**
     * launch, start and a all forward unchanged to startQQShareNoLogo.
     */
    public static void launch(Context context, boolean isTransmit, String title, String shareUrl, boolean isQZone, String description) { startQQShareNoLogo(context, isTransmit, title, shareUrl, isQZone, description); }
    public static void start(Context context, boolean isTransmit, String title, String shareUrl, boolean isQZone, String description) { startQQShareNoLogo(context, isTransmit, title, shareUrl, isQZone, description); }
    public static void a(Context context, boolean isTransmit, String title, String shareUrl, boolean isQZone, String description) { startQQShareNoLogo(context, isTransmit, title, shareUrl, isQZone, description); }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiListener = new QQUiListener();
        // Created before any share call; onActivityResult checks it for null before forwarding a
        // result.
        qqApi = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        isQZone = getIntent().getBooleanExtra("qqState", false);
        isTransmit = getIntent().getBooleanExtra("isTransmit", false);
        shareText = getIntent().getStringExtra("shareText");
        shareUrl = getIntent().getStringExtra("shareUrl");
        // description stays null when the extra is absent, and is then sent as a null summary.
        if (getIntent().hasExtra("description")) {
            description = getIntent().getStringExtra("description");
        }

        // A missing or empty logo leaves the default URL in place; for example, startQQShare with
        // logo "" still shares the default image.
        if (getIntent().hasExtra("logo") && !TextUtils.isEmpty(getIntent().getStringExtra("logo"))) {
            logoUrl = getIntent().getStringExtra("logo");
        }

        if (isQQInstalled(this)) {

            if (isTransmit) {
                if (isQZone) {
                    shareToQZone(shareText, shareUrl, description);
                } else {
                    shareToQQ(shareText, shareUrl, description);
                }
            } else {
                // Non-transmit path: the title comes from App common data and the link from the
                // OFFIC_URL preference, defaulting to an empty string; description still comes
                // from the intent.
                if (isQZone) {
                    shareToQZone(App.getCommonData().getShare_text(), (String) SharedPrefUtils.get("OFFIC_URL", ""), description);
                } else {
                    shareToQQ(App.getCommonData().getShare_text(), (String) SharedPrefUtils.get("OFFIC_URL", ""), description);
                }
            }
        } else {
            // Without QQ the activity closes at once, so no listener callback or result report
            // happens.
            Toast.makeText(this, "未安装qq，请安装后重试", Toast.LENGTH_SHORT).show();
            finish();
        }



    }

    /**
     * 通过包名判断是否有QQ
     */
    public boolean isQQInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        // Scans every installed package for an exact match on the QQ package name; a null list
        // counts as not installed.
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach the SDK parser, so any other result closes the activity
        // without calling a listener method.
        if (resultCode == RESULT_OK && qqApi != null) {
            // A new listener is passed here, not uiListener; both behave the same because the
            // class holds no state of its own.
            Tencent.onActivityResultData(requestCode, resultCode, data, new QQUiListener());
        }
        finish();
    }

    /**
     * Maps the three SDK callbacks onto ShareResult values; only complete and error are logged.
     */
    private class QQUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            LogUtils.log("SharedQQActivity", "MyIUiListener---onComplete---");
            reportShareResult(ShareHandler.ShareResult.SHARE_SUCCESS);
        }

        @Override
        public void onCancel() {
            reportShareResult(ShareHandler.ShareResult.SHARE_CANCEL);
        }

        @Override
        public void onError(UiError uiError) {
            LogUtils.log("SharedQQActivity", "MyIUiListener---onError---" + uiError.errorMessage);
            reportShareResult(ShareHandler.ShareResult.SHARE_FAIL);
        }
    }

    /**
     * Builds a new handler on each call: GRAY_SHARE gets GrayShareHandler and NONE gets
     * DefaultShareHandler. A null flavor or any other value reports nothing.
     */
    private void reportShareResult(ShareHandler.ShareResult shareResult) {
        if (ShareHandler.getFlavor() != null) {
            ShareHandler presenter = null;
            switch (ShareHandler.getFlavor()) {
                case GRAY_SHARE:
                    presenter = new GrayShareHandler();
                    break;
                case NONE:
                    presenter = new DefaultShareHandler();
                    break;
            }
            if (presenter != null) {
                switch (shareResult) {
                    case SHARE_SUCCESS:
                        presenter.onShareSuccess();
                        break;
                    case SHARE_CANCEL:
                        presenter.onShareCancel();
                        break;
                    case SHARE_FAIL:
                        presenter.onShareFail();
                        break;
                }
            }
        }
    }

    //分享到QQ好友
    private void shareToQQ(String shareText, String shareUrl, String description) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);

        params.putString("title", shareText);
        params.putString("summary", description);
        params.putString("targetUrl", shareUrl);
        // A QQ friend share takes a single image URL string under imageUrl.
        params.putString("imageUrl", logoUrl); //图片链接
        // The outcome returns through onActivityResult and then reaches uiListener.
        qqApi.shareToQQ(this, params, uiListener);
    }

    //分享到QQ空间
    private void shareToQZone(String shareText, String shareUrl, String description) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareText);
        params.putString("summary", description);
        params.putString("targetUrl", shareUrl);
        // A QZone share takes imageUrl as a list; here it holds just the one logo URL.
        ArrayList<String> imgUrlList = new ArrayList<>();
        imgUrlList.add(logoUrl);
        params.putStringArrayList("imageUrl", imgUrlList);
        qqApi.shareToQzone(this, params, uiListener);
    }
}
