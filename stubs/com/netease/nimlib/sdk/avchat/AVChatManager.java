// Stand-in for the NetEase NIM SDK's AVChatManager: the audio/video device; it reports creating, joining and leaving a channel to the callbacks and observers, and captures, sends and plays no media
package com.netease.nimlib.sdk.avchat;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class AVChatManager {
    private static final AVChatManager instance = new AVChatManager();
    private final CopyOnWriteArrayList<AVChatStateObserver> observers = new CopyOnWriteArrayList<>();
    private final Set<String> rooms = new HashSet<>();
    private boolean rtc;
    private String channel;
    private long nextChatId = 1;

    public static AVChatManager getInstance() {
        return instance;
    }

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        if (register) observers.addIfAbsent(observer);
        else observers.remove(observer);
    }

    public synchronized boolean enableRtc() {
        return rtc = true;
    }

    public synchronized boolean disableRtc() {
        rtc = false;
        channel = null;
        return true;
    }

    public synchronized boolean enableVideo() {
        return rtc;
    }

    /**
     * Ignored, as are the other media setters below: the parameters, live URL, capturer, preview,
     * mute and speaker settings have no effect here, while the SDK applies them to the session's
     * devices.
     */
    public void disableVideo() {
    }

    public void setParameters(AVChatParameters parameters) {
    }

    public void setParameter(String key, Object value) {
    }

    public void setupVideoCapturer(AVChatCameraCapturer capturer) {
    }

    public synchronized boolean setupLocalVideoRender(View render, boolean mirror, int scalingType) {
        return rtc;
    }

    public synchronized boolean setupRemoteVideoRender(String account, View render, boolean mirror, int scalingType) {
        return rtc;
    }

    public void startVideoPreview() {
    }

    public void stopVideoPreview() {
    }

    public void muteLocalAudio(boolean mute) {
    }

    public void muteRemoteAudio(String account, boolean mute) {
    }

    public void setSpeaker(boolean on) {
    }

    /** 417 when a room of that name was already created here. */
    public synchronized void createRoom(String roomName, String extraMessage, final AVChatCallback<AVChatChannelInfo> callback) {
        final boolean created = rooms.add(roomName);
        post(() -> {
            // Only a name already created by this same process fails, since the room set lives in
            // memory and is never cleared.
            if (created) callback.onSuccess(new AVChatChannelInfo());
            else callback.onFailed(417);
        });
    }

    /** Fails with 400 unless RTC is enabled; on joining reports onJoinedChannel(200) and onCallEstablished. */
    public synchronized void joinRoom2(String roomName, AVChatType type, final AVChatCallback<AVChatData> callback) {
        if (!rtc) {
            post(() -> callback.onFailed(400));
            return;
        }
        channel = roomName;
        final AVChatData data = new AVChatData(nextChatId++);
        post(() -> {
            callback.onSuccess(data);
            for (AVChatStateObserver o : observers) {
                // Joining reports success at once with code 200, and no onUserJoined ever follows,
                // since this stub has no remote participants, while the SDK reports each user who
                // joins the channel.
                o.onJoinedChannel(200, null, null, 0);
                o.onCallEstablished();
            }
        });
    }

    public synchronized void leaveRoom2(String roomName, final AVChatCallback<Void> callback) {
        final boolean joined = roomName.equals(channel);
        if (joined) channel = null;
        post(() -> {
            if (!joined) {
                if (callback != null) callback.onFailed(404);
                return;
            }
            if (callback != null) callback.onSuccess(null);
            for (AVChatStateObserver o : observers) o.onLeaveChannel();
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
