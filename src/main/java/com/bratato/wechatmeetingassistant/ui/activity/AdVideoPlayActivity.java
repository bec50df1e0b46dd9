/*
 * Plays a splash video ad with a countdown skip button, then goes to the main screen. The start
 * method passes the ad data through the intent. onCreate reads it, shows the video layout and
 * starts playback together with a one-second countdown driven by Handler message 0. The countdown
 * stops while the activity is paused and carries on from the same value on resume, with the video
 * sought back to where it stopped. A tap on the ad opens AdActivity; the skip button or the end of
 * the countdown opens the main screen.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.widget.FullScreenVideoView;

/**
 * 闪屏页播放视频的类
 */
public class AdVideoPlayActivity extends Activity implements View.OnClickListener {

    private FullScreenVideoView videoView;
    private ImageView splashImage;
    private ImageView adImage;
    private TextView skipButton;// 跳过
    private View adLayout;// 广告图的布局
    private String videoPath;
    // 跳过的倒计时
    private int skipCountdown = 5;
    private String wyUser;
    private String wyPwd;
    private String adLink;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String adId;
    /**
     * Set in onDestroy so that a message still being delivered does no work after teardown.
     */
    private boolean destroyed = false;
    // 标识页面是否处于后台
    private boolean paused = false;
    // 播放的位置
    private int playPosition = 0;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops ticks after destroy or while paused, so the countdown cannot reach goToMain in
            // the background.
            if (handler == null || destroyed || paused) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // Shows the value before decrementing. Starting from 5, the labels read 5, 4,
                    // 3, 2, 1, 0 one second apart. On the tick that shows 0 the counter becomes
                    // -1, so about five seconds after the first tick the main screen opens.
                    skipButton.setText("跳过" + skipCountdown + "s");
                    skipCountdown--;
                    if (skipCountdown >= 0) {
                        handler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        goToMain();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 启动该类的方法
     *
     * @param adLink    广告的链接
     */
    public static void start(Activity context, String videoPath, String adLink, String wyUser, String wyPwd, String shareTitle, String shareContent, String shareUrl, String adId, String adTime) {
        Intent intent = new Intent(context, AdVideoPlayActivity.class);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("ad_link", adLink);
        intent.putExtra("wyUser", wyUser);
        intent.putExtra("wyPwd", wyPwd);
        intent.putExtra("share_title", shareTitle);
        intent.putExtra("share_content", shareContent);
        intent.putExtra("share_url", shareUrl);
        intent.putExtra("ad_id", adId);
        intent.putExtra("skip_time", adTime);
        context.startActivity(intent);
        context.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Order matters: startVideo needs both the video path from parseIntent and the views from
        // initViews.
        parseIntent();
        initViews();
        startVideo();
    }

    private void initViews() {
        videoView = (FullScreenVideoView) findViewById(R.id.ad_video);
        adImage = (ImageView) findViewById(R.id.ad_image);
        skipButton = (TextView) findViewById(R.id.skip_btn);
        splashImage = (ImageView) findViewById(R.id.imv_splash);
        adLayout = findViewById(R.id.ad_layout);
        adLayout.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        // The ad layout reuses the splash layout, so the static splash and ad images are hidden
        // and only the video shows.
        adLayout.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.VISIBLE);
        splashImage.setVisibility(View.GONE);
        adImage.setVisibility(View.GONE);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        videoPath = getIntent().getStringExtra("video_path");
        wyUser = intent.getStringExtra("wyUser");
        wyPwd = intent.getStringExtra("wyPwd");
        adLink = intent.getStringExtra("ad_link");
        shareTitle = intent.getStringExtra("share_title");
        shareContent = intent.getStringExtra("share_content");
        shareUrl = intent.getStringExtra("share_url");
        adId = intent.getStringExtra("ad_id");
        // Overrides the field's default of 5 with the value passed in.
        skipCountdown = Integer.parseInt(intent.getStringExtra("skip_time"));
    }

    private void startVideo() {
        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoPath(videoPath);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so the completion listener is not
                // called. The countdown keeps running and still leads to the main screen.
                return true;
            }
        });
        // The countdown starts at once and runs on its own, whether or not the video has started
        // or has failed.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ad_layout:
                // AdActivity.start finishes this activity, and onDestroy then stops the countdown
                // and playback. Nothing happens when there is no ad link.
                openAd();
                break;
            case R.id.skip_btn:
                // Stops playback before leaving, so no audio carries over while the main screen
                // opens.
                pauseVideo();
                goToMain();
                break;
        }
    }

    /**
     * 停止视频播放
     */
    private void pauseVideo() {
        if (videoView != null) {
            videoView.pause();
            // stopPlayback releases the player after the pause, so the video cannot resume
            // afterwards.
            videoView.stopPlayback();
        }
    }

    /**
     * 跳转到广告页
     */
    private void openAd() {
        if (!TextUtils.isEmpty(adLink)) {
            AdActivity.start(this, adLink, wyUser, wyPwd, shareTitle, shareContent, shareUrl, adId);
        }
    }

    /**
     * 跳转到主页
     */
    private void goToMain() {
        MainActivity.launch(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        if (handler != null) {
            // 取消倒计时
            handler.removeMessages(0);
            // Removing the message first and then nulling the handler makes later handleMessage
            // calls and onResume do nothing.
            handler = null;
        }
        pauseVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // Cancels the pending tick so that time spent in the background does not count toward the
        // countdown.
        if (handler != null && handler.hasMessages(0)) {
            // 如果有消息，那么进行停止
            handler.removeMessages(0);
        }
        // The position is only saved if the video is playing. Otherwise the older value is kept,
        // which is 0 if the video never played.
        if (videoView != null && videoView.isPlaying()) {
            // 如果视频在播放，记录播放位置
            playPosition = videoView.getCurrentPosition();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only runs after a real pause. On the first resume after onCreate, paused is still false,
        // so the tick already sent by startVideo is not doubled.
        if (handler != null && videoView != null && paused) {
            paused = false;
            // 从后台切换过来
            videoView.seekTo(playPosition);
            // Restarts the countdown at the current skipCountdown rather than at its start value.
            handler.sendEmptyMessage(0);
        }
    }
}
