/*
 * Runs the host's side of a live party room. initData reads the channel, chat room and room data
 * from the launching intent and builds PartyAnchorPresenter and GiftPresenter. initView then wires
 * the views, and the presenters drive video, chat and gifts through public callbacks such as
 * getMicRender, removeMicUI, updateAdapter and updateOnlineCount. Three linked-mic slots are kept
 * as parallel arrays of renderers, containers and mute icons; a renderer's tag holds the account
 * shown in that slot, and a null tag means the slot is free. EventBus delivers countdown ticks,
 * online counts, member lists, payment results and share results on the main thread, and the
 * registrations made in initData are undone in onDestroy.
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
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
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
import android.widget.AdapterView;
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
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatTextureViewRenderer;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import party.adapter.PartyDetailChatAdapter;
import party.adapter.PartyHOnlineListAdapter;
import party.manager.ChannelManager;
import party.chat.ChatMessageQueue;
import party.dialog.JoinInteractiveApplyDialog;
import party.dialog.PartyOnlineDialog;
import party.dialog.PartyPersonPageDialog;
import party.dialog.PartyShowImageDialog;
import party.dialog.PrivateApplyDialog;
import party.event.PayCompleteEvent;
import party.event.PrivateApplyLinkEvent;
import party.event.UpdateOnlineMemberEvent;
import party.meeting.ClickDebounce;
import party.meeting.KeyboardHeightObserver;
import party.meeting.PartyNoticeSender;
import party.meeting.TimeFormatter;
import party.model.InteractionMember;
import party.model.KeepTimeModel;
import party.model.PartyChannelModel;
import party.model.PartyChatroomModel;
import party.model.PartyOnlineMemberModel;
import party.model.RoomInfoModel;
import party.model2.MicStatus;
import party.model2.PartyConfig;
import party.model2.QueueOperation;
import party.presenter.GiftPresenter;
import party.presenter.PartyAnchorPresenter;
import party.service.LiveBackService;

import uikit.common.util.sys.ScreenUtil;

/**
 * 开趴主播界面
 */
public class PartyAnchorActivity extends BaseActivity implements KeyboardHeightObserver.KeyboardListener, JoinInteractiveApplyDialog.OnAgreeListener {

    /**
     * Request codes that onActivityResult switches on; the friend picker and the gallery pick are
     * started in this class with the first and third.
     */
    private static final String TAG = "PartyAnchorActivity";
    private static final int REQUEST_SELECT_FRIEND = 1;
    private static final int REQUEST_SELECT_FANS = 2;
    private static final int REQUEST_SELECT_PHOTO = 3;

    /**
     * Overlay made visible while the add-time fan is open; tapping it only collapses the fan, and
     * only while isExpanded is true.
     */
    @BindView(R.id.fl_add_time_click)
    public View fl_add_time_click;
    /**
     * The four add-time options start stacked at the same place; chargeTime fans them out by
     * lifting them and rotating them about a shared pivot.
     */
    @BindView(R.id.charge_time_bt_1)
    View charge_time_bt_1;
    @BindView(R.id.charge_time_bt_2)
    View charge_time_bt_2;
    @BindView(R.id.charge_time_bt_3)
    View charge_time_bt_3;
    @BindView(R.id.charge_time_bt_4)
    View charge_time_bt_4;

    @BindView(R.id.rootView)
    View rootView;

    @BindView(R.id.tv_meet_fan_btn)
    TextView tv_fan_btn;

    @BindView(R.id.party_anchor_container)
    FrameLayout party_anchor_container;
    @BindView(R.id.party_anchor_render)
    AVChatTextureViewRenderer party_anchor_render;
    @BindView(R.id.iv_mute_anchor)
    ImageView iv_mute_anchor;

    /**
     * The slot arrays are indexed alike, as set up in setupView: index 0 is the "three" views, 1
     * the "two" views and 2 the "one" views. A renderer's tag is the account occupying that slot,
     * or null when the slot is free.
     */
    AVChatTextureViewRenderer[] renderViews;
    View[] renderViewContainers;

    @BindView(R.id.party_mic_three_container)
    FrameLayout party_mic_three_container;
    @BindView(R.id.party_mic_three_render)
    AVChatTextureViewRenderer party_mic_three_render;
    @BindView(R.id.iv_mute_mic_three)
    ImageView iv_mute_mic_three;
    @BindView(R.id.iv_scale_mic_three)
    View iv_scale_mic_three;

    @BindView(R.id.party_mic_two_container)
    FrameLayout party_mic_two_container;
    @BindView(R.id.party_mic_two_render)
    AVChatTextureViewRenderer party_mic_two_render;
    @BindView(R.id.iv_mute_mic_two)
    ImageView iv_mute_mic_two;
    @BindView(R.id.iv_scale_mic_two)
    View iv_scale_mic_two;

    @BindView(R.id.party_mic_one_container)
    FrameLayout party_mic_one_container;
    @BindView(R.id.party_mic_one_render)
    AVChatTextureViewRenderer party_mic_one_render;
    @BindView(R.id.iv_mute_mic_one)
    ImageView iv_mute_mic_one;
    @BindView(R.id.iv_scale_mic_one)
    View iv_scale_mic_one;

    /**
     * Mute icon per slot, in the same index order as renderViews; each icon's tag holds a Boolean
     * mute state, and null counts as not muted.
     */
    ImageView[] muteViews;

    @BindView(R.id.tv_party_notice_new_message)
    TextView tvPartyNoticeNewMessage;
    @BindView(R.id.msgRecyclerView)
    RecyclerView msgRecyclerView;

    @BindView(R.id.et_input_comment)
    EditText et_input_comment;
    @BindView(R.id.input_container)
    View input_container;

    private PartyDetailChatAdapter mAdapter;

    private InputMethodManager mInputMethodManager;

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
    private PartyAnchorPresenter presenter;
    private GiftPresenter giftPresenter;

    private PartyChannelModel meetingRoomInfo;
    private PartyChatroomModel chatRoomInfo;

    private RoomInfoModel partyRoomInfo;

    /**
     * Messages that arrived while the chat list was scrolled away from the bottom; reset to 0 when
     * the list reaches the bottom or the notice is tapped.
     */
    private int unReadMessageCount;
    private String meetingName;
    private String partyRoomId;
    private String chatRoomId;
    private boolean isExpanded = false;//是否 加时按钮是否展开显示
    private boolean isPlayingAnimation = false;//是否正在进行动画
    /**
     * initData replaces this with 70dp converted to pixels; chargeTime falls back to 190 only if
     * the value is 0.
     */
    private float translateOffset = 190.0f;//加时 按钮 上移的距离
    private float rotate = 36.0f;//加时按钮旋转相对于原点的角度
    /**
     * Works out to 0, 36, 72 and 108 degrees. The last value also marks the one button whose
     * animator gets the listener that flips isPlayingAnimation and isExpanded.
     */
    private float[] rotates = {rotate * 0, rotate * 1, rotate * 2, rotate * 3};//加时按钮分别的旋转角度
    /**
     * Taken from charge_time_bt_1 on the first chargeTime call, while both are still 0, and reused
     * on later calls.
     */
    private float pivotX, pivotY;//旋转按钮的旋转中心
    private int beautyLevel;//美颜等级

