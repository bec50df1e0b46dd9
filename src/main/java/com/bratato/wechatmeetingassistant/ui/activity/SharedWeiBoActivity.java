/*
 * Sends a text-and-image share to Weibo and reports the outcome in two ways: to a ShareHandler and
 * as a WXShare event on EventBus. The static starters pack the title, URL, description and either
 * a logo URL or a resource id into an Intent, and both set hasText and hasImage to true and
 * isEmpty to false. onCreate reads these, registers the SDK, lets it parse the intent for a Weibo
 * response and, unless isEmpty, calls shareContent. shareContent builds a WeiboMultiMessage,
 * loading a remote logo with Glide off the UI thread when one is given, and sendMultiMessage sends
 * it with the stored access token. Responses that arrive through onNewIntent reach onResponse,
 * which reports and finishes; onPause also finishes the activity.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.api.DefaultShareHandler;
import com.bratato.wechatmeetingassistant.api.GrayShareHandler;
import com.bratato.wechatmeetingassistant.api.ShareHandler;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.event.WXShare;
import com.bratato.wechatmeetingassistant.utils.SharedPrefUtils;
import com.bumptech.glide.Glide;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.AccessTokenKeeper;
import com.sina.weibo.sdk.exception.WeiboException;

import org.greenrobot.eventbus.EventBus;

public class SharedWeiBoActivity extends Activity implements IWeiboHandler.Response {
    /**
     * Created and registered in onCreate; onNewIntent and sendMultiMessage rely on it being set.
     */
    private IWeiboShareAPI weiboApi;
    private String shareUrl;//分享的连接
    private String text;//分享的描述
    private String logo;//分享的图片
    private boolean isTransmit;
    /**
     * Read with a default of true, so an intent without this extra, such as one carrying only a
     * Weibo response, closes the screen without sharing.
     */
    private boolean isEmpty;//分享数据是否为空
    /**
     * hasText and hasImage choose which parts shareContent adds; both starters set them to true.
     */
    private boolean hasText;
    private boolean hasImage;
    /**
     * Read from the shareText extra; it stays null when absent, and buildTextObject then leaves it
     * out.
     */
    private String title;

    /**
     * 开始微博分享
     *
     * @param title      分享的文字
     * @param shareUrl   分享的连接
     */
    public static void startWeiboShare(Context context, boolean isTransmit, String title, String shareUrl, final String desc, String logoUrl) {

        // The description travels under the key text and the image URL under logo, matching what
        // onCreate reads.
        Intent wbIntent = new Intent(context, SharedWeiBoActivity.class);
        wbIntent.putExtra("isTransmit", isTransmit);
        wbIntent.putExtra("shareText", title);
        wbIntent.putExtra("shareUrl", shareUrl);
        wbIntent.putExtra("text", desc);
        wbIntent.putExtra("hasText", true);
        wbIntent.putExtra("hasImage", true);
        wbIntent.putExtra("isEmpty", false);
        wbIntent.putExtra("logo", logoUrl);
        context.startActivity(wbIntent);
    }

    /**
     * 开始微博分享 使用本地图片资源时
     *
     * @param title      分享的文字
     * @param shareUrl   分享的连接
     * @param sourceID   本地资源ID
     */
    public static void startWeiboShareWithRes(Context context, boolean isTransmit, String title, String shareUrl, final String desc, int sourceID) {
        // No logo extra is added here, so onCreate leaves logo null and shareContent uses the
        // bundled logo_share image.
        Intent wbIntent = new Intent(context, SharedWeiBoActivity.class);
        wbIntent.putExtra("isTransmit", isTransmit);
        wbIntent.putExtra("shareText", title);
        wbIntent.putExtra("shareUrl", shareUrl);
        wbIntent.putExtra("text", desc);
        wbIntent.putExtra("hasText", true);
        wbIntent.putExtra("hasImage", true);
        wbIntent.putExtra("isEmpty", false);
        wbIntent.putExtra("image_sourceID", sourceID);
        context.startActivity(wbIntent);
    }
    /**
     * launch, start and a all forward unchanged to startWeiboShareWithRes.
     */
    public static void launch(Context context, boolean isTransmit, String title, String shareUrl, String desc, int sourceID) { startWeiboShareWithRes(context, isTransmit, title, shareUrl, desc, sourceID); }
    public static void start(Context context, boolean isTransmit, String title, String shareUrl, String desc, int sourceID) { startWeiboShareWithRes(context, isTransmit, title, shareUrl, desc, sourceID); }
    public static void a(Context context, boolean isTransmit, String title, String shareUrl, String desc, int sourceID) { startWeiboShareWithRes(context, isTransmit, title, shareUrl, desc, sourceID); }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isEmpty = getIntent().getBooleanExtra("isEmpty", true);
        isTransmit = getIntent().getBooleanExtra("isTransmit", false);
        shareUrl = getIntent().getStringExtra("shareUrl");
        text = getIntent().getStringExtra("text");
        logo = getIntent().getStringExtra("logo");
        hasText = getIntent().getBooleanExtra("hasText", false);
        hasImage = getIntent().getBooleanExtra("hasImage", false);
        if (getIntent().hasExtra("shareText")) {
            title = getIntent().getStringExtra("shareText");
        }
        weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        weiboApi.registerApp();
        // A Weibo response carried by the launching intent is handled here, before the isEmpty
        // check either finishes the activity or starts a share.
        weiboApi.handleWeiboResponse(getIntent(), this);
        if (isEmpty) {
            //分享数据为空时直接退出
            finish();
        } else {
            if (isTransmit) {
                shareContent(hasText, hasImage, title, text, shareUrl, logo);
            } else {
                // Non-transmit shares swap in the app's common text and the OFFIC_URL preference,
                // but keep the intent's title and logo.
                shareContent(hasText, hasImage, title, App.getCommonData().getShare_text(), (String) SharedPrefUtils.get("OFFIC_URL", ""), logo);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Results that arrive as a new intent are parsed here and routed to onResponse.
        weiboApi.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        if (baseResp != null) {
            // Weibo codes 0, 1 and 2 become event codes 0, -2 and -4. Any other code posts 0 and
            // reports nothing to the handler.
            int errCode = 0;
            switch (baseResp.errCode) {
                case 0:
                    //分享成功
                    errCode = 0;
                    reportShareResult(ShareHandler.ShareResult.SHARE_SUCCESS);
                    break;
                case 1:
                    //分享取消
                    errCode = -2;
                    reportShareResult(ShareHandler.ShareResult.SHARE_CANCEL);
                    break;
                case 2:
                    //分享失败
                    errCode = -4;
                    reportShareResult(ShareHandler.ShareResult.SHARE_FAIL);
                    break;
            }
            // The WXShare event is posted for every non-null response, including unmapped codes.
            EventBus.getDefault().post(new WXShare(errCode));//复用微信的分享事件
        }
        // Finishes even when baseResp is null.
        finish();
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

    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     */
    private void shareContent(final boolean hasText, final boolean hasImage, final String title, final String shareContent, final String shareUrl, final String logo) {
        final WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // The text object joins the title, description and URL as built by buildTextObject.
        if (hasText) {
            weiboMessage.textObject = buildTextObject(title, shareContent, shareUrl);
        }
        if (hasImage) {
            // An empty or null logo uses the bundled image straight away. The bitmap is recycled
            // right after buildImageObject and before sending, so nothing after that point may
            // read it.
            if (TextUtils.isEmpty(logo)) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_share);
                weiboMessage.imageObject = buildImageObject(bitmap);
                bitmap.recycle();
                sendMultiMessage(weiboMessage);
            } else {
                // A remote logo is fetched on a background thread because Glide's get() blocks;
                // the message is completed and sent from the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Requests a 100 by 100 pixel bitmap for the image object.
                            final Bitmap bitmap = (Bitmap) Glide.with(SharedWeiBoActivity.this).load(logo).asBitmap().dontAnimate().into(100, 100).get();
                            // The message is sent from the UI thread. The bitmap belongs to the
                            // image cache and is not recycled here. A failed load is reported as
                            // a failed share and the screen closes.
                            SharedWeiBoActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    weiboMessage.imageObject = buildImageObject(bitmap);
                                    sendMultiMessage(weiboMessage);
                                }
                            });
                        } catch (Exception e) {
                            // The failure path posts WXShare(-4), the same code onResponse posts
                            // for Weibo code 2.
                            e.printStackTrace();
                            SharedWeiBoActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    reportShareResult(ShareHandler.ShareResult.SHARE_FAIL);
                                    EventBus.getDefault().post(new WXShare(-4));
                                    finish();
                                }
                            });
                        }
                    }
                }).start();
            }
        } else {
            // Without an image the message carries only text, or nothing at all if hasText is also
            // false.
            sendMultiMessage(weiboMessage);
        }

    }

    private void sendMultiMessage(WeiboMultiMessage weiboMessage) {
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds serves as this request's transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // The app key, redirect URL and requested scopes are passed to sendRequest together with
        // the token.
        AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // A stored token is reused when one exists; otherwise an empty token string is sent.
        Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(this.getApplicationContext());
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }
        weiboApi.sendRequest(this, request, authInfo, token, new WeiboAuthListener() {

            // Auth errors and cancellation are ignored here, and nothing is reported from them.
            @Override
            public void onWeiboException(WeiboException arg0) {
            }

            @Override
            public void onComplete(Bundle bundle) {
                // A token obtained while sending is parsed and stored, so the next
                // sendMultiMessage reads it through AccessTokenKeeper.
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                AccessTokenKeeper.writeAccessToken(SharedWeiBoActivity.this.getApplicationContext(), newToken);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject buildTextObject(String title, String shareText, String shareUrl) {
        TextObject textObject = new TextObject();
        // Parts are joined without separators. For example, title "Hi ", text "join " and URL "u"
        // give "Hi join u", and an empty or null title gives "join u". A null text or URL adds the
        // string "null".
        if (TextUtils.isEmpty(title)) {
            textObject.text = shareText + shareUrl;
        } else {
            textObject.text = title + shareText + shareUrl;
        }
        return textObject;
    }

    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private ImageObject buildImageObject(Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The activity closes whenever it is paused, including when another app's screen opens
        // over it.
        finish();
    }
}
