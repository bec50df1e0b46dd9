package party.rtc;

import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;

import party.manager.ChannelManager;

/**
 * Releases the local audio/video engine: camera preview, the channel and the RTC engine itself.
 */
public class RtcController {
    private static final RtcController instance = new RtcController();

    public static RtcController getInstance() {
        return instance;
    }

    /**
     * The callback, when given, learns how leaving the channel ended (200 when it was left or
     * there was nothing to leave).
     */
    public void release(boolean stopPreview, boolean disableRtc, boolean leaveRoom, String channelName,
                        final ChannelManager.LeaveChannelCallback callback) {
        AVChatManager manager = AVChatManager.getInstance();
        if (stopPreview) {
            manager.stopVideoPreview();
            manager.disableVideo();
        }
        if (leaveRoom && channelName != null) {
            manager.leaveRoom2(channelName, new AVChatCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    if (callback != null) callback.onLeaveChannel(200, null);
                }

                @Override
                public void onFailed(int code) {
                    if (callback != null) callback.onLeaveChannel(code, null);
                }

                @Override
                public void onException(Throwable exception) {
                    if (callback != null) callback.onLeaveChannel(-1, exception.getMessage());
                }
            });
        } else if (callback != null) {
            callback.onLeaveChannel(200, null);
        }
        if (disableRtc) {
            manager.disableRtc();
        }
    }
}