    private PopupWindow popupWindow;
    private TextView tvGold;

    @BindView(R.id.ll_gift_show)
    LinearLayout llGiftShow;
    @BindView(R.id.ll_gift_show_big)
    LinearLayout ll_gift_show_big;
    @BindView(R.id.tv_party_peson_nick_name)
    TextView tv_nick_name;
    @BindView(R.id.tv_party_detail_room_id)
    TextView tv_party_detail_room_id;
    @BindView(R.id.iv_meet_icon)
    CircleImageViewByJf imHeaderView;
    @BindView(R.id.online_person_recyclerView)
    RecyclerView online_person_recyclerView;
    @BindView(R.id.tv_online_count)
    TextView tv_online_count;
    @BindView(R.id.ll_party_keep_time)
    LinearLayout llPartyKeepTime;
    @BindView(R.id.iv_party_guide)
    ImageView ivPartyGuide;
    @BindView(R.id.rl_add_time)
    RelativeLayout rlAddTime;
    @BindView(R.id.tv_party_keep_time)
    TextView tv_party_keep_time;
    @BindView(R.id.tv_add_time)
    TextView tv_add_time;
    @BindView(R.id.tv_party_time_measure)
    TextView tv_party_time_measure;
    @BindView(R.id.ll_add_time_show)
    LinearLayout llAddTimeShow;

    @BindView(R.id.imv_big_gif)
    ImageView imvGif;
    private List<PartyOnlineMemberModel> mPartyVideoPlayBackModelList;

    private int guideShowStep;
    private PartyHOnlineListAdapter mPartyHOnlineListAdapter;

    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    private ImageView ivRedPoint;

    @BindView(R.id.im_vip)
    ImageView imVip;
    private JoinInteractiveApplyDialog applyDialog;

    @BindView(R.id.tv_apply_mic_link)
    public TextView tv_apply_mic_link;

    @BindView(R.id.iv_party_select_image)
    ImageView iv_party_select_image;

    /**
     * Running totals of mute and unmute taps; muteRemoteMic appends them to the analytics event
     * names.
     */
    int dismuteCount = 0;
    int muteCount = 0;

    private List<String> selectUserIds = new ArrayList<>();
    private int guidShowStep;
    private int swCamera;

    /**
     * Threshold in keepTimeEvent. At or above 300 the remaining time is shown in minutes; between
     * 1 and 299 the add-time label shows the raw value with an "s" suffix in red.
     */
    private int calcLeftTime = 300;

    /**
     * Starts this screen with the extras initData reads back. The camera value goes under the key
     * "cameraOrientation", not "swCamera".
     */
    public static void launch(Activity activity, Data data, String meetingName, int beautyLevel, String privateRoom, int swCamera) {
        Intent intent = new Intent(activity, PartyAnchorActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("beautyLevel", beautyLevel);
        intent.putExtra("meetingName", meetingName);
        intent.putExtra("privateRoom", privateRoom);
        intent.putExtra("cameraOrientation", swCamera);
        activity.startActivity(intent);
    }

    private String privateRoom;
    private String prikey;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Notifications stay disabled for the whole session; onDestroy calls enableNotifications
        // to turn them back on.
        AppUtils.disableNotifications();
        // Paired with the unregister in onDestroy; every @Subscribe method below runs on the main
        // thread.
        EventBus.getDefault().register(this);
        // Converts the fan lift distance to pixels for this screen's density, overriding the
        // field's 190 default.
        translateOffset = ScreenUtil.dip2px(70);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setupStatusBarColor();
        if (mInputMethodManager == null) {
            mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }

        // A launch without the "data" extra, or Data without a chatroom or roominfo, throws a
        // NullPointerException below, since none of these is checked.
        Intent intent = getIntent();
        meetingName = intent.getStringExtra("meetingName");
        // Defaults when the extras are absent: beauty level 3, camera orientation 1.
        beautyLevel = intent.getIntExtra("beautyLevel", 3);
        Data data = (Data) intent.getSerializableExtra("data");
        privateRoom = intent.getStringExtra("privateRoom");
        swCamera = intent.getIntExtra("cameraOrientation", 1);
        meetingRoomInfo = data.getChannel();
        chatRoomInfo = data.getChatroom();
        partyRoomInfo = data.getRoominfo();
        chatRoomId = chatRoomInfo.getRoomid();
        partyRoomId = partyRoomInfo.getRoomid();
        prikey = partyRoomInfo.getPrikey();

        // The presenter gets the full Data and the camera choice. registerObservers(true) is
        // balanced by registerObservers(false) in onDestroy.
        presenter = new PartyAnchorPresenter(this, meetingName, data, swCamera);
        presenter.registerObservers(true);

        // The gift presenter is bound to the party room id and shared with the main presenter. The
        // gift list is requested now; initView attaches the display surfaces and starts the looper
        // later.
        giftPresenter = new GiftPresenter(this, partyRoomId);
        presenter.setGiftPresenter(giftPresenter);
        giftPresenter.getGiftList();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_party_anchor;
    }

    @Override
    public void initView() {
        // The observer watches rootView and reports to onSoftKeyboardOpened and
        // onSoftKeyboardClosed below, which show or hide the input bar.
        KeyboardHeightObserver watcher = new KeyboardHeightObserver(rootView, this);
        watcher.addListener(this);
        // The room's count arrives as a string. Long.parseLong throws NumberFormatException unless
        // it is a whole number; for example, "1234" becomes 1234 and is shown with the ren suffix.
        online_num = Long.parseLong(partyRoomInfo.getNumbers());
        updateOnlineCount(online_num);

        // The chat adapter needs presenter, created in initData, and msgQueue, a field initialised
        // when the object is constructed, so both exist by now.
        initMsgRecyclerView();

        presenter.setBeautyLevel(beautyLevel);

        // setupView fills renderViews, which getMicRender and updateRenderUI walk, so it has to
        // run before the channel is joined.
        setupView();
        presenter.joinChannel();

        // Surfaces are handed over before startGiftLooper so the looper has targets for small
        // gifts, big gifts, the big GIF and add-time notices.
        giftPresenter.setSmallGiftSurface(llGiftShow);
        giftPresenter.setBigGiftSurface(ll_gift_show_big);
        giftPresenter.setImvBigGiftShow(imvGif);
        giftPresenter.setLlAddTimeShow(llAddTimeShow);
        giftPresenter.startGiftLooper();

        // Enter on the input box sends the message, and the watcher clips over-long text; both are
        // fields defined at the end of the class.
        et_input_comment.setOnKeyListener(inputContentOnKeyListener);
        et_input_comment.addTextChangedListener(etTextWatcher);

        //展示指引
        showGuide();
    }

