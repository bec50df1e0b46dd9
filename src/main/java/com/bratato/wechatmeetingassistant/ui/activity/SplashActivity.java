/*
 * Shows a splash image for two seconds, then routes the user by login state and by the first
 * cached ad. A user who is not logged in goes to LaunchActivity, and only when App.showLaunchPage
 * is set. A logged-in user with no usable local ad file goes straight to MainActivity. Otherwise
 * the ad is shown as an image, as an inline video, or (on tablets) in a separate video activity,
 * while a countdown on the skip button ends in MainActivity. skipHandler drives that countdown by
 * reposting message 0 every second. onPause drops pending ticks, and onResume reposts them once
 * dispatchAd has started the countdown.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.mode.AdScreen;
import com.bratato.wechatmeetingassistant.mode.User;
import com.bratato.wechatmeetingassistant.ui.widget.FullScreenVideoView;
import com.bratato.wechatmeetingassistant.utils.DensityUtils;
import com.bratato.wechatmeetingassistant.utils.FileUtil;
import com.bratato.wechatmeetingassistant.utils.LogUtils;
import com.bratato.wechatmeetingassistant.utils.SharedPrefUtils;
import com.taobao.sophix.SophixManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SplashActivity extends Activity implements View.OnClickListener {
    private TextView skipButton;
    private ImageView splashImage;
    private ImageView adImage;
    private View adLayout;
    private FullScreenVideoView adVideoView;

    /**
     * Seconds left on the skip button, replaced by the ad's skip time in dispatchAd; each tick
     * displays the value before decrementing it.
     */
    private int countdown = 5;
    /**
     * Set in onDestroy so that a tick already queued returns without touching views.
     */
    private boolean destroyed = false;

    private boolean loggedIn;
    private User user;

    /**
     * Static and filled in initData from the first cached ad; the static dispatchAd and the click,
     * pause and resume handlers all read it.
     */
    private static AdScreen adScreen = null;

    /**
     * True between onPause and the next onResume; handleMessage ignores ticks while it is set.
     */
    private boolean paused = false;
    /**
     * Lets onResume tell a real pause from the first resume, before any countdown exists.
     */
    private boolean countdownStarted = false;
    /**
     * Video position saved in onPause and restored with seekTo in onResume.
     */
    private int videoPosition = 0;

    private boolean launchVideoActivity = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 隐藏导航栏，沉浸式全屏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
        setContentView(R.layout.activity_splash);

        initData();
        initView();

        // Set after initView has started the two-second animation, which is still early enough
        // because dispatchAd only reads it when that animation ends.
        launchVideoActivity = DensityUtils.isTablet(this);
    }

    public void initData() {
        LogUtils.d(SplashActivity.class.getSimpleName(), "initData ");
        SophixManager.getInstance().queryAndLoadNewPatch();

        // Closes every other tracked activity so the splash is the only one left while it decides
        // where to go.
        App.getInstance().finishActivitiesExceptClass(SplashActivity.class.getSimpleName());
        // The "[]" default makes a missing preference parse to an empty list; the null check also
        // covers JSON that parses to null. Only the first ad is ever used.
        List<AdScreen> ads = new Gson().fromJson((String) SharedPrefUtils.get("SHARE_DATA_KEY_AD", "[]"), new TypeToken<List<AdScreen>>() {}.getType());
        adScreen = ads == null || ads.isEmpty() ? null : ads.get(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtils.d(SplashActivity.class.getSimpleName(), "onNewIntent ");
        super.onNewIntent(intent);
    }

    public void initView() {
        adVideoView = (FullScreenVideoView) findViewById(R.id.ad_video);
        adImage = (ImageView) findViewById(R.id.ad_image);
        skipButton = (TextView) findViewById(R.id.skip_btn);
        skipButton.setOnClickListener(this);
        adLayout = findViewById(R.id.ad_layout);

        loadLoginState();
        // Alpha goes from 1 to 1, so nothing visibly changes; the animation only serves as a
        // two-second timer whose end shows the ad layout and runs dispatchAd.
        AlphaAnimation animation = new AlphaAnimation(1f, 1f);
        animation.setDuration(2000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                adLayout.setVisibility(View.VISIBLE);
                adLayout.setOnClickListener(SplashActivity.this);
                dispatchAd(SplashActivity.this);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        splashImage = (ImageView) findViewById(R.id.imv_splash);

        // 按固定宽高比缩放启动图
        ViewGroup.LayoutParams params = splashImage.getLayoutParams();
        params.width = App.screenShortSide;
        // Height follows width by a fixed factor, for example a short side of 1080 gives (int)
        // 1920.96 = 1920.
        params.height = (int) (params.width * 1.7786666f);
        splashImage.requestLayout();
        splashImage.setBottom(App.screenLongSide);
        splashImage.startAnimation(animation);

    }

    private void loadLoginState() {
        loggedIn = (Boolean) SharedPrefUtils.get("loginState", false);
        if (loggedIn) {
            user = App.getCommonData().getUser();
        }
    }

    private void goToMain() {
        // Finishing right after the launch keeps the splash out of the back stack.
        MainActivity.launch(this);

        finish();
    }

    // 显示自定义的退出动画
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_show_anim, R.anim.activity_hidden_anim);
    }

    private void openLaunchPage() {
        // When the flag is false this method does nothing and the splash stays on screen.
        if (App.showLaunchPage) {
            Intent intent = new Intent(this, LaunchActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Built without a Looper argument, so it runs on the looper of the thread that created the
     * activity. Message 0 is the only message handled.
     */
    private Handler skipHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ticks arriving after destroy or while paused are dropped; onResume reposts a tick
            // after a pause.
            if (skipHandler == null || destroyed || paused) {
                return;
            }
            switch (msg.what) {
                case 0:
                    skipButton.setText("跳过" + countdown + "s");
                    // Tracing a skip time of 3: the ticks show 3s, 2s, 1s and 0s, and on the 0s
                    // tick countdown becomes -1 and MainActivity opens, about three seconds after
                    // the first tick.
                    countdown--;
                    if (countdown >= 0) {
                        skipHandler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        goToMain();
                    }
            }
        }
    };

    private static void dispatchAd(SplashActivity sa) {
        if (sa.loggedIn) {
            if (adScreen == null) {
                //没有广告页，正常跳转
                sa.goToMain();
            } else {
                //播放或展示本地广告页
                if (TextUtils.isEmpty(adScreen.getLocalPath()) || !FileUtil.exists(adScreen.getLocalPath())) {
                    sa.goToMain();
                    return;
                }
                // Only type "2" with an .mp4 path is played as video; every other combination is
                // decoded as an image.
                if (adScreen.getType().equals("2") &&
                        adScreen.getLocalPath().endsWith(".mp4")) {
                    if (sa.launchVideoActivity) {
                        sa.openAdVideoPage();
                    } else {
                        sa.playAdVideo();
                    }
                } else {
                    sa.showAdImage();
                }
                // The skip time must be a decimal integer string, otherwise parseInt throws. The
                // countdown also runs when the video plays in its own activity.
                sa.countdown = Integer.parseInt(adScreen.getSkipTime());
                sa.countdownStarted = true;
                sa.skipHandler.sendEmptyMessage(0);
            }
        } else {
            //未登录，打开LaunchActivity
            sa.openLaunchPage();
        }
    }

    private void showAdImage() {
        adImage.setVisibility(View.VISIBLE);
        splashImage.setVisibility(View.GONE);
        // decodeFile returns null for a file that is not a decodable image, which sends the user
        // straight on.
        Bitmap bm = BitmapFactory.decodeFile(adScreen.getLocalPath());
        if (bm == null) {
            goToMain();
        } else {
            adImage.setImageBitmap(bm);
        }
    }

    private void playAdVideo() {
        adVideoView.setVisibility(View.VISIBLE);
        splashImage.setVisibility(View.GONE);
        adVideoView.setVideoPath(adScreen.getLocalPath());
        adVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        // Reaching the end of the video leaves the splash even if countdown ticks remain.
        adVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                goToMain();
            }
        });
        adVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The file is deleted so that the next launch fails the existence check in
                // dispatchAd and skips this ad. Returning true marks the error as handled.
                goToMain();
                FileUtil.delete(adScreen.getLocalPath());
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.skip_btn:
                // Video is stopped first only for type "2" ads; for images, goToMain alone is
                // enough.
                if (adScreen != null && adScreen.getType().equals("2")) {
                    pauseAdVideo();
                }
                goToMain();
                break;
            case R.id.ad_layout:
                openAdLink();
                break;
        }
    }

    private void pauseAdVideo() {
        if (adVideoView != null) {
            adVideoView.pause();
            adVideoView.stopPlayback();
        }
    }

    private void openAdLink() {
        // user is set only when loggedIn is true, so a tap by a logged-out user opens nothing.
        if (user != null &&
        adScreen != null && !TextUtils.isEmpty(adScreen.getAdvertisingLink())) {
            AdActivity.start(
                    this,
                    adScreen.getAdvertisingLink(),
                    user.getWyUser(),
                    user.getWyPwd(),
                    adScreen.getShareTitle(),
                    adScreen.getRemark(),
                    adScreen.getShareUrl(),
                    adScreen.getId()
            );
        }
    }

    /**
     * Only reached from the logged-in branch of dispatchAd, where loadLoginState has already read
     * the user.
     */
    private void openAdVideoPage() {
        AdVideoPlayActivity.start(
                SplashActivity.this,
                adScreen.getLocalPath(),
                adScreen.getAdvertisingLink(),
                user.getWyUser(),
                user.getWyPwd(),
                adScreen.getShareTitle(),
                adScreen.getRemark(),
                adScreen.getShareUrl(),
                adScreen.getId(),
                adScreen.getSkipTime()
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Clearing the reference makes the null check in handleMessage stop any tick that is still
        // delivered.
        if (skipHandler != null) {
            skipHandler.removeMessages(0);
            skipHandler = null;
        }
        pauseAdVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        if (skipHandler != null && skipHandler.hasMessages(0)) {
            skipHandler.removeMessages(0);
        }
        // Only type "2" ads record a video position; image ads have nothing to restore.
        if (adScreen != null && adScreen.getType().equals("2")) {
            videoPosition = adVideoView.getCurrentPosition();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume after onCreate has paused false, so it does not start the countdown;
        // dispatchAd does. Later resumes restart ticks and restore the video position once
        // dispatchAd has started the countdown.
        boolean wasPaused = paused;
        paused = false;
        if (skipHandler != null && adScreen != null && wasPaused && countdownStarted) {
            if (adScreen.getType().equals("2")) {
                adVideoView.seekTo(videoPosition);
            }
            skipHandler.sendEmptyMessage(0);
        }
    }
}
