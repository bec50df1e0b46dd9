/*
 * Call kinds with an int value: the AVChat video and audio type values, or -1 when not online.
 */
package party.model2;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

public enum CallType {
    NOT_ONLINE(-1),
    VIDEO_TYPE(AVChatType.VIDEO.getValue()),
    AUDIO_TYPE(AVChatType.AUDIO.getValue());

    private int value;

    CallType(int value) {
        this.value = value;
    }

}
