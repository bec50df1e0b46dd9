/*
 * Runs the host side of a live video chat room: it opens the camera preview, joins the media
 * channel with live push settings, enters the chat room and reports the channel id to the backend.
 * Once joined it keeps two member maps up to date. One holds waiting users taken from chat-room
 * queue notifications; the other holds link-mic users taken from custom notifications and
 * media-channel join/leave events. Each captured frame passes through a beauty effect that is
 * created lazily on the capture thread. close() is the single teardown path, shared by the logout
 * dialog, join failure and the server close notice.
 */
package party.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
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
import com.bratato.wechatmeetingassistant.biz.account.NetworkService;
import com.bratato.wechatmeetingassistant.biz.account.ResultListener;
import com.bratato.wechatmeetingassistant.mode.Data;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.mode.User;
import com.bratato.wechatmeetingassistant.ui.dialog.DialogHelper;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.LogUtils2;
import com.bratato.wechatmeetingassistant.utils.ToastUtils;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatLiveCompositingLayout;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.effect.VideoEffectFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import party.activity.LiveEndActivity;
import party.activity.PartyAnchorActivity;
import party.manager.ChannelManager;
import party.chat.ChatMessageQueue;
import party.meeting.ChatRoomTips;
import party.model.GifModel;
import party.model.InteractionMember;
import party.model.PartyChannelModel;
import party.model.PartyChatroomModel;
import party.model.RoomInfoModel;
import party.model2.CallType;
import party.model2.MicStatus;

/**
 * 视频聊天室主持人 控制器
 */
public class PartyAnchorPresenter extends PartyLiveBasePresenter {

    /**
     * Retry count passed to enterChatRoomEx when entering the chat room.
     */
    private final int retryCount = 2;
    /**
     * Current beauty level, 0 to 5. It picks the highlighted popup button, and the effect's filter
     * level is this value times 0.2, so the default 3 gives 0.6.
     */
    private int beautyDefult = 3;                      // set beauty
    /**
     * Set by releaseRtc so that onVideoFrameFilter does not create a new effect after teardown.
     */
    private boolean isUninitVideoEffect = false;
    private static final String TAG = "PartyAnchorPresenter";
    // 上一次预览分辨率
    private int mCurWidth, mCurHeight;
    // 特效处理
    private VideoEffect mVideoEffect;
    /**
     * Created on the thread that first runs onVideoFrameFilter, so the effect's unInit posted in
     * releaseRtc runs on that same thread.
     */
    private Handler mVideoEffectHandler;
    /**
     * False until the first filtered frame sets the nature filter type; reset on release.
     */
    private boolean mHasSetFilterType = false;
    /**
     * Frames still to drop after a capture size change. It is read and decremented under the lock
     * on this object, which notifyCapturerConfigChange also takes.
     */
    private int mDropFramesWhenConfigChanged = 0;
    private static final int FETCH_ONLINE_PEOPLE_COUNTS_DELTA = 10000;

    /**
     * Only VIDEO_TYPE enables the camera preview in startPreview; AUDIO_TYPE only turns on the
     * speaker after joining.
     */
    private CallType liveType = CallType.VIDEO_TYPE;

    private AVChatCameraCapturer mVideoCapturer;
    /**
     * Users linked or linking to the mic, keyed by account. Filled from joinQueue notifications
     * and marked CONNECTED in onUserJoined.
     */
    private Map<String, InteractionMember> micLinkMembers = new HashMap<>();

    /**
     * Kept so the pending enter request stays reachable after enterRoom returns.
     */
    private AbortableFuture<EnterChatRoomResultData> enterRequest;

    /**
     * Media channel id received on a successful join; uploadChannelId reads it.
     */
    private long channelId;
    /**
     * Guards close() so teardown and finish run at most once.
     */
    private boolean isDestroyPage = false;
    /**
     * 1 keeps the capturer's default camera; any other value switches camera once after the
     * preview starts.
     */
    private int swCamera = 1;
    private boolean isPrivate;
    /**
     * JSON extra info for the live compositing layout that joinChannel sets; it sets the host as
     * main and describes three extra host areas.
     */
    String extraInfo = "{\"version\":0,\"set_host_as_main\":true,\"host_area\":{\"adaption\":1},\"special_show_mode\":true,\"n_host_area_number\":3,\"n_host_area_0\":{\"position_x\":6667,\"position_y\":6667,\"width_rate\":3333,\"height_rate\":3333,\"adaption\":1},\"n_host_area_1\":{\"position_x\":3333,\"position_y\":6667,\"width_rate\":3334,\"height_rate\":3333,\"adaption\":1},\"n_host_area_2\":{\"position_x\":0,\"position_y\":6667,\"width_rate\":3333,\"height_rate\":3333,\"adaption\":1}}";
    /**
     * Users currently WAITING in the chat-room mic queue, keyed by account and kept in step by
     * updateMicButtonMembers.
     */
    public Map<String, InteractionMember> queueMembers = new HashMap<>();
    /**
     * Gift animations still to play. Index 0 is the next one, and the playing one stays in the
     * list until it ends.
     */
    private List<GifModel> gifModelList;
    /**
     * Stream of the most recently opened gift frame asset; it is closed before the next open and
     * when the animation ends.
     */
    private InputStream is;
    private AnimationDrawable frameAnim;
    private PartyAnchorActivity activity;
    private ChatRoomInfo roomInfo;
    /**
     * Lazily created by fetchOnlineCount and cancelled in releaseRtc.
     */
    private Timer timer;

