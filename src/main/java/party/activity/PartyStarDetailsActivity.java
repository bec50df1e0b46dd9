/*
 * Shows a detail page for one item identified by an id, rendering shareUrl in a WebView and
 * offering back, share and subscribe buttons. launch packs the id, the share fields and an isH5
 * flag into the Intent, and initData reads them back. initData also registers with the default
 * EventBus and asks PartyApi for the current subscription state. initView configures and loads the
 * WebView and shows the subscribe button only when isH5 is false. Taps on subscribe call subscribe
 * or cancelSubscribe depending on isSubscribed, which each successful callback updates before
 * redrawing the icon; share results arrive later as ThirdPartyShareEvent posts handled by
 * shareEvent.
 */
package party.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.api.ShareHandler;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.event.ThirdPartyShareEvent;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.DateUtils;
import com.bratato.wechatmeetingassistant.utils.LogUtils;
import com.bratato.wechatmeetingassistant.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import party.api.PartyApi;
import party.meeting.SharePopupWindow;

public class PartyStarDetailsActivity extends BaseActivity {

    private static final String TAG = "PartyStarDetailsActivity";
    /**
     * Prefix for event names sent through AppUtils.onEvent and the share dialog's statistics
     * listener; a subscribe tap on id 42, for example, logs this prefix followed by "-订阅-42".
     */
    public static final String STATISTICS_PAGE_NAME = "活动详情页";

    @BindView(R.id.wv_star_details_content)
    WebView wvStarDetailsContent;
    @BindView(R.id.iv_star_details_subscribe)
    ImageView ivStarDetailsSubscribe;

    private String id;
    private String shareUrl;
    private String shareTitle;
    private String shareContent;
    /**
     * When true, the subscribe button is hidden; a missing extra counts as true.
     */
    private boolean isH5;

    /**
     * Local mirror of the server's subscription state. It starts false and changes only when the
     * state query or a subscribe or cancel request succeeds.
     */
    private boolean isSubscribed;

    protected PartyApi partyImpl;

    /**
     * The extra keys written here must match the ones initData reads.
     */
    public static void launch(Activity activity, String id, String shareUrl, String shareTitle, String shareContent, boolean isH5) {

        Intent intent = new Intent(activity, PartyStarDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("shareUrl", shareUrl);
        intent.putExtra("shareTitle", shareTitle);
        intent.putExtra("shareContent", shareContent);
        intent.putExtra("isH5", isH5);

        activity.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy; without this registration shareEvent is never
        // delivered.
        EventBus.getDefault().register(this);
        partyImpl = new PartyApi(mContext);
        id = getIntent().getStringExtra("id");
        shareUrl = getIntent().getStringExtra("shareUrl");
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareContent = getIntent().getStringExtra("shareContent");
        isH5 = getIntent().getBooleanExtra("isH5", true);

        // Runs after id is read because the query is keyed by it; the answer arrives
        // asynchronously through the callback.
        checkIsSubscribed();
    }

    /**
     * On API 21 and up, content is laid out behind transparent status and navigation bars. On API
     * 19 and 20, which lack the bar colour setters, the translucent flags are used instead; below
     * 19 the window is left unchanged.
     */
    private void setWindowState() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // The translucent flags must be cleared, because while they are set the bar colours
            // set below are not applied.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // setStatusBarColor and setNavigationBarColor take effect only while this flag is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_star_details;
    }

    @Override
    public void initView() {
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        wvStarDetailsContent.setWebChromeClient(new WebChromeClient());
        wvStarDetailsContent.setWebViewClient(new WebViewClient());
        wvStarDetailsContent.setDownloadListener(new MyWebViewDownLoadListener());
        WebSettings webSettings = wvStarDetailsContent.getSettings();
        //支持js
        webSettings.setJavaScriptEnabled(true);
        // 设置自适应屏幕
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        //缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        // The stock user agent is kept and " xingxingapp_" plus the version string from
        // DateUtils.getVersion is appended to it.
        String ua = wvStarDetailsContent.getSettings().getUserAgentString();
        String version = DateUtils.getVersion();
        wvStarDetailsContent.getSettings().setUserAgentString(ua + " xingxingapp_" + version);
        wvStarDetailsContent.loadUrl(shareUrl);

        setWindowState();

        if (!isH5) {
            ivStarDetailsSubscribe.setVisibility(View.VISIBLE);
        } else {
            ivStarDetailsSubscribe.setVisibility(View.GONE);
        }
    }

