/*
 * Turns a chat room's incoming messages, custom notifications and kick-out events into entries in
 * a message queue and calls to hooks that subclasses override, and sends text, image and tip
 * messages into the room. registerObservers attaches three observers and this object, as AV chat
 * state observer, to the NIM SDK, and detaches them again. Each incoming batch goes through
 * chatRoomMessageObserver. It checks the signature on server messages, picks a handler by type
 * (notice builders, gift presenter, background service, EventBus) and keeps connectedMembers in
 * step with mic join and leave messages. Subclasses supply the queue, context, room info and UI
 * refresh through abstract methods. A separate animation path toggles one render view between
 * full-screen and small size.
 */
package party.presenter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.JsonUtils2;
import com.bratato.wechatmeetingassistant.utils.LogUtils2;
import com.bratato.wechatmeetingassistant.utils.ToastUtils;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomTempMuteAddAttachment;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import party.chat.ChatMessageQueue;
import party.api.PartyApi;
import party.meeting.MsgSignVerifier;
import party.model2.QueueOperation;
import party.dialog.PartyMemberKickedDialog;
import party.event.PrivateApplyLinkEvent;
import party.model.AddTimeModel;
import party.model.GiftBean;
import party.model.InteractionPrivate;
import party.model.KeepTimeModel;
import party.module.ConnectedAttachment;
import party.module.DisconnectAttachment;
import party.module.ServiceMsgAttachment;
import party.service.LiveBackService;

/**
 * Also receives every AV chat state callback once registerObservers(true) has run; nearly all of
 * them only log.
 */
public abstract class PartyLiveBasePresenter implements AVChatStateObserver {

    private static final String TAG = "PartyLiveBasePresenter";
    protected Context mContext;
    /**
     * chatRoomId is used for every SDK send and member query, and to filter custom notifications;
     * partyRoomId is only stored here.
     */
    protected String chatRoomId, partyRoomId;

    /**
     * 嘉宾上麦列表
     */
    protected Map<String, ConnectedAttachment> connectedMembers = new HashMap<>();
    /**
     * Stays null until setGiftPresenter is called; the gift branch checks for null, but the
     * add-time branch calls it directly.
     */
    private GiftPresenter giftPresenter;
    /**
     * True while a render view is expanded by oneScal; each call to oneScal flips it, so it
     * decides whether the next call expands or collapses.
     */
    boolean isOneScal;
    protected PartyApi partyImpl;

