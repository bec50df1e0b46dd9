// Stand-in for the Pili (Qiniu) PLVideoTextureView: no decoding; reports prepared and completed to the app's listeners.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;

public class PLVideoTextureView extends FrameLayout implements IMediaController.MediaPlayerControl {
    private final PLMediaPlayer player = new PLMediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextureView surface;
    private AVOptions options = new AVOptions();
    private PLMediaPlayer.OnPreparedListener onPrepared;
    private PLMediaPlayer.OnInfoListener onInfo;
    private PLMediaPlayer.OnErrorListener onError;
    private PLMediaPlayer.OnCompletionListener onCompletion;
    private PLMediaPlayer.OnBufferingUpdateListener onBuffering;
    private IMediaController controller;
    private View bufferingIndicator;
    private String path;
    private boolean prepared, startRequested, playing, looping;

    /**
     * A non-empty path is never opened: on the next main-thread turn it counts as prepared,
     * reports buffering at 100 and a prepare time of 0, where the real view opens and buffers the
     * stream.
     */
    private final Runnable prepare = new Runnable() {
        @Override
        public void run() {
            if (TextUtils.isEmpty(path)) {
                showBuffering(false);
                if (onError == null || !onError.onError(player, PLMediaPlayer.ERROR_CODE_INVALID_URI)) complete();
                return;
            }
            prepared = true;
            showBuffering(false);
            if (onBuffering != null) onBuffering.onBufferingUpdate(player, 100);
            if (onPrepared != null) onPrepared.onPrepared(player, 0);
            if (startRequested || options.getInteger(AVOptions.KEY_START_ON_PREPARED, 1) != 0) play();
        }
    };

    // Nothing is decoded, so a started stream has no frames left and completes at once unless looping.
    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            complete();
        }
    };

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surface = new TextureView(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setVideoPath(String path) {
        stopPlayback();
        this.path = path;
        showBuffering(true);
        handler.post(prepare);
    }

    @Override
    public void start() {
        startRequested = true;
        if (prepared) play();
    }

    private void play() {
        playing = true;
        handler.removeCallbacks(complete);
        if (!looping) handler.post(complete);
    }

    private void complete() {
        playing = false;
        startRequested = false;
        if (onCompletion != null) onCompletion.onCompletion(player);
    }

    @Override
    public void pause() {
        playing = false;
        startRequested = false;
        handler.removeCallbacks(complete);
    }

    public void stopPlayback() {
        pause();
        handler.removeCallbacks(prepare);
        prepared = false;
        path = null;
        showBuffering(false);
    }

    // No frames are decoded, so there is no position to move and no picture to fit.
    @Override
    public void seekTo(long position) {
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * The ratio is ignored, whereas the real view scales the picture to it.
     */
    public void setDisplayAspectRatio(int ratio) {
    }

    public void setDisplayOrientation(int degree) {
        surface.setRotation(degree);
    }

    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) bufferingIndicator.setVisibility(show ? VISIBLE : GONE);
    }

    public void setMediaController(IMediaController controller) {
        this.controller = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && controller != null && prepared) controller.show();
        return super.onTouchEvent(event);
    }

    public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener l) {
        onPrepared = l;
    }

    /**
     * This listener is stored but never called here, so info such as a rotation change never
     * arrives.
     */
    public void setOnInfoListener(PLMediaPlayer.OnInfoListener l) {
        onInfo = l;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener l) {
        onError = l;
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnBufferingUpdateListener(PLMediaPlayer.OnBufferingUpdateListener l) {
        onBuffering = l;
    }
}
