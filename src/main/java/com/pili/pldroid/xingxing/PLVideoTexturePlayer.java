/*
 * Wraps a texture-backed video view, a cover image, a play button and a buffering indicator into
 * one reusable layout. play passes the path to the view and registers this instance with
 * PlayerManager, so a different player that was current is stopped. stop ends playback and shows
 * the cover and button again. The playing flag drives the play button toggle, and both the error
 * and completion callbacks end by calling stop. The cover stays visible until the player reports
 * that it is prepared.
 */
package com.pili.pldroid.xingxing;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pili.pldroid.R;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class PLVideoTexturePlayer extends RelativeLayout {

    private PLVideoTextureView videoView;

    private Toast toast = null;
    private View bufferingIndicator;
    private int playState = 0;
    private int displayMode = 1;
    private MediaController mediaController;
    private ImageView coverView, playButton;
    private String path;
    /**
     * True from play until stop; the play button reads it to choose which of the two to call.
     */
    private boolean playing;
    /**
     * Passed to setDisplayAspectRatio, and kept with path so a play button tap can replay the last
     * source.
     */
    private int playingType;
    private OnVideoPlayingListener onVideoPlayingListener;

    public PLVideoTexturePlayer(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public PLVideoTexturePlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PLVideoTexturePlayer(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor comes here, so the inflated layout must hold the ids videoView, video_pb,
     * imv_cover and imv_play, plus mc, which play looks up.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.activity_pl_video_texture, this);
        videoView = (PLVideoTextureView) findViewById(R.id.videoView);
        bufferingIndicator = findViewById(R.id.video_pb);
        videoView.setBufferingIndicator(bufferingIndicator);
        coverView = (ImageView) findViewById(R.id.imv_cover);
        playButton = (ImageView) findViewById(R.id.imv_play);
        AVOptions options = new AVOptions();
        // Both this timeout and the frame-read timeout below are set to 10 * 1000 = 10000.
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);

        // 解码方式:
        // codec＝AVOptions.MEDIA_CODEC_HW_DECODE，硬解
        // codec=AVOptions.MEDIA_CODEC_SW_DECODE，软解
        // codec=AVOptions.MEDIA_CODEC_AUTO，根据系统自动选择软／硬解
        int codec = AVOptions.MEDIA_CODEC_AUTO;
        options.setInteger(AVOptions.KEY_MEDIACODEC, codec);

        options.setInteger(AVOptions.KEY_GET_AV_FRAME_TIMEOUT, 10 * 1000);

        // 128 * 1024 = 131072.
        options.setInteger(AVOptions.KEY_PROBESIZE, 128 * 1024);

        int liveStreaming = 1;
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, liveStreaming);

        // 准备完成后不自动开始播放
        options.setInteger(AVOptions.KEY_START_ON_PREPARED, 0);

        // Applied at construction, so the options are in place before play first sets a path.
        videoView.setAVOptions(options);

        videoView.setOnInfoListener(onInfoListener);
        videoView.setOnBufferingUpdateListener(onBufferingUpdateListener);
        videoView.setOnCompletionListener(onCompletionListener);
        videoView.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer plMediaPlayer, int i) {
                // Only now is the cover hidden, so it stays over the view until the source is
                // ready.
                coverView.setVisibility(GONE);
            }
        });
        videoView.setOnErrorListener(onErrorListener);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any play call, path is null and playingType is 0, so a first tap passes
                // those values.
                if (playing) {
                    stop();
                }
                else {
                    play(path, playingType);
                    // Fires only when a tap starts playback, not when play is called directly from
                    // code.
                    if(onVideoPlayingListener != null){
                        onVideoPlayingListener.onVideoPlaying();
                    }
                }
            }
        });
    }

    public ImageView getCoverView() {
        return coverView;
    }

    public void play(String path, int playingType) {
        this.path = path;
        this.playingType = playingType;
        // Registering before the path is set means any other current player is stopped first.
        PlayerManager.getInstance().setCurrentPlayer(this);
        videoView.setVideoPath(path);
        // The controller is looked up and attached only once, on the first play.
        if (mediaController == null) {
            mediaController = (MediaController) findViewById(R.id.mc);
            videoView.setMediaController(mediaController);
        }
        videoView.setDisplayAspectRatio(playingType);
        videoView.start();
        playButton.setVisibility(GONE);
        bufferingIndicator.setVisibility(VISIBLE);
        playing = true;
    }

    public void stop() {
        videoView.pause();
        videoView.stopPlayback();
        coverView.setVisibility(VISIBLE);
        playButton.setVisibility(VISIBLE);
        playing = false;
    }

    private PLMediaPlayer.OnInfoListener onInfoListener = new PLMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(PLMediaPlayer mp, int what, int extra) {
            switch (what) {
                case PLMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                    Log.d("PLVideoTexturePlayer", "=====videoRotation = " + extra);
                    int videoRotation = extra;
                    // 90°/270° 时按反方向旋转以抵消视频自带的旋转角度
                    if (extra % 360 == 90 ||
                            extra % 360 == 270) {
                        videoRotation = 360 - extra % 360;
                    }
                    // A NullPointerException here is only printed, so the callback still returns
                    // true.
                    try {
                        videoView.setDisplayOrientation(videoRotation);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    private PLMediaPlayer.OnErrorListener onErrorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer mp, int errorCode) {
            boolean isNeedReconnect = false;
            Log.e("PLVideoTexturePlayer", "Error happened, errorCode = " + errorCode);
            // stop runs before the code is checked, so the cover and play button reappear for
            // every error.
            stop();
            // ERROR_CODE_IO_ERROR makes the callback return false; any other code returns true.
            switch (errorCode) {
                case PLMediaPlayer.ERROR_CODE_IO_ERROR:
                    showTips("IO Error !");
                    isNeedReconnect = false;
                    break;
                default:
                    isNeedReconnect = true;
                    showTips("unknown error !");
                    break;
            }
            return isNeedReconnect;
        }
    };

    /**
     * Tips go only to the debug log, never to the screen.
     */
    private void showTips(String tips) {
        Log.d("=======", tips);
    }

    private PLMediaPlayer.OnCompletionListener onCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            Log.i("PLVideoTexturePlayer", "Play Completed !");
            showTips("Play Completed !");
            // mediaController is assigned on the first play, which any completion follows, so it
            // is set by this point.
            mediaController.hide();
            stop();
        }
    };

    private PLMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new PLMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int precent) {
        }
    };

    /**
     * Notified when a tap on the play button starts playback.
     */
    public interface OnVideoPlayingListener {
        void onVideoPlaying();
    }

    public void setOnVideoPlayingListener(OnVideoPlayingListener onVideoPlayingListener) {
        this.onVideoPlayingListener = onVideoPlayingListener;
    }
}
