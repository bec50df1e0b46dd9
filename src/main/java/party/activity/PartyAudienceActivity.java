/*
 * Runs the audience screen of a live meeting room. It plays the anchor's pulled stream, shows up
 * to three linked-mic video slots and overlays, and handles chat, online members, gifts, sharing
 * and a fold-out add-time menu. The room is only joined after READ_PHONE_STATE is granted:
 * enterPartyRoom's success sets chatRoomId and creates presenter and giftPresenter, so any handler
 * that touches them assumes entry has finished. isOnmic decides whether the user watches the
 * pulled stream or takes part in the RTC call, and it also changes the leave prompts. close runs
 * once, guarded by isDestroyPage; it releases the player and RTC and can tell the server the user
 * left.
 */
package party.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.api.ShareHandler;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.event.ThirdPartyShareEvent;
import com.bratato.wechatmeetingassistant.mode.Data;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.mode.User;
import com.bratato.wechatmeetingassistant.ui.activity.AccountActivity;
import com.bratato.wechatmeetingassistant.ui.activity.BindPhoneActivity;
import com.bratato.wechatmeetingassistant.ui.activity.SharedQQActivity;
import com.bratato.wechatmeetingassistant.ui.activity.SharedWXActivity;
import com.bratato.wechatmeetingassistant.ui.activity.SharedWeiBoActivity;
import com.bratato.wechatmeetingassistant.ui.dialog.DialogHelper;
import com.bratato.wechatmeetingassistant.ui.widget.CircleImageViewByJf;
import com.bratato.wechatmeetingassistant.ui.widget.SpaceItemDecoration;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.DensityUtils;
import com.bratato.wechatmeetingassistant.utils.LogUtils2;
import com.bratato.wechatmeetingassistant.utils.PhoneUtils;
import com.bratato.wechatmeetingassistant.utils.SharedPrefUtils;
import com.bratato.wechatmeetingassistant.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.netease.neliveplayer.sdk.NELivePlayer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatTextureViewRenderer;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import party.adapter.PartyDetailChatAdapter;
import party.adapter.PartyHOnlineListAdapter;
import party.api.PartyApi;
import party.chat.ChatMessageQueue;
import party.dialog.JoinInteractiveApplyDialog;
import party.dialog.PartyMemberKickedDialog;
import party.dialog.PartyOnlineDialog;
import party.dialog.PartyShowImageDialog;
import party.event.AnswerPhoneEvent;
import party.event.FocusStateChangeEvent;
import party.event.KeepTimeEvent;
import party.event.PartyBindPhoneEvent;
import party.event.PayCompleteEvent;
import party.event.UpdateOnlineMemberEvent;
import party.meeting.ClickDebounce;
import party.meeting.KeyboardHeightObserver;
import party.meeting.PermissionFormatter;
import party.model.AnchorInfoModel;
import party.model.InteractionMember;
import party.model.KeepTimeModel;
import party.model.PartyOnlineMemberModel;
import party.model.RoomInfoModel;
import party.model2.PartyConfig;
import party.player.PartyLiveVideoView;
import party.presenter.GiftPresenter;
import party.presenter.PartyAudiencePresenter;
import party.presenter.PartyPersonPagekPresenter;
import party.service.LiveBackService;

import uikit.common.util.sys.ScreenUtil;
import uikit.permission.MPermission;
import uikit.permission.annotation.OnMPermissionDenied;
import uikit.permission.annotation.OnMPermissionGranted;
import uikit.permission.annotation.OnMPermissionNeverAskAgain;

/**
 * 会上观众
 */
public class PartyAudienceActivity extends BaseActivity implements KeyboardHeightObserver.KeyboardListener {
    private static final String TAG = "PartyAudienceActivity";
    /**
     * These request codes tie each MPermission result callback below to one of the two permission
     * requests.
     */
    private static final int BASIC_PERMISSION_REQUEST_CODE = 110;
    private static final int LIVE_PERMISSION_REQUEST_CODE = 100;

    @BindView(R.id.et_input_comment)
    EditText et_input_comment;

    /**
     * True while the four add-time buttons are fanned out. Only the end listener of the last
     * button's animation flips it.
     */
    private boolean isExpanded = false;

    /**
     * Distance in pixels that the add-time buttons travel. initData replaces it with 70 dp, and
     * showAddtimeButton falls back to 190 if it is 0.
     */
    private float translateOffset = 190;
    private float rotate = 36;
    /**
     * Per-button rotation in degrees: 0, 36, 72 and 108. These values are computed once from
     * rotate's initial 36. rotates[3] also identifies the last button, the one whose animation
     * carries the state listener.
     */
    private float[] rotates = {rotate * 0, rotate * 1, rotate * 2, rotate * 3};

    @BindView(R.id.iv_party_detail_function)
    ImageView ivFunction;

    @BindView(R.id.iv_party_detail_minimize)
    ImageView ivMinimize;

    @BindView(R.id.iv_party_detail_share)
    ImageView ivShare;

    @BindView(R.id.online_person_recyclerView)
    RecyclerView online_person_recyclerView;
    private PartyHOnlineListAdapter mPartyHOnlineListAdapter;

    @BindView(R.id.party_anchor_nev_container)
    RelativeLayout party_anchor_nev_container;

    @BindView(R.id.iv_party_guide)
    ImageView ivPartyGuide;
    @BindView(R.id.iv_party_select_image)
    ImageView iv_party_select_image;

    @BindView(R.id.tv_meet_fan_btn)
    TextView tv_fan_btn;

    @BindView(R.id.tv_party_peson_nick_name)
    TextView tv_nick_name;

    @BindView(R.id.tv_online_count)
    TextView tv_online_count;

    @BindView(R.id.input_container)
    View input_container;

    /**
     * Chat messages behind mAdapter. Callers fetch it through getMsgQueue, then report the
     * inserted range to updateAdapter.
     */
    private ChatMessageQueue msgQueue = new ChatMessageQueue();

    @BindView(R.id.msgRecyclerView)
    RecyclerView msgRecyclerView;

    private PartyDetailChatAdapter mAdapter;
    @BindView(R.id.rootView)
    View rootView;

    @BindView(R.id.tv_party_detail_room_id)
    TextView tv_party_detail_room_id;

    /**
     * Room key from the launching intent. When it is non-empty the room counts as private, which
     * changes entry-failure handling, minimising and the key used for sharing.
     */
    private String prikey;
    /**
     * Becomes true when close starts, or when the progress dialog is dismissed before entry. Once
     * true, stream retries, the entry success callback and further close calls do nothing.
     */
    private boolean isDestroyPage = false;
    private boolean isPrivateRoom = false;

    /**
     * Backing list of the horizontal online-member strip. syncOnlineMemberEvent replaces its
     * contents in place so that the adapter keeps the same list instance.
     */
    private List<PartyOnlineMemberModel> mPartyVideoPlayBackModelList;

    @BindView(R.id.party_anchor_container)
    FrameLayout party_anchor_container;

    private String partyRoomId;

    /**
     * Chat room id from the enter response. It stays empty until entry succeeds, and the progress
     * dialog and the live-permission handler use that as their "not in the room yet" test.
     */
    private String chatRoomId;
    private PartyApi partyImpl;
    /**
     * Created only in enterPartyRoom's success callback and null before that. Many click handlers
     * and UI updates dereference it.
     */
    private PartyAudiencePresenter presenter;

    private InputMethodManager mInputMethodManager;

    /**
     * Request codes matched in onActivityResult. The bind-phone code is declared further down.
     */
    private final static int REQUEST_SELECT_FRIEND = 1;
    private final static int REQUEST_SELECT_FANS = 2;
    private final static int REQUEST_SELECT_PHOTO = 3;

    /**
     * Progress dialog shown while entering. Its dismiss listener decides whether the page stays
     * open.
     */
    private Dialog dialog;