    /**
     * One handler serves all three buttons and dispatches on the view id.
     */
    @OnClick({R.id.iv_star_details_back, R.id.iv_star_details_share, R.id.iv_star_details_subscribe})
    public void handleDetailClickEvent(View v) {

        switch (v.getId()) {

            case R.id.iv_star_details_back:

                onBackPressed();

                break;

            case R.id.iv_star_details_share:

                // 第三方分享初始化
                ShareHandler.setFlavor(ShareHandler.ShareType.NONE, PartyStarDetailsActivity.class);

                // shareEvent reacts only while ShareHandler.getClassNames contains this class's
                // simple name, and this is the class passed to setFlavor just above.
                showShareDialog();

                break;

            case R.id.iv_star_details_subscribe:

                // The current flag picks the request: true sends a cancel, false sends a
                // subscribe. The analytics event is logged before the request, whatever its
                // outcome.
                if (isSubscribed) {

                    AppUtils.onEvent(PartyStarDetailsActivity.this, STATISTICS_PAGE_NAME + "-取消订阅-" + id);

                    cancelSubscribe();
                } else {

                    AppUtils.onEvent(PartyStarDetailsActivity.this, STATISTICS_PAGE_NAME + "-订阅-" + id);

                    subscribe();
                }

                break;

            default:
                break;

        }
    }

    private void showShareDialog() {
        // The statistics listener maps the chosen channel to an event name: the page prefix,
        // "-分享-", then the channel's title string.
        SharePopupWindow shareDialogManager = new SharePopupWindow.Builder(this, shareUrl, shareTitle, shareContent)
                .setStatisticsListener(channel -> STATISTICS_PAGE_NAME + "-分享-" + getString(channel.getTitleRes()))
                .build();

        shareDialogManager.show();
    }

    /**
     * Passes each download URL to whatever app handles ACTION_VIEW for it, so nothing is saved by
     * the WebView itself.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * 查询订阅状态
     */
    private void checkIsSubscribed() {
        // Only a non-empty is_subscribe value changes the flag: "0" means not subscribed, and any
        // other value, such as "1", means subscribed. Failure and error leave the flag and the
        // icon untouched.
        partyImpl.querySubscribeState(id, new ResultCallback<NetworkResult>() {
            @Override
            public void success(NetworkResult networkResult) {

                String subscribeState = networkResult.getData().getIs_subscribe();

                if (!TextUtils.isEmpty(subscribeState)) {
                    isSubscribed = "0".equals(subscribeState) ? false : true;
                    updateSubscribeState();
                }

            }

            @Override
            public void failed(NetworkResult networkResult) {

            }

            @Override
            public void error(Throwable t, int code) {

            }

        });

    }

    private void subscribe() {
        partyImpl.subscribe(id, new ResultCallback<NetworkResult>() {
            @Override
            public void success(NetworkResult networkResult) {

                // On success the flag is set locally without re-querying the server, so the icon
                // switches to the cancel image.
                ToastUtils.showRes(R.string.chart_toast_subscribe_success);
                isSubscribed = true;
                updateSubscribeState();
            }

            @Override
            public void failed(NetworkResult networkResult) {
                // A rejected request shows the server message only when one is present; transport
                // errors stay silent and the state is unchanged.
                if (!TextUtils.isEmpty(networkResult.getMsg()))
                    ToastUtils.show(networkResult.getMsg());

            }

            @Override
            public void error(Throwable t, int code) {

            }

        });

    }

    private void cancelSubscribe() {
        partyImpl.cancelSubscribe(id, new ResultCallback<NetworkResult>() {
            @Override
            public void success(NetworkResult networkResult) {

                ToastUtils.showRes(R.string.chart_toast_cancel_subscribe_success);
                // Mirrors subscribe: success clears the flag locally and the icon goes back to the
                // subscribe image.
                isSubscribed = false;
                updateSubscribeState();

            }

            @Override
            public void failed(NetworkResult networkResult) {
                if (!TextUtils.isEmpty(networkResult.getMsg()))
                    ToastUtils.show(networkResult.getMsg());

            }

            @Override
            public void error(Throwable t, int code) {

            }

        });

    }

    /**
     * The icon shows the action the next tap will take: subscribed shows the cancel image,
     * otherwise the subscribe image.
     */
    private void updateSubscribeState() {
        if (isSubscribed) {
            ivStarDetailsSubscribe.setImageResource(R.drawable.party_star_cancel_subscribe);
        } else {

            ivStarDetailsSubscribe.setImageResource(R.drawable.party_star_subscribe);
        }
    }

    /**
     * Delivered on the main thread, so the toast can be shown directly. ShareHandler.reset runs
     * before the result is read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareEvent(ThirdPartyShareEvent shareResult) {

        if (ShareHandler.getClassNames() != null && ShareHandler.getClassNames().contains(getClass().getSimpleName())) {
            LogUtils.log(TAG, "微博分享状态2");

            // 重置
            ShareHandler.reset();

            ShareHandler.ShareResult result = shareResult.getShareResult();

            // Any result other than success, fail or cancel leaves this empty, so no toast is
            // shown.
            String shareText = "";
            switch (result) {
                case SHARE_SUCCESS:
                    shareText = getString(R.string.Share_success);
                    break;

                case SHARE_FAIL:
                    shareText = getString(R.string.Share_failure);
                    break;

                case SHARE_CANCEL:
                    shareText = getString(R.string.Share_cancellation);
                    break;
                default:
                    break;

            }

            if (!TextUtils.isEmpty(shareText))
                ToastUtils.show(shareText);
        } else {
            LogUtils.log(TAG, "微博分享状态1");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering lets EventBus drop its reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
