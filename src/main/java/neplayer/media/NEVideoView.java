/*
 * Plays one stream at a time on a SurfaceView through NELivePlayer. setVideoPath stores the path,
 * marks playback as wanted and has openVideo build a fresh player, releasing any earlier one
 * first. The playing flag records what the caller wants rather than what the player is doing:
 * onPrepared starts only while it is set, start reopens when there is no player, and pause,
 * stopPlayback and completion clear it. The buffering indicator is shown while the player prepares
 * and hidden on buffering end, first frame or error. Background and call pauses set their own
 * flags, so each resume restarts only what its pause stopped.
 */
package neplayer.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

import com.netease.neliveplayer.sdk.NELivePlayer;

import java.io.IOException;

/**
 * A video surface driven by the NetEase live player. Setting a path opens a new player and plays;
 * playback then follows start/pause, and pauses for the background or a phone call are remembered so
 * the matching resume continues only what they stopped.
 */
public class NEVideoView extends SurfaceView {
    /**
     * Compared in the player's info listener: the buffering-start code shows the indicator, and
     * the other two hide it.
     */
    private static final int INFO_FIRST_VIDEO_RENDERED = 3;
    private static final int INFO_BUFFERING_START = 701;
    private static final int INFO_BUFFERING_END = 702;

    /**
     * Non-null only between a successful openVideo and the next releasePlayer; the other methods
     * check it before touching the player.
     */
    private NELivePlayer player;
    private String path;
    private String mediaType;
    /**
     * Copied into each new player by openVideo, so a change here takes effect only at the next
     * open.
     */
    private int bufferStrategy;
    private boolean hardwareDecoder;
    private boolean enableBackgroundPlay;
    /**
     * Can be true before the player is prepared; onPrepared reads it to decide whether to start.
     */
    private boolean playing;
    /**
     * Set only when pauseToBackground really paused a playing stream, so resumeFromBackground
     * leaves alone a video the user had paused.
     */
    private boolean pausedInBackground;
    /**
     * Kept apart from the background flag, so a call and a trip to the background each resume only
     * their own pause.
     */
    private boolean pausedForCall;
    private NEMediaController mediaController;
    private View bufferingIndicator;
    private NELivePlayer.OnInfoListener onInfoListener;
    private NELivePlayer.OnErrorListener onErrorListener;

    public NEVideoView(Context context) {
        this(context, null);
    }

    public NEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the view take focus, including in touch mode.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setBufferStrategy(int bufferStrategy) {
        this.bufferStrategy = bufferStrategy;
    }

    /**
     * "livestream" or "videoondemand".
     */
    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setHardwareDecoder(boolean hardwareDecoder) {
        this.hardwareDecoder = hardwareDecoder;
    }

    public void setEnableBackgroundPlay(boolean enableBackgroundPlay) {
        this.enableBackgroundPlay = enableBackgroundPlay;
    }

    public void setMediaController(NEMediaController controller) {
        mediaController = controller;
        // Hands this view to the controller as the player it drives.
        if (controller != null) controller.setMediaPlayer(this);
    }

    public void setBufferingIndicator(View indicator) {
        bufferingIndicator = indicator;
    }

    public void setOnInfoListener(NELivePlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnErrorListener(NELivePlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    /**
     * Opens the stream and starts playing it.
     */
    public void setVideoPath(String path) {
        this.path = path;
        // Set before opening so that onPrepared starts the new stream as soon as it is ready.
        playing = true;
        openVideo();
    }

    private void openVideo() {
        // Dropping the old player first means each open gets a new one; with a null path the view
        // ends up with no player.
        releasePlayer();
        if (path == null) return;
        player = NELivePlayer.create(getContext());
        player.setBufferStrategy(bufferStrategy);
        player.setHardwareDecoder(hardwareDecoder);
        player.setOnInfoListener(new NELivePlayer.OnInfoListener() {
            @Override
            public boolean onInfo(NELivePlayer p, int what, int extra) {
                if (what == INFO_BUFFERING_START) showBuffering(true);
                else if (what == INFO_BUFFERING_END || what == INFO_FIRST_VIDEO_RENDERED) showBuffering(false);
                // The indicator is updated whatever the outer listener does; with no outer
                // listener the event is reported as not handled.
                return onInfoListener != null && onInfoListener.onInfo(p, what, extra);
            }
        });
        player.setOnErrorListener(new NELivePlayer.OnErrorListener() {
            @Override
            public boolean onError(NELivePlayer p, int what, int extra) {
                // Hides the indicator so it doesn't stay up after a failed stream.
                showBuffering(false);
                return onErrorListener != null && onErrorListener.onError(p, what, extra);
            }
        });
        player.setOnCompletionListener(new NELivePlayer.OnCompletionListener() {
            @Override
            public void onCompletion(NELivePlayer p) {
                // After completion isPlaying is false, so background and call pauses find nothing
                // to pause.
                playing = false;
            }
        });
        player.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {
            @Override
            public void onPrepared(NELivePlayer p) {
                // Preparing is asynchronous, so a pause issued before this point leaves playing
                // false and the stream stays paused when ready.
                if (playing) p.start();
            }
        });
        try {
            player.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
            // A path the player can't take leaves the view with no player; a later start tries the
            // same path again.
            releasePlayer();
            return;
        }
        // The indicator goes up before prepareAsync and stays until an info or error callback
        // hides it.
        showBuffering(true);
        player.prepareAsync();
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) bufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public boolean isPlaying() {
        // False with no player even if playback is wanted, for example after stopPlayback or a
        // failed open.
        return player != null && playing;
    }

    public void start() {
        playing = true;
        // With no player (after stopPlayback or a failed open) this reopens the stored path; with
        // no path nothing opens.
        if (player == null) openVideo();
        else player.start();
    }

    public void pause() {
        playing = false;
        // With no player this only clears the flag, so a prepare still under way won't start
        // playback.
        if (player != null) player.pause();
    }

    public void resume() {
        start();
    }

    /**
     * Pauses on leaving the foreground unless background play is enabled.
     */
    public void enterBackground() {
        pauseToBackground();
    }

    public void pauseToBackground() {
        // Does nothing when background play is enabled or nothing is playing, and then no resume
        // flag is set.
        if (!enableBackgroundPlay && playing) {
            pause();
            pausedInBackground = true;
        }
    }

    public void resumeFromBackground() {
        if (pausedInBackground) {
            // Cleared before start, so a second resume call does nothing.
            pausedInBackground = false;
            start();
        }
    }

    public void pauseForCall() {
        // Unlike the background pause, this ignores enableBackgroundPlay.
        if (playing) {
            pause();
            pausedForCall = true;
        }
    }

    public void resumeAfterCall() {
        if (pausedForCall) {
            pausedForCall = false;
            start();
        }
    }

    public void stopPlayback() {
        playing = false;
        // The path is kept, so a later start reopens the same stream.
        releasePlayer();
    }

    public void release() {
        stopPlayback();
    }

    public void destroy() {
        stopPlayback();
        // Unlike release, destroy also frees the controller and drops the reference to it.
        if (mediaController != null) mediaController.release();
        mediaController = null;
    }

    private void releasePlayer() {
        if (player != null) {
            // The player is reset before it is released, then the reference is cleared so every
            // other method sees no player.
            player.reset();
            player.release();
            player = null;
        }
        // Runs even with no player, so the indicator is always hidden afterwards.
        showBuffering(false);
    }
}
