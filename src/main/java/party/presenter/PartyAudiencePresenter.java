/*
 * Runs the audience side of a party live room. initData loads the server Data and starts the
 * chat-room entry, then plays the RTMP pull stream. Once entry succeeds, the mic queue is fetched
 * and the online count is polled. When the host invites this user, onMicLinking shows a countdown
 * dialog; accepting calls joinChannel, which swaps the pull player for RTC video, and
 * disconnectMic or onMicCanceling reverses that. Queue-change notifications keep queueMembers and
 * activity.micLinkMembers in step. Captured frames pass through onVideoFrameFilter's beauty
 * effect, whose lifetime is shared with leaveChannel and the beauty popup.
 */
package party.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.mode.Data;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.mode.User;
import com.bratato.wechatmeetingassistant.ui.activity.PublishBindActivity;
import com.bratato.wechatmeetingassistant.ui.dialog.DialogHelper;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.LogUtils2;
import com.bratato.wechatmeetingassistant.utils.SharedPrefUtils;
import com.bratato.wechatmeetingassistant.utils.ToastUtils;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.util.Entry;
import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.effect.VideoEffectFactory;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import party.manager.ChannelManager;
import party.chat.ChatMessageQueue;
import party.meeting.ChatRoomTips;
import party.meeting.PartyNoticeSender;
import party.model2.CallType;
import party.model2.MicStatus;
import party.model2.PartyConfig;
import party.model2.QueueOperation;
import party.activity.LiveEndActivity;
import party.activity.PartyAudienceActivity;
import party.model.AnchorInfoModel;
import party.model.GifModel;
import party.model.InteractionMember;
import party.model.PartyChannelModel;
import party.model.PartyChatroomModel;
import party.model.RoomInfoModel;
import party.module.ConnectedAttachment;
import party.module.DisconnectAttachment;

/**
 * 派对，观众端
 */
public class PartyAudiencePresenter extends PartyLiveBasePresenter {
    private static final int FETCH_ONLINE_PEOPLE_COUNTS_DELTA = 10000;
    private static final String TAG = "PartyAudiencePresenter";

    /**
     * These four models stay null until initData runs, and most methods below dereference them, so
     * initData must come first.
     */
    private PartyChatroomModel chatRoomInfo;//聊天室信息
    private PartyChannelModel meetingRoomInfo;//会议室信息
    private AnchorInfoModel anchorInfo;//主播信息
    private RoomInfoModel partyRoomInfo;//房间信息

    /**
     * Filled from the room info when chat-room entry succeeds, so getCreator returns null before
     * then or after a failed entry.
     */
    private String creator; //创建者

    /**
     * Not reassigned in this class, so joinChannel always takes its enableVideo branch.
     */
    private CallType liveType = CallType.VIDEO_TYPE;
    private boolean isPrivate;
    private PartyAudienceActivity activity;

    private List<GifModel> gifModelList;

    private AnimationDrawable frameAnim;

    // 推流地址
    private String pushUrl;
    // 拉流地址
    private String pullUrl;

    /**
     * Set only in the enterRoom success callback and returned by getChatRoomInfo; null while entry
     * is pending or after it fails.
     */
    private ChatRoomInfo roomInfo;

    private InputStream is;

    // 网易云视频
    private AbortableFuture<EnterChatRoomResultData> enterRequest;
    /**
     * Created lazily by joinChannel and reused by later joins. disconnectMic nulls it so the next
     * join builds a fresh capturer, and switchCamera does nothing while it is null.
     */
    private AVChatCameraCapturer mVideoCapturer;
    /**
     * Holds the WAITING entry built by the most recent sendPushMicLinkNotify call.
     */
    private InteractionMember member;
    /**
     * Repeating timer for the online-count poll. It is created in fetchOnlineCount and cancelled
     * and nulled in releaseRtc. onMicLinking uses its own local Timer of the same name, not this
     * field.
     */
    private Timer timer;

    /**
     * These base-presenter hooks all forward to the activity given to the constructor; no state is
     * kept here.
     */
    @Override
    protected ChatMessageQueue getMsgQueue() {
        return activity.getMsgQueue();
    }

    @Override
    public ChatRoomInfo getChatRoomInfo() {
        return roomInfo;
    }

    @Override
    protected Context getContext() {
        return activity;
    }

    @Override
    protected void updateAdapter(int positionStart, int itemCount) {
        activity.updateAdapter(positionStart, itemCount);
    }

    @Override
    protected void addChatRoomNotify() {
        activity.addChatRoomNotify();
    }

    /**
     * 美颜默认等级
     */
    private int beautyDefult = 2;

    // 网易云特效
    private VideoEffect mVideoEffect;
    /**
     * Created on whichever thread first runs onVideoFrameFilter, because a no-argument Handler
     * binds to the calling thread's Looper. leaveChannel posts the effect's unInit through it, so
     * the release runs on that same thread.
     */
    private Handler mVideoEffectHandler;
    private boolean isUninitVideoEffect = false;
    /**
     * False right after an effect is created or after leaveChannel. The next filtered frame only
     * sets the filter type and passes through unconverted.
     */
    private boolean mHasSetFilterType = false;
    /**
     * Size of the last frame seen. Both start at 0, so the first frame always counts as a size
     * change and arms the two-frame drop.
     */
    private int mCurWidth;
    private int mCurHeight;

    /**
     * 视频帧尺寸或摄像头配置改变时，需要丢弃的帧数。
     */
    private int mDropFramesWhenConfigChanged = 0;

    /**
     * Only wires the activity and an empty GIF list; no room data exists until initData is called.
     */
    public PartyAudiencePresenter(PartyAudienceActivity activity, String chatRoomId, String partyRoomId) {
        super(activity, chatRoomId, partyRoomId);
        this.activity = activity;
        gifModelList = new ArrayList<>();
    }