    PartyLiveBasePresenter(Context context, String chatRoomId, String partyRoomId) {
        this.chatRoomId = chatRoomId;
        this.partyRoomId = partyRoomId;
        mContext = context;
        // The API helper is built once, from the same context, and is used by addPartyTime.
        partyImpl = new PartyApi(mContext);
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setGiftPresenter(GiftPresenter giftPresenter) {
        this.giftPresenter = giftPresenter;
    }

    /**
     * 禁言通知
     */
    private void notifyClientMute(ChatRoomMessage msg) {
        // Only temporary-mute attachments provide target lists here; for any other attachment both
        // lists stay null and the method returns early.
        MsgAttachment msgAttachment = msg.getAttachment();
        List<String> targetNicks = null;
        List<String> taegetIds = null;
        if (msgAttachment instanceof ChatRoomTempMuteAddAttachment) {
            targetNicks = ((ChatRoomTempMuteAddAttachment) msgAttachment).getTargetNicks();
            taegetIds = ((ChatRoomTempMuteAddAttachment) msgAttachment).getTargets();
        }
        if (targetNicks == null || targetNicks.isEmpty()) {
            return;
        }
        // Walks the ids and reads the nick at the same index, so both lists are taken to be
        // parallel. The same message object is changed and added again on each pass, so its final
        // content and sender are those of the last target.
        for (int i = 0; i < taegetIds.size(); i++) {
            msg.setContent(getContext().getString(R.string.chart_notice_member_mute, targetNicks.get(i)));
            msg.setFromAccount(taegetIds.get(i));
            Map<String, Object> data = new HashMap<>();
            // Type 4 marks a mute notice in the local extension, which the queue's adapter can
            // read; the other notice builders use 1, 2, 3 and 5.
            data.put("key_message_type", 4);
            data.put("key_account_name", targetNicks.get(i));
            msg.setLocalExtension(data);
            getMsgQueue().add(msg);
            updateAdapter(getMsgQueue().size(), 1);
            // Only the mute path calls this subclass hook, once per muted target.
            addChatRoomNotify();
        }
    }

    /**
     * 用户关注通知
     */
    private void noticeTipMessage(ChatRoomMessage msg) {
        // The remote extension carries nick_name and type, as set by sendAttentionMessage; a
        // message without an extension is dropped.
        Map<String, Object> extensionMap = msg.getRemoteExtension();
        if (extensionMap == null) {
            return;
        }
        String nickName = (String) extensionMap.get("nick_name");
        String type = (String) extensionMap.get("type");
        String content = msg.getContent();
        // Only type "0" is shown. The nickname is put in front of the existing content, so nick
        // "Ann" and content " followed" become "Ann followed". Any other type is ignored without a
        // log.
        if ("0".equals(type)) {
            msg.setContent(nickName + content);
            Map<String, Object> data = new HashMap<>();
            data.put("key_message_type", 1);
            data.put("key_account_name", nickName);
            msg.setLocalExtension(data);
            getMsgQueue().add(msg);
            updateAdapter(getMsgQueue().size(), 1);
        }
    }

    /**
     * 礼物通知
     */
    private void noticeSendGift(ChatRoomMessage msg, GiftBean giftBean) {
        String toNickName;
        // 如果送给房间创建者
        if (getChatRoomInfo() != null && getChatRoomInfo().getCreator().equals(giftBean.getTo_user())) {
            // 如果送给自己
            if (giftBean.getTo_user().equals(App.getCommonData().getUser().getUserId())) {
                toNickName = getContext().getString(R.string.chart_text_you);
            } else {
                toNickName = getContext().getString(R.string.chart_text_anchor);
            }
        } else {
            toNickName = giftBean.getTo_nick_name();
        }
        String content = getContext().getString(R.string.chart_notice_member_send_gift, giftBean.getFrom_nick_name(), toNickName, giftBean.getGift_name());
        msg.setContent(content);
        // Both display names and user ids go into the local extension with type 2, so the view can
        // render sender and recipient separately from the formatted text.
        Map<String, Object> data = new HashMap<>();
        data.put("key_message_type", 2);
        data.put("key_gift_from_name", giftBean.getFrom_nick_name());
        data.put("key_gift_to_name", toNickName);
        data.put("key_gift_to_user", giftBean.getTo_user());
        data.put("key_gift_from_user", giftBean.getFrom_user());
        data.put("key_gift_name", giftBean.getGift_name());
        msg.setLocalExtension(data);
        getMsgQueue().add(msg);
        updateAdapter(getMsgQueue().size(), 1);
    }

    /**
     * 加时通知
     */
    private void noticeAddTime(ChatRoomMessage msg, ServiceMsgAttachment serviceMsgAttachment) {
        Gson gson = new Gson();
        // The add-time JSON comes from the attachment. A charge_times that is empty or missing
        // ends the method, so no notice is added.
        AddTimeModel addTimeModel = gson.fromJson(serviceMsgAttachment.getAddTime(), AddTimeModel.class);
        if (TextUtils.isEmpty(addTimeModel.getCharge_times())) {
            return;
        }
        int i = 0;
        // charge_times is read as seconds and turned into whole minutes. "300" gives 5, "59" gives
        // 0 and returns, and a non-digit string leaves 0 and returns. A digit string too large for
        // int makes parseInt throw, and this method does not catch it.
        if (TextUtils.isDigitsOnly(addTimeModel.getCharge_times())) {
            i = Integer.parseInt(addTimeModel.getCharge_times()) / 60;
        }
        if (i <= 0) {
            return;
        }
        msg.setContent(getContext().getString(R.string.chart_notice_member_add_time, addTimeModel.getNick_name(), i + getContext().getString(R.string.common_minute)));
        // The sender is set to the user who added the time, so the queue credits them and not the
        // server account.
        msg.setFromAccount(addTimeModel.getFrom_user());
        Map<String, Object> data = new HashMap<>();
        data.put("key_message_type", 3);
        data.put("key_account_name", addTimeModel.getNick_name());
        data.put("key_add_time", i + getContext().getString(R.string.common_minute));
        msg.setLocalExtension(data);
        getMsgQueue().add(msg);
        updateAdapter(getMsgQueue().size(), 1);
    }

    /**
     * 用户进房间
     */
    private void notifyClientIn(ChatRoomMessage msg) {
        String fromAccount = msg.getFromAccount();
        String selfAccount = App.getCommonData().getUser().getUserId();
        // Entry notices are skipped for the local user's own entry and whenever either account is
        // empty.
        if (TextUtils.isEmpty(fromAccount) || TextUtils.isEmpty(selfAccount) || fromAccount.equals(selfAccount)) {
            return;
        }
        // 获得客户端名字
        getClientNameByAccount(fromAccount, new GetClientCallBack() {
            @Override
            public void onGetName(String name) {
                msg.setContent(getContext().getString(R.string.chart_notice_member_in, name));
                Map<String, Object> data = new HashMap<>();
                data.put("key_message_type", 5);
                data.put("key_account_name", name);
                msg.setLocalExtension(data);
                getMsgQueue().add(msg);
                updateAdapter(getMsgQueue().size(), 1);
            }
        });
    }

    /**
     * 获得成员名字
     */
    private void getClientNameByAccount(String account, final GetClientCallBack clientCallBack) {
        if (clientCallBack != null) {
            // The local cache is tried first and answers synchronously. Only a cache miss causes a
            // fetch of that single account.
            NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(account);
            if (info != null) {
                clientCallBack.onGetName(info.getName());
            } else {
                List<String> accounts = new ArrayList<>();
                accounts.add(account);
                NIMClient.getService(UserService.class)
                        .fetchUserInfo(accounts)
                        .setCallback(new RequestCallback<List<NimUserInfo>>() {
                            @Override
                            public void onSuccess(List<NimUserInfo> param) {
                                // The callback runs only when the fetch returns at least one user.
                                // Failures and empty results only log, so callers get no reply.
                                if (param != null && param.size() > 0) {
                                    clientCallBack.onGetName(param.get(0).getName());
                                }
                            }

                            @Override
                            public void onFailed(int code) {
                                LogUtils2.error("get client info error " + code);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                exception.printStackTrace();
                            }
                        });
            }
        }
    }

    public Map<String, ConnectedAttachment> getConnectedMembers() {
        return connectedMembers;
    }

    /**
     * Sends a tip message whose remote extension holds the sender's nick, id and type "0", the
     * fields noticeTipMessage reads.
     */
    public void sendAttentionMessage(String toNickName) {
        String fromNickName = App.getCommonData().getUser().getNickName();
        String id = App.getCommonData().getUser().getUserId();
        final ChatRoomMessage messageAttention = ChatRoomMessageBuilder.createTipMessage(chatRoomId);
        Map<String, Object> data = new HashMap<>();
        data.put("nick_name", fromNickName);
        data.put("ID", id);
        data.put("type", "0");
        messageAttention.setContent(getContext().getString(R.string.chart_notice_member_attention));
        messageAttention.setRemoteExtension(data);
        NIMClient.getService(ChatRoomService.class).sendMessage(messageAttention, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                LogUtils2.debug(TAG, "-----消息发送成功");
                // After a successful send the same message is passed to noticeTipMessage, so the
                // local queue shows it with the sender's nickname in front.
                noticeTipMessage(messageAttention);
            }

            @Override
            public void onFailed(int code) {
                LogUtils2.debug(TAG, "-----消息发送失败code=" + code);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtils2.debug(TAG, "-----消息发送成功exception=" + exception.getMessage());
            }
        });
    }

    public void sendImageMessage(Uri uri) {
        // A null path (null uri, unknown scheme, or no MediaStore row) and a path to a missing
        // file both stop the send with only a log.
        String imagePath = getImagePath(uri);
        if (imagePath == null) {
            LogUtils2.error("file " + imagePath + " not exists!");
            return;
        }
        final File file = new File(imagePath);
        if (!file.exists()) {
            LogUtils2.error("file " + imagePath + " not exists!");
            return;
        }
        // Room membership is checked before the image is built. A muted user gets a toast, and
        // nothing is added or sent.
        checkIsMute(App.getCommonData().getUser().getUserId(), new CheckClientMuteCallBack() {
            @Override
            public void isMuted(boolean mute) {
                if (mute) {
                    ToastUtils.showRes(R.string.chart_toast_be_muted);
                    return;
                }
                final ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomImageMessage(chatRoomId, file, "");
                Map<String, Object> data = new HashMap<>();
                data.put("nick_name", App.getCommonData().getUser().getNickName());
                message.setRemoteExtension(data);
                // The image is added to the queue and shown before the send completes. A failed
                // send only logs, and the entry stays.
                getMsgQueue().add(message);
                updateAdapter(getMsgQueue().size(), 1);
                NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        LogUtils2.debug(TAG, "-----消息发送成功");
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtils2.debug(TAG, "-----消息发送失败code=" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtils2.debug(TAG, "-----消息发送成功exception=" + exception.getMessage());
                    }
                });
            }
        });
    }

    private String getImagePath(Uri uri) {
        String imagePath = null;
        if (uri == null) {
            return imagePath;
        }
        String scheme = uri.getScheme();
        // A uri without a scheme, or with the file scheme, is taken as a plain file path. Content
        // uris are looked up through the MediaStore DATA column, and any other scheme gives null.
        if (scheme == null) {
            imagePath = uri.getPath();
        } else if ("file".equals(scheme)) {
            imagePath = uri.getPath();
        } else if ("content".equals(scheme)) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContext().getContentResolver().query(uri, proj, null, null, null);

            if (cursor != null) {
                try {
                    int nPhotoColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // Only the first row is read, and only if the DATA column exists; the cursor
                    // is closed in every case by the finally block.
                    if (nPhotoColumn >= 0 && cursor.moveToFirst()) {
                        imagePath = cursor.getString(nPhotoColumn);
                    }
                } finally {
                    cursor.close();
                }
            }
        }

        return imagePath;
    }

    /**
     * 判断客户端是否被禁言
     */
    private void checkIsMute(String account, final CheckClientMuteCallBack callBack) {
        if (callBack != null) {
            List<String> accounts = new ArrayList<>();
            accounts.add(account);
            // Asks the server for this one member of the current room. The result code and
            // exception are not checked, so an error or an empty result is reported as not muted.
            NIMClient.getService(ChatRoomService.class).fetchRoomMembersByIds(chatRoomId, accounts).setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                @Override
                public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                    if (result == null || result.isEmpty()) {
                        callBack.isMuted(false);
                    } else {
                        // A permanent mute and a temporary mute both count as muted.
                        callBack.isMuted(result.get(0).isMuted() || result.get(0).isTempMuted());
                    }
                }
            });
        }
    }

    public void sendTextMessage(String content) {
        final ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(chatRoomId, content);
        Map<String, Object> data = new HashMap<>();
        data.put("nick_name", App.getCommonData().getUser().getNickName());
        message.setRemoteExtension(data);
        // Unlike image messages, text is added to the queue only after the server accepts it, so a
        // failed send never shows up locally.
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                LogUtils2.debug(TAG, "-----消息发送成功");
                getMsgQueue().add(message);
                updateAdapter(getMsgQueue().size(), 1);
            }

            @Override
            public void onFailed(int code) {
                // 13004 is the one failure code that shows the muted toast; every other code is
                // only logged.
                if (code == 13004) {
                    ToastUtils.showRes(R.string.chart_toast_be_muted);
                }
                LogUtils2.debug(TAG, "-----消息发送失败code=" + code);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtils2.debug(TAG, "-----消息发送成功exception=" + exception.getMessage());
            }
        });
    }

    public void sendLocalMessage(ChatRoomMessage message) {
        sendLocalMessage(message, false);
    }

    /**
     * Puts a message into the queue without sending it anywhere. isAddTop chooses the top or the
     * end of the queue, and the adapter is told of one item either way.
     */
    public void sendLocalMessage(ChatRoomMessage message, boolean isAddTop) {
        if (!isAddTop) {
            getMsgQueue().add(message);
        } else {
            getMsgQueue().addToTop(message);
        }
        updateAdapter(getMsgQueue().size(), 1);
    }

    /**
     * Handles custom notifications, whose content is a JSON string. Malformed JSON, a null content
     * or any other exception in the handlers is caught and only logged.
     */
    private Observer<CustomNotification> customNotification = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {
            if (customNotification != null) {
                String content = customNotification.getContent();
                try {
                    JSONObject rootJson = JSON.parseObject(content);
                    // Type "301" wraps a nested JSON string, "partylink", holding a room id and a
                    // command. The command is acted on only when that room id equals this chat
                    // room, so notifications for other rooms are ignored.
                    if ("301".equals(rootJson.getString("type"))) {
                        String partylink = rootJson.getString("partylink");
                        JSONObject json = JSON.parseObject(partylink);
                        String fromRoomId = json.getString("roomid");
                        if (chatRoomId.equals(fromRoomId)) {
                            int id = json.getIntValue("command");
                            LogUtils2.info(TAG, "-----receive command type:" + id + "=command");
                            // Each queue operation is handed to an overridable hook; unknown
                            // command values do nothing.
                            if (id == QueueOperation.JOIN_QUEUE.getValue()) {
                                joinQueue(customNotification, json);
                            } else if (id == QueueOperation.EXIT_QUEUE.getValue()) {
                                exitQueue(customNotification, json);
                            } else if (id == QueueOperation.CONNECTING_MIC.getValue()) {   //收到主播发送的上麦通知
                                onMicLinking(json);
                            } else if (id == QueueOperation.DISCONNECT_MIC.getValue()) {  //收到主播下麦通知
                                onMicCanceling();
                            } else if (id == QueueOperation.REJECT_CONNECTING.getValue()) {   //收到主播方拒绝通知
                                rejectConnecting(customNotification, json);
                            }
                        }
                    } else if ("302".equals(rootJson.getString("type"))) {
                        // Type "302" reads the command from the root object and has no room id
                        // check. The join-private-queue command stores the parsed applicant on the
                        // App instance and posts an event so listeners can refresh.
                        JSONObject json = JSON.parseObject(content);
                        int id = json.getIntValue("command");
                        if (id == QueueOperation.JOIN_PRIVATE_QUEUE.getValue()) {
                            InteractionPrivate member = JsonUtils2.parseObject(json.toString(), InteractionPrivate.class);
                            App.getInstance().addInteraction(member);
                            EventBus.getDefault().post(new PrivateApplyLinkEvent(true));
                        }
                    }
                } catch (Exception e) {
                    LogUtils2.error(TAG, e.toString());
                }

            }
        }
    };

    /**
     * 有嘉宾申请连麦
     */
    protected void joinQueue(CustomNotification customNotification, JSONObject json) {
        LogUtils2.debug(TAG, "-----收到申请连麦的通知--" + json);
    }

    /**
     * 有嘉宾取消连麦
     */
    protected void exitQueue(CustomNotification customNotification, JSONObject json) {

    }

    /**
     * 客户端会收到主播说的话，选择是否上麦通知
     */
    protected void onMicLinking(JSONObject jsonObject) {
        LogUtils2.debug(TAG, "-----收到主播发送的同意连麦通知--" + jsonObject);
    }

    /**
     * 拒绝嘉宾的连麦请求
     */
    protected void rejectConnecting(CustomNotification customNotification, JSONObject json) {
    }

    /**
     * 嘉宾下麦
     */
    protected void onMicCanceling() {

    }

    /**
     * 有嘉宾上麦
     */
    protected void onMemberJoinChannel(ConnectedAttachment coonectedAttachment) {

    }

    /**
     * 有嘉宾下麦
     */
    protected void onMemberLeaveChannel(DisconnectAttachment connecteAttachment) {

    }

    /**
     * 麦位上成员的改变
     */
    protected void onChatRoomQueueChanged() {

    }


    /**
     * Handles each batch of chat room messages on the SDK's callback. positionStart is taken
     * before the loop, and only text and image messages are counted for the one batch update at
     * the end. Every other branch that adds to the queue reports its own single insertion right
     * away.
     */
    private Observer<List<ChatRoomMessage>> chatRoomMessageObserver = chatRoomMessages -> {
        int positionStart = getMsgQueue().size();
        int msgCount = 0;
        LogUtils2.debug("==gift====----" + chatRoomMessages.size());
        for (ChatRoomMessage msg : chatRoomMessages) {
            LogUtils2.debug(TAG, "-----收到新消息-" + msg.getMsgType());
            if (msg.getMsgType() == MsgTypeEnum.text || msg.getMsgType() == MsgTypeEnum.image) {
                getMsgQueue().add(msg);
                msgCount++;
            } else if (msg.getMsgType() == MsgTypeEnum.custom) {
                LogUtils2.debug(TAG, "-----收到聊天室自定义消息");
                // 服务端发来的自定义消息，进行签名校验
                if (msg.getAttachment() instanceof ServiceMsgAttachment) {
                    // 自定义消息的UUID
                    String uuid = msg.getUuid();
                    ServiceMsgAttachment serviceMsgAttachment = (ServiceMsgAttachment) msg.getAttachment();
                    boolean checked = MsgSignVerifier.verifySign(uuid, serviceMsgAttachment);
                    if (!checked) {
                        LogUtils2.debug(TAG, "-----验证sign失败");
                        continue;
                    }
                    Gson gson = new Gson();
                    switch (serviceMsgAttachment.getType()) {
                        case 101: //加时通知
                            noticeAddTime(msg, serviceMsgAttachment);
                            // The same add-time JSON is parsed a second time as KeepTimeModel,
                            // marked with message type 1 and hidden. It is posted on EventBus for
                            // subscribers after the notice is queued.
                            KeepTimeModel keepTimeModel = gson.fromJson(serviceMsgAttachment.getAddTime(), KeepTimeModel.class);
                            keepTimeModel.setMsgType(1);
                            keepTimeModel.setShow(false);
                            GiftBean gif = new GiftBean();
                            // charge_times is cast to int for the gift banner, and is also handed
                            // as a string extra to LiveBackService with flag 5.
                            gif.setAddTime((int) keepTimeModel.getCharge_times());
                            gif.setGift(false);
                            Intent intent = new Intent(mContext, LiveBackService.class);
                            intent.putExtra("flag", 5);
                            intent.putExtra("addtime", "" + keepTimeModel.getCharge_times());
                            mContext.startService(intent);
                            giftPresenter.showGifInSertHead(gif);
                            EventBus.getDefault().post(keepTimeModel);
                            break;
                        case 102: //礼物
                            GiftBean giftBean = gson.fromJson(serviceMsgAttachment.getGiftInfo(), GiftBean.class);
                            LogUtils2.debug("==gift==", "sign====" + giftBean.getSignal() + "====" + giftBean.getCombo_num());
                            giftBean.setGift(true);
                            if (giftPresenter != null) {
                                // A frame_num of 0 picks the small gift display; any other value
                                // picks the animated one.
                                if (giftBean.getFrame_num() == 0) {
                                    giftPresenter.showSmallGift(giftBean);
                                } else {
                                    giftPresenter.showGif(giftBean);
                                }
                            }
                            String fromUser = giftBean.getFrom_user();
                            if (!TextUtils.isEmpty(fromUser)) {
                                // The gift's sender replaces the server account as the message
                                // sender, but only when one is given, so noticeSendGift and the
                                // queue credit the real giver.
                                msg.setFromAccount(fromUser);
                            }
                            noticeSendGift(msg, giftBean);
                            break;
                        case 103:
                            // 主播离开
                            String liveInfo = serviceMsgAttachment.getLiveInfo();
                            LogUtils2.debug(TAG, "-----收到主播离开的消息 liveInfo=" + liveInfo);
                            final String index = JsonUtils2.getString(liveInfo, "index");
                            // Close type 103 is raised only when liveInfo carries a non-empty
                            // index, which is passed through to onClose.
                            if (!TextUtils.isEmpty(index)) {
                                onClose(103, index);
                            }
                            break;
                        default:
                            break;
                    }
                } else if (msg.getAttachment() instanceof ConnectedAttachment) {  //有人上麦了
                    // Connect and disconnect attachments update connectedMembers before the hook
                    // runs, so overrides already see the updated map.
                    final ConnectedAttachment attachment = (ConnectedAttachment) msg.getAttachment();
                    connectedMembers.put(attachment.getAccount(), attachment);   //存起来
                    LogUtils2.debug(TAG, "-----来自主播全局自定义消息：有嘉宾上麦啦！--" + msg.getAttachment());
                    onMemberJoinChannel(attachment);
                } else if (msg.getAttachment() instanceof DisconnectAttachment) {   //有人下麦了
                    final DisconnectAttachment attachment = (DisconnectAttachment) msg.getAttachment();
                    connectedMembers.remove(attachment.getAccount());  //麦上少一个人了
                    LogUtils2.debug(TAG, "-----来自主播全局自定义消息：有嘉宾下麦了。--" + msg.getAttachment());
                    onMemberLeaveChannel(attachment);
                }
            } else if (msg.getMsgType() == MsgTypeEnum.notification) {
                // Notification messages are assumed to carry a ChatRoomNotificationAttachment, and
                // the type is compared by numeric value.
                ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) msg.getAttachment();
                if (NotificationType.ChatRoomQueueChange.getValue() == attachment.getType().getValue()) { //如果是麦位上人的改变
                    updateMicButtonMembers((ChatRoomQueueChangeAttachment) attachment);
                } else if (NotificationType.ChatRoomMemberIn.getValue() == attachment.getType().getValue()) { // 有人进入房间
                    notifyClientIn(msg);
                } else if (NotificationType.ChatRoomMemberMuteAdd.getValue() == attachment.getType().getValue() ||
                        NotificationType.ChatRoomMemberTempMuteAdd.getValue() == attachment.getType().getValue()) {  // 有人被禁言
                    notifyClientMute(msg);
                } else if (NotificationType.ChatRoomMemberKicked.getValue() != attachment.getType().getValue()) {
                    LogUtils2.debug(TAG, "-----其他类型通知-----notificationType=" + attachment.getType() + ",attachment=" + attachment);
                }
            } else if (msg.getMsgType() == MsgTypeEnum.tip) {
                noticeTipMessage(msg);
            } else {
                LogUtils2.debug(TAG, "-----收到消息类型为：" + msg.getMsgType());
            }

        }
        // Nothing is sent to the adapter when the batch held no text or image messages.
        if (msgCount > 0) {
            updateAdapter(positionStart, msgCount);
        }
    };

    /**
     * Shows the kicked dialog and closes the room with type 0 and a null index once it is
     * dismissed. The context must be a FragmentActivity, or the cast throws.
     */
    private Observer<ChatRoomKickOutEvent> kickOutObserver = chatRoomKickOutEvent -> {
        PartyMemberKickedDialog dialog = new PartyMemberKickedDialog();
        dialog.setOnDismissListener(dialog1 -> PartyLiveBasePresenter.this.onClose(0, null));
        dialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "kicked");
    };

    protected abstract void updateMicButtonMembers(ChatRoomQueueChangeAttachment attachment);

    /**
     * 更新UI
     */
    protected abstract void updateAdapter(int positionStart, int itemCount);

    protected abstract ChatMessageQueue getMsgQueue();

    protected abstract Context getContext();

    protected abstract void addChatRoomNotify();

    /**
     * Public and allowed to return null; noticeSendGift checks for null before reading the
     * creator.
     */
    public abstract ChatRoomInfo getChatRoomInfo();

    /**
     * The same flag registers or unregisters all four observers together, so a call with true must
     * be matched by a call with false to stop callbacks into a dead presenter.
     */
    public void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotification, register); //自定义通知的观察者
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(chatRoomMessageObserver, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, register);
        AVChatManager.getInstance().observeAVChatState(this, register);
    }


    /**
     * Called with 103 and an index when the anchor leaves, and with 0 and null after the kicked
     * dialog is dismissed.
     */
    abstract void onClose(final int type, final String index);

    /**
     * 增加嘉宾活动时间
     */
    public void addPartyTime(String room_id, String level_id, final ResultCallback<NetworkResult> listener) {
        // Only forwards to the API helper; the listener receives the network result.
        partyImpl.addPartyTime(room_id, level_id, listener);
    }

    /**
     * 动画全屏，拉伸
     */
    public void oneScal(View[] renderViews, int position) {
        AppUtils.onEvent(mContext, "嘉宾界面--全屏按钮");
        // The wrapper exposes layout width and height as properties, so ObjectAnimator can drive
        // "Width" and "Height" through its setters.
        ViewWrapper wrapper = new ViewWrapper(renderViews[position]);

        ObjectAnimator animatorW;
        ObjectAnimator animatorH;
        AnimatorSet set;
        if (!isOneScal) {
            // Expanding animates to one pixel less than the screen's short side in width and the
            // full short side in height, over 250 ms, and hides every other render view.
            animatorW = ObjectAnimator.ofInt(wrapper, "Width", App.screenShortSide - 1);
            animatorH = ObjectAnimator.ofInt(wrapper, "Height", App.screenShortSide);
            set = new AnimatorSet();
            set.playTogether(animatorW, animatorH);
            set.setDuration(250);

            for (int i = 0; i < renderViews.length; i++) {
                if (i != position) {
                    renderViews[i].setVisibility(View.INVISIBLE);
                }
            }
            isOneScal = true;
        } else {
            // Collapsing animates width to 0 and height to the space_115 dimension. The other
            // views are not shown again here; updateRenderUI, called when the width animation
            // ends, restores the layout.
            animatorW = ObjectAnimator.ofInt(wrapper, "Width", 0);
            animatorH = ObjectAnimator.ofInt(wrapper, "Height", mContext.getResources().getDimensionPixelOffset(R.dimen.space_115));
            set = new AnimatorSet();
            set.setDuration(250);

            isOneScal = false;
            animatorW.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    updateRenderUI();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            set.playTogether(animatorW, animatorH);
        }
        set.start();
        // The delay matches the 250 ms duration, so one more layout pass runs once the animation
        // has finished.
        renderViews[position].postDelayed(() -> {
            if (renderViews[position] != null) {
                renderViews[position].requestLayout();
            }
        }, 250);
    }

    protected abstract void updateRenderUI();

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {
        LogUtils2.debug(TAG, "-----onTakeSnapshotResult-----account=" + account + ",success=" + success + ",file=" + file);
    }

    @Override
    public void onAVRecordingCompletion(String account, String filePath) {
        LogUtils2.debug(TAG, "-----onAVRecordingCompletion-----account=" + account + ",filePath=" + filePath);
    }

    @Override
    public void onAudioRecordingCompletion(String filePath) {
        LogUtils2.debug(TAG, "-----onAudioRecordingCompletion-----filePath=" + filePath);
    }

    @Override
    public void onLowStorageSpaceWarning(long availableSize) {
        LogUtils2.debug(TAG, "-----onLowStorageSpaceWarning-----availableSize=" + availableSize);
    }

    @Override
    public void onAudioMixingEvent(int event) {
        LogUtils2.debug(TAG, "-----onAudioMixingEvent-----event=" + event);
    }

    @Override
    public void onLeaveChannel() {
        LogUtils2.debug(TAG, "-----onLeaveChannel");
    }

    @Override
    public void onProtocolIncompatible(int status) {
        LogUtils2.debug(TAG, "-----onProtocolIncompatible-----status=" + status);
    }

    @Override
    public void onDisconnectServer() {
        LogUtils2.debug(TAG, "-----onDisconnectServer");
    }

    @Override
    public void onNetworkQuality(String user, int quality, AVChatNetworkStats stats) {
    }

    @Override
    public void onConnectionTypeChanged(int netType) {
        LogUtils2.debug(TAG, "-----onConnectionTypeChanged-----netType=" + netType);
    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {
        LogUtils2.debug(TAG, "-----onFirstVideoFrameAvailable-----account=" + account);
    }

    @Override
    public void onFirstVideoFrameRendered(String user) {
        LogUtils2.debug(TAG, "-----onFirstVideoFrameRendered-----user=" + user);
    }

    @Override
    public void onVideoFrameResolutionChanged(String user, int width, int height, int rotate) {
        LogUtils2.debug(TAG, "-----onVideoFrameResolutionChanged-----user=" + user + ",width=" + width + ",height=" + height + ",rotate=" + rotate);
    }

    @Override
    public void onVideoFpsReported(String account, int fps) {
        LogUtils2.debug(TAG, "-----onVideoFpsReported-----account=" + account + ",fps=" + fps);
    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
        LogUtils2.debug(TAG, "-----onAudioFrameFilter-----frame=" + frame);
        return true;
    }

    @Override
    public void onAudioDeviceChanged(int device) {
        LogUtils2.debug(TAG, "-----onAudioDeviceChanged-----device=" + device);
    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {
        LogUtils2.debug(TAG, "-----onReportSpeaker-----mixedEnergy=" + mixedEnergy);
    }

    @Override
    public void onSessionStats(AVChatSessionStats sessionStats) {
    }

    @Override
    public void onLiveEvent(int event) {
        LogUtils2.debug(TAG, "-----onLiveEvent-----event=" + event);
    }

    /**
     * Each setter writes the value into the view's layout params and asks for a new layout, so
     * every animation frame resizes the view at once.
     */
    private static class ViewWrapper {
        private View mTarget;

        public ViewWrapper(View target) {
            mTarget = target;
        }

        public int getWidth() {
            return mTarget.getLayoutParams().width;
        }

        public void setWidth(int width) {
            mTarget.getLayoutParams().width = width;
            mTarget.requestLayout();
        }

        public int getHeight() {
            return mTarget.getLayoutParams().height;
        }

        public void setHeight(int height) {
            mTarget.getLayoutParams().height = height;
            mTarget.requestLayout();
        }
    }

    /**
     * Called only when a name is found; there is no failure callback.
     */
    private interface GetClientCallBack {
        void onGetName(String nameStr);
    }

    /**
     * Receives false when the member lookup returns nothing.
     */
    private interface CheckClientMuteCallBack {
        void isMuted(boolean mute);
    }
}
