/*
 * Routes all audio playback through one shared AudioPlayer and records which AudioView owns the
 * clip now playing. Starting a new clip tells the previous view it was replaced, and stopping
 * tells the current view it stopped. init must run first, because play and stop return after
 * logging an error while no instance exists.
 */
package com.bratato.wechatmeetingassistant.media.audio;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.view.AudioView;

/**
 * 音频播放管理器
 */
public class AudioPlayerManager {

    private Context context;
    private static AudioPlayerManager instance;
    private AudioPlayer player;
    private String currentPath;
    private AudioView audioView;

    /** Called once where the app starts; until then play and stop only log. */
    public static void init(Context context) {
        instance = new AudioPlayerManager();
        instance.context = context;
        instance.player = new AudioPlayer();
    }

    public static void play(String path, AudioView view) {
        if (instance == null) {
            Log.e("AudioPlayerManager", "-----AudioPlayerManager未初始化");
            return;
        }

        if (TextUtils.isEmpty(path)) {
            Toast.makeText(instance.context, R.string.Invalid_address, Toast.LENGTH_SHORT).show();
            return;
        }
        // stop does not clear audioView, so a play after a stop still calls onPlayReplaced on the
        // last view before registering the new one.
        if(instance.audioView != null){
            instance.audioView.onPlayReplaced();
        }
        instance.audioView=view;
        instance.currentPath = path;
        instance.player.load(path);
    }

    public static void stop() {
        if (instance == null) {
            Log.e("AudioPlayerManager", "-----AudioPlayerManager未初始化");
            return;
        }
        if(instance.audioView != null){
            instance.audioView.onPlayStopped();
        }
        instance.player.reset();
    }
}