    private void showGuide() {
        guideShowStep = (int) SharedPrefUtils.get("IS_SHOW_PARTY_GUIDE", 0);
        // The stored step is overwritten with 3, so as written the guide overlay is not made
        // visible from here.
        guideShowStep = 3;
        if (guideShowStep != 3) {
            ivPartyGuide.setVisibility(View.VISIBLE);
            dueAndShowImage();
        }
    }

    private void setupView() {
        // All three arrays use the same order, three then two then one, so the same index selects
        // a slot's renderer, container and mute icon.
        renderViews = new AVChatTextureViewRenderer[]{party_mic_three_render, party_mic_two_render, party_mic_one_render};
        renderViewContainers = new View[]{party_mic_three_container, party_mic_two_container, party_mic_one_container};
        muteViews = new ImageView[]{iv_mute_mic_three, iv_mute_mic_two, iv_mute_mic_one};

        // The list is created here and later refilled in place by syncOnlineMemberEvent; the
        // adapter keeps this same reference.
        mPartyVideoPlayBackModelList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        online_person_recyclerView.setLayoutManager(linearLayoutManager);
        online_person_recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPartyHOnlineListAdapter = new PartyHOnlineListAdapter(this, mPartyVideoPlayBackModelList);
        online_person_recyclerView.setAdapter(mPartyHOnlineListAdapter);
        tv_party_detail_room_id.setText(getResources().getString(R.string.xing_xing_id) + partyRoomId);
        // The cached user can be null, in which case the nickname and avatar keep their layout
        // defaults.
        User user = App.getCommonData().getUser();
        if (user != null) {
            tv_nick_name.setText(user.getNickName());
            Glide.with(mContext).load(user.getAvatar()).asBitmap().centerCrop().placeholder(R.drawable.placeholder).into(imHeaderView);
        }
    }

    /**
     * 在线人数显示格式处理
     *
     * @param onlineCount
     */
    public void updateOnlineCount(long onlineCount) {
        // Counts up to 9999 are shown as-is with the ren suffix; larger counts are shown in units
        // of 10000 with the wan suffix. For 12345 the remainder is 2345, so 1.2345 is formatted by
        // "#.0" as "1.2". For 20000 the remainder is 0, so integer division gives "2".
        if (onlineCount > 9999) {
            if (onlineCount % 10000 > 0) {
                DecimalFormat df = new DecimalFormat("#.0");
                double wan = onlineCount / 10000.0;
                tv_online_count.setText(df.format(wan) + getString(R.string.wan));
            } else {
                tv_online_count.setText((onlineCount / 10000) + getString(R.string.wan));
            }
        } else {
            tv_online_count.setText(String.valueOf(onlineCount) + getString(R.string.ren));
        }
    }

    public AVChatTextureViewRenderer getAnchorRender() {
        return party_anchor_render;
    }

    /**
     * Returns the first slot in index order whose tag is null or already equals this account. It
     * claims the slot by tagging it, stores the index on the member and refreshes slot visibility.
     * It returns null when all three slots hold other accounts. member.getAccount() must be
     * non-null.
     */
    public AVChatTextureViewRenderer getMicRender(InteractionMember member) {
        AVChatTextureViewRenderer render = null;

        for (int i = 0; i < renderViews.length; i++) {
            if (renderViews[i].getTag() == null || member.getAccount().equals(renderViews[i].getTag())) {
                render = renderViews[i];
                render.setTag(member.getAccount());
                member.setPosition(i);
                updateRenderUI();
                break;
            }
        }
        return render;
    }

    /**
     * Clears every slot tagged with this account, then hides the freed containers. Tags are
     * compared through String.valueOf, so a free slot reads as "null". A null accout throws.
     */
    public void removeMicUI(String accout) {
        for (int i = 0; i < renderViews.length; i++) {
            AVChatTextureViewRenderer renderView = renderViews[i];
            if (accout.equals(String.valueOf(renderView.getTag()))) {
                renderView.setTag(null);
            }
        }
        updateRenderUI();
    }

    /**
     * Visibility follows the tags. A free slot is hidden with INVISIBLE, which keeps its layout
     * space. Its mute icon is reset to the unmuted image with a null tag, so the next occupant
     * starts unmuted and the first tap mutes.
     */
    public void updateRenderUI() {
        for (int i = 0; i < renderViews.length; i++) {
            if (renderViews[i].getTag() == null) {
                renderViewContainers[i].setVisibility(View.INVISIBLE);
                muteViews[i].setTag(null);
                muteViews[i].setImageResource(R.drawable.party_anchor_mute);
            } else {
                renderViewContainers[i].setVisibility(View.VISIBLE);
            }
        }
    }

    public void updateMicButtonText() {
        // The label depends only on whether the presenter's queue has any entries.
        tv_apply_mic_link.setText(presenter.queueMembers.size() > 0 ? "开启连线" : "暂无连线");
    }

    public void updateMicMemberList() {
        // The dialog exists only after showJoinApplyDialog has run; before that there is nothing
        // to refresh.
        if (applyDialog != null) {
            applyDialog.refresh();
        }
    }

