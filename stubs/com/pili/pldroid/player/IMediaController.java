// Stand-in for the Pili (Qiniu) player's IMediaController: what a playback control bar offers the video view.
package com.pili.pldroid.player;

import android.view.View;

public interface IMediaController {
    void setMediaPlayer(MediaPlayerControl player);

    void setAnchorView(View view);

    void show();

    void hide();

    interface MediaPlayerControl {
        void start();

        void pause();

        boolean isPlaying();

        void seekTo(long position);
    }
}
