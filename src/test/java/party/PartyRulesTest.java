package party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.util.Entry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import party.chat.ChatMessageQueue;
import party.manager.ChannelManager;
import party.meeting.MsgSignVerifier;
import party.model.InteractionMember;
import party.model2.MicStatus;
import party.module.CustomAttachmentType;
import party.module.ServiceMsgAttachment;

import uikit.permission.MPermission;
import uikit.permission.annotation.OnMPermissionDenied;
import uikit.permission.annotation.OnMPermissionGranted;

@RunWith(RobolectricTestRunner.class)
public class PartyRulesTest {

    @Test
    public void chatQueueKeepsArrivalOrderAndTopMessagesFirst() {
        ChatMessageQueue queue = new ChatMessageQueue();
        ChatRoomMessage first = ChatRoomMessageBuilder.createChatRoomTextMessage("r", "1");
        ChatRoomMessage second = ChatRoomMessageBuilder.createChatRoomTextMessage("r", "2");
        ChatRoomMessage notice = ChatRoomMessageBuilder.createTipMessage("r");
        queue.add(first);
        queue.add(second);
        queue.addToTop(notice);
        assertEquals(3, queue.size());
        assertSame(notice, queue.getMessage(0));
        assertSame(first, queue.getMessage(1));
        assertSame(second, queue.getMessage(2));
    }

    @Test
    public void signedAttachmentPassesOnlyWithTheServerSign() {
        // md5("gift_id=7&msg_id=m-1&to_user=a1"): sorted info keys plus the message id
        String gift = "{\"to_user\":\"a1\",\"gift_id\":\"7\"}";
        ServiceMsgAttachment signed = new ServiceMsgAttachment(CustomAttachmentType.sendGift,
                "2c730440ec1e1204afe46ca5d0fe20ca", null, gift, null);
        assertTrue(MsgSignVerifier.verifySign("m-1", signed));
        assertFalse(MsgSignVerifier.verifySign("m-2", signed));
        assertFalse(MsgSignVerifier.verifySign("m-1", new ServiceMsgAttachment(CustomAttachmentType.sendGift,
                "2c730440ec1e1204afe46ca5d0fe20ca", null, "{\"to_user\":\"a2\",\"gift_id\":\"7\"}", null)));
    }

    @Test
    public void queuedMemberReadsBackAsThePresentersParseIt() {
        NIMClient.getService(AuthService.class).login(new LoginInfo("u2", "t"));
        NIMClient.getService(ChatRoomService.class).enterChatRoom(new EnterChatRoomData("room-q"));
        InteractionMember member = new InteractionMember("u2", "Ann", "a.png", AVChatType.VIDEO);
        member.setMicStateEnum(MicStatus.WAITING);
        member.setAge("20");
        member.setPosition(2);
        ChannelManager.getInstance().addQueueMember("room-q", member);

        final List<Entry<String, String>> entries = new ArrayList<>();
        NIMClient.getService(ChatRoomService.class).fetchQueue("room-q").setCallback(new RequestCallback<List<Entry<String, String>>>() {
            @Override
            public void onSuccess(List<Entry<String, String>> param) {
                entries.addAll(param);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, entries.size());
        assertEquals("u2", entries.get(0).key);
        JSONObject json = JSON.parseObject(entries.get(0).value);
        assertEquals(MicStatus.WAITING, MicStatus.fromValue(json.getIntValue("state")));
        assertEquals(AVChatType.VIDEO, AVChatType.typeOfValue(json.getIntValue("style")));
        JSONObject info = json.getJSONObject("info");
        assertEquals("Ann", info.getString("nick_name"));
        assertEquals("20", info.getString("age"));
        assertEquals(2, (int) info.getInteger("mic_position"));
    }

    public static class PermissionActivity extends Activity {
        int granted, denied;

        @OnMPermissionGranted(7)
        public void onGranted() {
            granted++;
        }

        @OnMPermissionDenied(7)
        public void onDenied() {
            denied++;
        }
    }

    @Test
    public void permissionAnswersReachTheMethodsOfTheirRequestCode() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MPermission.with(activity).setRequestCode(7).permissions(Manifest.permission.CAMERA).request();
        assertEquals(1, activity.granted);

        String[] audio = {Manifest.permission.RECORD_AUDIO};
        MPermission.onRequestPermissionsResult(activity, 8, audio, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(0, activity.denied);
        MPermission.onRequestPermissionsResult(activity, 7, audio, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, activity.denied);
        assertEquals(audio[0], MPermission.getDeniedPermissions(activity, audio).get(0));
    }
}