    /**
     * Copies the four models out of data and shows the initial online count. It then requests
     * chat-room entry and starts the pull stream straight away, without waiting for entry to
     * finish. Finally it stores the remaining time and the stream, anchor and room fields as
     * string preferences.
     */
    public void initData(Data data) {
        chatRoomInfo = data.getChatroom();
        meetingRoomInfo = data.getChannel();
        partyRoomInfo = data.getRoominfo();
        anchorInfo = data.getRoomanchor();
        // Long.parseLong throws NumberFormatException if the count string is null or not numeric;
        // the same applies to the left-time parse below.
        activity.updateOnlineCount(Long.parseLong(partyRoomInfo.getNumbers()));

        // 初始化拉流地址
        LogUtils2.debug(TAG, "-----成功获取拉流地址-----pullUrl=" + meetingRoomInfo.getRtmpPullUrl());
        pullUrl = meetingRoomInfo.getRtmpPullUrl();

        // enterRoom only starts an asynchronous request, so playback begins even if entry later
        // fails; in that case the failure callback closes the activity.
        enterRoom();
        activity.playRemoteVideo(pullUrl, true);


        // 时间进度
        PartyConfig.timeoutMillis = Long.parseLong(partyRoomInfo.getLeft_time());

        // These preferences are written whether or not chat-room entry succeeds, since they run
        // right after the request is issued.
        SharedPrefUtils.put("party_live_stream", meetingRoomInfo.getRtmpPullUrl());
        SharedPrefUtils.put("party_live_name", anchorInfo.getNick_name());
        SharedPrefUtils.put("party_live_icon", anchorInfo.getAvator());
        SharedPrefUtils.put("party_live_roomid", partyRoomInfo.getRoomid());
        SharedPrefUtils.put("party_live_chatid", chatRoomInfo.getRoomid());
        SharedPrefUtils.put("party_live_partyname", partyRoomInfo.getName());
    }

    // 系统消息提示
    private void sendSystemNoticeMsg(String tip) {
        // Called with the room announcement once entry succeeds; the text is passed on unchanged,
        // including when it is null or empty.
        ChatRoomMessage msg = ChatRoomTips.createTipMessage(chatRoomId, tip);
        sendLocalMessage(msg, true);
    }

    // 消息测试数据初始化
    private void initMessage_Test() {
        // Fills the message list with sample content: one image message and three tips that carry
        // a local extension map. key_message_type is 3 for the add-time sample, 1 for the follow
        // sample and 2 for the gift sample, each with the name fields that kind uses.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tencent/MobileQQ/head/_SSOhd/23E4AF7FF6B07C839A76BFEEAE26B3B5.png");
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomImageMessage(chatRoomId, file, "猴子");
        activity.getMsgQueue().add(message);

        //==============AddTime==============
        ChatRoomMessage message1 = ChatRoomMessageBuilder.createTipMessage(chatRoomId);
        // The resource string's two placeholders take the member name and the duration text, in
        // that order.
        message1.setContent(String.format(AppUtils.getString(R.string.chart_notice_member_add_time), "小明", "10分钟"));
        Map<String, Object> extension = new HashMap<>();
        extension.put("key_message_type", 3);
        extension.put("key_account_name", "小明");
        extension.put("key_add_time", "10" + AppUtils.getString(R.string.common_minute));
        message1.setLocalExtension(extension);
        activity.getMsgQueue().add(message1);
        //==============================

        //==============attention==============
        ChatRoomMessage message2 = ChatRoomMessageBuilder.createTipMessage(chatRoomId);
        message2.setContent("小明 关注了小花");
        Map<String, Object> extension2 = new HashMap<>();
        extension2.put("key_message_type", 1);
        extension2.put("key_account_name", "小明");
        message2.setLocalExtension(extension2);
        activity.getMsgQueue().add(message2);
        //====================================

        //==============sendGift==============
        ChatRoomMessage message3 = ChatRoomMessageBuilder.createTipMessage(chatRoomId);
        // Three placeholders are filled in order: sender name, receiver name, gift name.
        message3.setContent(String.format(AppUtils.getString(R.string.chart_notice_member_send_gift), "小明", "笑话", "香蕉"));

        Map<String, Object> extension3 = new HashMap<>();
        extension3.put("key_message_type", 2);
        extension3.put("key_gift_from_name", "小明");
        extension3.put("key_gift_to_name", "笑话");
        extension3.put("key_gift_name", "香蕉");
        message3.setLocalExtension(extension3);
        activity.getMsgQueue().add(message3);
        //====================================

        //==============system tip==============
        ChatRoomMessage milSysTipMsg = ChatRoomTips.createMuteTipMessage(chatRoomId, "小明");
        // Unlike the three tips above, this mute tip goes through sendLocalMessage rather than
        // straight into the activity's queue.
        sendLocalMessage(milSysTipMsg);
        //=======================================
    }

    /**
     * Turns this audience member into a mic guest over RTC. It enables the engine and sets the
     * capturer once, pushes the live-mode and video parameters, and enables video. It starts the
     * local preview and then joins the channel named after the party room. The join failure
     * callback does nothing, so on failure the preview keeps running and the pull stream stays
     * active.
     */
    public void joinChannel() {
        // 开启音视频引擎
        AVChatManager.getInstance().enableRtc();

        // 配置视频采集参数
        if (mVideoCapturer == null) {
            // Built only when no capturer exists, so repeated joins reuse the same camera capturer
            // until disconnectMic clears it.
            mVideoCapturer = AVChatVideoCapturerFactory.createCameraCapturer();
            mVideoCapturer.setAutoFocus(true);
            AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer);
        }