    /**
     * Requested together before applying to link the mic. The denied and never-ask handlers report
     * which of these were refused.
     */
    protected static final String[] LIVE_PERMISSIONS = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.CAMERA", "android.permission.RECORD_AUDIO",
            "android.permission.READ_PHONE_STATE",
    };

    private PartyPersonPagekPresenter partyPersonPagekPresenter;

    @BindView(R.id.party_live_anchor_container)
    RelativeLayout party_live_anchor_container;
    @BindView(R.id.party_meeting_container)
    RelativeLayout party_meeting_container;

    @BindView(R.id.iv_mute_anchor)
    ImageView iv_mute_anchor;

    @BindView(R.id.party_anchor_render)
    AVChatTextureViewRenderer party_anchor_render;
    @BindView(R.id.party_mic_one_render)
    AVChatTextureViewRenderer party_mic_one_render;
    @BindView(R.id.iv_mute_mic_one)
    ImageView iv_mute_mic_one;

    @BindView(R.id.party_mic_two_render)
    AVChatTextureViewRenderer party_mic_two_render;
    @BindView(R.id.iv_mute_mic_two)
    ImageView iv_mute_mic_two;

    @BindView(R.id.party_mic_three_render)
    AVChatTextureViewRenderer party_mic_three_render;
    @BindView(R.id.iv_mute_mic_three)
    ImageView iv_mute_mic_three;

    @BindView(R.id.party_mic_one_container)
    FrameLayout party_mic_one_container;
    @BindView(R.id.party_mic_two_container)
    FrameLayout party_mic_two_container;
    @BindView(R.id.party_mic_three_container)
    FrameLayout party_mic_three_container;

    /**
     * initView fills these three arrays in the order three, two, one, so one index names the same
     * slot in every array. A renderer's tag holds the account shown in that slot, or null when the
     * slot is free.
     */
    AVChatTextureViewRenderer[] renderViews;
    View[] renderViewContainers;
    ImageView[] muteViews;

    /**
     * Pull-stream player. Each playRemoteVideo call recreates it, and it is null until the first
     * call.
     */
    public PartyLiveVideoView party_live_anchor;

    @BindView(R.id.tv_apply_mic_link)
    public TextView tv_apply_mic_link;
    /**
     * True while the user takes part in the mic call. It hides the pulled stream, stops error
     * retries, and adds confirmations to leaving and disconnecting.
     */
    public boolean isOnmic = false;
    /**
     * Members shown in the overlays above the pulled stream, keyed by account. updateMicLiveView
     * fills and empties it; gift clicks and the all-members gift header read it.
     */
    public Map<String, InteractionMember> micLinkMembers = new HashMap<String, InteractionMember>();
    @BindView(R.id.party_live_mic_one)
    View party_live_mic_one;
    @BindView(R.id.party_live_mic_two)
    View party_live_mic_two;
    @BindView(R.id.party_live_mic_three)
    View party_live_mic_three;
    /**
     * Overlays above the pulled stream, ordered three, two, one like the render arrays. Each
     * view's tag is the account it currently shows.
     */
    View[] partyLiveMicContainers;

    @BindView(R.id.mic_avatar_container)
    LinearLayout mic_avatar_container;

    @BindView(R.id.mic_avatar_logo)
    ImageView mic_avatar_logo;

    @BindView(R.id.mic_link_member_one)
    ImageView mic_link_member_one;

    @BindView(R.id.mic_link_member_two)
    ImageView mic_link_member_two;

    @BindView(R.id.mic_link_member_three)
    ImageView mic_link_member_three;

    @BindView(R.id.charge_time_bt_1)
    View charge_time_bt_1;
    @BindView(R.id.charge_time_bt_2)
    View charge_time_bt_2;
    @BindView(R.id.charge_time_bt_3)
    View charge_time_bt_3;
    @BindView(R.id.charge_time_bt_4)
    View charge_time_bt_4;

    /**
     * Pivot of the first add-time button, captured on the first toggle and reused afterwards.
     * Later toggles would otherwise read a pivotY that already includes translateOffset and add
     * the offset again.
     */
    private float pivotX;
    private float pivotY;

    @BindView(R.id.fl_add_time_click)
    FrameLayout fl_add_time_click;

    private JoinInteractiveApplyDialog joinInteractiveApplyDialog;

    @BindView(R.id.ll_party_keep_time)
    LinearLayout ll_party_keep_time;

    private String avator;
    private String nick_name;
    private String mAnchorId;

    /**
     * Set only while the last add-time button animates. Every toggle and animation method returns
     * early while it is true.
     */
    private boolean isPlayingAnimation;

    @BindView(R.id.tv_party_keep_time)
    TextView tv_party_keep_time;

    @BindView(R.id.tv_party_time_measure)
    TextView tv_party_time_measure;

    @BindView(R.id.tv_party_notice_new_message)
    TextView tvPartyNoticeNewMessage;

    /**
     * Messages that arrived while the chat list was not at the bottom. Reaching the bottom or
     * tapping the notice resets it.
     */
    private int unReadMessageCount;

    @BindView(R.id.tv_add_time)
    TextView tv_add_time;

    private GiftPresenter giftPresenter;

    @BindView(R.id.ll_gift_show)
    LinearLayout llGiftShow;

    @BindView(R.id.ll_gift_show_big)
    LinearLayout ll_gift_show_big;

    @BindView(R.id.imv_big_gif)
    ImageView imvGif;

    @BindView(R.id.ll_add_time_show)
    LinearLayout llAddTimeShow;

    @BindView(R.id.rl_add_time)
    RelativeLayout rl_add_time;

    @BindView(R.id.iv_meet_icon)
    CircleImageViewByJf imHeaderView;

    @BindView(R.id.im_vip)
    ImageView imVip;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    private CircleImageViewByJf imvHead;
    /**
     * Views of the gift popup. They are looked up once when mPopupWindow is first built, then
     * reused by initMemberView, updateSelectMemberMsg and payCompleteNotifyEvent; they are null
     * until showPopupWindow has run.
     */
    private CircleImageViewByJf imvHead0;
    private CircleImageViewByJf imvHead1;
    private CircleImageViewByJf imvHead2;
    private CircleImageViewByJf imvHead3;
    private TextView tvToUser;
    private TextView tvGold;

    private View mBuffer;
    /**
     * Gift popup, built lazily and reused on every showPopupWindow call.
     */
    private PopupWindow mPopupWindow;

    /**
     * Player settings applied to every player that playRemoteVideo creates.
     */
    private String mMediaType = "livestream";
    private boolean mHardware = false;
    private boolean mEnableBackgroundPlay = true;

    /**
     * Disables app notifications and posts KeepTimeEvent(0) before starting the screen; onDestroy
     * turns notifications back on. prikey may be null or empty for rooms opened without a key.
     */
    public static void launch(Activity activity, String partyRoomId, String prikey) {
        AppUtils.disableNotifications();
        EventBus.getDefault().post(new KeepTimeEvent(0));
        Intent i = new Intent(activity, PartyAudienceActivity.class);
        i.putExtra("partyRoomId", partyRoomId);
        i.putExtra("prikey", prikey);
        activity.startActivity(i);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Registering first keeps every @Subscribe handler live until onDestroy unregisters it.
        EventBus.getDefault().register(this);
        partyImpl = new PartyApi(this);
        // Converts 70 dp to pixels, overriding the 190 default that showAddtimeButton keeps as a
        // fallback.
        translateOffset = ScreenUtil.dip2px(70);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setupStatusBarColor();
        Intent intent = getIntent();
        partyRoomId = intent.getStringExtra("partyRoomId");
        prikey = intent.getStringExtra("prikey");
        // Any non-empty key marks the room private. enterPartyRoom's failure handling reads this
        // flag.
        if (!TextUtils.isEmpty(prikey)) {
            isPrivateRoom = true;
        }

        if (mInputMethodManager == null) {
            mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        partyPersonPagekPresenter = new PartyPersonPagekPresenter(this);

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_party_audience;
    }

    @Override
    public void initView() {
        // Shown before the permission request. Entry success dismisses it, and so can the user by
        // cancelling.
        showProgressDialog();
        // Slots are listed from three down to one, so index 0 is the third mic. The scale buttons
        // in handleClickEvent rely on this order.
        renderViews = new AVChatTextureViewRenderer[]{party_mic_three_render, party_mic_two_render, party_mic_one_render};
        muteViews = new ImageView[]{iv_mute_mic_three, iv_mute_mic_two, iv_mute_mic_one};
        renderViewContainers = new View[]{party_mic_three_container, party_mic_two_container, party_mic_one_container};
        partyLiveMicContainers = new View[]{party_live_mic_three, party_live_mic_two, party_live_mic_one};
        // The observer reports keyboard changes to onSoftKeyboardOpened and onSoftKeyboardClosed,
        // which show or hide the input bar.
        KeyboardHeightObserver watcher = new KeyboardHeightObserver(rootView, this);
        watcher.addListener(this);
        initMsgRecyclerView();
        setupView();
        et_input_comment.setOnKeyListener(inputContentOnKeyListener);
        et_input_comment.addTextChangedListener(etTextWatcher);
        // Entering the room waits for this grant in onBasicPermissionSuccess. A denial finishes
        // the activity.
        requestBasicPermission();
        showGuide();
    }

    private void showGuide() {
        // The stored step is read and then replaced by 3. With 3 the condition below is false, so
        // dueAndShowImage is not called from here.
        guidShowStep = (int) SharedPrefUtils.get("IS_SHOW_PARTY_GUIDE", 0);
        guidShowStep = 3;
        if (guidShowStep == 0 || guidShowStep == 2) {
            ivPartyGuide.setVisibility(View.VISIBLE);
            dueAndShowImage();
        }
    }

    private void showProgressDialog() {
        // The dialog can be cancelled with back but not by tapping outside. If it goes away while
        // chatRoomId is still empty, the page is marked destroyed and finished. Entry success sets
        // chatRoomId before dismissing, so a normal dismissal keeps the page open.
        dialog = DialogHelper.showProgress(this, "正在进入会议房间...");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(dialog -> {
            if (TextUtils.isEmpty(chatRoomId)) {
                isDestroyPage = true;
                finish();
            }
        });
        dialog.show();
    }

    public void reOpenVideo(String path) {

    }

    /**
     * Replaces any existing player with a new square view whose side is the screen's short side,
     * then starts the given URL and saves it under "party_live_stream". With hide true the player
     * stays invisible until it reports info code 3. Does nothing once the page is closing.
     */
    public void playRemoteVideo(String mVideoPath, boolean hide) {
        if (!isDestroyPage) {
            party_live_anchor_container.removeAllViews();
            party_live_anchor = new PartyLiveVideoView(this);
            if (hide) {
                party_live_anchor.setVisibility(View.INVISIBLE);
            } else {
                party_live_anchor.setVisibility(View.VISIBLE);
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(App.screenShortSide, App.screenShortSide);
            party_live_anchor_container.addView(party_live_anchor, layoutParams);
            party_live_anchor.setOnInfoListener(new NELivePlayer.OnInfoListener() {
                @Override
                public boolean onInfo(NELivePlayer neLivePlayer, int what, int extra) {
                    switch (what) {
                        // Info code 3 makes the player visible. Every other code is ignored and
                        // passed on by returning false.
                        case 3:
                            party_live_anchor.setVisibility(View.VISIBLE);
                            break;
                    }
                    return false;
                }
            });
            party_live_anchor.setOnErrorListener(new NELivePlayer.OnErrorListener() {
                @Override
                public boolean onError(NELivePlayer neLivePlayer, int what, int extra) {
                    LogUtils2.info(TAG, "----------拉流播放器异常---what=" + what + ",extra=" + extra);
                    // Off the mic, an error schedules a new player on presenter.getPullUrl() after
                    // 5000 ms, unless the page is finishing or closed by then. On the mic no retry
                    // is scheduled. Returning true marks the error as handled.
                    if (!isOnmic) {
                        App.getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing() && !isDestroyPage && !isDestroyPage) {
                                    playRemoteVideo(presenter.getPullUrl(), false);
                                }
                            }
                        }, 5000);
                    }
                    return true;
                }
            });
            // Buffer strategy and scaling mode are fixed values passed to the player. Decoder,
            // media type and background play come from the fields above.
            party_live_anchor.setBufferStrategy(1);
            party_live_anchor.setMediaType(mMediaType);
            party_live_anchor.setHardwareDecoder(mHardware);
            party_live_anchor.setEnableBackgroundPlay(mEnableBackgroundPlay);
            LogUtils2.info("======", mVideoPath);
            party_live_anchor.setVideoPath(mVideoPath);
            party_live_anchor.setVideoScalingMode(1);
            party_live_anchor.requestFocus();
            SharedPrefUtils.put("party_live_stream", mVideoPath);
        }
    }

    private void requestBasicPermission() {
        MPermission.with(this)
                .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions("android.permission.READ_PHONE_STATE")
                .request();
    }

    protected void requestLivePermission() {
        MPermission.with(this)
                .setRequestCode(LIVE_PERMISSION_REQUEST_CODE)
                .permissions(LIVE_PERMISSIONS)
                .request();
    }

    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
        LogUtils2.info(TAG, "----------onBasicPermissionSuccess");
        // The user id is passed as null. The key is prikey from the intent, which is empty for
        // public rooms.
        enterPartyRoom(null, partyRoomId, prikey);
    }

    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        ToastUtils.show("授权失败");
        finish();
    }

    /**
     * 连线权限已授予
     */
    @OnMPermissionGranted(LIVE_PERMISSION_REQUEST_CODE)
    public void onLivePermissionGranted() {
        // Nothing happens until entry has set chatRoomId. On the mic the user must confirm before
        // disconnecting, and a fast repeated click skips the prompt. Off the mic the apply dialog
        // opens and is kept so updateMicMemberList can refresh it.
        if (!TextUtils.isEmpty(chatRoomId)) {
            if (isOnmic) {
                if (!ClickDebounce.isFastClick())
                    DialogHelper.showConfirmCancel(this, "确定断开连线？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.disconnectMic(); // 断开连线
                        }
                    });
            } else {
                AppUtils.onEvent(this, "开会—直播间（观众页面）-申请连线");
                joinInteractiveApplyDialog = JoinInteractiveApplyDialog.newInstance(false, chatRoomId);
                joinInteractiveApplyDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
            }
        }
    }

    @OnMPermissionDenied(LIVE_PERMISSION_REQUEST_CODE)
    public void onLivePermissionDenied() {
        // Lists every refused live permission in a single toast.
        List<String> deniedPermissions = MPermission.getDeniedPermissions(this, LIVE_PERMISSIONS);
        String tip = "您拒绝了权限" + PermissionFormatter.joinPermissions(deniedPermissions) + "，无法开会";
        ToastUtils.show(tip);
    }

    @OnMPermissionNeverAskAgain(LIVE_PERMISSION_REQUEST_CODE)
    public void onLivePermissionDeniedAsNeverAskAgain() {
        // Lists permanently refused permissions first, then appends those that can still be
        // requested, if any.
        List<String> deniedPermissions = MPermission.getDeniedPermissionsWithoutNeverAskAgain(this, LIVE_PERMISSIONS);
        List<String> neverAskAgainPermission = MPermission.getNeverAskAgainPermissions(this, LIVE_PERMISSIONS);
        StringBuilder sb = new StringBuilder();
        sb.append("无法开会，请到系统设置页面开启权限");
        sb.append(PermissionFormatter.joinPermissions(neverAskAgainPermission));
        if (deniedPermissions != null && !deniedPermissions.isEmpty()) {
            sb.append(",下次询问请授予权限");
            sb.append(PermissionFormatter.joinPermissions(deniedPermissions));
        }
        ToastUtils.show(sb.toString());
    }

    /**
     * Going on the mic hides the pulled stream. Going off does not show it again here.
     */
    public void updateMicState(boolean onmic) {
        this.isOnmic = onmic;
        if (onmic && party_live_anchor != null) {
            party_live_anchor.setVisibility(View.INVISIBLE);
        }
        updateMicButtonText();
    }


    /**
     * Off the mic, the label shows the waiting-queue size, e.g. 2 queued members gives "2人等待中",
     * and with none it shows the apply label. It reads presenter, so it is only valid after entry.
     */
    public void updateMicButtonText() {
        if (isOnmic) {
            tv_apply_mic_link.setText("正在连线");
        } else {
            tv_apply_mic_link.setText(presenter.queueMembers.size() > 0 ? presenter.queueMembers.size() + "人等待中" : "申请连线");
        }
    }


    public void updateMicMemberList() {
        if (joinInteractiveApplyDialog != null) {
            joinInteractiveApplyDialog.refresh();
        }
    }

    /**
     * Shows avatars of the first three non-null queued members in the map's iteration order; null
     * entries don't take a slot. If every entry is null, i stays 0 and the logo comes back as if
     * the queue were empty.
     */
    public void updateMicButtonMembers() {
        if (presenter.queueMembers.size() > 0) {
            mic_avatar_container.setVisibility(View.VISIBLE);
            mic_avatar_logo.setVisibility(View.GONE);
            mic_link_member_one.setVisibility(View.GONE);
            mic_link_member_two.setVisibility(View.GONE);
            mic_link_member_three.setVisibility(View.GONE);
            Set<Map.Entry<String, InteractionMember>> entries = presenter.queueMembers.entrySet();
            int i = 0;
            for (Map.Entry<String, InteractionMember> entry : entries) {
                InteractionMember member = entry.getValue();
                if (member == null) {
                    continue;
                }
                String avatar = member.getAvatar();
                if (i == 0) {
                    mic_link_member_one.setVisibility(View.VISIBLE);
                    Glide.with(this).load(avatar).asBitmap().placeholder(R.drawable.vip_avatar_placeholder).into(mic_link_member_one);
                } else if (i == 1) {
                    mic_link_member_two.setVisibility(View.VISIBLE);
                    Glide.with(this).load(avatar).asBitmap().placeholder(R.drawable.vip_avatar_placeholder).into(mic_link_member_two);
                } else if (i == 2) {
                    mic_link_member_three.setVisibility(View.VISIBLE);
                    Glide.with(this).load(avatar).asBitmap().placeholder(R.drawable.vip_avatar_placeholder).into(mic_link_member_three);
                }
                i++;
                // Only three avatar slots exist, so the loop stops after the third.
                if (i == 3) {
                    break;
                }
            }
            if (i == 0) {
                mic_avatar_container.setVisibility(View.GONE);
                mic_avatar_logo.setVisibility(View.VISIBLE);
            }
        } else {
            mic_avatar_container.setVisibility(View.GONE);
            mic_avatar_logo.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Only the value "bind" opens the bind-phone screen, and only for a result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindPhone(PartyBindPhoneEvent event) {
        if (event.getBindPhone().equals("bind")) {
            Intent intent = new Intent(this, BindPhoneActivity.class);
            startActivityForResult(intent, REQUEST_BIND_PHONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void answerPhone(AnswerPhoneEvent event) {
        // An answered call leaves the room completely, including notifying the server.
        if (event.isAnswer()) {
            close(true);
        }

    }

    private void setupView() {
        // Shows the room id after the localized id label. The online strip scrolls horizontally
        // with no overscroll glow.
        tv_party_detail_room_id.setText(getResources().getString(R.string.xing_xing_id) + partyRoomId);

        mPartyVideoPlayBackModelList = new ArrayList<PartyOnlineMemberModel>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        online_person_recyclerView.setLayoutManager(linearLayoutManager);
        online_person_recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPartyHOnlineListAdapter = new PartyHOnlineListAdapter(this, mPartyVideoPlayBackModelList);
        online_person_recyclerView.setAdapter(mPartyHOnlineListAdapter);
    }

    /**
     * With isRender false, every overlay tagged with mic0 is cleared and the member is dropped
     * from micLinkMembers. With isRender true, the overlay at position 0 to 2 is shown, tagged and
     * recorded; positions outside that range are ignored. An empty mic0 skips the overlay scan
     * when removing.
     */
    public void updateMicLiveView(String mic0, String avator, String nickname, int position, boolean isRender) {
        if (!isRender) {
            if (!TextUtils.isEmpty(mic0)) {
                for (View liveMic : partyLiveMicContainers) {
                    if (liveMic.getTag() != null && mic0.equals(liveMic.getTag())) {
                        liveMic.setTag(null);
                        liveMic.setVisibility(View.INVISIBLE);
                    }
                }
            }
            micLinkMembers.remove(mic0);
        } else if (position >= 0 && position <= 2) {
            partyLiveMicContainers[position].setTag(isRender ? mic0 : null);
            partyLiveMicContainers[position].setVisibility(isRender ? View.VISIBLE : View.INVISIBLE);
            InteractionMember member = new InteractionMember();
            member.setAccount(mic0);
            member.setAvatar(avator);
            member.setName(nickname);
            micLinkMembers.put(mic0, member);
        }
    }

    /**
     * Hides and untags every overlay but leaves micLinkMembers untouched.
     */
    public void updateMicLiveView() {
        for (View liveMic : partyLiveMicContainers) {
            liveMic.setTag(null);
            liveMic.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Counts above 9999 are shown in units of ten thousand with the wan suffix. 12345 gives "1.2",
     * while exact multiples drop the decimal, so 20000 gives "2". Smaller counts get the ren
     * suffix, e.g. 42.
     */
    public void updateOnlineCount(long onlineCount) {
        if (onlineCount > 9999) {
            if (onlineCount % 10000 > 0) {
                DecimalFormat df = new DecimalFormat("#.0");
                double wan = onlineCount / 10000.0;
                String count = df.format(wan) + getString(R.string.wan);
                tv_online_count.setText(count);
            } else {
                tv_online_count.setText(onlineCount / 10000 + getString(R.string.wan));
            }
        } else {
            tv_online_count.setText(String.valueOf(onlineCount) + getString(R.string.ren));
        }
    }

    /**
     * Tags the anchor renderer with the account and resets the anchor mute button to its unmuted
     * image and state. The caller gets the renderer to attach the stream.
     */
    public AVChatTextureViewRenderer getAnchorRender(String mAnchorAccid) {
        party_anchor_render.setTag(mAnchorAccid);
        iv_mute_anchor.setTag(null);
        iv_mute_anchor.setImageResource(R.drawable.party_anchor_mute);
        return party_anchor_render;
    }

    /**
     * Assumes playRemoteVideo has already created a player.
     */
    public void releasePlayer() {
        party_live_anchor.release();
    }

    /**
     * Walks the slots in three, two, one order and takes the first that is free or already tagged
     * with this account, so an earlier free slot wins over a later matching one. It tags the slot
     * and refreshes slot visibility. Returns null when all three belong to other accounts.
     */
    public AVChatTextureViewRenderer getMicRender(String mic_account) {
        AVChatTextureViewRenderer result = null;
        for (int i = 0; i < renderViews.length; i++) {
            if (renderViews[i].getTag() == null || mic_account.equals(renderViews[i].getTag())) {
                result = renderViews[i];
                result.setTag(mic_account);
                updateRenderUI();
                break;
            }
        }
        return result;
    }

    public void removeMicUI(String mic_account) {
        // If the account is the current user, every slot is cleared; otherwise only slots tagged
        // with that account are cleared. String.valueOf turns a null tag into "null", so free
        // slots don't match a real account.
        boolean room = mic_account.equals(App.getCommonData().getUser().getUserId());
        for (int i = 0; i < renderViews.length; i++) {
            AVChatTextureViewRenderer surfaceRender = renderViews[i];
            if (room || mic_account.equals(String.valueOf(surfaceRender.getTag()))) {
                surfaceRender.setTag(null);
            }
        }
        updateRenderUI();
    }

    public void updateRenderUI() {
        // The meeting container is shown as soon as any slot is tagged and hidden only when all
        // three are free. Free slots are hidden and their mute buttons reset to unmuted.
        int count = 0;
        for (int i = 0; i < renderViews.length; i++) {
            Object tag = renderViews[i].getTag();
            if (party_meeting_container.getVisibility() != View.VISIBLE && tag != null) {
                party_meeting_container.setVisibility(View.VISIBLE);
            }

            if (tag == null) {
                renderViewContainers[i].setVisibility(View.INVISIBLE);
                muteViews[i].setTag(null);
                muteViews[i].setImageResource(R.drawable.party_anchor_mute);
                count++;
            } else {
                renderViewContainers[i].setVisibility(View.VISIBLE);
            }
        }
        if (count == renderViews.length) {
            party_meeting_container.setVisibility(View.INVISIBLE);
        }
    }

    public PartyAudiencePresenter getPresenter() {
        return presenter;
    }

    /**
     * On API 21 and above, lays the content out under transparent status and navigation bars.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupStatusBarColor() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // 取消透明状态栏和透明导航栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // 需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onResume() {
        // Every resume restarts LiveBackService with flag 7, this room and isAnchor false.
        super.onResume();
        // 启动后台服务
        Intent intent = new Intent(mContext, LiveBackService.class);
        intent.putExtra("flag", 7);
        intent.putExtra("roomId", partyRoomId);
        intent.putExtra("isAnchor", false);
        startService(intent);
    }

    private void initMsgRecyclerView() {
        msgRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置聊天列表间的间距
        msgRecyclerView.addItemDecoration(new SpaceItemDecoration(3));
        // presenter is still null here because entry has not finished. enterPartyRoom later passes
        // the real presenter to the adapter through setPresenter.
        mAdapter = new PartyDetailChatAdapter(this, msgQueue, presenter);
        mAdapter.setRoomId(partyRoomId);
        mAdapter.setOnImageClickListener((String path) -> {

            showImageMessage(path);


        });
        msgRecyclerView.setAdapter(mAdapter);
        msgRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reaching the bottom hides the new-message notice and clears the unread count.
                if (!msgRecyclerView.canScrollVertically(1)) { //到达底部
                    tvPartyNoticeNewMessage.setVisibility(View.GONE);
                    unReadMessageCount = 0;
                }
            }
        });
        msgRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    private void sendStatistics(String vipData, String customerData) {
        // Reports the first label while the user is on the mic and the second otherwise.
        if (isOnmic) {
            AppUtils.onEvent(this, vipData);
        } else {
            AppUtils.onEvent(this, customerData);
        }
    }

    @OnClick({2131755389, 2131755405, 2131755380, 2131756122, 2131755368, 2131755372, 2131755376, 2131755392,
            2131755418, 2131755419, 2131755420, 2131755390, 2131755401, 2131755402, 2131755403, 2131755404, 2131755395,
            2131755371, 2131755375, 2131755379, 2131755367, 2131755370, 2131755374, 2131755378, 2131755388, 2131755399,
            2131755745, 2131756120, 2131755411})
    public void handleClickEvent(View view) {
        // Routes every click bound above by view id. Handlers that use presenter assume room entry
        // has succeeded.
        switch (view.getId()) {
            case R.id.party_anchor_container:
                AnchorInfoModel anchorInfo = presenter.getAnchorInfo();
                if (anchorInfo != null) {
                    showPopupWindow(anchorInfo.getUser_id(), false);
                }
                break;
            case R.id.iv_mute_anchor:
                muteRemoteMic(iv_mute_anchor, (String) party_anchor_render.getTag());
                break;
            case R.id.party_mic_one_container:
                sendGift((String) party_mic_one_render.getTag());
                break;
            case R.id.iv_mute_mic_one:
                muteRemoteMic(iv_mute_mic_one, (String) party_mic_one_render.getTag());
                break;
            // Each scale button passes its slot's index in renderViewContainers: one gives 2, two
            // gives 1, three gives 0, following the reversed array order.
            case R.id.iv_scale_mic_one:
                presenter.oneScal(renderViewContainers, 2);
                break;
            case R.id.party_mic_two_container:
                sendGift((String) party_mic_two_render.getTag());
                break;
            case R.id.iv_mute_mic_two:
                muteRemoteMic(iv_mute_mic_two, (String) party_mic_two_render.getTag());
                break;
            case R.id.iv_scale_mic_two:
                presenter.oneScal(renderViewContainers, 1);
                break;
            case R.id.party_mic_three_container:
                sendGift((String) party_mic_three_render.getTag());
                break;
            case R.id.iv_mute_mic_three:
                muteRemoteMic(iv_mute_mic_three, (String) party_mic_three_render.getTag());
                break;
            case R.id.iv_scale_mic_three:
                presenter.oneScal(renderViewContainers, 0);
                break;
            case R.id.join_interaction_apply:
                requestLivePermission();
                AppUtils.onEvent(this, "开会—直播间（观众页面）-申请连线按钮");
                break;
            case R.id.tv_party_notice_new_message:
                // Jumps to the newest message and clears the unread badge, just as scrolling to
                // the bottom does.
                msgRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                tvPartyNoticeNewMessage.setVisibility(View.GONE);
                unReadMessageCount = 0;
                break;
            case R.id.bt_comment:
                sendStatistics("开趴-直播间(嘉宾)-聊天按钮",
                        "开趴-直播间(观众)-聊天按钮");
                // Toggling the keyboard makes onSoftKeyboardOpened show the input bar.
                mInputMethodManager.toggleSoftInput(0, 0);
                AppUtils.onEvent(this, "开会—直播间（观众页面）-聊天按钮");
                break;
            case R.id.iv_party_detail_function:
                showFunctionPopup();
                break;
            case R.id.iv_party_detail_close:
                // On the mic, leaving needs confirmation. Both paths post KeepTimeEvent(0) and
                // close with isFinish true, which also tells the server the user left.
                if (isOnmic) {
                    DialogHelper.showConfirmCancel(
                            this,
                            "确定离开会议？",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    EventBus.getDefault().post(new KeepTimeEvent(0));
                                    close(true);
                                }
                            });
                } else {
                    EventBus.getDefault().post(new KeepTimeEvent(0));
                    close(true);
                }
                break;
            case R.id.iv_party_select_image:
                // The album opens only if the presenter's phone-binding check passes. The
                // analytics event below fires either way.
                if (presenter.checkBindPhoneAndShowDialog(getString(R.string.chart_dialog_unbind_phone_image))) {
                    sendStatistics("开趴-直播间(嘉宾)-发送图片",
                            "开趴-直播间(观众)-发送图片");
                    openPhotoAlbum();
                }
                AppUtils.onEvent(this, "开趴—直播间（观众页面）-发送图片");
                break;
            case R.id.fl_add_time_click:
                // The full-screen click catcher only collapses an open menu.
                if (isExpanded) {
                    showAddtimeButton();
                }
                break;
            case R.id.charge_time_bt_1:
                // Each level button requests its level id ("1" to "4") and then collapses the
                // menu.
                addPartyTime("1");
                if (isExpanded) {
                    showAddtimeButton();
                }
                break;
            case R.id.charge_time_bt_2:
                addPartyTime("2");
                if (isExpanded) {
                    showAddtimeButton();
                }
                break;
            case R.id.charge_time_bt_3:
                addPartyTime("3");
                if (isExpanded) {
                    showAddtimeButton();
                }
                break;
            case R.id.charge_time_bt_4:
                addPartyTime("4");
                if (isExpanded) {
                    showAddtimeButton();
                }
                break;
            case R.id.bt_charge_time:
                AppUtils.onEvent(this, "开趴—直播间（观众页面）-加时");
                showAddtimeButton();
                break;
            case R.id.iv_party_guide:
                dueAndShowImage();
                break;
            case R.id.iv_party_detail_reward:
                if (presenter.getAnchorInfo() != null) {
                    showPopupWindow(presenter.getAnchorInfo().getUser_id(), true);
                }
                break;
            case R.id.iv_party_detail_minimize:
                // Rooms opened without a key post KeepTimeEvent(1). Minimising then closes without
                // telling the server the user left.
                if (TextUtils.isEmpty(prikey)) {
                    EventBus.getDefault().post(new KeepTimeEvent(1));
                }
                close(false);
                AppUtils.onEvent(this, "开会—直播间（观众页面）-最小化按钮");
                break;
            case R.id.iv_party_detail_share:
                showSharedPopupWindow();
                AppUtils.onEvent(this, "开会—直播间（观众页面）-分享按钮");
                break;
            case R.id.iv_meet_icon:
                // Needs the anchor id from the enter response, so it does nothing before entry.
                if (mAdapter != null && !TextUtils.isEmpty(mAnchorId) && !TextUtils.isEmpty(partyRoomId)) {
                    mAdapter.showPersonDialog(mAnchorId, partyRoomId, false, true);
                }
                break;
            case R.id.tv_meet_fan_btn:
                // The button is disabled while the request runs, so it can't be sent twice.
                // Success hides it and notifies the adapter's person-click listener; failure and
                // error only enable it again. It needs both the anchor id and nick name from
                // entry.
                if (!TextUtils.isEmpty(mAnchorId) && !TextUtils.isEmpty(nick_name)) {
                    tv_fan_btn.setEnabled(false);
                    partyPersonPagekPresenter.attentionUser(mAnchorId, new ResultCallback<NetworkResult>() {
                        @Override
                        public void success(NetworkResult networkResult) {
                            tv_fan_btn.setEnabled(true);
                            tv_fan_btn.setVisibility(View.GONE);
                            if (mAdapter != null) {
                                if (mAdapter.getPersonClickListener() != null) {
                                    mAdapter.getPersonClickListener().onAttentionStateChanged(nick_name, mAnchorId);
                                }
                            }
                        }

                        @Override
                        public void failed(NetworkResult networkResult) {
                            tv_fan_btn.setEnabled(true);
                        }

                        @Override
                        public void error(Throwable throwable, int code) {
                            tv_fan_btn.setEnabled(true);
                        }
                    });
                    if (isOnmic) {
                        AppUtils.onEvent(mContext, mContext.getString(R.string.add_guest_follow_button));
                    } else {
                        AppUtils.onEvent(mContext, mContext.getString(R.string.add_follow_button));
                    }
                }
                break;
            case R.id.party_online_container:
                showPartyOnlineDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 给成员连麦赠送礼物
     */
    @OnClick({R.id.party_live_anchor_container, R.id.party_live_mic_one,
            R.id.party_live_mic_two, R.id.party_live_mic_three})
    public void handleSendGiftToMicMember(View view) {
        // A tap on the anchor area opens both the gift popup and the person dialog. A tap on a mic
        // overlay looks up its tagged account in micLinkMembers and opens the gift popup only when
        // the member is found.
        switch (view.getId()) {
            case R.id.party_live_anchor_container:
                AnchorInfoModel anchorInfo = presenter.getAnchorInfo();
                if (anchorInfo != null) {
                    showPopupWindow(anchorInfo.getUser_id(), false);
                    showPersonDialog(anchorInfo.getUser_id());
                }
                break;
            case R.id.party_live_mic_one:
                if (party_live_mic_one.getTag() != null) {
                    InteractionMember member = micLinkMembers.get(party_live_mic_one.getTag());
                    if (member != null) {
                        showPopupWindow(member.getAccount(), false);

                    }
                }
                break;
            case R.id.party_live_mic_two:
                if (party_live_mic_two.getTag() != null) {
                    InteractionMember member = micLinkMembers.get(party_live_mic_two.getTag());
                    if (member != null) {
                        showPopupWindow(member.getAccount(), false);
                    }
                }
                break;
            case R.id.party_live_mic_three:
                if (party_live_mic_three.getTag() != null) {
                    InteractionMember member = micLinkMembers.get(party_live_mic_three.getTag());
                    if (member != null) {
                        showPopupWindow(member.getAccount(), false);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void showFunctionPopup() {
        // Builds a new full-screen popup on every call and shows it 40 dp above the bottom. A
        // touch that reaches the root view dismisses it and returns false so the event keeps
        // going. Each item calls the presenter or the share sheet, then dismisses.
        PopupWindow popupWindow = new PopupWindow();
        View view = View.inflate(this, R.layout.popup_anchor_function_layout, null);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(AppUtils.getColor(com.netease.nim.uikit.R.color.transparent)));
        TextView tvBeauty = (TextView) view.findViewById(R.id.tv_beauty);
        TextView tvSwCamea = (TextView) view.findViewById(R.id.tv_switch_camea);
        TextView tvShare = (TextView) view.findViewById(R.id.tv_share);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return false;
            }
        });
        tvBeauty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showBeautyPopup();
                popupWindow.dismiss();
            }
        });
        tvSwCamea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.switchCamera();
                popupWindow.dismiss();
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharedPopupWindow();
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, DensityUtils.dp2px(40));
    }

    /**
     * Guide progress persisted under "IS_SHOW_PARTY_GUIDE". Steps 0 and 2 show the guide image; 1
     * and 3 show the add-time area.
     */
    private int guidShowStep;

    private void dueAndShowImage() {
        // Steps 1 and 3 hide the guide and show the add-time area. Steps 0 and 2 show the add-time
        // guide, hide the area, then advance and save the step, so 0 becomes 1 and 2 becomes 3;
        // the next tap then takes the first branch.
        if (guidShowStep == 1 || guidShowStep == 3) {
            ivPartyGuide.setVisibility(View.GONE);
            rl_add_time.setVisibility(View.VISIBLE);
        } else {
            ivPartyGuide.setBackgroundResource(R.drawable.guid_add_time);
            rl_add_time.setVisibility(View.INVISIBLE);
            guidShowStep += 1;
            SharedPrefUtils.put("IS_SHOW_PARTY_GUIDE", guidShowStep);
        }

    }

    /**
     * 嘉宾和观众的声音静音
     */
    private void muteRemoteMic(ImageView muteView, String mic_account) {
        // The view's tag holds the current mute state; a missing tag counts as unmuted, so the
        // first tap mutes. The user's own slot mutes local audio and other slots mute that remote
        // stream. An empty account, as on a free slot, does nothing.
        if (!TextUtils.isEmpty(mic_account)) {
            boolean mute;
            if (muteView.getTag() != null && (boolean) muteView.getTag()) {
                mute = false;
            } else {
                mute = true;
            }

            if (App.getCommonData().getUser().getUserId().equals(mic_account)) {
                AVChatManager.getInstance().muteLocalAudio(mute);
            } else {
                AVChatManager.getInstance().muteRemoteAudio(mic_account, mute);
            }
            muteView.setTag(mute);
            muteView.setImageResource(mute ? R.drawable.party_anchor_muted : R.drawable.party_anchor_mute);
            if (mute) {
                sendStatistics("嘉宾界面--静音按钮--开启",
                        "观众界面--静音按钮--开启");
            } else {
                sendStatistics("嘉宾界面--静音按钮--开启",
                        "观众界面--静音按钮--开启");
            }
        }
    }

    /**
     * 是否显示功能按钮
     */
    public void showFunctionButton(boolean isVisible) {
        // The function button and the minimise and share buttons take turns: showing one hides the
        // others.
        ivFunction.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        ivMinimize.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        ivShare.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }


    /**
     * 显示加时的添加时长按钮
     */
    private void showAddtimeButton() {
        // Toggles the fold-out, and does nothing while an animation runs. A zero offset falls back
        // to 190 px.
        if (translateOffset == 0) {
            translateOffset = 190;
        }
        if (isPlayingAnimation) return;
        pivotX = pivotX == 0 ? charge_time_bt_1.getPivotX() : pivotX;
        pivotY = pivotY == 0 ? charge_time_bt_1.getPivotY() : pivotY;
        // All four buttons rotate around one point translateOffset below the first button's pivot,
        // so after rising each one swings by its own angle around a shared centre.
        charge_time_bt_1.setPivotX(pivotX);
        charge_time_bt_1.setPivotY(pivotY + translateOffset);
        charge_time_bt_2.setPivotX(pivotX);
        charge_time_bt_2.setPivotY(pivotY + translateOffset);
        charge_time_bt_3.setPivotX(pivotX);
        charge_time_bt_3.setPivotY(pivotY + translateOffset);
        charge_time_bt_4.setPivotX(pivotX);
        charge_time_bt_4.setPivotY(pivotY + translateOffset);
        LogUtils2.info(TAG, "-----pivotX=" + pivotX + "-----pivotY=" + pivotY);
        if (isExpanded) {
            // The click catcher is hidden on collapse and shown on expand, so only an open menu
            // can be dismissed by tapping elsewhere.
            fl_add_time_click.setVisibility(View.GONE);
            collapseChargeTimeButton(charge_time_bt_1, rotates[0]);
            collapseChargeTimeButton(charge_time_bt_2, rotates[1]);
            collapseChargeTimeButton(charge_time_bt_3, rotates[2]);
            collapseChargeTimeButton(charge_time_bt_4, rotates[3]);
        } else {
            fl_add_time_click.setVisibility(View.VISIBLE);
            expandChargeTimeButton(charge_time_bt_1, rotates[0]);
            expandChargeTimeButton(charge_time_bt_2, rotates[1]);
            expandChargeTimeButton(charge_time_bt_3, rotates[2]);
            expandChargeTimeButton(charge_time_bt_4, rotates[3]);
        }

    }

    /**
     * 点击某个加时按钮，进行加时处理
     */
    private void addPartyTime(String level_id) {
        // Fast repeated clicks are dropped. On success the charge is subtracted from the stored
        // gold string, e.g. "500" minus "120" stores "380"; both values go through
        // Integer.valueOf, so they must be integer strings.
        if (!ClickDebounce.isFastClick()) {
            presenter.addPartyTime(partyRoomId, level_id, new ResultCallback<NetworkResult>() {
                @Override
                public void success(NetworkResult result) {
                    String gold = App.getCommonData().getUser().getGold();
                    int gol = Integer.valueOf(gold);
                    int charge_gold = Integer.valueOf(result.getData().getCharge_gold());
                    gol = gol - charge_gold;
                    User user = App.getCommonData().getUser();
                    user.setGold("" + gol);
                    Data data = App.getCommonData();
                    data.setUser(user);
                    App.setCommonData(data);
                }

                @Override
                public void failed(NetworkResult result) {
                    // A "-650" failure opens the recharge prompt. Other failures and errors are
                    // only logged.
                    if ("-650".equals(result.getCode())) {
                        showPayDialog();
                    }
                    LogUtils2.info(TAG, "-----加时失败-----fail-");
                }

                @Override
                public void error(Throwable throwable, int code) {
                    LogUtils2.info(TAG, "-----加时错误-----error-");
                }
            });
        }
    }


    private void sendGift(String mic_account) {
        // Tapping the user's own slot does nothing; any other account opens the gift popup for it.
        if (mic_account.equals(App.getCommonData().getUser().getUserId())) {
            return;
        }
        showPopupWindow(mic_account, false);
    }

    private static final int REQUEST_BIND_PHONE = 100;

    private void openPhotoAlbum() {
        // The picked image comes back to onActivityResult under REQUEST_SELECT_PHOTO.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_SELECT_PHOTO);
    }

    /**
     * 展开加时按钮
     */
    private void expandChargeTimeButton(final View view, float rotate) {
        // First moves the button up by translateOffset over 200 ms, then rotates it by -rotate
        // over 300·rotate/90 ms: 0, 120, 240 and 360 ms for 0, 36, 72 and 108 degrees. Only the
        // last button's set, matched through rotates[3], sets isPlayingAnimation and marks the
        // menu expanded when it ends.
        if (isPlayingAnimation) return;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", new float[]{0, -translateOffset});
        animator.setDuration(200);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "rotation", new float[]{0, -rotate});
        long time = (long) (300 * rotate / 90.0f);
        animator2.setDuration(time);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(animator, animator2);
        if (rotate == rotates[3]) {
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) { // 动画开始
                    isPlayingAnimation = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) { // 动画结束
                    isPlayingAnimation = false;
                    isExpanded = true;
                }
            });
        }
        set.start();
    }

    /**
     * 收起加时按钮
     */
    private void collapseChargeTimeButton(final View view, float rotate) {
        // Runs in reverse order: the button rotates back to 0 first, then moves down, 200 ms each.
        // Only the last button's set clears isExpanded.
        if (isPlayingAnimation) return;
        //Y轴平移
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", new float[]{-translateOffset, 0});
        animator.setDuration(200);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "rotation", new float[]{-rotate, 0});
        animator2.setDuration(200);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(animator2, animator);
        if (rotate == rotates[3]) {
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isPlayingAnimation = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isPlayingAnimation = false;
                    isExpanded = false;
                }

            });
        }

        set.start();
    }


    /**
     * 更新聊天记录适配器
     */
    public void updateAdapter(int positionStart, int len) {
        // The bottom check must run before notifying, because the inserted rows would make the
        // list scrollable again. At the bottom it jumps to the newest message. Otherwise len is
        // added to the unread count and the notice is shown, reading "99+" above 99.
        boolean isScrollBottom = false;
        if (!msgRecyclerView.canScrollVertically(1)) {   // 到达底部
            isScrollBottom = true;
        }
        mAdapter.notifyItemRangeInserted(positionStart, len);
        if (isScrollBottom) {
            unReadMessageCount = 0;
            msgRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        } else {
            unReadMessageCount += len;
            tvPartyNoticeNewMessage.setText(getString(R.string.chart_text_notice_new_message, unReadMessageCount <= 99 ? unReadMessageCount : "99+"));
            tvPartyNoticeNewMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The presenter side appends messages here, then calls updateAdapter with the inserted range.
     */
    public ChatMessageQueue getMsgQueue() {
        return msgQueue;
    }

    public PartyDetailChatAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Opens the online list as a non-anchor, bound to this room and presenter.
     */
    private void showPartyOnlineDialog() {
        PartyOnlineDialog applyDialog = new PartyOnlineDialog();
        applyDialog.setAnchor(false);
        applyDialog.setRoomId(partyRoomId);
        applyDialog.setLiveBasePresenter(presenter);
        applyDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
    }

    public void showImageMessage(String path) {
        PartyShowImageDialog imageDialog = new PartyShowImageDialog();
        imageDialog.setFilePath(path);
        imageDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
    }


    private void showPopupWindow(String selectuserID, boolean isShowAllMicMember) {
        // The popup and its views are built once and reused, and giftPresenter must already exist,
        // so this only works after entry. Each call refreshes the gold label, asks the NIM chat
        // room service for member info, and fills the header when the reply arrives, after the
        // popup is already on screen.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow();
            View view = View.inflate(mContext, R.layout.popup_party_gift_layout, null);
            mPopupWindow.setContentView(view);
            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(AppUtils.getColor(com.netease.nim.uikit.R.color.transparent)));
            mPopupWindow.setAnimationStyle(R.style.pop_anim);
            imvHead0 = (CircleImageViewByJf) view.findViewById(R.id.imv_head0);
            imvHead1 = (CircleImageViewByJf) view.findViewById(R.id.imv_head1);
            imvHead2 = (CircleImageViewByJf) view.findViewById(R.id.imv_head2);
            imvHead3 = (CircleImageViewByJf) view.findViewById(R.id.imv_head3);
            tvToUser = (TextView) view.findViewById(R.id.tv_to_user);
            tvGold = (TextView) view.findViewById(R.id.tv_gold);
            giftPresenter.setGiftPanel((ViewPager) view.findViewById(R.id.vp_gift), (TextView) view.findViewById(R.id.tv_give),
                    (RelativeLayout) view.findViewById(R.id.rl_gift_send_sq), (TextView) view.findViewById(R.id.tv_gift_send_sq), tvGold);
        }
        tvGold.setText(String.format(getString(R.string.banana_gold_s), App.getCommonData().getUser().getGold()));
        // The selected user's head, or with isShowAllMicMember also the heads of everyone on the mic.
        List<String> accounts = new ArrayList<>();
        accounts.add(selectuserID);
        if (isShowAllMicMember) {
            accounts.addAll(micLinkMembers.keySet());
        }
        NIMClient.getService(ChatRoomService.class).fetchRoomMembersByIds(chatRoomId, accounts).setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
            @Override
            public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                initMemberView(selectuserID, result);
            }
        });
        mPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    private void initMemberView(String selectuserID, List<ChatRoomMember> param) {
        // Shows one avatar per returned member for 1 to 4 members; any other size leaves head
        // visibility unchanged. Avatars load into SimpleTarget callbacks that set the drawable
        // directly.
        if (param != null) {
            if (param.size() == 1) {

                imvHead0.setVisibility(View.VISIBLE);
                imvHead1.setVisibility(View.GONE);
                imvHead2.setVisibility(View.GONE);
                imvHead3.setVisibility(View.GONE);
                Glide.with(this).load(param.get(0).getAvatar()).placeholder(R.drawable.placeholder).into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                        imvHead0.setImageDrawable((Drawable) resource);
                    }

                });

            } else if (param.size() == 2) {

                imvHead0.setVisibility(View.VISIBLE);
                imvHead1.setVisibility(View.VISIBLE);
                imvHead2.setVisibility(View.GONE);
                imvHead3.setVisibility(View.GONE);
                Glide.with(this).load(param.get(0).getAvatar()).placeholder(R.drawable.placeholder).into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                        imvHead0.setImageDrawable((Drawable) resource);
                    }
                });

                Glide.with(this).load(param.get(1).getAvatar()).placeholder(R.drawable.placeholder).into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                        imvHead1.setImageDrawable((Drawable) resource);
                    }

                });
            } else if (param.size() == 3) {
                imvHead0.setVisibility(View.VISIBLE);
                imvHead1.setVisibility(View.VISIBLE);
                imvHead2.setVisibility(View.VISIBLE);
                imvHead3.setVisibility(View.GONE);
                Glide.with(this).load(param.get(0).getAvatar()).placeholder(R.drawable.placeholder).into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                        imvHead0.setImageDrawable((Drawable) resource);
                    }


                });
                Glide.with(this).load(param.get(1).getAvatar()).placeholder(R.drawable.placeholder).into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                        imvHead1.setImageDrawable((Drawable) resource);
                    }


                });
                Glide.with(this).load(param.get(2).getAvatar()).placeholder(R.drawable.placeholder).into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                        imvHead2.setImageDrawable((Drawable) resource);
                    }


                });
            } else if (param.size() == 4) {
                imvHead0.setVisibility(View.VISIBLE);
                imvHead1.setVisibility(View.VISIBLE);
                imvHead2.setVisibility(View.VISIBLE);
                imvHead3.setVisibility(View.VISIBLE);
                Glide.with(this).load(param.get(0).getAvatar()).placeholder(R.drawable.placeholder).into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                        imvHead0.setImageDrawable((Drawable) resource);
                    }


                });
                Glide.with(this).load(param.get(1).getAvatar()).placeholder(R.drawable.placeholder).into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                        imvHead1.setImageDrawable((Drawable) resource);
                    }


                });
                Glide.with(this).load(param.get(2).getAvatar()).placeholder(R.drawable.placeholder).into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                        imvHead2.setImageDrawable((Drawable) resource);
                    }


                });
                Glide.with(this).load(param.get(3).getAvatar()).placeholder(R.drawable.placeholder).into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                        imvHead3.setImageDrawable((Drawable) resource);
                    }


                });
            }

        }
        // Highlights the selected member, then rebinds each head so a tap switches the gift target
        // to that member. The listeners capture this reply's list, and a null list makes them do
        // nothing.
        updateSelectMemberMsg(selectuserID, param);
        imvHead0.setOnClickListener(v -> {
            if (param != null && param.size() > 0) {
                updateSelectMemberMsg(param.get(0).getAccount(), param);
            }
        });
        imvHead1.setOnClickListener(v -> {
            if (param != null && param.size() > 1) {
                updateSelectMemberMsg(param.get(1).getAccount(), param);
            }
        });
        imvHead2.setOnClickListener(v -> {
            if (param != null && param.size() > 2) {
                updateSelectMemberMsg(param.get(2).getAccount(), param);
            }
        });
        imvHead3.setOnClickListener(v -> {
            if (param != null && param.size() > 3) {
                updateSelectMemberMsg(param.get(3).getAccount(), param);
            }
        });

    }

    private void updateSelectMemberMsg(String selectuserID, List<ChatRoomMember> param) {
        // Looks for the selected account in the reply, and changes nothing, not even the gift
        // target, if it is missing. Otherwise it sets the gift recipient and shown name. The
        // selected head gets the highlight colour and space_1_5 border, the others the plain
        // colour and space_0_5; e.g. selecting the second member highlights imvHead1.
        if (param == null || TextUtils.isEmpty(selectuserID)) {
            return;
        }
        ChatRoomMember selectInteractionMember = null;
        int selectIndex = 0;
        for (int i = 0; i < param.size(); i++) {
            if (selectuserID.equals(param.get(i).getAccount())) {
                selectIndex = i;
                selectInteractionMember = param.get(i);
                break;
            }
        }
        if (selectInteractionMember != null) {
            giftPresenter.setGiveGifUserId(selectInteractionMember.getAccount());
            tvToUser.setText(selectInteractionMember.getNick());
            imvHead0.setBorderColor(selectIndex == 0 ? getResources().getColor(R.color.color_ffe855) : getResources().getColor(R.color.color_fb19b0));
            imvHead0.setBorderWidth(selectIndex == 0 ? getResources().getDimensionPixelOffset(R.dimen.space_1_5) : getResources().getDimensionPixelOffset(R.dimen.space_0_5));
            imvHead1.setBorderColor(selectIndex == 1 ? getResources().getColor(R.color.color_ffe855) : getResources().getColor(R.color.color_fb19b0));
            imvHead1.setBorderWidth(selectIndex == 1 ? getResources().getDimensionPixelOffset(R.dimen.space_1_5) : getResources().getDimensionPixelOffset(R.dimen.space_0_5));
            imvHead2.setBorderColor(selectIndex == 2 ? getResources().getColor(R.color.color_ffe855) : getResources().getColor(R.color.color_fb19b0));
            imvHead2.setBorderWidth(selectIndex == 2 ? getResources().getDimensionPixelOffset(R.dimen.space_1_5) : getResources().getDimensionPixelOffset(R.dimen.space_0_5));
            imvHead3.setBorderColor(selectIndex == 3 ? getResources().getColor(R.color.color_ffe855) : getResources().getColor(R.color.color_fb19b0));
            imvHead3.setBorderWidth(selectIndex == 3 ? getResources().getDimensionPixelOffset(R.dimen.space_1_5) : getResources().getDimensionPixelOffset(R.dimen.space_0_5));
        }
    }

    public void showSharedPopupWindow() {
        // Builds a new share sheet on every call; the local mPopupWindow hides the gift popup
        // field here. Three entries are set GONE, so their handlers can't be reached from the
        // sheet. The friend entry opens the selector with tag 1, and two entries go through
        // sendPwd.
        PopupWindow mPopupWindow = new PopupWindow();
        View view = View.inflate(mContext, R.layout.popup_party_live_share_layout, null);
        mPopupWindow.setContentView(view);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(AppUtils.getColor(com.netease.nim.uikit.R.color.transparent)));
        mPopupWindow.setAnimationStyle(R.style.pop_anim);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_share);
        TextView tvSharedCancel = (TextView) view.findViewById(R.id.tv_popup_shared_cancel);
        TextView tvShareFriend = (TextView) view.findViewById(R.id.tv_share_friend);
        TextView tvShareWechat = (TextView) view.findViewById(R.id.tv_share_wechat);
        TextView tvShareWcFriend = (TextView) view.findViewById(R.id.tv_share_wc_friend);
        TextView tvShareQQ = (TextView) view.findViewById(R.id.tv_share_qq);
        TextView tvShareSpace = (TextView) view.findViewById(R.id.tv_share_space);
        TextView tvShareSina = (TextView) view.findViewById(R.id.tv_share_sina);
        String shareUrl = "https://share.partyapp.example/meet/live.html?id=" + partyRoomId;
        String title = "我正在参加" + presenter.getAnchorNick() + "的会议，非常精彩，快来看看吧～";
        String content = presenter.getAnchorDesc();
        tvShareWcFriend.setVisibility(View.GONE);
        tvShareSpace.setVisibility(View.GONE);
        tvShareSina.setVisibility(View.GONE);
        tvSharedCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        tvShareFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PartyAudienceActivity.this, FansSelectActivity.class);
                intent.putExtra("tag", 1);
                startActivityForResult(intent, REQUEST_SELECT_FRIEND);
                mPopupWindow.dismiss();
            }
        });
        tvShareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPwd("wechat");
                mPopupWindow.dismiss();
            }
        });
        tvShareWcFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedWXActivity.start(PartyAudienceActivity.this, true, title, shareUrl, false, content);
                mPopupWindow.dismiss();
            }
        });
        tvShareQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPwd("qq");
                mPopupWindow.dismiss();
            }
        });
        tvShareSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedQQActivity.start(PartyAudienceActivity.this, true, title, shareUrl, true, content);
                mPopupWindow.dismiss();
            }
        });
        tvShareSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedWeiBoActivity.start(PartyAudienceActivity.this, true, title, shareUrl, content, R.mipmap.logo_share);
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 第三方分享 处理复制到剪切板
     */
    private void sendPwd(String flag) {
        // A room opened without a key (list, banner, minimised bar) shares the key it got on entry.
        String pwd = TextUtils.isEmpty(prikey) ? presenter.getKey() : prikey;
        String name = presenter.getAnchorNick();
        // The copied text puts the key between '#' marks together with the anchor name, the stored
        // install link and the meeting topic.
        String shareContent = "复制整段信息，打开【微商开会助手】即可直接进入会议房间，「" + name + "」 正在开会#" + pwd + "#还没安装【微商开会助手】？点此链接安装，" + SharedPrefUtils.get("OFFIC_URL", "") + "\n\n开会啦！我正在邀请你参加会议，来晚了就错过精彩了哦～\n\n会议主题：" + presenter.getAnchorDesc();
        showPwdDialog(flag, shareContent);
    }

    /**
     * 显示密码分享复制dialog
     */
    private void showPwdDialog(String flag, String strPwd) {
        // Copy puts the text on the clipboard and then opens the app chosen by flag: "wechat"
        // picks one package and any other flag the other. Cancel only dismisses.
        final Dialog dialog = new Dialog(this, R.style.DialogAlert);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_copy_password_layout, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvCopy = (TextView) view.findViewById(R.id.tv_copy);
        dialog.setContentView(view);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPassword(strPwd);
                if (flag.equals("wechat")) {
                    sharePwdThird("com.tencent.mm", flag);
                } else {
                    sharePwdThird("com.tencent.mobileqq", flag);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 设置密码到剪切板
     */
    private void setPassword(String pwd) {
        // Replaces the clipboard's primary clip with the text under the label "text".
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) mContext
                .getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        clipboard.getPrimaryClip();
        ClipData cdText = ClipData.newPlainText("text", pwd);
        clipboard.setPrimaryClip(cdText);
    }

    /**
     * 跳转到其它app
     */
    private void sharePwdThird(String packName, String flag) {
        // Starts the package's launcher activity if it is installed and sets App.isSharingOutside.
        // A null launch intent does nothing. If the app is missing, a toast chosen by flag asks
        // the user to install it.
        boolean isInstall = isAppAvailable(this, packName);
        if (isInstall) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(packName);
            if (intent != null) {
                startActivity(intent);
                App.isSharingOutside = true;
            }
        } else {
            if (flag.equals("qq")) {
                Toast.makeText(this, "未安装qq，请安装后重试", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "未安装微信，请安装后重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 检查包是否存在
     */
    public boolean isAppAvailable(Context context, String packname) {
        // Scans the installed packages for an exact package-name match and returns false if the
        // list is null.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(packname)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Accounts returned by the friend or fan selector, replaced on each result.
     */
    private List<String> selectUserIds = new ArrayList<String>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. Each selected friend gets a notice carrying the room
        // key, using the presenter's key for rooms opened without one, and fans get notices
        // without a key. A picked photo's Uri is sent as an image message.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_FRIEND:
                    selectUserIds = data.getStringArrayListExtra("fansList");
                    if (selectUserIds != null && selectUserIds.size() > 0) {
                        for (int i = 0; i < selectUserIds.size(); i++) {
                            presenter.sendPartyNotic(selectUserIds.get(i), "friends", TextUtils.isEmpty(prikey) ? presenter.getKey() : prikey);
                        }
                    }
                    AppUtils.onEvent(this, "开会—直播间（观众页面）-分享好友数量-" + selectUserIds.size());
                    break;
                case REQUEST_SELECT_FANS:
                    selectUserIds = data.getStringArrayListExtra("fansList");
                    if (selectUserIds != null && selectUserIds.size() > 0) {
                        for (int i = 0; i < selectUserIds.size(); i++) {
                            presenter.sendPartyNotic(selectUserIds.get(i), "fans", null);
                        }
                    }
                    break;
                case REQUEST_SELECT_PHOTO:
                    if (data != null) {
                        presenter.sendImageMessage(data.getData());
                    }
                    break;
                case REQUEST_BIND_PHONE:
                    String result = data.getStringExtra("result");
                    break;
                default:
                    break;
            }

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 第三方分享回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareEvent(ThirdPartyShareEvent shareResult) {
        // Reacts only when ShareHandler lists this class as the sharer, and resets the handler
        // before showing the outcome. A result outside the three cases leaves showContent empty,
        // so no toast appears.
        if (ShareHandler.getClassNames() != null &&
                ShareHandler.getClassNames().contains(getClass().getSimpleName())) {
            ShareHandler.reset();
            ShareHandler.ShareResult result = shareResult.getShareResult();
            String showContent = "";
            switch (result) {
                case SHARE_SUCCESS:
                    showContent = getString(R.string.Share_success);
                    break;
                case SHARE_FAIL:
                    showContent = getString(R.string.Share_failure);

                    break;
                case SHARE_CANCEL:
                    showContent = getString(R.string.Cancel_share);
                    break;
            }
            if (!TextUtils.isEmpty(showContent)) {
                ToastUtils.show(showContent);
            }
        }
    }


    /**
     * Set by the keyboard callbacks and read by dispatchTouchEvent.
     */
    private boolean keyboardOpened = false;

    private TextWatcher etTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Limits input by rendered width, not character count. If the trimmed text doesn't fit
            // in 150 times the text size (6000 px at a 40 px size), it is cut to that width and
            // the cursor moves to the end. setText calls this watcher again, which then finds the
            // text fits.
            float textSize = et_input_comment.getTextSize();
            if (!PhoneUtils.fitsWidth(s.toString().trim(), textSize * 150, textSize)) {
                et_input_comment.setText(PhoneUtils.cutToWidth(s.toString(), textSize * 150, textSize));
                et_input_comment.setSelection(et_input_comment.getText().toString().trim().length());
            }
        }
    };

    private View.OnKeyListener inputContentOnKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Sends on release of Enter or the D-pad centre key. Empty input shows a toast. Text
            // is sent only if the phone-binding check passes, and the field is cleared and the
            // keyboard hidden first. Returning false lets the field still get the key.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    String temString = et_input_comment.getText().toString().trim();
                    if (TextUtils.isEmpty(temString)) {
                        ToastUtils.show("请输入聊天内容");
                    } else {
                        if (presenter.checkBindPhoneAndShowDialog(getString(R.string.chart_dialog_unbind_phone_text))) {
                            et_input_comment.setText("");
                            if (mInputMethodManager != null) {
                                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                            }
                            presenter.sendTextMessage(temString);
                        }
                    }
                }
            }
            return false;
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean flag;
        // While the keyboard is open, a touch above the input bar hides the keyboard and is
        // consumed, so the screen behind doesn't react. Touches on or below the bar are dispatched
        // normally.
        if (!keyboardOpened || ev.getY() >= input_container.getY() || mInputMethodManager == null) {
            flag = super.dispatchTouchEvent(ev);
        } else {
            LogUtils2.debug("dispatchTouchEvent ev.getY():input_container.getY()=" + ev.getY() + ":" + input_container.getY());
            mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            flag = true;
        }
        return flag;
    }


    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        // Showing the input bar and focusing the field keeps typing aimed at the comment box.
        keyboardOpened = true;
        input_container.setVisibility(View.VISIBLE);
        if (et_input_comment != null) {
            et_input_comment.requestFocus();
        }
    }

    @Override
    public void onSoftKeyboardClosed() {
        // Hiding the bar scrolls chat to the newest message when there is one.
        keyboardOpened = false;
        input_container.setVisibility(View.GONE);
        if (msgRecyclerView != null && mAdapter != null && mAdapter.getItemCount() > 0) {
            msgRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        }

    }

    @Override
    protected void onDestroy() {
        // Presenter observers and the gift presenter are torn down only if entry created them.
        // Notifications are then re-enabled, undoing launch.
        if (presenter != null) {
            presenter.registerObservers(false);
        }
        if (giftPresenter != null) {
            giftPresenter.onDestroy();
        }
        EventBus.getDefault().unregister(this);
        AppUtils.enableNotifications();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back minimises instead of exiting: close(false) skips the server exit call. On the mic
        // it asks for confirmation first. Rooms opened without a key also post KeepTimeEvent(1).
        if (isOnmic) {
            DialogHelper.showConfirmCancel(this, "确定离开会议？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (TextUtils.isEmpty(prikey)) {
                        EventBus.getDefault().post(new KeepTimeEvent(1));
                    }
                    close(false);
                }
            });
        } else {
            AppUtils.onEvent(mContext, "观众界面--最小化按钮");
            if (TextUtils.isEmpty(prikey)) {
                EventBus.getDefault().post(new KeepTimeEvent(1));
            }
            close(false);
        }
    }

    public void close(boolean isFinish) {
        // isDestroyPage makes this run once. The pulled player is released only when off the mic.
        // isFinish true also notifies the server and is passed to releaseRtc.
        if (isDestroyPage) {
            return;
        }
        isDestroyPage = true;
        if (!isOnmic && party_live_anchor != null) {
            party_live_anchor.release();
        }
        if (isFinish) {
            exitPartyRoom(partyRoomId, App.getCommonData().getUser().getUserId());
        }

        if (presenter != null) {
            presenter.releaseRtc(true, isFinish);
        }
        finish();
    }

    public void exitPartyRoom(String partyRoomId, String user_id) {
        // The server's answer is only logged, and the page closes regardless.
        partyImpl.exitRoom(partyRoomId, user_id, new ResultCallback<NetworkResult>() {
            @Override
            public void success(NetworkResult result) {
                LogUtils2.info(TAG, "-----通知服务器退出直播间-----success");
            }

            @Override
            public void failed(NetworkResult result) {
                LogUtils2.info(TAG, "-----通知服务器退出直播间-----" + "fail===" + result.getMsg() + result.getCode());
            }

            @Override
            public void error(Throwable throwable, int code) {
                LogUtils2.info(TAG, "-----通知服务器退出直播间-----" + "error===" + code);
            }

        });
    }

    /**
     * Last online count from the server; addChatRoomNotify adds to it locally.
     */
    private long online_num = 0;
    /**
     * Remaining-time threshold below which the add-time label turns into a red countdown.
     */
    private int calcLeftTime = 300;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void keepTimeEvent(KeepTimeModel keepTimeModel) {
        // Type 0 reads the remaining time from PartyConfig.timeoutMillis. Below 0 the meeting is
        // over, so the end screen opens with the anchor info and the page closes. At 300 or more
        // the label reads 加时. From 1 to 299 it shows the count in red, e.g. 45 gives "45s", and
        // exactly 0 falls to the last branch.
        if (keepTimeModel.getMsgType() == 0) {
            tv_add_time.setTextColor(getResources().getColor(R.color.color_716513));
            if (PartyConfig.timeoutMillis < 0) {
                tv_add_time.setText("加时");
                AnchorInfoModel anchorInfo = presenter.getAnchorInfo();
                LiveEndActivity.startLiveEndActivity(this, partyRoomId, anchorInfo.getUser_id(), anchorInfo.getAvator(), anchorInfo.getNick_name());
                EventBus.getDefault().post(new KeepTimeEvent(0));
                close(true);
            } else if (PartyConfig.timeoutMillis >= calcLeftTime) {
                ll_party_keep_time.setVisibility(View.GONE);
                tv_add_time.setText("加时");
            } else if (PartyConfig.timeoutMillis < calcLeftTime && PartyConfig.timeoutMillis > 0) {
                ll_party_keep_time.setVisibility(View.GONE);
                if (PartyConfig.timeoutMillis < calcLeftTime) {
                    tv_add_time.setTextColor(getResources().getColor(R.color.color_ff0101));
                    tv_add_time.setText("" + PartyConfig.timeoutMillis + "s");
                } else {
                    tv_add_time.setText("加时");
                }
            } else {
                tv_add_time.setText("加时");
                ll_party_keep_time.setVisibility(View.GONE);
            }
        } else if (keepTimeModel.getMsgType() == 6) {
            online_num = keepTimeModel.getOnline_num();
            updateOnlineCount(online_num);
        }
    }

    public void enterPartyRoom(String user_id, String room_id, String key) {
        // The whole success path is skipped if the page closed while waiting. Order matters:
        // chatRoomId is set before the progress dialog is dismissed, because its listener finishes
        // the page while the id is empty, and presenter must exist before the adapter, gift setup
        // and initData use it.
        partyImpl.enterRoom(user_id, room_id, key, new ResultCallback<NetworkResult>() {
            @Override
            public void success(NetworkResult result) {
                if (!isDestroyPage) {
                    AnchorInfoModel anchor = result.getData().getRoomanchor();
                    if (anchor != null) {
                        mAnchorId = anchor.getUser_id();
                        nick_name = anchor.getNick_name();
                        avator = anchor.getAvator();
                    }
                    chatRoomId = result.getData().getChatroom().getRoomid();
                    LogUtils2.info(TAG, "----------成功进入直播间");
                    dialog.dismiss();
                    presenter = new PartyAudiencePresenter(PartyAudienceActivity.this, chatRoomId, partyRoomId);
                    presenter.registerObservers(true);
                    if (mAdapter != null) {
                        mAdapter.setPresenter(presenter);
                    }
                    giftPresenter = new GiftPresenter(PartyAudienceActivity.this, partyRoomId);
                    giftPresenter.getGiftList();
                    presenter.setGiftPresenter(giftPresenter);
                    Data data = result.getData();
                    setTitleMsgView(data);
                    presenter.initData(data);
                    giftPresenter.setSmallGiftSurface(llGiftShow);
                    giftPresenter.setBigGiftSurface(ll_gift_show_big);
                    giftPresenter.setImvBigGiftShow(imvGif);
                    giftPresenter.setLlAddTimeShow(llAddTimeShow);
                    giftPresenter.startGiftLooper();
                    EventBus.getDefault().post(new KeepTimeEvent(3));
                }
            }

            @Override
            public void failed(NetworkResult result) {
                LogUtils2.error(TAG, "-----获取拉流地址失败" + result.getErrMsg() + "--" + result.getCode());
                // "-10005" on a private room finishes with an ended-meeting toast. "-10004" shows
                // the kicked dialog and finishes when it closes. Every other failure, and any
                // error, finishes with a generic toast.
                if ("-10005".equals(result.getCode()) && isPrivateRoom) {
                    finish();
                    ToastUtils.show("加入失败，该会议已结束～");
                } else if ("-10004".equals(result.getCode())) {
                    PartyMemberKickedDialog dialog = new PartyMemberKickedDialog();
                    dialog.setOnDismissListener((dialog1 -> {
                        finish();
                    }));
                    dialog.show(getSupportFragmentManager(), "kicked");
                } else {
                    finish();
                    ToastUtils.show("进入房间失败");
                }
            }

            @Override
            public void error(Throwable throwable, int code) {
                LogUtils2.error(TAG, "-----获取拉流地址失败" + code);
                ToastUtils.show("进入房间失败");
                finish();
            }
        });
    }

    private void setTitleMsgView(Data data) {
        // The follow button is shown only when the room info says the user doesn't follow the
        // anchor yet. Missing anchor or room info leaves those views unchanged.
        if (data != null) {
            RoomInfoModel partyRoomInfo = data.getRoominfo();

            AnchorInfoModel anchor = data.getRoomanchor();
            if (anchor != null) {
                tv_nick_name.setText(anchor.getNick_name());
                Glide.with(mContext).load(anchor.getAvator()).asBitmap().centerCrop().placeholder(R.drawable.placeholder).into(imHeaderView);
            }
            if (partyRoomInfo != null) {
                tv_fan_btn.setVisibility(partyRoomInfo.isFocus() ? View.GONE : View.VISIBLE);
            }
        }

    }

    public PartyDetailChatAdapter getmAdapter() {
        return mAdapter;
    }

    /**
     * Cancel just dismisses. Confirm opens the recharge screen, and payCompleteNotifyEvent later
     * refreshes the gold label.
     */
    public void showPayDialog() {
        new DialogHelper(this).showCustomDialog(getString(R.string.Reminder),
                getString(R.string.please_recharge),
                getString(R.string.patry_about_continue),
                getString(R.string.talk_about_sure1), (dialog, which) -> dialog.dismiss(),
                (dialog, which) -> {
                    // 调用充值界面
                    AccountActivity.start(this);
                });
    }

    /**
     * A local increment between server counts; the next type-6 KeepTimeModel overwrites
     * online_num.
     */
    public void addChatRoomNotify() {
        online_num = online_num + 1;
        updateOnlineCount(online_num);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncOnlineMemberEvent(UpdateOnlineMemberEvent updateOnlineMemberEvent) {
        // Replaces the strip's contents in place and redraws it. Does nothing before setupView has
        // created the list.
        if (mPartyHOnlineListAdapter != null && mPartyVideoPlayBackModelList != null) {
            mPartyVideoPlayBackModelList.clear();
            mPartyVideoPlayBackModelList.addAll(updateOnlineMemberEvent.getMemberList());
            mPartyHOnlineListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新关注按钮状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFocusBtn(FocusStateChangeEvent event) {
        // Only changes to the current anchor matter; events for other users are ignored.
        if (!TextUtils.isEmpty(mAnchorId) && mAnchorId.equals(event.getUser_id())) {
            tv_fan_btn.setVisibility(event.isFocus() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 充值成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payCompleteNotifyEvent(PayCompleteEvent event) {
        // Refreshes the gold label only if the gift popup has already been built.
        if (event.isSuccessful() && tvGold != null) {
            tvGold.setText(String.format(getString(R.string.banana_gold_s),
                    App.getCommonData().getUser().getGold()));
        }
    }

    public void showPersonDialog(String selectuserID) {
        // Does nothing until the chat adapter exists.
        if (mAdapter != null) {
            mAdapter.showPersonDialog(selectuserID, partyRoomId, false, true);
        }
    }
}