    private final PartyChatroomModel chatroomInfo;
    private final PartyChannelModel meetingroomInfo;
    private final RoomInfoModel partyRoomInfo;
    private String pushUrl;
    private String meetingName;


    /**
     * The base class gets the chat room id and the party room id from the same Data; the channel,
     * chatroom and roominfo parts are kept, and the push URL is taken from the channel part.
     */
    public PartyAnchorPresenter(PartyAnchorActivity activity, String channelCid, Data data, int swCamera) {
        super(activity, data.getChatroom().getRoomid(), data.getRoominfo().getRoomid());
        this.activity = activity;
        this.meetingName = channelCid;
        this.swCamera = swCamera;
        this.meetingroomInfo = data.getChannel();
        this.chatroomInfo = data.getChatroom();
        this.partyRoomInfo = data.getRoominfo();
        this.pushUrl = meetingroomInfo.getPushUrl();
        gifModelList = new ArrayList<>();
    }


    /**
     * Shows the given text as a local tip message in this chat room; enterRoom uses it for the
     * room announcement.
     */
    private void getSystemNoticeMsg(String content) {
        sendLocalMessage(ChatRoomTips.createTipMessage(chatRoomId, content), true);
    }

    /**
     * join a meeting
     */
    public void joinChannel() {
        // open preview
        startPreview();
        // config live push url
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_LIVE_MODE, true);
        // Role 0 and the push URL are set on the global manager before joining, so the channel
        // joined below pushes this host's stream live.
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE,
                0);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_LIVE_URL, pushUrl);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SERVER_LIVE_RECORD, true);//是否服务器录制
        // Overrides the layout(0) that startPreview set, so the pushed stream uses the extra-info
        // layout.
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_LIVE_COMPOSITING_LAYOUT,
                new AVChatLiveCompositingLayout(4, extraInfo));

        // On success the channel id is stored first, because uploadChannelId reads it. The order
        // then clears leftover mic links and the queue before entering the chat room. On failure
        // close() tears everything down and finishes the page.
        ChannelManager.getInstance().joinChannel(meetingName, true, new ChannelManager.JoinChannelCallback() {
            @Override
            public void onJoinChannelSuccess(long channelId) {
                PartyAnchorPresenter.this.channelId = channelId;
                if (liveType == CallType.AUDIO_TYPE) {
                    AVChatManager.getInstance().setSpeaker(true);
                }
                ChannelManager.getInstance().clearMicLink(chatRoomId, null);
                dropQueue();
                enterRoom();
                uploadChannelId();
            }

            @Override
            public void onJoinChannelFailed() {
                ToastUtils.show("房间创建失败");
                close();
            }
        });

    }

    /**
     * open preview
     */
    private void startPreview() {
        // open rtc
        AVChatManager.getInstance().enableRtc();
        // init video capture
        if (mVideoCapturer == null) {
            // Created once and reused, so calling startPreview again keeps the same capturer.
            mVideoCapturer = AVChatVideoCapturerFactory
                    .createCameraCapturer();
            AVChatManager.getInstance().setupVideoCapturer(
                    mVideoCapturer);
        }

        // Session, encoder and capture settings applied in one batch before preview. Software
        // encoding, quality 4, 15 fps, mirrored preview and transport, and frame filtering enabled
        // so onVideoFrameFilter receives each frame.
        AVChatParameters parameters = new AVChatParameters();
        parameters.setBoolean(AVChatParameters.KEY_SESSION_LIVE_MODE, true);
        parameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE,
                0);
        // 硬编码，设置编码格式为media_codec_hardware，软编码，设置编码格式为media_codec_software.
        parameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE, "media_codec_software");
        parameters.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 4);
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_LOCAL_PREVIEW_MIRROR, true);
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_TRANSPORT_MIRROR, true);
        parameters.setInteger(AVChatParameters.KEY_VIDEO_FRAME_RATE, 15);
        parameters.set(AVChatParameters.KEY_SESSION_LIVE_COMPOSITING_LAYOUT,
                new AVChatLiveCompositingLayout(0));
        parameters.setInteger(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, 4);
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, true);
        // Capture orientation is 0 in portrait and 1 otherwise, read once at preview start.
        int value = (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 0 : 1);
        parameters.setInteger(AVChatParameters.KEY_VIDEO_CAPTURE_ORIENTATION,
                value);
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true);
        AVChatManager.getInstance().setParameters(parameters);

        // init preview setting
        if (liveType == CallType.VIDEO_TYPE) {
            // Video is enabled and the local render set up before startVideoPreview; the camera
            // switch for swCamera runs only after the preview has started.
            AVChatManager.getInstance().enableVideo();
            AVChatManager.getInstance().setupLocalVideoRender(
                    activity.getAnchorRender(), false,
                    2);
            AVChatManager.getInstance().startVideoPreview();
            if (mVideoCapturer != null) {
                mVideoCapturer.setAutoFocus(true);
                if (swCamera != 1) mVideoCapturer.switchCamera();
            }
        }
    }

    /**
     * 上传到以Room为单位的后台
     */
    private void uploadChannelId() {
        // Sends the party room id and the channel id as a string. Only success is logged; failures
        // are ignored.
        partyImpl.uploadChannelId(partyRoomInfo.getRoomid(),
                String.valueOf(channelId), new ResultCallback<NetworkResult>() {
                    @Override
                    public void success(NetworkResult value) {
                        LogUtils2.debug(TAG, "-----上传channelId成功");
                    }

                    @Override
                    public void failed(NetworkResult value) {

                    }

                    @Override
                    public void error(Throwable e, int statusCode) {

                    }
                });
    }

    /**
     * 清空麦位队列
     */
    private void dropQueue() {
        // Empties the chat-room mic queue so a new session starts with no waiting users; the
        // result is only logged.
        NIMClient.getService(ChatRoomService.class).dropQueue(chatRoomId).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                LogUtils2.debug(TAG, "drop queue success");
            }

            @Override
            public void onFailed(int i) {
                LogUtils2.debug(TAG, "drop queue failed, code:" + i);
            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    /**
     * 进入聊天室
     */
    private void enterRoom() {
        LogUtils2.debug(TAG, "-----roomId=" + (chatRoomId));
        // The nickname and avatar come from the globally stored current user.
        // setEnterRoomExtension currently adds nothing to the data.
        User user = App.getCommonData().getUser();
        EnterChatRoomData data = new EnterChatRoomData(chatRoomId);
        data.setAvatar(user.getAvatar());
        data.setNick(user.getNickName());
        setEnterRoomExtension(data);

        // 用户信息输入等条件，异步去调用进入聊天室的接口
        enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, retryCount);
        // On success the room info is kept for getChatRoomInfo and its announcement is shown as a
        // tip. On code 13003 only a toast is shown; any other failure code also releases RTC and
        // leaves the room, but the page stays open. An exception only shows a toast.
        enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                roomInfo = result.getRoomInfo();
                ChatRoomMember member = result.getMember();
                // The returned member gets the room id from the returned room info.
                member.setRoomId(roomInfo.getRoomId());
                LogUtils2.debug(TAG, "-----enterChatroom success-----roomId=" + roomInfo.getRoomId());
                //添加公告
                getSystemNoticeMsg(roomInfo.getAnnouncement());
            }

            @Override
            public void onFailed(int code) {
                if (code == 13003) {
                    ToastUtils.show("你已被拉入黑名单，不能再进入");
                } else {
                    ToastUtils.show("进入房间失败");
                    releaseRtc(true, true);
                    LogUtils2.error(TAG, "-----enter chat room failed, code=" + code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                LogUtils2.error(TAG, "-----enter chat room exception, e=" + exception.getMessage());
                ToastUtils.show("进入房间失败");
            }
        });
    }

    /**
     * 队列更新通知
     */
    @Override
    public void updateMicButtonMembers(ChatRoomQueueChangeAttachment attachment) {
        // DROP clears all waiting users, OFFER adds or removes one entry by key, and POLL removes
        // one. The mic button and member list refresh after every change type, including unhandled
        // ones.
        LogUtils2.debug(TAG, "-----队列更新通知-----_e=" + attachment.getChatRoomQueueChangeType() + ",content=" + attachment.getContent());
        switch (attachment.getChatRoomQueueChangeType()) {
            case DROP:
                queueMembers.clear();
                break;
            case OFFER:
                // The OFFER content is JSON with style and state ints and an info object holding
                // profile fields; a missing info object would throw when its fields are read.
                JSONObject json = JSON.parseObject(attachment.getContent());
                String account = attachment.getKey();
                AVChatType avChatType = AVChatType.typeOfValue(json.getIntValue("style"));
                MicStatus micStateEnum = MicStatus.fromValue(json.getIntValue("state"));
                JSONObject jsonArray = (JSONObject) json.get("info");
                String nickName = jsonArray.getString("nick_name");
                String avatar = jsonArray.getString("avatar");
                String gender = jsonArray.getString("gender");
                String age = jsonArray.getString("age");
                String time = jsonArray.getString("last_time");
                String signature = jsonArray.getString("signature");

                InteractionMember m = new InteractionMember(account, nickName, avatar, avChatType);
                m.setMicStateEnum(micStateEnum);
                m.setGender(gender);
                m.setAge(age);
                m.setTime(time);
                m.setSignature(signature);

                // Only a WAITING state keeps the user listed. Any other state, such as an offer
                // re-sent after connecting, drops the user from the waiting map.
                if (m.getMicStateEnum() == MicStatus.WAITING) {
                    queueMembers.put(attachment.getKey(), m);
                } else {
                    queueMembers.remove(attachment.getKey());
                }
                break;
            case POLL:
                queueMembers.remove(attachment.getKey());
                break;
            default:
                break;
        }
        activity.updateMicButtonText();
        activity.updateMicMemberList();
    }

    /**
     * 观众人数实时更新
     */
    private void fetchOnlineCount() {
        // Reuses one timer. The task first runs after 10 s and then every 10 s on the timer
        // thread, and each success pushes the online count to the activity.
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                NIMClient.getService(ChatRoomService.class).fetchRoomInfo(chatRoomId).setCallback(new RequestCallback<ChatRoomInfo>() {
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
        }, 10000, 10000);
    }

    /**
     * Hook for extra enter-room data; the body is empty, so enterRoom sends only nick and avatar.
     */
    private void setEnterRoomExtension(EnterChatRoomData enterChatRoomData) {
    }

    /**
     * logout
     */
    public void logoutChatRoom() {
        // The second listener opens the live-end page with the current user's id, avatar and nick
        // and then closes this room; the first listener does nothing.
        DialogHelper.showConfirmCancel(activity, "确定结束会议？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                User user = App.getCommonData().getUser();
                LiveEndActivity.startLiveEndActivity(activity, partyRoomId, user.getUserId(), user.getAvatar(), user.getNickName());
                close();
            }
        });
    }

    /**
     * 退出房间，关闭结束回调
     */
    public void close() {
        // The flag makes repeated calls (for example a join failure followed by logout) do nothing
        // after the first one.
        if (!isDestroyPage) {
            isDestroyPage = true;
            releaseRtc(true, true);
            ChannelManager.getInstance().exitChatRoom(chatRoomId);
            activity.finish();
        }
    }

    /**
     * Tears down the beauty effect, stops the online-count timer and, when isReleaseRtc is true,
     * leaves the media channel, passing isLeaveRoom through.
     */
    private void releaseRtc(boolean isReleaseRtc, boolean isLeaveRoom) {
        // The unInit is posted to the handler of the thread that created the effect; the flags set
        // here stop the frame filter from building a new effect in the meantime.
        if (mVideoEffect != null) {  // 视频录制的数据处理开启
            isUninitVideoEffect = true;
            mHasSetFilterType = false;
            mVideoEffectHandler.post(new Runnable() {
                @Override
                public void run() {
                    mVideoEffect.unInit();
                    mVideoEffect = null;
                }
            });
        }
        if (timer != null) {
            timer.cancel();
        }
        // release rtc
        if (isReleaseRtc) {
            ChannelManager.getInstance().leaveChannel(true, true, isLeaveRoom, meetingName, null);
        }
    }


    /**
     * @param beautyDefult 设置美颜的级别
     */
    public void setBeautyLevel(int beautyDefult) {
        // Only stores the level; it reaches the effect when the effect is next created or when a
        // popup button is clicked.
        this.beautyDefult = beautyDefult;
    }

    /**
     * show beauty popup window
     */
    public void showBeautyPopup() {
        // Bottom popup with six level buttons; focusable and outside-touchable with a transparent
        // background, so a touch outside dismisses it.
        final PopupWindow popupWindow = new PopupWindow();
        final View view = View.inflate(activity, R.layout.popup_beauty_layout, null);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(AppUtils.getColor(com.netease.nim.uikit.R.color.transparent)));
        popupWindow.setAnimationStyle(R.style.pop_anim);

        //beauty level click
        final TextView noBeauty = (TextView) view.findViewById(R.id.no_beauty);
        final TextView beautyOne = (TextView) view.findViewById(R.id.beauty_one);
        final TextView beautyTwo = (TextView) view.findViewById(R.id.beauty_two);
        final TextView beautyThree = (TextView) view.findViewById(R.id.beauty_three);
        final TextView beautyFour = (TextView) view.findViewById(R.id.beauty_four);
        final TextView beautyFive = (TextView) view.findViewById(R.id.beauty_five);
        // Highlights the button for the current level; a level outside 0 to 5 leaves all six
        // unhighlighted.
        switch (beautyDefult) {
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
        // Each button follows the same steps: log the event, store its level, restyle so only it
        // is pressed, apply the filter level (level times 0.2) and beauty level when an effect
        // exists, then dismiss.
        noBeauty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.onEvent(mContext, "主播界面--美颜-0");
                beautyDefult = 0;
                setChangeBeauty(noBeauty, beautyOne, beautyTwo, beautyThree, beautyFour, beautyFive);
                if (mVideoEffect != null) {
                    mVideoEffect.setFilterLevel(0 * 0.2f);
                    mVideoEffect.setBeautyLevel(beautyDefult);
                }
                popupWindow.dismiss();
            }
        });
        beautyOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.onEvent(mContext, "主播界面--美颜-1");
                beautyDefult = 1;
                setChangeBeauty(beautyOne, noBeauty, beautyTwo, beautyThree, beautyFour, beautyFive);
                if (mVideoEffect != null) {
                    mVideoEffect.setFilterLevel(1 * 0.2f);
                    mVideoEffect.setBeautyLevel(beautyDefult);
                }
                popupWindow.dismiss();
            }
        });
        beautyTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.onEvent(mContext, "主播界面--美颜-2");
                beautyDefult = 2;
                setChangeBeauty(beautyTwo, noBeauty, beautyOne, beautyThree, beautyFour, beautyFive);
                if (mVideoEffect != null) {
                    mVideoEffect.setFilterLevel(2 * 0.2f);
                    mVideoEffect.setBeautyLevel(beautyDefult);
                }
                popupWindow.dismiss();
            }
        });
        beautyThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.onEvent(mContext, "主播界面--美颜-3");
                beautyDefult = 3;
                setChangeBeauty(beautyThree, noBeauty, beautyOne, beautyTwo, beautyFour, beautyFive);
                if (mVideoEffect != null) {
                    mVideoEffect.setFilterLevel(3 * 0.2f);
                    mVideoEffect.setBeautyLevel(beautyDefult);
                }
                popupWindow.dismiss();
            }
        });
        beautyFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.onEvent(mContext, "主播界面--美颜-4");
                beautyDefult = 4;
                setChangeBeauty(beautyFour, noBeauty, beautyOne, beautyTwo, beautyThree, beautyFive);
                if (mVideoEffect != null) {
                    mVideoEffect.setFilterLevel(4 * 0.2f);
                    mVideoEffect.setBeautyLevel(beautyDefult);
                }
                popupWindow.dismiss();
            }
        });
        beautyFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.onEvent(mContext, "主播界面--美颜-5");
                beautyDefult = 5;
                setChangeBeauty(beautyFive, noBeauty, beautyOne, beautyTwo, beautyThree, beautyFour);
                if (mVideoEffect != null) {
                    mVideoEffect.setFilterLevel(5 * 0.2f);
                    mVideoEffect.setBeautyLevel(beautyDefult);
                }
                popupWindow.dismiss();
            }
        });

        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Marks one button as pressed without touching the others; used only for the initial
     * highlight.
     */
    private void setDefaultBeauty(TextView tvDefault) {
        tvDefault.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_beauty_pressed));
        tvDefault.setTextColor(ContextCompat.getColor(activity, R.color.color_716513));
    }

    /**
     * The first argument becomes the pressed style and the other five are reset to the normal
     * style and gray text.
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
     * 向指定用户发送连麦通知
     */
    public void sendPushMicLinkNotify(int avChatType, int state, String account) {
        // Peer-to-peer notification to the given account. The root JSON has type "301" and a
        // partylink value that is itself a JSON string, so the receiver must parse it a second
        // time. That inner JSON holds the chat room id, the style, the state as command, the
        // account and this host's nick and avatar.
        CustomNotification notification = new CustomNotification();
        LogUtils2.debug(TAG, "-----toAccount=" + account);
        notification.setSessionId(account);
        notification.setSessionType(SessionTypeEnum.P2P);
        JSONObject rootJson = new JSONObject();
        rootJson.put("type", "301");
        JSONObject json = new JSONObject();
        json.put("roomid", chatroomInfo.getRoomid());
        json.put("style", avChatType);
        json.put("command", state);
        json.put("account", account);
        JSONObject jsonArray = new JSONObject();
        jsonArray.put("nick_name", App.getCommonData().getUser().getNickName());
        jsonArray.put("avatar", App.getCommonData().getUser().getAvatar());
        json.put("info", jsonArray);
        rootJson.put("partylink", json.toJSONString());
        notification.setContent(rootJson.toJSONString());
        LogUtils2.debug(TAG, "-----" + rootJson.toJSONString());
        ChannelManager.getInstance().sendCustomNotification(notification);
    }

    /**
     * get connencting
     */
    public Map<String, InteractionMember> getMicLinkMembers() {
        // Returns the live map, not a copy, so callers see and can change presenter state.
        return micLinkMembers;
    }


    /**
     * show gift
     */
    public void showGif(GifModel gifModel) {
        // Starts playback only when nothing is queued or playing, then puts the new gift at index
        // 0. Example: A plays with list [A]; B and C arrive, giving [C, B, A]; when A ends and is
        // removed, C plays next after a 1 s gap.
        if (gifModelList.size() == 0) {//当没有礼物的时候显示
            initGif(gifModel);
        }
        gifModelList.add(0, gifModel);
    }

    //播放礼物
    private void initGif(GifModel gifModel) {
        // Builds a one-shot frame animation from assets named folder/folder_NN, where the frame
        // index is padded to two digits (7 becomes 07, 12 stays 12). Each frame lasts time /
        // frameCount ms, so 2000 ms over 20 frames gives 100 ms.
        frameAnim = new AnimationDrawable();
        for (int i = 0; i < gifModel.getFrameCount(); i++) {
            String gifName = i + "";
            if (gifName.length() == 1) {
                gifName = "0" + gifName;
            }
            Resources resources = activity.getResources();
            try {
                // The previous frame's stream is closed before the next open; the decoded
                // BitmapDrawable no longer needs it.
                if (is != null) is.close();
                is = resources.getAssets().open(String.format(Locale.getDefault(), "%s/%s_%s", gifModel.getImageFormName(), gifModel.getImageFormName(), gifName));
            } catch (IOException e) {
                e.printStackTrace();
            }
            frameAnim.addFrame(new BitmapDrawable(resources, is), (int) (gifModel.getTime() / gifModel.getFrameCount()));
        }
        frameAnim.setOneShot(true);
        gifModel.getSuface().setImageDrawable(frameAnim);
        frameAnim.start();

        // After the gift's total time the view is cleared, the last stream closed, and this gift
        // removed from the list. If any gifts remain, the one at index 0 starts 1 s later, which
        // keeps playback one at a time.
        new Handler().postDelayed(() -> {
            gifModel.getSuface().setImageDrawable(activity.getResources().getDrawable(R.drawable.transparent));
            try {
                is.close();
                is = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
            frameAnim = null;
            gifModelList.remove(gifModel);
            if (gifModelList.size() != 0) {
                new Handler().postDelayed(() -> {
                    initGif(gifModelList.get(0));
                }, 1000);
            }
        }, gifModel.getTime());
    }


    /**
     * ************************************连接连麦者
     */
    @Override
    protected void joinQueue(CustomNotification notification, JSONObject json) {
        // The base class handles the notification first. Then a member is built from the account,
        // the style and state ints and the info object's profile fields, and stored by account,
        // where a repeated account replaces the earlier entry.
        super.joinQueue(notification, json);
        String account = json.getString("account");
        AVChatType avChatType = AVChatType.typeOfValue(json.getIntValue("style"));
        MicStatus micStateEnum = MicStatus.fromValue(json.getIntValue("state"));
        JSONObject jsonArray = (JSONObject) json.get("info");
        String nickName = jsonArray.getString("nick_name");
        String avatar = jsonArray.getString("avatar");
        String gender = jsonArray.getString("gender");
        String age = jsonArray.getString("age");
        String time = jsonArray.getString("last_time");
        String signature = jsonArray.getString("signature");

        InteractionMember m = new InteractionMember(account, nickName, avatar, avChatType);
        m.setMicStateEnum(micStateEnum);
        m.setGender(gender);
        m.setAge(age);
        m.setTime(time);
        m.setSignature(signature);
        updateMicLinkMember(account, m);
    }

    @Override
    protected void exitQueue(CustomNotification notification, JSONObject json) {
        // Removes the user from the chat-room mic queue on the server and from the local link-mic
        // map.
        super.exitQueue(notification, json);
        String account = json.getString("account");
        NIMClient.getService(ChatRoomService.class).pollQueue(chatRoomId, account);
        micLinkMembers.remove(account);
    }

    @Override
    protected void rejectConnecting(CustomNotification notification, JSONObject json) {
        // A rejected link gets the same cleanup as an exit: the server queue entry and the local
        // map entry are removed.
        super.rejectConnecting(notification, json);
        String account = json.getString("account");
        NIMClient.getService(ChatRoomService.class).pollQueue(chatRoomId, account);
        micLinkMembers.remove(account);
    }

    public void updateMicLinkMember(String account, InteractionMember m) {
        // Put by account; an existing entry for the same account is replaced.
        micLinkMembers.put(account, m);
    }

    public InteractionMember removeMicLinkMember(String account) {
        // Returns null when the account was not in the map.
        InteractionMember m = micLinkMembers.remove(account);
        return m;
    }

    @Override
    void onClose(int code, String index) {
        // Closes only for code 103 when the given index equals this room's index; a null room
        // index never matches.
        if (code == 103) {
            if (partyRoomInfo.getIndex() != null && partyRoomInfo.getIndex().equals(index)) {
                User user = App.getCommonData().getUser();
                LiveEndActivity.startLiveEndActivity(activity, partyRoomInfo.getRoomid(), user.getUserId(), user.getAvatar(), user.getNickName());
                close();
            }
        }
    }


    /**
     * AVChatStateObserver
     */
    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {
        LogUtils2.debug(TAG, "-----onJoinedChannel-----code=" + code + ",audioFile=" + audioFile + ",videoFile=" + videoFile + ",elapsed=" + elapsed);
        // Any code other than 200 only logs and shows a toast; the page stays open.
        if (code != 200) {
            LogUtils2.error(TAG, "-----加入会议室失败，code=" + code);
            ToastUtils.show("进入房间失败");
        }
    }

    @Override
    public void onUserJoined(String account) {
        LogUtils2.debug(TAG, "-----onUserJoined-----account=" + account);
        // The host's own join is skipped. For a known link-mic member the state becomes CONNECTED,
        // their video is rendered and the queue and join notice are updated. The server is told
        // "1" for any other account, known or not.
        if (!account.equals(App.getCommonData().getUser().getUserId())) {
            InteractionMember member = micLinkMembers.get(account);
            if (member != null) {
                member.setMicStateEnum(MicStatus.CONNECTED);
                AVChatManager.getInstance().setupRemoteVideoRender(account, activity.getMicRender(member), false, 1);
                ChannelManager.getInstance().updateMicQueue(chatRoomId, member);
                ChannelManager.getInstance().notifyMicLinkJoin(chatRoomId, member);
            }
            uploadServerMicState(account, "1");
        }
    }

    @Override
    public void onUserLeave(String account, int event) {
        LogUtils2.debug(TAG, "-----onUserLeave-----account=" + account + ",event=" + event);
        // The UI entry and local map entry are removed and the user is polled from the server
        // queue. clearMicLink may receive null when the account was not a link-mic member, and the
        // server is told "2".
        activity.removeMicUI(account);
        InteractionMember removedMember = removeMicLinkMember(account);
        NIMClient.getService(ChatRoomService.class).pollQueue(chatRoomId, account);
        ChannelManager.getInstance().clearMicLink(chatRoomId, removedMember);
        uploadServerMicState(account, "2");
    }

    /**
     * 通知服务器上/下麦状态
     */
    private void uploadServerMicState(String userId, String join) {
        // Sends the party room, the user, the room owner's user id and the "1"/"2" join flag; both
        // failure paths only log.
        partyImpl.uploadMicState(partyRoomId, userId, partyRoomInfo.getUserid(), join, new ResultCallback<NetworkResult>() {

            @Override
            public void success(NetworkResult value) {
                LogUtils2.debug(TAG, "-----通知服务器上/下麦成功");
            }

            @Override
            public void failed(NetworkResult value) {
                LogUtils2.error(TAG, "-----通知服务器上/下麦失败");
            }

            @Override
            public void error(Throwable e, int statusCode) {
                LogUtils2.error(TAG, "-----通知服务器上/下麦失败");
            }
        });
    }

    @Override
    public void onCallEstablished() {
        LogUtils2.debug(TAG, "-----onCallEstablished");
    }

    @Override
    public void updateRenderUI() {
        activity.updateRenderUI();
    }

    @Override
    public void onDeviceEvent(int code, String desc) {
        LogUtils2.debug(TAG, "-----onDeviceEvent-----code=" + code + ",desc=" + desc);
        // Code 1110 is the capture config change event, handled the same way as a frame size
        // change.
        if (code == 1110) {
            // capture config changed
            notifyCapturerConfigChange();
        }
    }

    /**
     * video data frame
     */
    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        // A null frame is passed on unchanged. The effect is created on the first frame unless
        // releaseRtc has run, and it starts with the stored beauty level and filter level.
        if (frame == null) {
            return true;
        }
        if (mVideoEffect == null && (!isUninitVideoEffect)) {
            mVideoEffectHandler = new Handler();
            mVideoEffect = VideoEffectFactory.getVCloudEffect();
            mVideoEffect.init(App.getInstance(), true, false);
            mVideoEffect.setBeautyLevel(beautyDefult);
            mVideoEffect.setFilterLevel(beautyDefult * 0.2f);
        }
        // check config changed, and then drop some frames
        if (mCurWidth != frame.width || mCurHeight != frame.height) {
            mCurWidth = frame.width;
            mCurHeight = frame.height;
            notifyCapturerConfigChange();
        }
        // After release the effect is null and frames pass through unfiltered.
        if (mVideoEffect == null) {
            return true;
        }

        VideoEffect.DataFormat format = VideoEffect.DataFormat.NV21;
        // Input format 1 is read as YUV420 and anything else as NV21; the output is always written
        // as format 1.
        if (frame.format == 1) {
            format = VideoEffect.DataFormat.YUV420;
        }
        boolean mMirror = maybeDualInput;
        byte[] data = mVideoEffect.filterBufferToRGBA(format, frame.data, frame.width, frame.height);
        // yuv filter
        if (!mHasSetFilterType) {
            mHasSetFilterType = true;
            mVideoEffect.setFilterType(VideoEffect.FilterType.nature);
            return true;
        }
        VideoEffect.YUVData[] yuvDatas = mVideoEffect.TOYUV420(data, VideoEffect.DataFormat.RGBA, frame.width,
                frame.height, frame.rotation, 90, frame.width, frame.height, mMirror, true);

        // The counter is post-decremented. Starting from 2, the checks see 2 and 1 and drop two
        // frames, then 0 passes. It keeps going negative afterwards, which still passes.
        synchronized (PartyAnchorPresenter.this) {
            if (mDropFramesWhenConfigChanged-- > 0) {
                return false;
            }
        }
        // The filtered YUV data overwrites the frame buffer in place, with rotation already
        // applied, so rotation is reset to 0.
        System.arraycopy(yuvDatas[0].data, 0, frame.data, 0, yuvDatas[0].data.length);
        frame.width = yuvDatas[0].width;
        frame.height = yuvDatas[0].height;
        frame.dataLen = yuvDatas[0].data.length;
        frame.rotation = 0;

        // For dual input the second (mirrored) buffer goes into dataMirror.
        if (mMirror) {
            System.arraycopy(yuvDatas[1].data, 0, frame.dataMirror, 0, yuvDatas[1].data.length);
        }
        frame.dualInput = mMirror;
        frame.format = 1;
        return true;
    }

    /**
     * Synchronized so that a device-event thread setting the counter does not race the decrement
     * in onVideoFrameFilter.
     */
    private synchronized void notifyCapturerConfigChange() {
        mDropFramesWhenConfigChanged = 2;
    }

    /**
     * base presenter overrides
     */
    @Override
    protected ChatMessageQueue getMsgQueue() {
        // The base presenter writes chat messages into the activity's queue.
        return activity.getMsgQueue();
    }

    @Override
    public ChatRoomInfo getChatRoomInfo() {
        // Null until enterRoom succeeds.
        return roomInfo;
    }

    @Override
    protected Context getContext() {
        return activity;
    }

    @Override
    protected void updateAdapter(int i, int count) {
        activity.updateAdapter(i, count);
    }

    @Override
    protected void addChatRoomNotify() {
        activity.addChatRoomNotify();
    }

    public void switchCamera() {
        // Needs the capturer built by startPreview; calling it before the preview would throw.
        mVideoCapturer.switchCamera();
    }

    /**
     * 禁言
     */
    public void muted(String roomId, String userId, boolean isMuted) {
        // Duration is 600 when muting and 0 when unmuting; all callbacks are empty, so the result
        // is not reported.
        MemberOption option = new MemberOption(roomId, userId);
        NIMClient.getService(ChatRoomService.class)
                .markChatRoomTempMute(true, isMuted ? 600 : 0, option)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {

                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    /**
     * 踢出
     */
    public void kickOut(String pId, String chatRoomID, String userId, String nickName) {
        // Uses a default ResultListener for the follow-up network call.
        kickOut(pId, chatRoomID, userId, nickName, new ResultListener());
    }

    public void kickOut(String pId, String chatRoomID, String userId, String nickName, ResultCallback<NetworkResult> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("reason", "kick");
        // The kick carries reason "kick". Only on success is the nick toasted and
        // NetworkService.likePost called with pId, userId and the listener; on failure or
        // exception the listener is never called.
        NIMClient.getService(ChatRoomService.class).kickMember(chatRoomID, userId, map).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                ToastUtils.showLong(String.format(mContext.getString(R.string.kick_out_sucess), nickName));
                new NetworkService(mContext).likePost(pId, userId, listener);
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }
}