        // 配置音视频相关参数
        AVChatParameters parameters = new AVChatParameters();
        parameters.setBoolean(AVChatParameters.KEY_SESSION_LIVE_MODE, true);
        parameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
        //视频裁剪比例
        parameters.setInteger(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, 4);
        //视频编码器模式
        parameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE, "media_codec_software");
        //视频质量
        parameters.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 4);
        // The capture rate is 15 frames per second.
        parameters.setInteger(AVChatParameters.KEY_VIDEO_FRAME_RATE, 15);
        // Orientation is read once, at join time: portrait gives 0 and any other orientation gives
        // 1. Rotating the device later does not update it.
        parameters.setInteger(AVChatParameters.KEY_VIDEO_CAPTURE_ORIENTATION,
                AppUtils.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 0 : 1);
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, true);

        // 打开美颜开关
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true);
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_LOCAL_PREVIEW_MIRROR, true);
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_TRANSPORT_MIRROR, true);

        // Every key, including the frame-filter and mirror flags above, must be set on the object
        // before this call; keys added afterwards would not be passed to the engine.
        AVChatManager.getInstance().setParameters(parameters);

        // enableVideo and startVideoPreview both come before the channel join, so the camera is
        // live even while the join is pending.
        if (liveType == CallType.VIDEO_TYPE)
            AVChatManager.getInstance().enableVideo();

        // 开启视频预览
        AVChatManager.getInstance().startVideoPreview();

        // The channel name comes from the party room name, so initData must have run.
        ChannelManager.getInstance().joinChannel(partyRoomInfo.getName(), true, new ChannelManager.JoinChannelCallback() {
            @Override
            public void onJoinChannelSuccess(long channelId) {
                // The local camera is drawn in the mic slot keyed by this user's id. The pull
                // player is then released because the anchor's video now arrives over RTC through
                // onUserJoined.
                AVChatManager.getInstance().setupLocalVideoRender(
                        activity.getMicRender(App.getCommonData().getUser().getUserId()), false, 1);
                AVChatManager.getInstance().setSpeaker(true);
                activity.releasePlayer();

                activity.showFunctionButton(true);
            }

            @Override
            public void onJoinChannelFailed() {

            }
        });


    }

    /**
     * Enters the chat room with this user's avatar and nickname and keeps the AbortableFuture in
     * enterRequest. On success it stores the room info and creator, posts the announcement as a
     * tip, loads the mic queue and starts the online-count poll. A failure or exception always
     * closes the activity after a toast.
     */
    public void enterRoom() {
        LogUtils2.debug(TAG, "-----roomId=" + chatRoomId);

        User user = App.getCommonData().getUser();
        // 进入聊天室参数
        EnterChatRoomData data = new EnterChatRoomData(chatRoomId);
        // 头像
        data.setAvatar(user.getAvatar());
        // 昵称
        data.setNick(user.getNickName());
        // 房间扩展属性
        setEnterRoomExtension(data);
        enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoom(data);
        enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                roomInfo = result.getRoomInfo();
                ChatRoomMember chatRoomMember = result.getMember();
                // The returned member gets the room id copied from the room info.
                chatRoomMember.setRoomId(roomInfo.getRoomId());
                creator = roomInfo.getCreator();

                LogUtils2.debug(TAG, "-----成功进入聊天室-----roomId=" + roomInfo.getRoomId());
                // 设置房间公告提示
                sendSystemNoticeMsg(roomInfo.getAnnouncement());
                // 获取麦位上成员
                fetchMicMember();
                fetchOnlineCount();
            }

            @Override
            public void onFailed(int code) {
                // Code 13003 gets its own log line and toast text; every other failure code gets
                // the generic entry-failed toast. Both branches close the activity.
                if (code == 13003) {
                    LogUtils2.error(TAG, "你已被拉入黑名单，不能再进入");
                    activity.close(true);
                    ToastUtils.show("你已被拉入黑名单，不能再进入");
                } else {
                    ToastUtils.show("进入房间失败");
                    activity.close(true);
                    LogUtils2.error(TAG, "-----进入聊天室失败, code=" + code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                LogUtils2.error(TAG, "-----enter chat room exception, e=" + exception.getMessage());
                activity.close(true);
                ToastUtils.show("进入房间失败");
            }
        });

    }

    public AnchorInfoModel getAnchorInfo() {
        return anchorInfo;
    }

    /**
     * Null until initData has read the channel model.
     */
    public String getPullUrl() {
        return pullUrl;
    }

    public String getCreator() {
        return creator;
    }

    /**
     * 发送连麦信息
     */
    public void sendPushMicLinkNotify(int style, int command) {
        // Asks the anchor for a mic slot with a P2P custom notification addressed to the chat
        // room's creator. The content looks like
        // {"type":"301","partylink":{"roomid":…,"style":style,"command":command,"account":uid,"state":WAITING,"info":{nick_name,avatar,gender,age,last_time,signature}}}.
        // A WAITING InteractionMember built from that same payload is added to ChannelManager's
        // queue before the notification is sent.
        CustomNotification notification = new CustomNotification();
        // 群发还是点对点
        notification.setSessionId(chatRoomInfo.getCreator());
        notification.setSessionType(SessionTypeEnum.P2P);

        // 发送给主播
        JSONObject allJson = new JSONObject();
        allJson.put("type", "301");

        JSONObject micjson = new JSONObject();
        micjson.put("roomid", chatRoomInfo.getRoomid());
        micjson.put("style", style);
        micjson.put("command", command);
        micjson.put("account", App.getCommonData().getUser().getUserId());
        micjson.put("state", MicStatus.WAITING.getValue());

        JSONObject infojson = new JSONObject();
        User user = App.getCommonData().getUser();
        infojson.put("nick_name", user.getNickName());
        infojson.put("avatar", user.getAvatar());
        infojson.put("gender", user.getGender());
        infojson.put("age", user.getAge());
        // Current epoch milliseconds as a string. The same value is read back below and becomes
        // the member's time.
        infojson.put("last_time", String.valueOf(System.currentTimeMillis()));
        infojson.put("signature", App.getCommonData().getUser().getSignature());

        micjson.put("info", infojson);
        allJson.put("partylink", micjson);

        notification.setContent(allJson.toString());

        LogUtils2.debug(TAG, "-----给主播发送申请连麦通知=" + allJson.toString());

        // Fields are read back from the JSON just built, so the local member matches what the
        // anchor receives. The style int is mapped through AVChatType.typeOfValue.
        String account = micjson.getString("account");
        JSONObject info = (JSONObject) micjson.get("info");
        String nick_name = info.getString("nick_name");
        String avatar = info.getString("avatar");
        AVChatType avChatType = AVChatType.typeOfValue(micjson.getIntValue("style"));

        member = new InteractionMember(account, nick_name, avatar, avChatType);
        member.setGender(user.getGender());
        member.setAge(user.getAge());
        member.setSignature(user.getSignature());
        member.setTime(info.getString("last_time"));
        member.setMicStateEnum(MicStatus.WAITING);
        ChannelManager.getInstance().addQueueMember(chatRoomId, member);

        // 发送通知
        ChannelManager.getInstance().sendCustomNotification(notification);
    }

    /**
     * 取消连麦
     */
    public void sendPushMicExitNotify(int style, int command) {
        // Same envelope as the link request but with state NONE and no info object. This user's
        // entry is removed from the chat-room queue before the anchor is notified.
        CustomNotification notification = new CustomNotification();
        // 群发还是点对点
        notification.setSessionId(chatRoomInfo.getCreator());
        notification.setSessionType(SessionTypeEnum.P2P);

        // 发送给主播
        JSONObject allJson = new JSONObject();
        allJson.put("type", "301");

        JSONObject micjson = new JSONObject();
        micjson.put("roomid", chatRoomInfo.getRoomid());
        micjson.put("style", style);
        micjson.put("command", command);
        micjson.put("account", App.getCommonData().getUser().getUserId());
        micjson.put("state", MicStatus.NONE.getValue());

        allJson.put("partylink", micjson);

        notification.setContent(allJson.toString());
        LogUtils2.debug(TAG, "-----给主播发送取消连麦通知=" + allJson.toString());
        // 将自己从队列中移除
        NIMClient.getService(ChatRoomService.class).pollQueue(chatRoomId, App.getCommonData().getUser().getUserId());

        // 发送通知
        ChannelManager.getInstance().sendCustomNotification(notification);
    }

    /**
     * 发送拒绝连麦
     */
    public void sendPushMicRejectNotify(int style, int command) {
        // Builds a payload identical to the cancel notification except for the caller's command.
        // onMicLinking calls it with REJECT_CONNECTING when the user declines or the countdown
        // runs out.
        CustomNotification notification = new CustomNotification();
        // 群发还是点对点
        notification.setSessionId(chatRoomInfo.getCreator());
        notification.setSessionType(SessionTypeEnum.P2P);

        // 发送给主播
        JSONObject allJson = new JSONObject();
        allJson.put("type", "301");

        JSONObject micjson = new JSONObject();
        micjson.put("roomid", chatRoomInfo.getRoomid());
        micjson.put("style", style);
        micjson.put("command", command);
        micjson.put("account", App.getCommonData().getUser().getUserId());
        micjson.put("state", MicStatus.NONE.getValue());

        allJson.put("partylink", micjson);

        notification.setContent(allJson.toString());

        LogUtils2.debug(TAG, "-----给主播发送拒绝连麦通知=" + allJson.toString());
        // 将自己从队列中移除
        NIMClient.getService(ChatRoomService.class).pollQueue(chatRoomId, App.getCommonData().getUser().getUserId());

        // 发送通知
        ChannelManager.getInstance().sendCustomNotification(notification);
    }

    /**
     * 获取麦位队列成员
     */
    private void fetchMicMember() {
        // Loads the chat-room queue, where each key is an account and each value is a JSON string.
        // CONNECTED entries become full members in activity.micLinkMembers and get a mic view,
        // WAITING entries go into queueMembers, and any other state is skipped. A failure or
        // exception schedules another attempt 5 s later on the main handler, so attempts repeat
        // until one succeeds.
        NIMClient.getService(ChatRoomService.class).fetchQueue(chatRoomId).setCallback(
                new RequestCallback<List<Entry<String, String>>>() {
                    @Override
                    public void onSuccess(List<Entry<String, String>> param) {
                        for (Entry<String, String> entry : param) {
                            String account = entry.key;
                            JSONObject json = JSON.parseObject(entry.value);
                            LogUtils2.debug(TAG, "-----获取到的队列成员信息-----account：" + account + "-----" + json);

                            // fastjson's getIntValue returns 0 when "state" is missing, so such an
                            // entry is mapped from 0.
                            MicStatus state = MicStatus.fromValue(json.getIntValue("state"));

                            // 在连麦队列当中
                            if (state.getValue() == MicStatus.CONNECTED.getValue()) {
                                JSONObject info = (JSONObject) json.get("info");
                                String nick_name = info.getString("nick_name");
                                String avatar = info.getString("avatar");
                                AVChatType style = AVChatType.typeOfValue(json.getIntValue("style"));

                                InteractionMember member = new InteractionMember(account, nick_name, avatar, style);
                                member.setGender(info.getString("gender"));
                                member.setAge(info.getString("age"));
                                member.setTime(info.getString("last_time"));
                                member.setSignature(info.getString("signature"));
                                // A missing mic_position becomes -1. For example,
                                // {"mic_position":2} gives position 2, while an info object
                                // without the key gives -1.
                                member.setPosition(info.getInteger("mic_position") == null ? -1
                                        : info.getInteger("mic_position"));
                                member.setMicStateEnum(state);
                                activity.micLinkMembers.put(account, member);
                                activity.updateMicLiveView(account, member.getAvatar(), member.getName(),
                                        member.getPosition(), true);
                            } else if (state.getValue() == MicStatus.WAITING.getValue()) { // 在排队当中
                                JSONObject info = (JSONObject) json.get("info");
                                String nick_name = info.getString("nick_name");
                                String avatar = info.getString("avatar");
                                AVChatType style = AVChatType.typeOfValue(json.getIntValue("style"));

                                // Waiting members carry only account, nickname, avatar and style;
                                // gender, age, time and signature stay unset.
                                InteractionMember member = new InteractionMember(account, nick_name, avatar, style);

                                queueMembers.put(account, member);
                            }
                        }
                        // Runs after the whole list is processed, including when the queue is
                        // empty.
                        activity.updateMicButtonText();
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastUtils.show("请检查网络连接");
                        LogUtils2.error(TAG, "-----获取队列失败code=" + code);
                        App.getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fetchMicMember();
                            }
                        }, 5000);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtils.show("请检查网络连接");
                        LogUtils2.error(TAG, "-----获取队列异常");
                        App.getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fetchMicMember();
                            }
                        }, 5000);
                    }
                });
    }


    /**
     * Maps account to member for WAITING entries only; connected members are kept in
     * activity.micLinkMembers instead. Both fetchMicMember and updateMicButtonMembers write it.
     */
    public Map<String, InteractionMember> queueMembers = new HashMap<>();

    /**
     * 更新队列
     */
    @Override
    public void updateMicButtonMembers(ChatRoomQueueChangeAttachment attachment) {
        // Applies one chat-room queue change. POLL removes the key from both maps and hides its
        // mic view. OFFER parses the entry JSON and files the member by state. DROP empties both
        // maps and refreshes all mic views. Other change types touch neither map, and the mic
        // button text is refreshed in every case.
        LogUtils2.debug(TAG, "-----队列更新通知-----_e=" + attachment.getChatRoomQueueChangeType() + ",content=" + attachment.getContent());

        switch (attachment.getChatRoomQueueChangeType()) {
            case POLL:
                queueMembers.remove(attachment.getKey());
                activity.micLinkMembers.remove(attachment.getKey());
                activity.updateMicLiveView(attachment.getKey(), null, null, -1, false);
                break;
            case OFFER:
                String account = attachment.getKey();
                // OFFER content has the same shape as the values read in fetchMicMember. If "info"
                // is missing, info is null and the getString calls below throw.
                JSONObject json = JSON.parseObject(attachment.getContent());
                AVChatType style = AVChatType.typeOfValue(json.getIntValue("style"));
                MicStatus state = MicStatus.fromValue(json.getIntValue("state"));
                JSONObject info = (JSONObject) json.get("info");
                String nick_name = info.getString("nick_name");
                String avatar = info.getString("avatar");
                String gender = info.getString("gender");
                String age = info.getString("age");
                String signature = info.getString("signature");
                String time = info.getString("last_time");

                InteractionMember member = new InteractionMember(account, nick_name, avatar, style);
                member.setMicStateEnum(state);
                member.setSignature(signature);
                member.setGender(gender);
                member.setAge(age);
                member.setTime(time);
                member.setPosition(info.getInteger("mic_position") == null ? -1 : info.getInteger("mic_position"));
                // 排队
                if (member.getMicStateEnum() == MicStatus.WAITING) {
                    queueMembers.put(account, member);
                } else {
                    queueMembers.remove(account);
                }
                // 连麦中
                if (member.getMicStateEnum() == MicStatus.CONNECTED) {
                    activity.micLinkMembers.put(account, member);
                    activity.updateMicLiveView(account, member.getAvatar(), member.getName(),
                            member.getPosition(), true);
                } else {
                    activity.micLinkMembers.remove(account);
                    activity.updateMicLiveView(account, member.getAvatar(), member.getName(),
                            member.getPosition(), false);
                }
                break;
            case DROP:
                queueMembers.clear();
                activity.micLinkMembers.clear();
                activity.updateMicLiveView();
                break;
        }
        activity.updateMicButtonText();
    }

    /**
     * 获取聊天室人数
     */
    private void fetchOnlineCount() {
        // Reuses one Timer, but every call schedules another task on it, so each successful
        // enterRoom adds its own 10-second poll. The first fetch runs 10 s after scheduling, on
        // the Timer thread, and failures are only logged. initData's count covers the gap before
        // then.
        if (timer == null) {
            timer = new Timer();
        }
        //  10秒钟更新一次观众人数
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                NIMClient.getService(ChatRoomService.class).fetchRoomInfo(chatRoomId)
                        .setCallback(new RequestCallback<ChatRoomInfo>() {
                            @Override
                            public void onSuccess(ChatRoomInfo param) {
                                activity.updateOnlineCount(param.getOnlineUserCount());
                            }

                            @Override
                            public void onFailed(int code) {
                                LogUtils2.debug(TAG, "-----fetch room info failed:" + code);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                LogUtils2.debug(TAG, "-----fetch room info exception:" + exception);
                            }
                        });
            }
        }, 10 * 1000, 10 * 1000);
    }

    /**
     * Any result code other than 200 shows the join-failed toast; 200 only logs.
     */
    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {
        LogUtils2.debug(TAG, "-----onJoinedChannel-----code=" + code + ",audioFile=" + audioFile + ",videoFile=" + videoFile + ",elapsed=" + elapsed);
        if (code != 200) {
            ToastUtils.show("加入房间失败");
        }
    }

    /**
     * The chat room's creator is drawn in the anchor view; any other account is drawn in the mic
     * slot keyed by that account.
     */
    @Override
    public void onUserJoined(String account) {
        LogUtils2.debug(TAG, "-----onUserJoined-----account=" + account);
        AVChatManager.getInstance().setupRemoteVideoRender(account,
                account.equals(chatRoomInfo.getCreator()) ? activity.getAnchorRender(account) : activity.getMicRender(account), false,
                1);
    }

    /**
     * The event value is only logged; the departed account's mic UI is removed in every case.
     */
    @Override
    public void onUserLeave(String account, int event) {
        LogUtils2.debug(TAG, "-----onUserLeave-----account=" + account + ",event=" + event);
        activity.removeMicUI(account);
    }

    @Override
    public void onCallEstablished() {
        LogUtils2.debug(TAG, "-----onCallEstablished");
        activity.updateMicState(true);
    }

    /**
     * No action is taken when this side leaves the channel; disconnectMic restores the pull stream
     * through its own leave callback.
     */
    @Override
    public void onLeaveChannel() {
    }

    @Override
    public void updateRenderUI() {
        activity.updateRenderUI();
    }

    /**
     * Only code 1110 is acted on; every other device event is just logged.
     */
    @Override
    public void onDeviceEvent(int code, String desc) {

        LogUtils2.debug(TAG, "-----onDeviceEvent-----code=" + code + ",desc=" + desc);
        // 摄像头配置变化
        if (code == 1110) {
            notifyCapturerConfigChange();
        }
    }

    /**
     * Applies the beauty effect to each captured frame. Returning true keeps the frame and
     * returning false drops it. The effect is created lazily unless a release is pending, and a
     * size change arms the two-frame drop. The frame goes to RGBA with beauty applied, then back
     * to YUV420 with rotation, and the result is written into the frame in place.
     */
    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        // A null frame is passed on untouched.
        if (frame == null) {
            return true;
        }
        if (mVideoEffect == null && !isUninitVideoEffect) {
            // While leaveChannel's unInit is pending, isUninitVideoEffect blocks creating a new
            // effect; it is cleared once the old effect is released.
            mVideoEffectHandler = new Handler();
            // Created at the level held in beautyDefult. For the default 2 the filter level is 0.2
            // × 2 = 0.4, the same value the popup sets for level 2.
            mVideoEffect = VideoEffectFactory.getVCloudEffect();

            boolean isCheckBuf = true;  //是否检查全局Buffer
            boolean isOES = false;        //Frame是纹理还是Buffer
            mVideoEffect.init(App.getInstance(), isCheckBuf, isOES);

            // 调整美颜等级
            mVideoEffect.setBeautyLevel(beautyDefult);
            mVideoEffect.setFilterLevel(0.2f * beautyDefult);
        }

        // With the 0,0 starting size, the first frame always takes this branch. So does any later
        // frame whose width or height differs from the previous one.
        if (mCurWidth != frame.width || mCurHeight != frame.height) {
            mCurWidth = frame.width;
            mCurHeight = frame.height;
            notifyCapturerConfigChange();
        }

        boolean isMirror = maybeDualInput;
        // The effect can be null here when leaveChannel's release has run and a new effect is
        // blocked; the frame then goes out unfiltered.
        if (mVideoEffect == null) {
            return true;
        }

        // Format 1 is read as YUV420 and any other value as NV21. Filtered frames are written back
        // with format 1, matching the YUV420 output.
        VideoEffect.DataFormat inputFmt = (frame.format == 1) ?
                VideoEffect.DataFormat.YUV420 : VideoEffect.DataFormat.NV21;

        // 得到中间值rgb
        byte[] rgba = mVideoEffect.filterBufferToRGBA(inputFmt, frame.data, frame.width, frame.height);


        // On the first frame after the effect is created, the filter type is only set and the
        // original frame passes through unchanged.
        if (!mHasSetFilterType) {
            mHasSetFilterType = true;
            mVideoEffect.setFilterType(VideoEffect.FilterType.nature);
        } else {
            //转化yuv
            VideoEffect.YUVData[] yuvData = mVideoEffect.TOYUV420(rgba, VideoEffect.DataFormat.RGBA,
                    frame.width, frame.height, frame.rotation, 90, frame.width, frame.height,
                    isMirror, true);
            // The counter is read and decremented under the same lock notifyCapturerConfigChange
            // takes. Starting at 2, frame one sees 2 and is dropped (count becomes 1) and frame
            // two sees 1 and is dropped (count becomes 0). Frame three sees 0 and is kept, and
            // from then on the counter keeps going negative.
            synchronized (this) {
                if (mDropFramesWhenConfigChanged-- > 0) {
                    return false;
                }
            }

            // 设置输出数据
            System.arraycopy(yuvData[0].data, 0, frame.data, 0, yuvData[0].data.length);
            // Frame size is taken from the converted output. Rotation is set to 0 because the
            // conversion has already applied it.
            frame.width = yuvData[0].width;
            frame.height = yuvData[0].height;
            frame.dataLen = yuvData[0].data.length;
            frame.rotation = 0;

            // The mirrored copy is written only for dual-input frames, and dualInput is set to
            // match.
            if (isMirror) {
                System.arraycopy(yuvData[1].data, 0, frame.dataMirror, 0, yuvData[1].data.length);
            }
            frame.dualInput = isMirror;
            frame.format = 1;
        }
        return true;
    }

    /**
     * Shared by the frame filter and the device-event callback. Each call resets the count to 2
     * rather than adding to it.
     */
    private synchronized void notifyCapturerConfigChange() {
        mDropFramesWhenConfigChanged = 2;
    }

    /**
     * 释放rtc
     */
    public void releaseRtc(boolean disconnectRtc, boolean delChannelManager) {
        // The online-count timer is always stopped. It is nulled because a cancelled Timer cannot
        // accept new tasks, so the next fetchOnlineCount must build a fresh one.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        // Leaving the channel also removes this user's queue entry and releases the beauty effect.
        // The second flag separately clears ChannelManager's state for this chat room.
        if (disconnectRtc) {
            leaveChannel(true, null);
        }
        if (delChannelManager) {
            ChannelManager.getInstance().release(chatRoomId);
        }
    }

    private void setEnterRoomExtension(EnterChatRoomData data) {
    }

    /**
     * Leaves the RTC channel named after the party room and removes this user's queue entry. If an
     * effect exists, its release is queued on the handler thread. The effect is captured in a
     * final local so the posted task releases that instance. Until the task runs,
     * isUninitVideoEffect blocks a new effect from being created, and the next frame sets the
     * filter type again.
     */
    private void leaveChannel(boolean isReleaseRtc, ChannelManager.LeaveChannelCallback callBack) {
        ChannelManager.getInstance().leaveChannel(true, isReleaseRtc, true, partyRoomInfo.getName(), callBack);

        // 将自己从队列中移除
        NIMClient.getService(ChatRoomService.class).pollQueue(chatRoomId, App.getCommonData().getUser().getUserId());

        // 取消美颜
        if (mVideoEffect != null) {
            isUninitVideoEffect = true;
            mHasSetFilterType = false;
            final VideoEffect effect = mVideoEffect;
            mVideoEffectHandler.post(() -> {
                effect.unInit();
                mVideoEffect = null;
                isUninitVideoEffect = false;
            });
        }
    }

    /**
     * 点击取消或者断开连麦
     */
    public void disconnectMic() {
        // Reverses joinChannel. The pull stream is resumed only in the leave callback, and only
        // while the activity is still alive. Nulling the capturer makes the next joinChannel
        // create a new one.
        activity.updateMicState(false);

        leaveChannel(true, (code, msg) -> {
            if (activity != null && !activity.isFinishing()) {
                activity.playRemoteVideo(pullUrl, true);
            }
        });

        activity.removeMicUI(App.getCommonData().getUser().getUserId());

        activity.showFunctionButton(false);

        mVideoCapturer = null;
    }

    public void setBeautyLevel(int beautyLevel) {
        // Only stores the level. A running effect is not updated here; it is read when an effect
        // is next created or when the popup applies a choice.
        this.beautyDefult = beautyLevel;
    }

    /**
     * 美颜弹窗
     */
    public void showBeautyPopup() {
        // Builds a new popup on each call, with six options for levels 0 to 5, and highlights the
        // current level. Each option stores its level, logs an event and updates the highlights.
        // If an effect is running it also applies filter level 0.2 × level (0, 0.2, … 1.0) and the
        // beauty level, then dismisses the popup.
        PopupWindow beautyPopup = new PopupWindow();
        View root = View.inflate(activity, R.layout.popup_beauty_layout, null);
        beautyPopup.setContentView(root);
        beautyPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        beautyPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        beautyPopup.setFocusable(true);
        beautyPopup.setTouchable(true);
        beautyPopup.setOutsideTouchable(true);
        // PopupWindow relies on a background drawable to react to outside touches, so a
        // transparent one is set.
        beautyPopup.setBackgroundDrawable(new ColorDrawable(AppUtils.getColor(com.netease.nim.uikit.R.color.transparent)));
        beautyPopup.setAnimationStyle(R.style.pop_anim);

        TextView noBeauty = (TextView) root.findViewById(R.id.no_beauty);
        TextView beautyOne = (TextView) root.findViewById(R.id.beauty_one);
        TextView beautyTwo = (TextView) root.findViewById(R.id.beauty_two);
        TextView beautyThree = (TextView) root.findViewById(R.id.beauty_three);
        TextView beautyFour = (TextView) root.findViewById(R.id.beauty_four);
        TextView beautyFive = (TextView) root.findViewById(R.id.beauty_five);

        //默认选中
        switch (beautyDefult) {
            // A stored level outside 0 to 5 matches no case, so no option starts highlighted.
            case 0:
                setDefaultBeauty(noBeauty);
                break;
            case 1:
                setDefaultBeauty(beautyOne);
                break;
            case 2:
                setDefaultBeauty(beautyTwo);
                break;
            case 3:
                setDefaultBeauty(beautyThree);
                break;
            case 4:
                setDefaultBeauty(beautyFour);
                break;
            case 5:
                setDefaultBeauty(beautyFive);
                break;
        }

        noBeauty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消美颜
                beautyDefult = 0;
                AppUtils.onEvent(mContext, "嘉宾界面--美颜--0");
                setChangeBeauty(noBeauty, beautyOne, beautyTwo, beautyThree, beautyFour, beautyFive);
                if (mVideoEffect != null) {
                    // Level 0 clears the filter level to 0 as well as the beauty level, so a
                    // running effect stops smoothing.
                    mVideoEffect.setFilterLevel(0f);
                    mVideoEffect.setBeautyLevel(beautyDefult);
                }
                beautyPopup.dismiss();
            }
        });
        beautyOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选中美颜1
                beautyDefult = 1;
                AppUtils.onEvent(mContext, "嘉宾界面--美颜--1");
                setChangeBeauty(beautyOne, noBeauty, beautyTwo, beautyThree, beautyFour, beautyFive);
                if (mVideoEffect != null) {
                    mVideoEffect.setFilterLevel(0.2f);
                    mVideoEffect.setBeautyLevel(beautyDefult);
                }
                beautyPopup.dismiss();
            }
        });
        beautyTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选中美颜2
                beautyDefult = 2;
                AppUtils.onEvent(mContext, "嘉宾界面--美颜--2");
                setChangeBeauty(beautyTwo, noBeauty, beautyOne, beautyThree, beautyFour, beautyFive);
                if (mVideoEffect != null) {
                    mVideoEffect.setFilterLevel(0.4f);
                    mVideoEffect.setBeautyLevel(beautyDefult);
                }
                beautyPopup.dismiss();
            }
        });
        beautyThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选中美颜3
                beautyDefult = 3;
                AppUtils.onEvent(mContext, "嘉宾界面--美颜--3");
                setChangeBeauty(beautyThree, noBeauty, beautyOne, beautyTwo, beautyFour, beautyFive);
                if (mVideoEffect != null) {
                    mVideoEffect.setFilterLevel(0.6f);
                    mVideoEffect.setBeautyLevel(beautyDefult);
                }
                beautyPopup.dismiss();
            }
        });
        beautyFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选中美颜4
                beautyDefult = 4;
                AppUtils.onEvent(mContext, "嘉宾界面--美颜--4");
                setChangeBeauty(beautyFour, noBeauty, beautyOne, beautyTwo, beautyThree, beautyFive);
                if (mVideoEffect != null) {
                    mVideoEffect.setFilterLevel(0.8f);
                    mVideoEffect.setBeautyLevel(beautyDefult);
                }
                beautyPopup.dismiss();
            }
        });
        beautyFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选中美颜5
                beautyDefult = 5;
                AppUtils.onEvent(mContext, "嘉宾界面--美颜--5");
                setChangeBeauty(beautyFive, noBeauty, beautyOne, beautyTwo, beautyThree, beautyFour);
                if (mVideoEffect != null) {
                    mVideoEffect.setFilterLevel(1.0f);
                    mVideoEffect.setBeautyLevel(beautyDefult);
                }
                beautyPopup.dismiss();
            }
        });

        beautyPopup.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Applies the pressed look to one option; the other five keep the look from the layout.
     */
    private void setDefaultBeauty(TextView tvDefault) {
        tvDefault.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_beauty_pressed));
        tvDefault.setTextColor(ContextCompat.getColor(activity, R.color.color_716513));
    }

    /**
     * The first argument gets the pressed look and the remaining five are reset to the normal
     * look, so each caller passes the chosen view first and the other five after it.
     */
    private void setChangeBeauty(TextView tvSelect, TextView tvOne, TextView tvTwo, TextView tvThree, TextView tvFour, TextView tvFive) {
        tvSelect.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_beauty_pressed));
        tvSelect.setTextColor(ContextCompat.getColor(activity, R.color.color_716513));
        tvOne.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_beauty_normal));
        tvOne.setTextColor(ContextCompat.getColor(activity, com.netease.nim.uikit.R.color.color_b3b3b3));
        tvTwo.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_beauty_normal));
        tvTwo.setTextColor(ContextCompat.getColor(activity, com.netease.nim.uikit.R.color.color_b3b3b3));
        tvThree.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_beauty_normal));
        tvThree.setTextColor(ContextCompat.getColor(activity, com.netease.nim.uikit.R.color.color_b3b3b3));
        tvFour.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_beauty_normal));
        tvFour.setTextColor(ContextCompat.getColor(activity, com.netease.nim.uikit.R.color.color_b3b3b3));
        tvFive.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_beauty_normal));
        tvFive.setTextColor(ContextCompat.getColor(activity, com.netease.nim.uikit.R.color.color_b3b3b3));
    }

    /**
     * Handles the host's mic invitation with a non-cancelable dialog and a 15-second countdown.
     * Cancel sends a reject, confirm calls joinChannel, and either button stops this dialog's own
     * Timer. Each tick is posted to the main thread. Starting from 15, ticks at 1 s to 14 s show
     * 14 down to 1. The tick at 15 s finds time at 1, dismisses the dialog if it is still showing
     * and sends the reject automatically.
     */
    @Override
    protected void onMicLinking(JSONObject json) {
        super.onMicLinking(json);

        Timer timer = new Timer();
        time = 15;

        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setMessage("主持向你发出连麦申请(" + time + "s)");
        alert.setNegativeButton(AppUtils.getString(com.netease.nim.uikit.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                sendPushMicRejectNotify(AVChatType.VIDEO.getValue(), QueueOperation.REJECT_CONNECTING.getValue());
                timer.cancel();
            }
        });

        alert.setPositiveButton(AppUtils.getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                joinChannel();
                timer.cancel();
            }
        });
        alert.setCancelable(false);

        final AlertDialog alertDialog = alert.create();
        alertDialog.show();

        // 做一个15s的倒计时
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                AppUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (time > 1) {
                            alertDialog.setMessage("主播向你发出连麦申请(" + --time + "s)");
                        } else {
                            // AlertDialog buttons dismiss the dialog, so a tick already posted
                            // before a button press finds it hidden and sends no second reject.
                            if (alertDialog.isShowing()) {
                                timer.cancel();
                                alertDialog.dismiss();

                                sendPushMicRejectNotify(AVChatType.VIDEO.getValue(), QueueOperation.REJECT_CONNECTING.getValue());
                            }
                        }
                    }
                });
            }
        }, 1 * 1000, 1 * 1000);
    }

    @Override
    protected void onMicCanceling() {
        // A cancel from the host takes the same path as the user disconnecting.
        disconnectMic();
    }

    @Override
    protected void onMemberJoinChannel(ConnectedAttachment attachment) {

    }

    @Override
    protected void onMemberLeaveChannel(DisconnectAttachment attachment) {

    }

    @Override
    void onClose(int code, String index) {
        // Code 103 opens the live-end screen only when the room index matches; a 103 with any
        // other index, or a null room index, does nothing. Every other code shows the
        // removed-from-room toast and closes.
        if (code == 103) {
            if (partyRoomInfo.getIndex() != null && partyRoomInfo.getIndex().equals(index)) {
                LiveEndActivity.startLiveEndActivity(activity, partyRoomInfo.getRoomid(),
                        anchorInfo.getUser_id(), anchorInfo.getAvator(), anchorInfo.getNick_name());
                activity.close(true);
                return;
            }
        } else {
            ToastUtils.show("你被踢出了派对房间");
            activity.close(true);
        }
    }

    /**
     * Countdown seconds for onMicLinking. It is reset to 15 per invitation and shared, so
     * overlapping invitations count down the same value.
     */
    int time = 15;

    /**
     * 更新到通知服务器
     */
    private void uploadServerMicState(String mAccount, String state) {
        // Sends this room id, the given account, the room owner's user id and the state to the
        // server; every outcome is only logged.
        partyImpl.uploadMicState(partyRoomId, mAccount, partyRoomInfo.getUserid(), state,
                new ResultCallback<NetworkResult>() {
                    @Override
                    public void success(NetworkResult result) {
                        LogUtils2.debug(TAG, "-----通知服务器上/下麦成功");
                    }

                    @Override
                    public void failed(NetworkResult result) {
                        LogUtils2.error(TAG, "-----通知服务器上/下麦成功");
                    }

                    @Override
                    public void error(Throwable error, int errorNo) {
                        LogUtils2.error(TAG, "-----通知服务器上/下麦成功");
                    }
                });
    }

    public void switchCamera() {
        // Does nothing until joinChannel has created a capturer, or after disconnectMic has
        // cleared it.
        if (mVideoCapturer != null) {
            mVideoCapturer.switchCamera();
        }
    }

    /**
     * 发送派对邀请通知
     */
    public void sendPartyNotic(String mUserId, String type, String prikey) {
        // For "fans" no key is sent; for any other type, including null, prikey is passed through.
        // The message text, cover, chat room id and description are the same in both calls.
        if ("fans".equals(type)) {
            PartyNoticeSender.sendPartyNotice(mUserId, "开会啦！我正在邀请你参加会议，来晚了就错过精彩了哦～",
                    partyRoomId, partyRoomInfo.getCover(), null, chatRoomId, getAnchorDesc());
        } else {
            PartyNoticeSender.sendPartyNotice(mUserId, "开会啦！我正在邀请你参加会议，来晚了就错过精彩了哦～",
                    partyRoomId, partyRoomInfo.getCover(), prikey, chatRoomId, getAnchorDesc());
        }
    }

    /**
     * 是否绑定手机号
     */
    public boolean checkBindPhoneAndShowDialog(String showContent) {
        // An isBindPhone value of "0" shows the bind dialog and returns false. Any other value,
        // including null, returns true without a dialog. The first listener only dismisses; the
        // second opens the bind screen.
        String isBindPhone = App.getCommonData().getUser().getIsBindPhone();
        if ("0".equals(isBindPhone)) {
            DialogHelper dialogHelper = new DialogHelper(getContext());
            dialogHelper.showBind(showContent,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PublishBindActivity.launch(mContext);
                        }
                    });
            return false;
        }
        return true;
    }

    public String getKey() {
        // Requires initData, since it reads the party room model.
        return partyRoomInfo.getPrikey();
    }

    public String getAnchorNick() {
        return anchorInfo.getNick_name();
    }

    /**
     * 获取主播介绍
     */
    public String getAnchorDesc() {
        // Returns the description field of the party room model, not a field of the anchor model.
        return partyRoomInfo.getDesc();
    }
}