    /**
     * Shows up to three queued avatars in the map's iteration order. A null entry is skipped
     * without using up a position, and the loop stops once three have been drawn. With an empty
     * queue the avatar strip is hidden and the logo is shown instead.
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
                if (member != null) {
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

                    if (++i == 3) {
                        break;
                    }
                }
            }
        } else {
            mic_avatar_container.setVisibility(View.GONE);
            mic_avatar_logo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置沉浸式状态栏(api>=21)
     */
    @TargetApi(21)
    private void setupStatusBarColor() {
        // Content is laid out under transparent status and navigation bars; on older versions
        // nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    private void initMsgRecyclerView() {
        msgRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // SpaceItemDecoration(3) adds the gap between chat rows. The adapter reads messages from
        // msgQueue, the same queue getMsgQueue exposes.
        msgRecyclerView.addItemDecoration(new SpaceItemDecoration(3));
        mAdapter = new PartyDetailChatAdapter(this, msgQueue, presenter);
        mAdapter.setRoomId(partyRoomId);
        msgRecyclerView.setAdapter(mAdapter);
        msgRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        //滚动到底部时隐藏新消息提示并清空未读数
        msgRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false when the list cannot move further down, meaning
                // the last message is visible.
                if (!msgRecyclerView.canScrollVertically(1)) {
                    tvPartyNoticeNewMessage.setVisibility(View.GONE);
                    unReadMessageCount = 0;
                }
            }
        });

        // Tapping an image in the chat opens it in a full-screen viewer dialog.
        mAdapter.setOnImageClickListener(path -> {
            showImageMessage(path);
        });
    }


    public void showImageMessage(String filePath) {
        PartyShowImageDialog imageDialog = new PartyShowImageDialog();
        imageDialog.setFilePath(filePath);
        imageDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
    }

    /**
     * This is the single ButterKnife handler for all listed ids. Slot ids map to array indices in
     * reverse of their names, so the "one" scale button passes 2, "two" passes 1 and "three"
     * passes 0. Tapping a slot container opens the profile of the account tagged on its renderer.
     */
    @OnClick({R.id.iv_mute_anchor, R.id.party_mic_one_container, R.id.iv_mute_mic_one, R.id.iv_scale_mic_one,
            R.id.party_mic_two_container, R.id.iv_mute_mic_two, R.id.iv_scale_mic_two,
            R.id.party_mic_three_container, R.id.iv_mute_mic_three, R.id.iv_scale_mic_three,
            R.id.join_interaction_apply, R.id.bt_charge_time, R.id.charge_time_bt_1, R.id.charge_time_bt_2, R.id.charge_time_bt_3,
            R.id.charge_time_bt_4, R.id.bt_comment, R.id.iv_party_detail_close, R.id.iv_party_detail_function,
            R.id.tv_party_notice_new_message, R.id.iv_party_guide, R.id.iv_party_select_image, R.id.iv_meet_icon, R.id.fl_add_time_click,
            R.id.party_online_container})
    public void handleClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_mute_anchor:
                // A null account with isAnchor true toggles the host's own microphone instead of a
                // remote stream.
                muteRemoteMic(iv_mute_anchor, null, true);
                break;
            case R.id.party_mic_one_container:
                sendGift((String) party_mic_one_render.getTag());
                break;
            case R.id.iv_mute_mic_one:
                muteRemoteMic(iv_mute_mic_one, (String) party_mic_one_render.getTag(), false);
                break;
            case R.id.iv_scale_mic_one:
                presenter.oneScal(renderViewContainers, 2);
                break;
            case R.id.party_mic_two_container:
                sendGift((String) party_mic_two_render.getTag());
                break;
            case R.id.iv_mute_mic_two:
                muteRemoteMic(iv_mute_mic_two, (String) party_mic_two_render.getTag(), false);
                break;
            case R.id.iv_scale_mic_two:
                presenter.oneScal(renderViewContainers, 1);
                break;
            case R.id.party_mic_three_container:
                sendGift((String) party_mic_three_render.getTag());
                break;
            case R.id.iv_mute_mic_three:
                muteRemoteMic(iv_mute_mic_three, (String) party_mic_three_render.getTag(), false);
                break;
            case R.id.iv_scale_mic_three:
                presenter.oneScal(renderViewContainers, 0);
                break;
            case R.id.join_interaction_apply:
                AppUtils.onEvent(this, "主播界面--点击连线按钮");
                showJoinApplyDialog();
                break;
            case R.id.tv_party_notice_new_message:
                // Jumps to the last message and clears the unread notice, matching what the scroll
                // listener does at the bottom.
                msgRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                tvPartyNoticeNewMessage.setVisibility(View.GONE);
                unReadMessageCount = 0;
                break;
            case R.id.bt_comment:
                AppUtils.onEvent(this, "开趴-直播间(主播页面)-聊天按钮");
                // Toggling the soft keyboard causes the keyboard observer to reveal the input bar
                // through onSoftKeyboardOpened.
                mInputMethodManager.toggleSoftInput(0, 0);
                break;
            case R.id.iv_party_detail_function:
                showFunctionPopup();
                break;
            case R.id.iv_party_detail_close:
                // Leaving goes through the presenter's chat room logout, the same path as
                // onBackPressed.
                presenter.logoutChatRoom();
                break;
            case R.id.iv_party_select_image:
                AppUtils.onEvent(this, "开趴-直播间(主播)-发送图片");
                openPhotoAlbum();
                break;
            case R.id.fl_add_time_click:
                if (isExpanded) {
                    chargeTime();
                }

                break;
            case R.id.charge_time_bt_1:
                // Each option requests a time level by the id strings "1" to "4", then collapses
                // the fan if it is open.
                addPartyTime("1");
                if (isExpanded) {
                    chargeTime();
                }
                break;
            case R.id.charge_time_bt_2:
                addPartyTime("2");
                if (isExpanded) {
                    chargeTime();
                }
                break;
            case R.id.charge_time_bt_3:
                addPartyTime("3");
                if (isExpanded) {
                    chargeTime();
                }
                break;
            case R.id.charge_time_bt_4:
                addPartyTime("4");
                if (isExpanded) {
                    chargeTime();
                }
                break;
            case R.id.bt_charge_time:
                // Taps are ignored while an animation runs, so a second tap cannot start a second
                // set of animators on the same buttons.
                if (!isPlayingAnimation) {
                    AppUtils.onEvent(this, "主播界面--加时按钮");
                    chargeTime();
                }
                break;
            case R.id.iv_party_guide:
                dueAndShowImage();
                break;
            case R.id.iv_meet_icon:
                if (mAdapter != null && partyRoomInfo != null) {
                    mAdapter.showPersonDialog(partyRoomInfo.getUserid(), partyRoomInfo.getRoomid(), true, true);
                }
                break;
            case R.id.party_online_container:
                AppUtils.onEvent(this, "主播界面--点击房间人数头像");
                showPartyOnlineDialog();
                break;

            default:
                break;
        }
    }

    /**
     * Steps the guide overlay and saves the next step. Step 3 hides the guide and shows both time
     * views. From step 0 it shows the remaining-time image and saves 2; from 2 it shows the
     * add-time image and saves 3; from 1 it saves 3. Other values are saved unchanged.
     */
    private void dueAndShowImage() {

        if (guideShowStep == 3) {
            ivPartyGuide.setVisibility(View.GONE);
            llPartyKeepTime.setVisibility(View.VISIBLE);
            rlAddTime.setVisibility(View.VISIBLE);
        } else {
            if (guideShowStep == 0) {
                ivPartyGuide.setBackgroundResource(R.drawable.guid_lift_time);
                llPartyKeepTime.setVisibility(View.INVISIBLE);
                rlAddTime.setVisibility(View.VISIBLE);
                guideShowStep = 2;
            } else if (guideShowStep == 1) {
                ivPartyGuide.setBackgroundResource(R.drawable.guid_lift_time);
                llPartyKeepTime.setVisibility(View.INVISIBLE);
                rlAddTime.setVisibility(View.VISIBLE);
                guideShowStep = 3;
            } else if (guideShowStep == 2) {
                ivPartyGuide.setBackgroundResource(R.drawable.guid_add_time);
                llPartyKeepTime.setVisibility(View.VISIBLE);
                rlAddTime.setVisibility(View.INVISIBLE);
                guideShowStep = 3;
            }
            SharedPrefUtils.put("IS_SHOW_PARTY_GUIDE", guideShowStep);
        }
    }

    private PopupWindow mPopupWindow;

    /**
     * Builds a new full-screen popup on each call. Options dismiss it after acting, and touches
     * that no option consumes reach the root view's listener, which also dismisses it.
     */
    public void showFunctionPopup() {

        popupWindow = new PopupWindow();
        View view = View.inflate(this, R.layout.popup_anchor_function_layout, null);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//设置宽
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);//设置高度
        popupWindow.setFocusable(true);//设置可触摸获得焦点
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(AppUtils.getColor(com.netease.nim.uikit.R.color.transparent)));

        LinearLayout layout = view.findViewById(R.id.ll_bg);
        TextView tvBeauty = view.findViewById(R.id.tv_beauty);
        TextView tvSwCamea = view.findViewById(R.id.tv_switch_camea);
        TextView tvShare = view.findViewById(R.id.tv_share);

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
                AppUtils.onEvent(mContext, "反转");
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

        // Anchored to the bottom of the screen, 40dp up.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, DensityUtils.dp2px(40));
    }

    /**
     * 静音
     *
     * @param muteView
     * @param account
     * @param isAnchor
     */
    private void muteRemoteMic(ImageView muteView, String account, boolean isAnchor) {
        // The icon's tag holds the current state. A true tag means muted, so the call unmutes; a
        // null or false tag mutes. For a slot with no account no audio call is made, yet the icon
        // and its tag still flip.
        boolean mute;
        if (muteView.getTag() != null && (boolean) muteView.getTag()) {
            mute = false;
        } else {
            mute = true;
        }

        if (isAnchor) {
            AVChatManager.getInstance().muteLocalAudio(mute);
        } else if (!TextUtils.isEmpty(account)) {
            AVChatManager.getInstance().muteRemoteAudio(account, mute);
        }
        muteView.setTag(mute);
        muteView.setImageResource(mute ? R.drawable.party_anchor_muted : R.drawable.party_anchor_mute);
        if (mute) {
            // Each counter is incremented before it is appended, so the first mute reports count
            // 1.
            AppUtils.onEvent(this, "开会—直播间（主播页面）-开启静音" + (++muteCount) + "次");
        } else {
            AppUtils.onEvent(this, "开会—直播间（主播页面）-关闭静音" + (++dismuteCount) + "次");
        }
    }

    /**
     * 添加房间时间
     *
     * @param level_id
     */
    private void addPartyTime(String level_id) {
        // ClickDebounce drops rapid repeat taps. On success, the charged gold is subtracted from
        // the cached user's gold and written back into the shared Data. For example, gold "500"
        // with charge_gold "120" becomes "380". Integer.valueOf throws if either string is not a
        // whole number.
        if (!ClickDebounce.isFastClick()) {
            presenter.addPartyTime(partyRoomId, level_id, new ResultCallback<NetworkResult>() {
                @Override
                public void success(NetworkResult networkResult) {
                    String gold = App.getCommonData().getUser().getGold();
                    int gol = Integer.valueOf(gold);
                    gol = gol - Integer.valueOf(networkResult.getData().getCharge_gold());
                    User user = App.getCommonData().getUser();
                    user.setGold("" + gol);
                    Data data = App.getCommonData();
                    data.setUser(user);
                    App.setCommonData(data);
                }

                @Override
                public void failed(NetworkResult networkResult) {
                    // Only the result code "-650" opens the recharge prompt; every failure,
                    // including that one, is logged.
                    if ("-650".equals(networkResult.getCode())) {
                        showPayDialog();
                    }
                    LogUtils2.log(TAG, "-----加时失败-----fail-");
                }

                @Override
                public void error(Throwable t, int code) {
                    LogUtils2.log(TAG, "-----加时错误-----error-");
                }
            });
        }
    }

    /**
     * 显示充值界面
     */
    private void showPayDialog() {
        // Two-button prompt: the first button just closes it, the second opens AccountActivity.
        DialogHelper dialogHelper = new DialogHelper(mContext);
        dialogHelper.showCustomDialog(mContext.getString(R.string.Reminder), mContext.getString(R.string.please_recharge),
                mContext.getString(R.string.talk_about_continue), mContext.getString(R.string.talk_about_sure1),
                (dialog, which) -> dialog.dismiss(),
                (dialog, which) -> AccountActivity.launch(mContext));
    }

    /**
     * 显示连麦成员的个人资料弹窗
     *
     * @param account
     */
    private void sendGift(String account) {
        // A slot with no tagged account, or one missing from the presenter's mic-link members,
        // shows nothing.
        InteractionMember mPartyMicMember = presenter.getMicLinkMembers().get(account);
        if (mPartyMicMember != null) {
            showPersonDialog(mPartyMicMember.getAccount(), false);
        }
    }

    /**
     * 展开或收起加时按钮
     */
    private void chargeTime() {
        // All four buttons share one pivot, placed translateOffset below the first button's own
        // pivot. After the buttons are lifted by translateOffset, the pivot sits back near their
        // starting spot, so rotation swings them as a fan. For example, with an offset of 210 and
        // pivotY 60, the pivot is set at y 270.
        if (translateOffset == 0)
            translateOffset = 190.0f;
        pivotX = pivotX == 0 ? charge_time_bt_1.getPivotX() : pivotX;
        pivotY = pivotY == 0 ? charge_time_bt_1.getPivotY() : pivotY;

        charge_time_bt_1.setPivotX(pivotX);
        charge_time_bt_1.setPivotY(pivotY + translateOffset);
        charge_time_bt_2.setPivotX(pivotX);
        charge_time_bt_2.setPivotY(pivotY + translateOffset);
        charge_time_bt_3.setPivotX(pivotX);
        charge_time_bt_3.setPivotY(pivotY + translateOffset);
        charge_time_bt_4.setPivotX(pivotX);
        charge_time_bt_4.setPivotY(pivotY + translateOffset);

        // When expanded, the overlay is hidden and the buttons are folded back; otherwise the
        // overlay is shown and they fan out. isExpanded itself changes only when the last button's
        // animation ends.
        if (isExpanded) {
            //播放伸缩动画
            fl_add_time_click.setVisibility(View.GONE);
            collapseChargeTimeButton(charge_time_bt_1, rotates[0]);
            collapseChargeTimeButton(charge_time_bt_2, rotates[1]);
            collapseChargeTimeButton(charge_time_bt_3, rotates[2]);
            collapseChargeTimeButton(charge_time_bt_4, rotates[3]);
        } else {
            fl_add_time_click.setVisibility(View.VISIBLE);
            //播放伸缩动画
            expandChargeTimeButton(charge_time_bt_1, rotates[0]);
            expandChargeTimeButton(charge_time_bt_2, rotates[1]);
            expandChargeTimeButton(charge_time_bt_3, rotates[2]);
            expandChargeTimeButton(charge_time_bt_4, rotates[3]);
        }
    }

    private void openPhotoAlbum() {
        // Opens the system picker for one image; the result comes back as REQUEST_SELECT_PHOTO and
        // is sent as a chat image.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_SELECT_PHOTO);
    }

    /**
     * 扇形展开加时按钮
     *
     * @param view
     * @param rotate
     */
    private void expandChargeTimeButton(View view, float rotate) {
        // Each button lifts for 200 ms, then rotates. The rotation time scales with the angle as
        // 300 × rotate / 90, so 36° takes 120 ms and 108° takes 360 ms. Only the 108° button gets
        // the listener, and its set is the longest, so isExpanded becomes true after all four have
        // finished. The 0° button lifts only.
        if (!isPlayingAnimation) {
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "translationY", 0f, -translateOffset);
            animator1.setDuration(200);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "rotation", 0, -rotate);
            animator2.setDuration((long) (300 * rotate / 90));
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playSequentially(animator1, animator2);
            if (rotate == rotates[3]) {
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isPlayingAnimation = false;
                        isExpanded = true;
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        isPlayingAnimation = true;
                    }
                });
            }
            animatorSet.start();
        }
    }

    /**
     * 收起扇形展开的加时按钮
     *
     * @param view2
     * @param rotate
     */
    private void collapseChargeTimeButton(View view2, float rotate) {
        // Reverses the expansion in the opposite order, rotating back first and then lowering,
        // with both steps at 200 ms. All four sets last about 400 ms, so the 108° button's
        // listener marks the fan closed when they finish together.
        if (!isPlayingAnimation) {
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(view2, "translationY", -translateOffset, 0);
            animator1.setDuration(200);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(view2, "rotation", -rotate, 0);
            animator2.setDuration(200);
            AnimatorSet animatorSet2 = new AnimatorSet();
            animatorSet2.playSequentially(animator2, animator1);
            if (rotate == rotates[3]) {
                animatorSet2.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isPlayingAnimation = false;
                        isExpanded = false;
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        isPlayingAnimation = true;
                    }
                });
            }
            animatorSet2.start();
        }
    }

    //更新消息
    public void updateAdapter(int positionStart, int itemCount) {
        //判断当前位置，是不是在底部。是，就直接滚动到新消息。不是，就显示“底部点击滚动，共几条未读消息”
        boolean isScrollBottom = false;
        if (!msgRecyclerView.canScrollVertically(1)) {
            isScrollBottom = true;
        }

        mAdapter.notifyItemRangeInserted(positionStart, itemCount);
        if (isScrollBottom) {
            unReadMessageCount = 0;
            msgRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        } else {
            unReadMessageCount += itemCount;
            tvPartyNoticeNewMessage.setText(getString(R.string.chart_text_notice_new_message,
                    unReadMessageCount <= 99 ? unReadMessageCount : "99+"));
            tvPartyNoticeNewMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Exposes the queue that backs the chat adapter.
     */
    public ChatMessageQueue getMsgQueue() {
        return msgQueue;
    }

    /**
     * The dialog is kept in a field so updateMicMemberList can refresh it; each call replaces the
     * previous reference.
     */
    private void showJoinApplyDialog() {
        applyDialog = JoinInteractiveApplyDialog.newInstance(true, chatRoomId);
        applyDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
    }

    private void showPartyOnlineDialog() {
        PartyOnlineDialog applyDialog = new PartyOnlineDialog();
        applyDialog.setAnchor(true);
        applyDialog.setRoomId(partyRoomId);
        applyDialog.setChatRoomId(chatRoomId);
        applyDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
    }

    private void showPopupWindow(String userName, String userID, String userImg) {
    }

    /**
     * Shows or hides the private-apply indicator. ivRedPoint is not a bound view, so it is checked
     * for null before use.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void priApplyEvent(PrivateApplyLinkEvent event) {
        if (event.isLink()) {
            ivMsg.setVisibility(View.VISIBLE);
            if (ivRedPoint != null)
                ivRedPoint.setVisibility(View.VISIBLE);
        } else {
            ivMsg.setVisibility(View.GONE);
            if (ivRedPoint != null)
                ivRedPoint.setVisibility(View.GONE);
        }
    }

    private void showPrivateApplyDialog() {
        PrivateApplyDialog applyDialog = new PrivateApplyDialog(partyRoomInfo.getRoomid(), partyRoomInfo.getPrikey(), partyRoomInfo.getCover(), chatRoomInfo.getRoomid());
        applyDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
    }

    /**
     * 显示底部分享弹出层
     */
    public void showSharedPopupWindow() {
        final PopupWindow popupWindow = new PopupWindow();
        final View view = View.inflate(mContext, R.layout.popup_party_live_share_layout, null);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//设置宽
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//设置高度
        popupWindow.setFocusable(true);//设置可触摸获得焦点
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(AppUtils.getColor(com.netease.nim.uikit.R.color.transparent)));
        popupWindow.setAnimationStyle(R.style.pop_anim);

        LinearLayout layout = view.findViewById(R.id.ll_share);
        TextView tvSharedCancel = view.findViewById(R.id.tv_popup_shared_cancel);
        TextView tvShareFriend = view.findViewById(R.id.tv_share_friend);
        TextView tvShareWechat = view.findViewById(R.id.tv_share_wechat);
        TextView tvShareWcFriend = view.findViewById(R.id.tv_share_wc_friend);
        TextView tvShareQQ = view.findViewById(R.id.tv_share_qq);
        TextView tvShareSpace = view.findViewById(R.id.tv_share_space);
        TextView tvShareSina = view.findViewById(R.id.tv_share_sina);
        String shareUrl = "https://share.meeting.example/meet/live.html?id=" + partyRoomId;
        String title = "我正在开趴，非常精彩，快来跟我一起嗨～";
        String content = "一言不合就开趴，帅哥美女非常多哦～";
        tvShareWcFriend.setVisibility(View.GONE);
        tvShareSpace.setVisibility(View.GONE);
        tvShareSina.setVisibility(View.GONE);

        tvSharedCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Opens the picker with tag 1; the chosen ids come back under REQUEST_SELECT_FRIEND and
        // each gets a party notice.
        tvShareFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.onEvent(mContext, "分享-好友");
                Intent intent = new Intent(PartyAnchorActivity.this, FansSelectActivity.class);
                intent.putExtra("tag", 1);
                startActivityForResult(intent, REQUEST_SELECT_FRIEND);
                popupWindow.dismiss();
            }
        });
        tvShareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.onEvent(mContext, "分享-微信");
                // The wechat and qq rows do not share a link; they copy an invite text and open
                // the matching app.
                sendPwd("wechat");
                popupWindow.dismiss();
            }
        });
        tvShareWcFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.onEvent(mContext, "分享-微信朋友圈");
                SharedWXActivity.launch(PartyAnchorActivity.this, true, title, shareUrl, false, content);
            }
        });
        tvShareQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.onEvent(mContext, "分享-QQ");
                sendPwd("qq");
                popupWindow.dismiss();
            }
        });
        tvShareSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.onEvent(mContext, "分享-QQ空间");
                SharedQQActivity.launch(PartyAnchorActivity.this, true, title, shareUrl, true, content);
                popupWindow.dismiss();
            }
        });
        tvShareSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.onEvent(mContext, "分享-微博");
                SharedWeiBoActivity.launch(PartyAnchorActivity.this, true, title, shareUrl, content, R.mipmap.logo_share);
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds the invite text from the room's prikey between "#" marks, the host's nickname, the
     * saved "OFFIC_URL" preference ("" when unset) and the room description, then offers to copy
     * it.
     */
    private void sendPwd(String flag) {
        String key = partyRoomInfo.getPrikey();
        String nick = App.getCommonData().getUser().getNickName();
        final String mergeKey = "复制整段信息，打开【微商开会助手】即可直接进入会议房间，「"
                + nick + "」 正在开会#" + key + "#还没安装【微商开会助手】？点此链接安装，"
                + SharedPrefUtils.get("OFFIC_URL", "") + "\n\n开会啦！我正在邀请你参加会议，来晚了就错过精彩了哦～\n\n会议主题："
                + partyRoomInfo.getDesc();
        showPwdDialog(flag, mergeKey);
    }

    /**
     * Copy puts the text on the clipboard, then launches the app chosen by flag: "wechat" selects
     * the first package, and any other flag the second. Cancel only closes the dialog.
     */
    private void showPwdDialog(String flag, String strPwd) {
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
     * Replaces the clipboard's primary clip with plain text labelled "text".
     */
    private void setPassword(String pwd) {
        //获取剪贴板管理器
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        //获取数据
        ClipData primaryClip = clipboard.getPrimaryClip();
        //设置数据，pwd是要复制的内容
        ClipData cdText = ClipData.newPlainText("text", pwd);
        clipboard.setPrimaryClip(cdText);
    }

    /**
     * Starts the package's launcher activity and sets App.isFlagR. When the package is not
     * installed, a toast chosen by flag is shown instead; if no launch intent exists, nothing
     * happens.
     */
    private void sharePwdThird(String packName, String flag) {
        if (isAppAvailable(this, packName)) {
            Intent intent1 = getPackageManager().getLaunchIntentForPackage(packName);
            if (intent1 != null) {
                startActivity(intent1);
                App.isFlagR = true;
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
     * Walks the full installed-package list and returns true on the first exact name match, false
     * when the list is null or has no match.
     */
    public boolean isAppAvailable(Context context, String packName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(packName)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. For the two picker codes, data must be non-null.
        // Friends receive the room's prikey in the notice, while fans get null in that position.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_FRIEND:
                    selectUserIds = data.getStringArrayListExtra("fansList");
                    if (selectUserIds != null && selectUserIds.size() > 0) {
                        for (int i = 0; i < selectUserIds.size(); i++) {
                            PartyNoticeSender.sendPartyNotice(selectUserIds.get(i), "开会啦！我正在邀请你参加会议，来晚了就错过精彩了哦～", partyRoomId, partyRoomInfo.getCover(), partyRoomInfo.getPrikey(), chatRoomId, partyRoomInfo.getDesc());
                        }
                    }
                    break;
                case REQUEST_SELECT_FANS:
                    selectUserIds = data.getStringArrayListExtra("fansList");
                    if (selectUserIds != null && selectUserIds.size() > 0) {
                        for (int i = 0; i < selectUserIds.size(); i++) {
                            PartyNoticeSender.sendPartyNotice(selectUserIds.get(i), "开会啦！我正在邀请你参加会议，来晚了就错过精彩了哦～", partyRoomId, partyRoomInfo.getCover(), null, chatRoomId, partyRoomInfo.getDesc());
                        }
                    }
                    break;
                case REQUEST_SELECT_PHOTO:
                    if (data != null) {
                        presenter.sendImageMessage(data.getData());
                    }
                    break;
                default:
                    break;
            }
        }
        // The superclass is called for every result, including handled ones.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareEvent(ThirdPartyShareEvent shareResult) {
        // The result is handled only when ShareHandler lists this class's simple name. reset() is
        // called before the result is read, and outcomes outside the three cases leave the text
        // empty, so no toast appears.
        if (ShareHandler.getClassNames() != null && ShareHandler.getClassNames().contains(this.getClass().getSimpleName())) {
            ShareHandler.reset();
            ShareHandler.ShareResult result = shareResult.getShareResult();
            String shareText = "";

            switch (result) {
                case SHARE_SUCCESS:
                    shareText = getString(R.string.Share_success);
                    break;
                case SHARE_FAIL:
                    shareText = getString(R.string.Share_failure);
                    break;
                case SHARE_CANCEL:
                    shareText = getString(R.string.Cancel_share);
                    break;
            }

            if (!TextUtils.isEmpty(shareText)) {
                ToastUtils.show(shareText);
            }
        }
    }

    /**
     * 监控点击屏幕事件 ，如果点击位置在输入框以上，则自动关闭 键盘
     *
     * @param ev motion 事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
        if (keyboardOpened && ev.getY() < input_container.getY() && mInputMethodManager != null) {
            LogUtils2.debug("dispatchTouchEvent ev.getY():input_container.getY()=" + ev.getY() + ":" + input_container.getY());
            mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            ret = true;
        } else {
            ret = super.dispatchTouchEvent(ev);
        }
        return ret;
    }

    //软键盘是否显示
    private boolean keyboardOpened = false;

    /**
     * The input bar is visible only while the keyboard is up, and focus is moved to the text box
     * so typing goes there.
     */
    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        keyboardOpened = true;
        input_container.setVisibility(View.VISIBLE);
        if (et_input_comment != null) {
            et_input_comment.requestFocus();
        }
    }


    @Override
    public void onSoftKeyboardClosed() {
        keyboardOpened = false;
        input_container.setVisibility(View.GONE);
        if (msgRecyclerView != null && mAdapter != null && mAdapter.getItemCount() > 0) {
            msgRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    /**
     * Each resume starts LiveBackService with flag 7, this room id and isAnchor true.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = new Intent(mContext, LiveBackService.class);
        intent.putExtra("flag", 7);
        intent.putExtra("roomId", partyRoomId);
        intent.putExtra("isAnchor", true);
        startService(intent);
    }

    /**
     * Undoes the setup from initData: presenter observers, the gift presenter, EventBus
     * registration and disabled notifications, and also clears the app's interaction state.
     */
    @Override
    protected void onDestroy() {
        presenter.registerObservers(false);
        giftPresenter.onDestroy();
        EventBus.getDefault().unregister(this);
        App.getInstance().clearInteractions();
        AppUtils.enableNotifications();
        super.onDestroy();
    }

    /**
     * Back does not finish directly; it goes through the presenter's chat room logout, like the
     * close button.
     */
    @Override
    public void onBackPressed() {
        presenter.logoutChatRoom();
    }

    /**
     * If the account is already a mic-link member, it is marked CONNECTING, stored through
     * ChannelManager, and the connecting operation is pushed. Otherwise the account is taken off
     * the chat room queue with pollQueue.
     */
    @Override
    public void onAgreed(String account) {
        boolean contains = presenter.getMicLinkMembers().get(account) != null;
        if (contains) {
            InteractionMember member = presenter.getMicLinkMembers().get(account);
            if(member!=null){
                member.setMicStateEnum(MicStatus.CONNECTING);
                ChannelManager.getInstance().updateMember(chatRoomId,member);
            }
            presenter.sendPushMicLinkNotify(AVChatType.VIDEO.getValue(), QueueOperation.CONNECTING_MIC.getValue(), account);

        } else {
            NIMClient.getService(ChatRoomService.class).pollQueue(chatRoomId, account);
        }
    }

    /**
     * Opened from the chat list, the sheet offers mute and remove; from elsewhere it adds
     * remove-from-mic. Positions are fixed at 0 mute, 1 kick out and 2 disconnect mic. Both the
     * sheet and the optional profile dialog close after any choice.
     */
    public void showManagerDialog(boolean isClickForChatList, final String user_id, final String nick_name, final PartyPersonPageDialog dialog) {
        String[] stringItems = isClickForChatList ? new String[]{getString(R.string.str_shut_up), getString(R.string.str_remove)} :
                new String[]{getString(R.string.str_shut_up), getString(R.string.str_remove), getString(R.string.str_remove_mic)};
        final ActionSheetDialog outsideDialog = new ActionSheetDialog(mContext, stringItems, null);
        outsideDialog.itemTextColor(ContextCompat.getColor(mContext, R.color.color_4a));
        outsideDialog.cancelTextColor(ContextCompat.getColor(mContext, R.color.color_FFBB00));
        outsideDialog.itemTextSize(20);
        outsideDialog.itemHeight(55);
        outsideDialog.cancelTextSize(20);
        outsideDialog.cornerRadius(12.0f);
        outsideDialog.isTitleShow(false).show();
        outsideDialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        //禁言
                        presenter.muted(chatRoomId, user_id, true);
                        AppUtils.onEvent(mContext, mContext.getString(R.string.live_shut_up_button));
                        break;
                    case 1:
                        //移除
                        presenter.kickOut(partyRoomId, chatRoomId, user_id, nick_name);
                        AppUtils.onEvent(mContext, mContext.getString(R.string.live_remove_button));
                        break;
                    case 2:
                        //下麦
                        presenter.sendPushMicLinkNotify(AVChatType.VIDEO.getValue(), QueueOperation.DISCONNECT_MIC.getValue(), user_id);
                        AppUtils.onEvent(mContext, mContext.getString(R.string.live_remove_mic_button));
                        break;
                }
                if (dialog != null)
                    dialog.dismiss();
                outsideDialog.dismiss();
            }
        });
    }

    /**
     * Message type 0 carries the countdown and type 6 the online count. A negative remaining time
     * opens LiveEndActivity and closes the presenter. At 300 or more the time is shown in minutes.
     * Between 1 and 299 it shows, for example, "120s" in red. Exactly 0 hides the timer and resets
     * the label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void keepTimeEvent(KeepTimeModel keepTimeModel) {
        if (keepTimeModel.getMsgType() == 0) {
            tv_add_time.setTextColor(getResources().getColor(R.color.color_716513));
            if (PartyConfig.timeoutMillis < 0) {
                User user = App.getCommonData().getUser();
                LiveEndActivity.startLiveEndActivity(this, partyRoomId, user.getUserId(), user.getAvatar(), user.getNickName());
                presenter.close();
            } else if (PartyConfig.timeoutMillis >= calcLeftTime) {
                if (ivPartyGuide.getVisibility() != View.VISIBLE) {
                    llPartyKeepTime.setVisibility(View.VISIBLE);
                }
                tv_party_keep_time.setText(TimeFormatter.secondsToMinutes(PartyConfig.timeoutMillis));
                tv_party_time_measure.setText("分钟");
                tv_add_time.setText("加时");
            } else if (PartyConfig.timeoutMillis < calcLeftTime && PartyConfig.timeoutMillis > 0) {
                llPartyKeepTime.setVisibility(View.INVISIBLE);
                if (PartyConfig.timeoutMillis < calcLeftTime) {
                    tv_add_time.setTextColor(getResources().getColor(R.color.color_ff0101));
                    tv_add_time.setText(PartyConfig.timeoutMillis + "s");
                } else {
                    tv_add_time.setText("加时");
                }
            } else {
                tv_add_time.setText("加时");
                llPartyKeepTime.setVisibility(View.INVISIBLE);
            }
        } else if (keepTimeModel.getMsgType() == 6) {
            online_num = keepTimeModel.getOnline_num();
            updateOnlineCount(online_num);
        }
    }

    /**
     * The list is refilled in place because the adapter holds this same list reference.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncOnlineMemberEvent(UpdateOnlineMemberEvent updateOnlineMemberEvent) {
        if (mPartyHOnlineListAdapter != null && mPartyVideoPlayBackModelList != null) {
            mPartyVideoPlayBackModelList.clear();
            mPartyVideoPlayBackModelList.addAll(updateOnlineMemberEvent.getMemberList());
            mPartyHOnlineListAdapter.notifyDataSetChanged();
        }
    }


    public PartyAnchorPresenter getPresenter() {
        return presenter;
    }

    public PartyDetailChatAdapter getmAdapter() {
        return mAdapter;
    }

    /**
     * Starts from the room's count in initView, follows type-6 events and rises by one per
     * addChatRoomNotify.
     */
    private long online_num = 0;

    /**
     * Each notification adds one viewer locally, without waiting for a server count.
     */
    public void addChatRoomNotify() {
        online_num++;
        updateOnlineCount(online_num);
    }

    /**
     * Initialised when the object is constructed, so it already exists when initMsgRecyclerView
     * passes it to the adapter.
     */
    private ChatMessageQueue msgQueue = new ChatMessageQueue();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payCompleteNotifyEvent(PayCompleteEvent event) {
        // The gold label is updated only after a successful payment, and only once tvGold has been
        // set.
        if (event.isSuccessful() && tvGold != null) {
            tvGold.setText(String.format(getString(R.string.banana_gold_s), App.getCommonData().getUser().getGold()));
        }
    }

    public void showPersonDialog(String userID, boolean isDownMic) {
        if (mAdapter != null) {
            // Delegates to the chat adapter with this party room; nothing happens before the
            // adapter exists.
            mAdapter.showPersonDialog(userID, partyRoomId, true, isDownMic);
        }
    }

    /*监听输入框文本变换，限制字数*/
    private TextWatcher etTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Limits input to a width of 150 times the text size. When the trimmed text is too wide,
        // the clipped text is set back; that re-runs this watcher, which then finds the text
        // within limits. The caret is placed at the trimmed length.
        @Override
        public void afterTextChanged(Editable s) {
            float textSize = et_input_comment.getTextSize();
            boolean withinLimit = PhoneUtils.isWithinWidth(s.toString().trim(), 150 * textSize, textSize);
            if (!withinLimit) {
                et_input_comment.setText(PhoneUtils.clipToWidth(s.toString(), 150 * textSize, textSize));
                et_input_comment.setSelection(et_input_comment.getText().toString().trim().length());
            }
        }
    };
    /*聊天输入框键盘发送事件*/
    private View.OnKeyListener inputContentOnKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Acts only on key-up of Enter or D-pad center. Empty or blank text shows a toast.
            // Otherwise the box is cleared, the keyboard hidden and the trimmed text sent.
            // Returning false leaves the key event unconsumed.
            if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                final String content = et_input_comment.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show("请输入聊天内容");
                } else {
                    et_input_comment.setText("");
                    et_input_comment.requestFocus();
                    if (mInputMethodManager != null) {
                        mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    presenter.sendTextMessage(content);
                }
            }
            return false;
        }

    };
}
