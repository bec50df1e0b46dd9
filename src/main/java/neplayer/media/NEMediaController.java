/*
 * Toggles an NEVideoView between playing and paused when this view is tapped. The player is
 * attached with setMediaPlayer and dropped with release or destroy, after which taps do nothing.
 */
package neplayer.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The play/pause control over an NEVideoView: a tap on it toggles playback.
 */
public class NEMediaController extends FrameLayout implements View.OnClickListener {
    private NEVideoView player;

    public NEMediaController(Context context) {
        this(context, null);
    }

    public NEMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /**
     * Package-private, so only code in this package can attach the player.
     */
    void setMediaPlayer(NEVideoView player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing before a player is attached or after it is released.
        if (player == null) return;
        if (player.isPlaying()) player.pause();
        else player.start();
    }

    /**
     * Dropping the reference stops taps from reaching the player.
     */
    public void release() {
        player = null;
    }

    public void destroy() {
        // Same as release.
        release();
    }
}
