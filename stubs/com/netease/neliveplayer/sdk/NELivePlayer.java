// Stand-in for the NetEase live player SDK's NELivePlayer: no decoding; reports prepared and rendering start; a live (rtmp or /live/)
// source keeps playing until reset/release, a source that ends completes at once; an empty source reports an error.
package com.netease.neliveplayer.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;

public class NELivePlayer {
    public static final int NELP_MSG_VIDEO_RENDERING_START = 3;
    public static final int NELP_MSG_ERROR_IO = -1004;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String source;
    private boolean prepared, playing;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private OnInfoListener onInfo;
    private OnPreparedListener onPrepared;

    public interface OnCompletionListener {
        void onCompletion(NELivePlayer player);
    }

    public interface OnErrorListener {
        boolean onError(NELivePlayer player, int what, int extra);
    }

    public interface OnPreparedListener {
        void onPrepared(NELivePlayer player);
    }

    public interface OnInfoListener {
        boolean onInfo(NELivePlayer player, int what, int extra);
    }

    public static NELivePlayer create(Context context) {
        return new NELivePlayer();
    }

    /**
     * The strategy is ignored in this stub, while the SDK uses it to tune buffering.
     */
    public void setBufferStrategy(int strategy) {
    }

    /**
     * The flag is ignored here, since nothing is decoded in hardware or software.
     */
    public void setHardwareDecoder(boolean enabled) {
    }

    public void setDataSource(String path) throws IOException {
        if (prepared || playing) throw new IllegalStateException("reset() before a new data source");
        source = path;
    }

    public void prepareAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(source)) {
                    if (onError == null || !onError.onError(NELivePlayer.this, NELP_MSG_ERROR_IO, 0)) complete();
                    return;
                }
                prepared = true;
                if (playing) play();
                if (onPrepared != null) onPrepared.onPrepared(NELivePlayer.this);
            }
        });
    }

    public void start() {
        if (prepared && !playing) play();
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    // Nothing is decoded: a live stream has no end, so it plays on; a source that ends has no frames left and completes.
    private void play() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onInfo != null) onInfo.onInfo(NELivePlayer.this, NELP_MSG_VIDEO_RENDERING_START, 0);
                // A source with an end completes right after rendering start is reported, while
                // the SDK plays its frames for the media's duration first.
                if (playing && !source.startsWith("rtmp") && !source.contains("/live/")) complete();
            }
        });
    }

    private void complete() {
        playing = false;
        if (onCompletion != null) onCompletion.onCompletion(this);
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        source = null;
        prepared = playing = false;
    }

    public void release() {
        reset();
        onCompletion = null;
        onError = null;
        onInfo = null;
        onPrepared = null;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onError = l;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfo = l;
    }
}
