package party.player;

import android.content.Context;

import neplayer.media.NEVideoView;

/**
 * The anchor's pulled live stream in the audience room.
 */
public class PartyLiveVideoView extends NEVideoView {
    /** 0 none, 1 fit, 2 fill, 3 full screen. */
    private int videoScalingMode;

    public PartyLiveVideoView(Context context) {
        super(context);
    }

    public void setVideoScalingMode(int videoScalingMode) {
        this.videoScalingMode = videoScalingMode;
    }
}
