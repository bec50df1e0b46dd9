/*
 * Keeps a chat room's incoming messages and sends text messages through the chat-room SDK's
 * ChatRoomService. The constructor registers incomeMsg to collect room messages into msgs and
 * onDestory unregisters it, so every instance needs a matching onDestory call. enterChatRoom and
 * exitChatRoom join and leave by room id, and send failures are shown as toasts while a context is
 * still held.
 */
package party.presenter;

import android.content.Context;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.utils.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class OldPartPresenter {
    private Context context;

    /**
     * Newest messages first: incomeMsg inserts each batch at index 0, so the tail holds the
     * oldest.
     */
    private List<ChatRoomMessage> msgs;

    public OldPartPresenter(Context context) {
        this.context = context;
        msgs = new ArrayList<>();
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomeMsg, true);
    }

    private Observer<List<ChatRoomMessage>> incomeMsg = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> chatRoomMessages) {
            if (chatRoomMessages != null && chatRoomMessages.size() != 0) {
                // The batch goes in front as a block, keeping its own order. Example: with 498
                // stored and 5 arriving, size is 503 and the loop below drops the last 3.
                msgs.addAll(0, chatRoomMessages);
            }
            /***
             * 消息数量超过500时删除最早的数据
             ****/
            while (msgs.size() > 500) {
                msgs.remove(msgs.size() - 1);
            }
        }
    };

    public void enterChatRoom(String roomID) {
        EnterChatRoomData data = new EnterChatRoomData(roomID);
        NIMClient.getService(ChatRoomService.class)
                .enterChatRoomEx(data, 2)
                .setCallback(new RequestCallback<EnterChatRoomResultData>() {
                    @Override
                    public void onSuccess(EnterChatRoomResultData param) {

                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    public void exitChatRoom(String roomID) {
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomID);
    }

    /***
     * 发送文本消息
     ****/
    public void sendTextMsg(String roomId, String msg) {
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, msg);
        // The message carries a remote extension with MessageType 1, the text again under Content,
        // and a fixed url entry.
        final Map<String, Object> params = new HashMap<>();
        params.put("MessageType", 1);
        params.put("Content", msg);
        params.put("url", "http://app.example");
        message.setRemoteExtension(params);

        NIMClient.getService(ChatRoomService.class)
                .sendMessage(message, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {

                    }

                    @Override
                    public void onFailed(int code) {
                        // After onDestory the context is null, so failures reported later show
                        // nothing.
                        if (context == null) {
                            return;
                        }
                        // Only two codes, mapped to banned_one and banned_all, show a toast; any
                        // other failure code is silent.
                        switch (code) {
                            case 13004: {
                                ToastUtils.show(context.getString(R.string.banned_one));
                                break;
                            }
                            case 13006: {
                                ToastUtils.show(context.getString(R.string.banned_all));
                                break;
                            }
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    public void onDestory(String roomID) {
        // Clearing the context first keeps late send callbacks from toasting; the observer is then
        // removed with false before leaving the room.
        this.context = null;
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomeMsg, false);
        exitChatRoom(roomID);
    }
}
