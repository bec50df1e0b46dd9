/*
 * Shows and hides a control overlay for a player and toggles play and pause on a tap. show makes
 * it visible and schedules hideRunnable, and hide cancels it, so the overlay disappears a set time
 * after its last show unless hidden sooner. The player is set through setMediaPlayer, and taps do
 * nothing until then.
 */
package com.pili.pldroid.xingxing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.IMediaController;

/**
 * The control layer over a PLVideoTextureView: shown when the video is touched, hidden again after
 * a few seconds; a tap on it toggles playback.
 */
public class MediaController extends FrameLayout implements IMediaController, View.OnClickListener {
    /**
     * Delay in milliseconds before a shown overlay hides itself.
     */
    private static final int SHOW_TIMEOUT = 3000;

    private MediaPlayerControl player;
    /**
     * One shared instance, so removeCallbacks can cancel an earlier scheduled hide.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public MediaController(Context context) {
        this(context, null);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        // Starts hidden until show is called.
        setVisibility(GONE);
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
    }

    @Override
    public void setAnchorView(View view) {
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
        // Removing first restarts the timer: repeated shows keep the overlay up for a full timeout
        // after the last one.
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, SHOW_TIMEOUT);
    }

    @Override
    public void hide() {
        // Cancels a pending auto-hide so it does not fire after a later show.
        removeCallbacks(hideRunnable);
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until setMediaPlayer has been called.
        if (player == null) return;
        if (player.isPlaying()) player.pause();
        else player.start();
        // Each tap restarts the hide timer.
        show();
    }
}
