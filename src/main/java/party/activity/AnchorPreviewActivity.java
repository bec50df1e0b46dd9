/*
 * Runs the meeting setup screen: a live local camera preview with a selectable beauty level, a
 * topic field, and a choice of how to announce the meeting before it starts. initView registers
 * for AV state callbacks and starts the preview, and each captured frame then passes through
 * onVideoFrameFilter, which creates the beauty effect on first use and rewrites the frame in
 * place. Tapping start runs initRoom, which creates an SDK room under a fresh name. On success,
 * createRoom registers it with the server and sendPrivatePartyNotic announces it. enterRoom then
 * hands data, meetingName, beautyDefult and swCamera to PartyAnchorActivity, releases RTC and
 * finishes. The checkbox flags, sharePrivateFlag and beautyDefult are shared state that the click
 * handlers, the popup and the network callbacks all read and write.
 */
package party.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.event.NetConnectedEvent;
import com.bratato.wechatmeetingassistant.mode.Data;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.utils.SharedPrefUtils;
import com.bratato.wechatmeetingassistant.utils.ToastUtils;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.LogUtils;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatLiveCompositingLayout;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.effect.VideoEffectFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import party.model2.PartyConfig;
import party.meeting.PartyNoticeSender;
import party.event.KeepTimeEvent;
import party.presenter.AuthenticatePresenter;
import party.rtc.RtcController;

import uikit.common.util.string.StringUtil;
import uikit.permission.MPermission;

/**
 * 开会设置页面
 */

