/*
 * Starts a WeChat webpage share, either to a chat or to Moments, from intent extras. The static
 * starters pack the title, URL, target flag, description and an optional logo URL into an Intent.
 * onCreate registers the SDK with the app id, checks that WeChat is installed, and passes the data
 * to shareWithLogoUrl. That method either sends at once with the bundled thumbnail, or first loads
 * the logo through Glide on a worker thread and then returns to the UI thread. sendWebpage then
 * builds the request, sends it and finishes the activity. No share result is read back in this
 * class.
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
import android.widget.Toast;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.utils.SharedPrefUtils;
import com.bumptech.glide.Glide;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class SharedWXActivity extends Activity {

    private IWXAPI wxApi;
    private boolean isFriend;//分享给微信好友还是朋友圈
    private String shareText;//分享的标题
    private String shareUrl;//分享的连接
    private String description;//分享的简介
    /**
     * Logo URL from the intent; when it is null or empty, the bundled logo_share thumbnail is
     * used.
     */
    private String logo;
    /**
     * When false, the passed title, URL and logo are replaced by the app's common text, the
     * OFFIC_URL preference and an empty logo.
     */
    private boolean isTransmit;//是否传入了shareText和shareUrl

    /**
     * 开始微信分享和朋友圈分享
     * @param title      分享的文字
     * @param shareUrl   分享的链接
     */
    public static void startWXShare(Context context, boolean isTransmit, String title, String shareUrl, boolean isFriend, String description, String logo) {
        Intent wxIntent = new Intent(context, SharedWXActivity.class);
        wxIntent.putExtra("isTransmit", isTransmit);
        wxIntent.putExtra("shareText", title);
        wxIntent.putExtra("shareUrl", shareUrl);
        wxIntent.putExtra("isFriend", isFriend);
        wxIntent.putExtra("description", description);
        wxIntent.putExtra("logo", logo);
        context.startActivity(wxIntent);
    }

    /**
     * Same as startWXShare without the logo extra, so onCreate leaves logo null.
     */
    public static void startWXShareNoLogo(Context context, boolean isTransmit, String title, String shareUrl, boolean isFriend, String description) {
        Intent wxIntent = new Intent(context, SharedWXActivity.class);
        wxIntent.putExtra("isTransmit", isTransmit);
        wxIntent.putExtra("shareText", title);
        wxIntent.putExtra("shareUrl", shareUrl);
        wxIntent.putExtra("isFriend", isFriend);
        wxIntent.putExtra("description", description);
        context.startActivity(wxIntent);
    }
    /**
     * launch, start and a all forward unchanged to startWXShareNoLogo.
     */
    public static void launch(Context context, boolean isTransmit, String title, String shareUrl, boolean isFriend, String description) { startWXShareNoLogo(context, isTransmit, title, shareUrl, isFriend, description); }
    public static void start(Context context, boolean isTransmit, String title, String shareUrl, boolean isFriend, String description) { startWXShareNoLogo(context, isTransmit, title, shareUrl, isFriend, description); }
    public static void a(Context context, boolean isTransmit, String title, String shareUrl, boolean isFriend, String description) { startWXShareNoLogo(context, isTransmit, title, shareUrl, isFriend, description); }
    

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTransmit = getIntent().getBooleanExtra("isTransmit", false);
        shareText = getIntent().getStringExtra("shareText");
        shareUrl = getIntent().getStringExtra("shareUrl");
        // isFriend defaults to false, which sends to the Moments timeline.
        isFriend = getIntent().getBooleanExtra("isFriend", false);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);

        if (getIntent().hasExtra("description")) {
            description = getIntent().getStringExtra("description");
        }
        if (getIntent().hasExtra("logo")) {
            logo = getIntent().getStringExtra("logo");
        }
        // Registers the same app id that was given to createWXAPI just above.
        wxApi.registerApp("YOUR_WX_APP_ID");

        // When WeChat is missing, a toast is shown and the screen closes without sending anything.
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(this, "未安装微信，请安装后重试", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            if (isTransmit) {
                shareWithLogoUrl(isFriend, shareText, shareUrl, description, logo);
            } else {
                // Non-transmit shares pass an empty logo, so they never load an image and always
                // use the bundled thumbnail.
                shareWithLogoUrl(isFriend, App.getCommonData().getShare_text(), (String) SharedPrefUtils.get("OFFIC_URL", ""), description, "");
            }
        }
    }


    private void shareWithLogoUrl(final boolean isFriend, String shareText, String shareUrl, String description, final String logo) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one goes straight to
        // sendWebpage with no bitmap.
        if (TextUtils.isEmpty(logo)) {
            sendWebpage(isFriend, shareText, shareUrl, description, null);
        } else {
            // Glide's get() blocks until the image is ready, so the load runs on a plain
            // background thread rather than the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // into(100, 100) asks for a 100 by 100 pixel bitmap to use as the
                        // thumbnail.
                        final Bitmap bitmap = (Bitmap) Glide.with(SharedWXActivity.this)
                                .load(logo)
                                .asBitmap()
                                .dontAnimate()
                                .into(100, 100)
                                .get();
                        // sendWebpage builds the message and finishes the activity, so it runs
                        // back on the UI thread. The bitmap belongs to the image cache and is not
                        // recycled here.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                sendWebpage(isFriend, shareText, shareUrl, description, bitmap);
                            }
                        });
                    } catch (Exception e) {
                        // If the image load fails, the exception is printed and the message is
                        // sent with the bundled thumbnail.
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                sendWebpage(isFriend, shareText, shareUrl, description, null);
                            }
                        });
                    }
                }
            }).start();
        }
    }


    /**
     * 分享网页
     *
     * @param isFriend 是否分享给微信好友
     */
    private void sendWebpage(boolean isFriend, String shareText, String shareUrl, String description, Bitmap logoBitmap) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);

        // With no downloaded bitmap, the bundled logo is decoded and then recycled right after
        // setThumbImage. Any later code that needs thumb must move that recycle call.
        if (logoBitmap == null) {
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_share);
            msg.setThumbImage(thumb);
            thumb.recycle();
        } else {
            msg.setThumbImage(logoBitmap);
        }
        msg.title = shareText;
        msg.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // true targets a chat session and false targets the Moments timeline.
        if (isFriend) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        // Every request uses the same transaction string "1".
        req.transaction = String.valueOf("1");
        wxApi.sendReq(req);
        // The activity finishes right after sendReq, so it never waits for or receives a response.
        finish();
    }
}