public class AnchorPreviewActivity extends BaseActivity implements AVChatStateObserver {
    @BindView(R.id.iv_switch_camera)
    ImageView ivSwitch;
    @BindView(R.id.iv_beauty)
    ImageView ivBeauty;
    @BindView(R.id.tv_start_party)
    TextView tvStartParty;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.et_party_content)
    EditText etPartyContent;
    @BindView(R.id.rb_private_wechat)
    CheckBox cbPrivateWechat;
    @BindView(R.id.rb_private_qq)
    CheckBox cbPrivateQQ;
    @BindView(R.id.rb_private_fans)
    TextView tvPrivateFans;
    @BindView(R.id.tv_cover)
            TextView tvCover;
    @BindView(R.id.video_render)
    AVChatSurfaceViewRenderer videoRender;//预览view
    @BindView(R.id.ll_party_private)
    LinearLayout llPartyPrivate;
    @BindView(R.id.rl_pri_hint)
    RelativeLayout rlPriHint;
    @BindView(R.id.tv_pri_wechat)
    TextView tvPriWechat;
    @BindView(R.id.tv_pri_qq)
    TextView tvPriQQ;
    @BindView(R.id.tv_notify_friend)
    TextView tvNotifyFriend;
    @BindView(R.id.tv_beauty)
    TextView tvBeauty;
    /**
     * Read from the app's common user data in initView and sent as the owner id in
     * presenter.createRoom.
     */
    private String userId;
    /**
     * Set by releaseRtc so that onVideoFrameFilter will not build a new effect after teardown has
     * begun; nothing in this class resets it.
     */
    private boolean isUninitVideoEffect = false;
    // 视频流长宽
    private int mCurWidth;
    private int mCurHeight;
    // 滤镜
    private Handler mVideoEffectHandler;
    /**
     * Created lazily in onVideoFrameFilter, not in anchorPreview. Until the first frame arrives it
     * is null, so beauty taps made before then only change beautyDefult, which is applied when the
     * effect is created.
     */
    private VideoEffect mVideoEffect;
    /**
     * False right after creation: the first frame that reaches the filter only sets the filter
     * type and is passed through unchanged. releaseRtc resets it.
     */
    private boolean mHasSetFilterType = false;
    // 采集配置变化后需要丢弃的帧数
    private int mDropFramesWhenConfigChanged = 0;
    private String partyDescription;//会议主题
    private String meetingName;//会议号
    private Data data;
    /**
     * Beauty level from 0 to 5. It defaults to 2, is restored from "partyBeauty" in initView and
     * is saved only after the server creates the room. The effect's filter level is level * 0.2,
     * so level 3 gives 0.6.
     */
    private int beautyDefult = 2;
    /**
     * Always "1" in this class; passed to both presenter.createRoom and
     * PartyAnchorActivity.launch.
     */
    private String privateRoom = "1";
    /**
     * "wechatPrivate", "qqPrivate", "fansPrivate" or empty, and null before any choice is made.
     * TextUtils.isEmpty treats null and "" alike, so either one makes sendPrivatePartyNotic go
     * straight to enterRoom.
     */
    private String sharePrivateFlag;
    /**
     * Set once the share target app has been launched. onResume checks it so that returning to
     * this screen continues into the room.
     */
    private boolean isPrivateShare = false;
    /**
     * Replaced wholesale by the list returned from FansSelectActivity. Iterated in
     * sendPrivatePartyNotic only when sharePrivateFlag is "fansPrivate".
     */
    private ArrayList<String> selectFans = new ArrayList<>();
    /**
     * Decides what a tap on the fans button does: open the selection screen when false, clear the
     * selection when true.
     */
    private boolean isSelectFans = false;
    private AuthenticatePresenter presenter;
    private static final String TAG = "AnchorPreviewActivity";
    private static final int REQUEST_SELECT_FANS = 1;
    /**
     * Requested together in requestLivePermission when the view is set up.
     */
    protected static final String[] LIVE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE
    };
    private AVChatCameraCapturer mVideoCapturer;
    /**
     * Flips between 1 and 0 on each switchCamera call that returns 0, then is handed to
     * PartyAnchorActivity.launch. For example, two successful switches bring it back to 1.
     */
    private int swCamera = 1;
    /**
     * Sent unchanged to presenter.createRoom.
     */
    private String notify = "1";//通知标志，默认为1
    /**
     * Set by the close button and by back. enterRoom checks it, so a room-creation callback or an
     * onResume that arrives after the user has left does not launch the anchor screen.
     */
    private boolean isDestroy = false;
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        presenter = new AuthenticatePresenter(AnchorPreviewActivity.this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_anchor_preview;
    }

    @Override
    public void initView() {
        /**
         * 权限申请 注册setOnFilter
         */
        registerLiveObservers(true);
        // Asks for every permission in LIVE_PERMISSIONS. The preview below is set up in the same
        // call without branching on the outcome.
        requestLivePermission();
        videoRender.setZOrderMediaOverlay(false);
        userId = App.getCommonData().getUser().getUserId();
        // The topic saved after the last successful room creation is put back into the field, with
        // the cursor placed after its last character.
        String spPartyDesc = (String) SharedPrefUtils.get("partyDescription", "");
        if (!TextUtils.isEmpty(spPartyDesc)) {
            etPartyContent.setText(spPartyDesc);
            etPartyContent.setSelection(spPartyDesc.length());
        }
        //美颜等级
        beautyDefult = (int) SharedPrefUtils.get("partyBeauty", 2);
        // The beauty hint is shown only on the first visit. The flag is written false right away,
        // so every later visit hides it.
        boolean isFirst = (boolean) SharedPrefUtils.get("anchorPreviewFirst", true);
        if (isFirst) {
            tvBeauty.setVisibility(View.VISIBLE);
            SharedPrefUtils.put("anchorPreviewFirst", false);
        } else {
            tvBeauty.setVisibility(View.GONE);
        }
        //会议视频
        anchorPreview();
        // Attached after the saved topic is restored, so restoring text does not trigger the
        // length warning.
        initListener();
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // The watcher only warns; it does not cut the text. The toast fires after every edit that
        // leaves more than 9 characters, deletions included.
        etPartyContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 9) ToastUtils.show("最多可输入10个字");
            }
        });
    }

    /**
     * 开会权限申请
     */
    protected void requestLivePermission() {
        // MPermission drives the system request for the whole array in one call.
        MPermission.with(this).permissions(LIVE_PERMISSIONS).request();
    }

    /**
     * 注册监听
     */
    private void registerLiveObservers(boolean register) {
        // One method for both directions: true in initView and false in onDestroy, so AV state
        // callbacks reach this activity only between those two points.
        AVChatManager.getInstance().observeAVChatState(this, register);
    }


    /**
     * One handler for all bound buttons, dispatched on view id.
     */
    @OnClick({R.id.iv_switch_camera, R.id.tv_start_party, R.id.iv_beauty, R.id.iv_close, R.id.rb_private_wechat, R.id.rb_private_fans, R.id.rb_private_qq, R.id.tv_cover})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_beauty://美颜
                showBeautyPopup();
                break;
            case R.id.iv_switch_camera://切换摄像头
                // switchCamera returns an int; only 0 counts as success and flips swCamera, so a
                // failed switch leaves the recorded camera unchanged.
                int resultCode = mVideoCapturer.switchCamera();
                if (resultCode == 0) {
                    if (swCamera == 1) swCamera = 0;
                    else swCamera = 1;
                }
                break;
            case R.id.iv_close:
                AppUtils.onEvent(AnchorPreviewActivity.this, "开会设置页-关闭");
                // Set before releaseRtc so that any later enterRoom skips launching the anchor
                // screen.
                isDestroy = true;
                releaseRtc();
                finish();
                break;
            case R.id.rb_private_fans:
                // When no fans are selected, the tap opens the selection screen, and
                // onActivityResult applies the result. When fans are already selected, the tap
                // clears the icon, hint and flag instead.
                if (!isSelectFans) {
                    Intent selectIntent = new Intent(AnchorPreviewActivity.this, FansSelectActivity.class);
                    selectIntent.putExtra("tag", 1);
                    startActivityForResult(selectIntent, REQUEST_SELECT_FANS);
                } else {
                    setNotifyDrawable(tvPrivateFans, R.drawable.party_notic_fans);
                    tvNotifyFriend.setVisibility(View.INVISIBLE);
                    isSelectFans = false;
                    sharePrivateFlag = "";
                }
                break;
            case R.id.rb_private_wechat:
                // The two checkboxes exclude each other and fan selection. Checking one unchecks
                // the other and drops fans mode; unchecking only clears the flag and this
                // checkbox's hint.
                if (cbPrivateWechat.isChecked()) {
                    sharePrivateFlag = "wechatPrivate";
                    cbPrivateQQ.setChecked(false);
                    setNotifyDrawable(tvPrivateFans, R.drawable.party_notic_fans);
                    isSelectFans = false;
                    tvNotifyFriend.setVisibility(View.INVISIBLE);
                    tvPriWechat.setVisibility(View.VISIBLE);
                    tvPriQQ.setVisibility(View.INVISIBLE);
                } else {
                    sharePrivateFlag = "";
                    tvPriWechat.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.rb_private_qq:
                if (cbPrivateQQ.isChecked()) {
                    sharePrivateFlag = "qqPrivate";
                    cbPrivateWechat.setChecked(false);
                    setNotifyDrawable(tvPrivateFans, R.drawable.party_notic_fans);
                    isSelectFans = false;
                    tvNotifyFriend.setVisibility(View.INVISIBLE);
                    tvPriWechat.setVisibility(View.INVISIBLE);
                    tvPriQQ.setVisibility(View.VISIBLE);
                } else {
                    sharePrivateFlag = "";
                    tvPriQQ.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.tv_start_party:
                AppUtils.onEvent(AnchorPreviewActivity.this, "开会设置页-开会按钮");
                // The topic is trimmed before use, and an empty topic is still sent.
                partyDescription = etPartyContent.getText().toString().trim();
                initRoom();
                break;
            case R.id.tv_cover://选择封面
                AppUtils.onEvent(AnchorPreviewActivity.this, "开会设置页-封面");
                startActivity(new Intent(AnchorPreviewActivity.this, AnchorCoverActivity.class));
                break;
        }
    }

    /**
     * 开会
     */
    private void anchorPreview() {
        // Runs in this order: enable RTC, set up the capturer once, apply parameters, enable
        // video, attach the renderer, start the preview. The capturer is created only while null,
        // so later calls reuse it.
        AVChatManager.getInstance().enableRtc();
        if (mVideoCapturer == null) {
            mVideoCapturer = AVChatVideoCapturerFactory.createCameraCapturer();
            AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer);
        }
        AVChatParameters parameters = new AVChatParameters();
        //直播模式
        parameters.setBoolean(AVChatParameters.KEY_SESSION_LIVE_MODE, true);
        //主播角色设置为0
        parameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
        parameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE, "media_codec_software");
        //设置视频质量
        parameters.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 4);
        //设置视频预览镜像
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_LOCAL_PREVIEW_MIRROR, true);
        //设置当前设备的采集帧率，参数值为帧率数字。
        parameters.setInteger(AVChatParameters.KEY_VIDEO_FRAME_RATE, 15);
        //设置当前合图的参数
        parameters.set(AVChatParameters.KEY_SESSION_LIVE_COMPOSITING_LAYOUT,
                new AVChatLiveCompositingLayout(0));
        //固定裁剪比例
        parameters.setInteger(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, 1);
        //渲染时旋转
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, true);
        // Capture orientation is 0 in portrait and 1 in any other orientation.
        int internal = (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) ? 0 : 1;
        parameters.setInteger(AVChatParameters.KEY_VIDEO_CAPTURE_ORIENTATION, internal);
        //视频滤镜
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true);
        // All parameters are applied in one batch before video is enabled and the render view is
        // attached.
        AVChatManager.getInstance().setParameters(parameters);
        AVChatManager.getInstance().enableVideo();
        //设置渲染控件
        AVChatManager.getInstance().setupLocalVideoRender(videoRender, false, 2);
        // The preview is also restarted in onResume and stopped in onPause.
        AVChatManager.getInstance().startVideoPreview();
        // Autofocus is set on the capturer only after the preview has started.
        if (mVideoCapturer != null) {
            mVideoCapturer.setAutoFocus(true);
        }
    }

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        // 使用滤镜来美白
        if (frame != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // The effect is built on the first frame unless teardown has started. new Handler()
            // binds to the looper of the thread delivering this frame, so releaseRtc later runs
            // unInit on that same thread.
            if (mVideoEffect == null && !isUninitVideoEffect) {
                mVideoEffectHandler = new Handler();
                //创建视频美颜处理特效
                mVideoEffect = VideoEffectFactory.getVCloudEffect();
                //初始化视频美颜
                mVideoEffect.init(this, true, false);
                // Applies the current level: for example, level 2 gives beauty level 2 and filter
                // level 0.4.
                mVideoEffect.setBeautyLevel(beautyDefult);
                mVideoEffect.setFilterLevel((float) beautyDefult * 0.2f);
            }
            // preview size changed？
            if (mCurWidth != frame.width || mCurHeight != frame.height) {
                mCurWidth = frame.width;
                mCurHeight = frame.height;
                notifyCapturerConfigChange();
            }
            // 使用滤镜
            if (mVideoEffect == null) return true;
            // Format 1 is read as YUV420 and any other value as NV21, which matches the format 1
            // this method writes back.
            VideoEffect.DataFormat format = (frame.format == 1) ? VideoEffect.DataFormat.YUV420 : VideoEffect.DataFormat.NV21;
            byte[] rgbData = mVideoEffect.filterBufferToRGBA(format, frame.data, frame.width, frame.height);
            // On the first pass the filter type is set and the original frame goes out untouched;
            // the RGBA buffer produced by that call is discarded.
            if (!mHasSetFilterType) {
                mHasSetFilterType = true;
                mVideoEffect.setFilterType(VideoEffect.FilterType.nature);
                return true;
            }
            // Converts the RGBA buffer back to YUV420. yuvDatas[0] is the main output, and when
            // maybeDualInput is true, yuvDatas[1] is the copy written to dataMirror.
            VideoEffect.YUVData[] yuvDatas = mVideoEffect.TOYUV420(rgbData, VideoEffect.DataFormat.RGBA,
                    frame.width, frame.height, frame.rotation, 90, frame.width, frame.height, maybeDualInput, true);
            // 配置变化后丢弃若干帧
            synchronized (this) {
                // The counter is tested and decremented under the same lock
                // notifyCapturerConfigChange uses, so setting it to 2 cannot interleave with this
                // check.
                if (mDropFramesWhenConfigChanged-- > 0) return false;
            }
            // The converted data is copied into the frame's own buffer, and width, height and
            // dataLen are updated to describe it.
            System.arraycopy(yuvDatas[0].data, 0, frame.data, 0, yuvDatas[0].data.length);
            frame.width = yuvDatas[0].width;
            frame.height = yuvDatas[0].height;
            frame.dataLen = yuvDatas[0].data.length;
            // 数据已按帧方向转换，旋转角置为0
            frame.rotation = 0;
            if (maybeDualInput) {
                System.arraycopy(yuvDatas[1].data, 0, frame.dataMirror, 0, yuvDatas[1].data.length);
            }
            frame.dualInput = maybeDualInput;
            frame.format = 1;
        }
        return true;
    }

    /**
     * Called both on a frame-size change and on device event 1110; it resets the drop window to
     * two frames each time.
     */
    protected synchronized void notifyCapturerConfigChange() {
        mDropFramesWhenConfigChanged = 2;
    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame avChatAudioFrame) {
        return true;
    }

    /**
     * 创建房间
     */
    private void initRoom() {
        tvStartParty.setClickable(false);
        // A new random name is made on every attempt, so a retry after a failure uses a different
        // room name.
        meetingName = StringUtil.get36UUID();
        AVChatManager.getInstance().createRoom(meetingName, null, new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo avChatChannelInfo) {
                LogUtils.log(TAG, "-----createRoom success");
                // The server registration runs only after the SDK has created the room under
                // meetingName.
                createRoom();
            }

            @Override
            public void onFailed(int code) {
                tvStartParty.setClickable(true);
                LogUtils.log(TAG, "-----createRoom failel-----code=" + code);
            }

            @Override
            public void onException(Throwable throwable) {
                tvStartParty.setClickable(true);
                LogUtils.log(TAG, "-----createRoom exception");
            }
        });
    }

    /**
     * 创建房间接口
     */
    private void createRoom() {
        tvStartParty.setClickable(false);
        // Sends the SDK room name, owner id, privateRoom, topic, an empty string,
        // App.createRoomExtra and notify to the server.
        presenter.createRoom(meetingName, userId, privateRoom, partyDescription, "", App.createRoomExtra, notify, new ResultCallback<NetworkResult>() {
            @Override
            public void success(NetworkResult networkResult) {
                LogUtils.log(TAG, "===createRoom===success=====");
                // Topic and beauty level are saved only on success, so the next visit restores the
                // values of the last meeting that was actually created.
                SharedPrefUtils.put("partyDescription", partyDescription);
                SharedPrefUtils.put("partyBeauty", beautyDefult);
                tvStartParty.setClickable(true);
                data = networkResult.getData();
                // The server's remaining time is stored together with the current clock before
                // KeepTimeEvent(3) is posted, so both values are set for whatever handles the
                // event.
                PartyConfig.timeoutMillis = Long.parseLong(data.getRoominfo().getLeft_time());
                PartyConfig.baseTime = System.currentTimeMillis();
                EventBus.getDefault().post(new KeepTimeEvent(3));
                String key = data.getRoominfo().getPrikey();
                String nick = App.getCommonData().getUser().getNickName();
                // The invitation text combines the nickname, the room prikey wrapped in '#', the
                // stored OFFIC_URL (empty when unset) and the topic. It is what ends up on the
                // clipboard when sharing.
                String mergeKey = "复制整段信息，打开【微商开会助手】即可直接进入会议房间，「"+nick+"」" + " 正在开会#"+key+"#还没安装【微商开会助手】？点此链接安装，"+SharedPrefUtils.get("OFFIC_URL","")+"\n\n开会啦！我正在邀请你参加会议，来晚了就错过精彩了哦～\n\n会议主题："+partyDescription;
                // The prikey goes in as strPwd and the full invitation text as mergeKey.
                sendPrivatePartyNotic(data.getRoominfo().getPrikey(), data.getRoominfo().getCover(), mergeKey, partyDescription);
            }

            @Override
            public void failed(NetworkResult networkResult) {
                // Re-enables the start button so the user can try again.
                tvStartParty.setClickable(true);
                LogUtils.log(TAG, "===createRoom===failed=====" + networkResult.getMsg() + "====" + networkResult.getErrMsg() + "===" + networkResult.getCode());
                if (networkResult != null) Toast.makeText(AnchorPreviewActivity.this, "" + networkResult.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void error(Throwable throwable, int code) {
                // Re-enables the button; the error is only logged, with no toast.
                tvStartParty.setClickable(true);
                LogUtils.log(TAG, "===createRoom===error=====" + throwable.getMessage() + "====" + code);
            }
        });
    }

    /**
     * 发送房间通知
     */
    private void sendPrivatePartyNotic(String strPwd, String cover, String mergeKey, String content) {
        // Chooses how to announce the room: a copy dialog for the two app flags, direct notices
        // for selected fans, and straight entry when no flag is set.
        if (!TextUtils.isEmpty(sharePrivateFlag)) {
            switch (sharePrivateFlag) {
                case "wechatPrivate":
                    //发微信
                    showPwdDialog("wechat", mergeKey);
                    break;
                case "qqPrivate":
                    //发qq
                    showPwdDialog("qq", mergeKey);
                    break;
                case "fansPrivate":
                    //发给部分好友
                    for (int i = 0; i < selectFans.size(); i++) {
                        PartyNoticeSender.sendPartyNotice(selectFans.get(i), "开会啦！我正在邀请你参加会议，来晚了就错过精彩了哦～", data.getRoominfo().getRoomid(), cover, strPwd, data.getChatroom().getRoomid(), content);
                    }
                    enterRoom();
                    AppUtils.onEvent(AnchorPreviewActivity.this, "开会设置页-通知好友-" + selectFans.size());
                    break;
            }
        } else {
            enterRoom();
        }
    }

    /**
     * 复制口令框
     */
    private void showPwdDialog(String flag, String strPwd) {
        // The dialog can only be closed through its buttons. Cancel enters the room immediately,
        // while copy launches the other app and leaves entry to onResume through isPrivateShare.
        final Dialog dialog = new Dialog(AnchorPreviewActivity.this, R.style.DialogAlert);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        LayoutInflater layoutInflater = LayoutInflater.from(AnchorPreviewActivity.this);
        View dialogView = layoutInflater.inflate(R.layout.dialog_copy_password_layout, null);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tvCopy = (TextView) dialogView.findViewById(R.id.tv_copy);

        dialog.setContentView(dialogView);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                enterRoom();
            }
        });

        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // strPwd here carries the full invitation text built in createRoom, not just the
                // key.
                setPassword(strPwd);
                // "wechat" picks the first package name, and any other flag picks the second.
                if (flag.equals("wechat"))
                    sharePwdThird("com.tencent.mm", flag);
                else
                    sharePwdThird("com.tencent.mobileqq", flag);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void setPassword(String pwd) {
        // Puts the text on the clipboard as a plain-text clip labelled "text", replacing the
        // current clip.
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.getPrimaryClip();
        ClipData cdText = ClipData.newPlainText("text", pwd);
        clipboard.setPrimaryClip(cdText);
    }

    private void sharePwdThird(String packName, String flag) {
        // The app is launched only when it is installed and has a launch intent, and only then are
        // both share flags set. If it is missing, a toast names the app that matches the flag.
        if (isAppAvailable(this, packName)) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(packName);
            if (intent != null) {
                startActivity(intent);
                isPrivateShare = true;
                App.isPrivateShare = true;
            }
        } else if (flag.equals("qq"))
            Toast.makeText(AnchorPreviewActivity.this, "未安装qq，请安装后重试", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(AnchorPreviewActivity.this, "未安装微信，请安装后重试", Toast.LENGTH_SHORT).show();
    }

    /**
     * 是否安装应用
     */
    public boolean isAppAvailable(Context context, String packName) {
        // Linear scan of every installed package, comparing package names exactly; a null list
        // counts as not installed.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(packName)) return true;
            }
        }
        return false;
    }

    /**
     * Relies on data and meetingName having been set by the room-creation callbacks. RTC is
     * released and the activity finishes whether or not the anchor screen was launched.
     */
    private void enterRoom() {
        LogUtils.log(TAG, "==========" + swCamera);
        // Skipped after close or back, so leaving the screen never opens the meeting.
        if (!isDestroy)
            PartyAnchorActivity.launch(AnchorPreviewActivity.this, data, meetingName, beautyDefult, privateRoom, swCamera);
        releaseRtc();
        finish();
    }

    /**
     * 美颜PopupWindow
     */
    private void showBeautyPopup() {
        // A new popup is built on every tap: full width, anchored to the bottom, and dismissed by
        // an outside tap through the transparent background drawable.
        final PopupWindow popupWindow = new PopupWindow();
        View view = View.inflate(AnchorPreviewActivity.this, R.layout.popup_beauty_layout, null);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(AppUtils.getColor(com.netease.nim.uikit.R.color.transparent)));
        popupWindow.setAnimationStyle(R.style.pop_anim);

        final TextView noBeauty = (TextView) view.findViewById(R.id.no_beauty);
        final TextView beautyOne = (TextView) view.findViewById(R.id.beauty_one);
        final TextView beautyTwo = (TextView) view.findViewById(R.id.beauty_two);
        final TextView beautyThree = (TextView) view.findViewById(R.id.beauty_three);
        final TextView beautyFour = (TextView) view.findViewById(R.id.beauty_four);
        final TextView beautyFive = (TextView) view.findViewById(R.id.beauty_five);

        // Highlights only the current level. Values outside 0 to 5 leave every option in its
        // layout style.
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

        // Every option follows the same pattern: save the level, restyle the six options, apply it
        // to the effect if one exists, then close. Level 0 sets both filter and beauty to 0.
        noBeauty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.onEvent(AnchorPreviewActivity.this, "开会设置页-美颜-0");
                beautyDefult = 0;
                setChangeBeauty(noBeauty, beautyOne, beautyTwo, beautyThree, beautyFour, beautyFive);
                if (mVideoEffect != null) {
                    mVideoEffect.setFilterLevel((float) 0);
                    mVideoEffect.setBeautyLevel(0);
                }
                popupWindow.dismiss();
            }
        });

        beautyOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.onEvent(AnchorPreviewActivity.this, "开会设置页-美颜-1");
                beautyDefult = 1;
                setChangeBeauty(beautyOne, noBeauty, beautyTwo, beautyThree, beautyFour, beautyFive);
                if (mVideoEffect != null) {
                    mVideoEffect.setFilterLevel(1 * 0.2f);
                    mVideoEffect.setBeautyLevel(1);
                }
                popupWindow.dismiss();
            }
        });

        beautyTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.onEvent(AnchorPreviewActivity.this, "开会设置页-美颜-2");
                beautyDefult = 2;
                setChangeBeauty(beautyTwo, noBeauty, beautyOne, beautyThree, beautyFour, beautyFive);
                if (mVideoEffect != null) {
                    mVideoEffect.setFilterLevel(2 * 0.2f);
                    mVideoEffect.setBeautyLevel(2);
                }
                popupWindow.dismiss();
            }
        });

        beautyThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.onEvent(AnchorPreviewActivity.this, "开会设置页-美颜-3");
                beautyDefult = 3;
                setChangeBeauty(beautyThree, noBeauty, beautyOne, beautyTwo, beautyFour, beautyFive);
                if (mVideoEffect != null) {
                    mVideoEffect.setFilterLevel(3 * 0.2f);
                    mVideoEffect.setBeautyLevel(3);
                }
                popupWindow.dismiss();
            }
        });

        beautyFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.onEvent(AnchorPreviewActivity.this, "开会设置页-美颜-4");
                beautyDefult = 4;
                setChangeBeauty(beautyFour, noBeauty, beautyOne, beautyTwo, beautyThree, beautyFive);
                if (mVideoEffect != null) {
                    mVideoEffect.setFilterLevel(4 * 0.2f);
                    mVideoEffect.setBeautyLevel(4);
                }
                popupWindow.dismiss();
            }
        });

        beautyFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.onEvent(AnchorPreviewActivity.this, "开会设置页-美颜-5");
                beautyDefult = 5;
                setChangeBeauty(beautyFive, noBeauty, beautyOne, beautyTwo, beautyThree, beautyFour);
                if (mVideoEffect != null) {
                    mVideoEffect.setFilterLevel(5 * 0.2f);
                    mVideoEffect.setBeautyLevel(5);
                }
                popupWindow.dismiss();
            }
        });

        // The popup appears at the bottom of the screen with no offset.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Highlights a single option and leaves the others in their layout style; used only when the
     * popup first opens.
     */
    private void setDefaultBeauty(TextView tvDefault) {
        tvDefault.setBackground(ContextCompat.getDrawable(AnchorPreviewActivity.this, R.drawable.shape_beauty_pressed));
        tvDefault.setTextColor(ContextCompat.getColor(AnchorPreviewActivity.this, R.color.color_716513));
    }

    /**
     * The first argument is highlighted and the other five are reset to the normal style. Callers
     * pass all six options with the chosen one first.
     */
    private void setChangeBeauty(TextView tvSelect, TextView tvOne, TextView tvTwo, TextView tvThree, TextView tvFour, TextView tvFive) {
        tvSelect.setBackground(ContextCompat.getDrawable(AnchorPreviewActivity.this, R.drawable.shape_beauty_pressed));
        tvSelect.setTextColor(ContextCompat.getColor(AnchorPreviewActivity.this, R.color.color_716513));

        tvOne.setBackground(ContextCompat.getDrawable(AnchorPreviewActivity.this, R.drawable.shape_beauty_normal));
        tvOne.setTextColor(ContextCompat.getColor(AnchorPreviewActivity.this, com.netease.nim.uikit.R.color.color_b3b3b3));

        tvTwo.setBackground(ContextCompat.getDrawable(AnchorPreviewActivity.this, R.drawable.shape_beauty_normal));
        tvTwo.setTextColor(ContextCompat.getColor(AnchorPreviewActivity.this, com.netease.nim.uikit.R.color.color_b3b3b3));

        tvThree.setBackground(ContextCompat.getDrawable(AnchorPreviewActivity.this, R.drawable.shape_beauty_normal));
        tvThree.setTextColor(ContextCompat.getColor(AnchorPreviewActivity.this, com.netease.nim.uikit.R.color.color_b3b3b3));

        tvFour.setBackground(ContextCompat.getDrawable(AnchorPreviewActivity.this, R.drawable.shape_beauty_normal));
        tvFour.setTextColor(ContextCompat.getColor(AnchorPreviewActivity.this, com.netease.nim.uikit.R.color.color_b3b3b3));

        tvFive.setBackground(ContextCompat.getDrawable(AnchorPreviewActivity.this, R.drawable.shape_beauty_normal));
        tvFive.setTextColor(ContextCompat.getColor(AnchorPreviewActivity.this, com.netease.nim.uikit.R.color.color_b3b3b3));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, so cancelling the selection screen keeps the earlier
        // state. A non-empty list switches to fans mode and clears both checkboxes; an empty or
        // null list resets fans mode.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_FANS:
                    selectFans = data.getStringArrayListExtra("fansList");
                    if (selectFans != null && selectFans.size() > 0) {
                        setNotifyDrawable(tvPrivateFans, R.drawable.party_notic_fans_pressed);
                        tvNotifyFriend.setVisibility(View.VISIBLE);
                        isSelectFans = true;
                        sharePrivateFlag = "fansPrivate";
                        cbPrivateWechat.setChecked(false);
                        cbPrivateQQ.setChecked(false);
                        tvPriQQ.setVisibility(View.INVISIBLE);
                        tvPriWechat.setVisibility(View.INVISIBLE);
                    } else {
                        setNotifyDrawable(tvPrivateFans, R.drawable.party_notic_fans);
                        tvNotifyFriend.setVisibility(View.INVISIBLE);
                        isSelectFans = false;
                        sharePrivateFlag = "";
                    }
                    break;
            }
        }
        // The superclass gets every result, including ones not handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Bounds must be set because setCompoundDrawables uses each drawable's existing bounds. The
     * icon is placed on the left of the text.
     */
    private void setNotifyDrawable(TextView tv, int id) {
        Drawable drawable = ContextCompat.getDrawable(AnchorPreviewActivity.this, id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
    }


    // 以下是SDK相关回调函数


    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {

    }

    @Override
    public void onAVRecordingCompletion(String account, String filePath) {

    }

    @Override
    public void onAudioRecordingCompletion(String filePath) {

    }

    @Override
    public void onLowStorageSpaceWarning(long availableSize) {

    }

    @Override
    public void onAudioMixingEvent(int event) {

    }

    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {

    }

    @Override
    public void onUserJoined(String account) {

    }

    @Override
    public void onUserLeave(String account, int event) {

    }

    @Override
    public void onLeaveChannel() {

    }

    @Override
    public void onProtocolIncompatible(int status) {

    }

    @Override
    public void onDisconnectServer() {
        // Releases RTC on server disconnect but leaves the activity open.
        releaseRtc();
    }

    @Override
    public void onNetworkQuality(String user, int quality, AVChatNetworkStats stats) {

    }

    @Override
    public void onCallEstablished() {

    }

    @Override
    public void onDeviceEvent(int code, String desc) {
        // Device event 1110 restarts the frame-drop window, the same as a frame-size change.
        if (code == 1110) {
            notifyCapturerConfigChange();
        }
    }


    @Override
    public void onConnectionTypeChanged(int netType) {

    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {
    }

    @Override
    public void onFirstVideoFrameRendered(String user) {

    }

    @Override
    public void onVideoFrameResolutionChanged(String user, int width, int height, int rotate) {

    }

    @Override
    public void onVideoFpsReported(String account, int fps) {

    }

    @Override
    public void onAudioDeviceChanged(int device) {

    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {

    }

    @Override
    public void onSessionStats(AVChatSessionStats sessionStats) {

    }

    @Override
    public void onLiveEvent(int event) {

    }

    /**
     * release rtc
     */
    private void releaseRtc() {
        // The flags are set first so that onVideoFrameFilter stops building new effects. unInit
        // and nulling run later on the handler's thread, so frames that arrive before then are
        // still filtered.
        if (mVideoEffect != null) {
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
        // meetingName is still null when no room has been created, as happens when closing from
        // the preview.
        RtcController.getInstance().release(true, true, true, meetingName, null);
    }

    /**
     * The preview restarts on every resume, including the first one right after anchorPreview.
     * After a share launch, coming back continues into the room.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.onPage(AnchorPreviewActivity.this, "开会设置页", 0);
        AVChatManager.getInstance().startVideoPreview();
        if (isPrivateShare) {
            enterRoom();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.onPage(AnchorPreviewActivity.this, "开会设置页", 1);
        // The preview stops while the screen is hidden, including while the user is in the share
        // target app.
        AVChatManager.getInstance().stopVideoPreview();
    }

    @Override
    public void onBackPressed() {
        // Same teardown as the close button, without the analytics event.
        isDestroy = true;
        releaseRtc();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations made in initView and initData; RTC itself is released by the
        // exit paths, not here.
        registerLiveObservers(false);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread. It keeps App.isNetworkDisconnected in step with each event and
     * calls hintNetworkState only on disconnect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetwordFeild(NetConnectedEvent event) {
        if (event.isConnected()) {
            App.isNetworkDisconnected = false;
        } else {
            App.isNetworkDisconnected = true;
            hintNetworkState();
        }
    }
}
