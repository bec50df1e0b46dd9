/*
 * Shows a user's profile page, loading the profile for the userId passed in the intent and then
 * filling a looping media carousel, the header texts and a one-page info fragment pager. The
 * carousel keeps four lists: URLs, types, cover URLs and page views. Positions map into them by
 * modulo, with the avatar always in slot 0. The fields videoView, playIcon and videoBgView are
 * repointed at whichever video page was last built, selected, tapped or paused, and the play,
 * pause and completion code acts on them. Follow, unfollow and tip requests go through the
 * presenter, and their callbacks update followState and the fan count shown on screen. EventBus
 * subscriptions, registered in initView and unregistered in onDestroy, close load-more spinners,
 * reset the follow state, close the page on refresh and track network state.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.api.ProfilePresenter;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.event.CancelFollowSuccessEvent;
import com.bratato.wechatmeetingassistant.event.LoadMoreEvent;
import com.bratato.wechatmeetingassistant.event.NetConnectedEvent;
import com.bratato.wechatmeetingassistant.event.RefreshEvent;
import com.bratato.wechatmeetingassistant.im.ChatLauncher;
import com.bratato.wechatmeetingassistant.mode.Data;
import com.bratato.wechatmeetingassistant.mode.MineDetail;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.ui.fragment.InformationMettingFragment;
import com.bratato.wechatmeetingassistant.ui.widget.AutoCustomViewPager;
import com.bratato.wechatmeetingassistant.ui.widget.BounceZoomScrollView;
import com.bratato.wechatmeetingassistant.ui.widget.CustomViewPagerRefreshLayout;
import com.bratato.wechatmeetingassistant.ui.widget.VideoAnimLayout;
import com.bratato.wechatmeetingassistant.utils.ActivityLauncher;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.LogUtils;
import com.bratato.wechatmeetingassistant.utils.PhoneUtils;
import com.bumptech.glide.Glide;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户详情
 */
public class DetailsActivity extends BaseActivity {

    private static final String TAG = "DetailsActivity";
    @BindView(R.id.user_detail_viewpager)
    ViewPager viewPager;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_details_sex_detail)
    TextView tvSex;
    @BindView(R.id.tv_details_vip_detail)
    TextView tvVip;
    @BindView(R.id.tv_detail_follow)
    TextView tvFollow;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.detail_total_page)
    TextView totalPage;

    @BindView(R.id.ll_global_layout)
    LinearLayout globalLl;
    @BindView(R.id.detail_current_page)
    TextView currentPage;
    @BindView(R.id.detail_fans_tv)
    TextView tvFans;
    @BindView(R.id.tv_detail_fans_num)
    TextView tvFansNum;
    @BindView(R.id.tv_details_nick_name)
    TextView tvDetailsNickName;//父布局头部昵称
    @BindView(R.id.tv_detail_friend)
    TextView friendTV;
    @BindView(R.id.detail_send_view)
    VideoAnimLayout sendTipSV;
    @BindView(R.id.tv_detail_point_divide)
    TextView pointTV;
    @BindView(R.id.iv_detail_back)
    ImageView backIV;
    @BindView(R.id.iv_detail_send_tip)
    ImageView sendTipIV;
    @BindView(R.id.iv_back_home)
    ImageView backIcon;

    @BindView(R.id.iv_detail_report_home)
    ImageButton reportOrEditorIV;
    @BindView(R.id.detail_toolbar)
    RelativeLayout mineToolbar;

    @BindView(R.id.vp_detail_contacts)
    AutoCustomViewPager vp;

    @BindView(R.id.iv_detail_report)
    ImageButton ivReportOrEditor;

    @BindView(R.id.tv_detail_content)
    TextView tvContent;

    @BindView(R.id.tv_party_complaint)
    TextView tvPartyComplaint;

    @BindView(R.id.bounceScrollview)
    BounceZoomScrollView bounceScrollview;

    @BindView(R.id.srl_detail_refresh)
    CustomViewPagerRefreshLayout srl;

    /**
     * Cover image of the current video page. It is shared with playIcon and videoView and is
     * reassigned whenever another video page is built, selected, tapped or paused.
     */
    private ImageView videoBgView;
    private ImageView playIcon;
    /**
     * Only the first call to loadUserDetail shows the full-screen loading animation; the flag is
     * cleared there.
     */
    private boolean firstLoad = true;
    private RelativeLayout animLayout;//加载动画父容器
    private AnimationDrawable loadingAnim;
    private int spareCount = 0;
    private ProfilePresenter userApi;
    private float scaleRatio = 2;
    private List<MineDetail> mineList = new ArrayList<>();
    /**
     * Value passed to the player's setDisplayAspectRatio, both when a stream is prepared and when
     * the play icon is tapped.
     */
    private int aspectRatio = 2;
    private String nickName;

    private PagerAdapter pagerAdapter;
    /**
     * Parallel to mediaTypes and coverUrls: index 0 holds the avatar and later indices hold the
     * user's uploads in list order.
     */
    private List<String> mediaUrls = new ArrayList<>();
    /**
     * One page view per media item, or each view twice when there are exactly two items; see
     * setupViewPager.
     */
    private List<View> mediaViews = new ArrayList<>();
    private List<String> mediaTypes = new ArrayList<>();
    private List<String> coverUrls = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private DetailUploadAdapter uploadAdapter;

    private PLVideoTextureView videoView;
    /**
     * Last carousel position at which onPageSelected reset a newly selected video page.
     */
    private int lastPosition = 0;
    /**
     * A single playing flag shared by every video page, read by the play toggle to choose between
     * start and pause.
     */
    private boolean isPlaying = false;
    /**
     * Raw adapter position of the page on screen, not reduced modulo the item count; for example
     * it is 150 right after setup with three items.
     */
    private int currentPosition = 0;
    private InformationMettingFragment infoFragment;

    /**
     * Tracks whether the scroll toolbar has faded in, so the fade animations run once per crossing
     * of the threshold and not on every scroll event.
     */
    private boolean toolbarShown = false;
    private boolean isSelf = false;
    private Data detailData;
    /**
     * Follow state of the shown user: "0" means not followed, and any other value is shown as
     * followed.
     */
    private String followState;
    private String userId;
    private String avatarUrl;
    private int fansCount;
    private String gold;
    /**
     * Item index (position modulo item count) of the page being scrolled, updated on every scroll
     * callback.
     */
    private int pageIndex = -1;
    /**
     * Set from the profile's isOfficial field. It empties the info fragment pager and hides most
     * header and report views.
     */
    private boolean isOfficial = false;


    /**
     * Each error code gets a toast, and some of them set isNeedReconnect. A hardware decode
     * failure reapplies the player options with a mediacodec value of 0 (the same value used when
     * the intent has no extra) and is also kept open.
     */
    private PLMediaPlayer.OnErrorListener errorListener = (mp, errorCode) -> {
        boolean isNeedReconnect = false;
        switch (errorCode) {
            case PLMediaPlayer.ERROR_CODE_INVALID_URI:
                showToast("Invalid URL !");
                break;
            case PLMediaPlayer.ERROR_CODE_404_NOT_FOUND:
                showToast("404 resource not found !");
                break;
            case PLMediaPlayer.ERROR_CODE_CONNECTION_REFUSED:
                showToast("Connection refused !");
                break;
            case PLMediaPlayer.ERROR_CODE_CONNECTION_TIMEOUT:
                showToast("Connection timeout !");
                isNeedReconnect = true;
                break;
            case PLMediaPlayer.ERROR_CODE_EMPTY_PLAYLIST:
                showToast("Empty playlist !");
                break;
            case PLMediaPlayer.ERROR_CODE_STREAM_DISCONNECTED:
                showToast("Stream disconnected !");
                isNeedReconnect = true;
                break;
            case PLMediaPlayer.ERROR_CODE_IO_ERROR:
                showToast("您的手机网络不太顺畅哦～");
                isNeedReconnect = true;
                break;
            case PLMediaPlayer.ERROR_CODE_UNAUTHORIZED:
                showToast("Unauthorized Error !");
                break;
            case PLMediaPlayer.ERROR_CODE_PREPARE_TIMEOUT:
                showToast("Prepare timeout !");
                isNeedReconnect = true;
                break;
            case PLMediaPlayer.ERROR_CODE_READ_FRAME_TIMEOUT:
                showToast("Read frame timeout !");
                isNeedReconnect = true;
                break;
            case PLMediaPlayer.ERROR_CODE_HW_DECODE_FAILURE:
                configurePlayer(0);
                isNeedReconnect = true;
                break;
            case PLMediaPlayer.MEDIA_ERROR_UNKNOWN:
                break;
            default:
                showToast("unknown error !");
                break;
        }
        // Every code that did not set the flag closes the page through finish, which still sets
        // the follow result. MEDIA_ERROR_UNKNOWN closes it without a toast.
        if (!isNeedReconnect) {
            finish();
        }
        // Return true means the error has been handled
        // If return false, then `onCompletion` will be called
        return true;
    };

    private PLMediaPlayer.OnPreparedListener preparedListener = new PLMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(PLMediaPlayer plMediaPlayer, int i) {
            // Applies aspectRatio only once the stream is prepared; start-on-prepared is 0 in
            // configurePlayer, so playback waits for the play tap.
            videoView.setDisplayAspectRatio(aspectRatio);
        }
    };

    private PLMediaPlayer.OnInfoListener infoListener = new PLMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
            if (what == PLMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED) {
                LogUtils.log(TAG, "onInfo: extra" + extra);
                if (extra != 0) {
                    // A non-zero rotation is shifted by half a turn before display: 90 becomes
                    // 270, 270 becomes 90 and 180 becomes 0. A rotation of 0 is left at 0.
                    extra = (extra + 180) % 360;
                }
                videoView.setDisplayOrientation(extra);
            }
            return false;
        }
    };

    private PLMediaPlayer.OnCompletionListener completionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            // When playback ends, the page goes back to its cover image and pause icon, the player
            // rewinds to the start, and the shared flag is cleared so the next tap starts playback
            // again.
            videoView.setVisibility(View.GONE);
            videoBgView.setVisibility(View.VISIBLE);
            playIcon.setImageResource(R.drawable.head_banner_pause);
            videoView.seekTo(0);
            isPlaying = false;
        }
    };

    /**
     * Starts the page in a new task that is kept out of recents. The userId extra is required,
     * because initData compares it against the current user without a null check.
     */
    public static void launch(Activity context, String userId) {
        LogUtils.log(TAG, "userId===>" + userId);
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra("userId", userId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        ActivityLauncher.start(context, intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        userId = getIntent().getStringExtra("userId");
        // Own profile or someone else's is decided here by comparing with the cached current
        // user's id. updateModeViews and labelClick depend on this flag.
        isSelf = userId.equals(App.getCommonData().getUser().getUserId());
        setTransparentStatusBar();//设置透明状态栏
    }

    private void setTransparentStatusBar() {
        // On Lollipop and above, content is laid out behind fully transparent status and
        // navigation bars. KitKat only gets the translucent flags, and older versions are left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_deatils;
    }

    @Override
    public void initView() {
        //加载动画初始化
        animLayout = (RelativeLayout) findViewById(R.id.rl_animation);
        ImageView iv = (ImageView) findViewById(R.id.iv);
        iv.setBackgroundResource(R.drawable.my_anim);
        // This cast relies on the my_anim drawable being an animation list, since the background
        // is started and stopped as an AnimationDrawable.
        loadingAnim = (AnimationDrawable) iv.getBackground();
        //EventBus
        EventBus.getDefault().register(this);
        // The presenter, loadingAnim and animLayout must be ready before loadUserDetail runs
        // below, because it starts the animation and issues the request through userApi.
        userApi = new ProfilePresenter(this);

        fragmentManager = getSupportFragmentManager();

        //下拉刷新设置
        srl.setDefaultCircleProgressColor(ContextCompat.getColor(mContext, R.color.color_ffd602));
        // Pull-to-refresh is switched off here; only the load-more indicator is used, and
        // loadMoreEvent closes it.
        srl.setTargetScrollWithLayout(false);
        srl.setCanRefresh(false);
        srl.setRefreshing(false);

        //初始化界面
        tvFans.setVisibility(View.GONE);
        tvFansNum.setVisibility(View.GONE);
        // The page counter starts at 1, matching the avatar in slot 0.
        currentPage.setText("1");
        // Starts 20 pixels down, which is under the 100-pixel toolbar threshold, so the floating
        // back button stays in view.
        bounceScrollview.smoothScrollTo(0, 20);

        // The request is asynchronous. Header texts, the carousel and the fragment pager are all
        // bound in its success callback, not here.
        loadUserDetail();

        // A zero-length fade with fillAfter makes the toolbar transparent immediately and keeps it
        // that way until scrolling fades it in.
        animateVisibility(mineToolbar, 0, View.INVISIBLE);

        // Both back buttons go through finish so the follow result is set on every exit.
        backIV.setOnClickListener(v -> finish());

        backIcon.setOnClickListener(v -> finish());
    }

    private void bindScrollListener() {
        bounceScrollview.setOnScrollListener((l, t, oldl, oldt) -> {

            // The absolute value is used so that a negative bounce offset also counts as scrolled
            // distance.
            float currentY = Math.abs(t);

            updateToolbarForScroll(currentY);
        });
    }

    /**
     * Bind each view of detail
     */
    private void bindDetailViews() {
        //判断是自己，还是他人，显示相应的底部菜单
        updateModeViews();

        // The info fragment is created only once, and never for official accounts. A later bind
        // reuses the existing list, and for official accounts the adapter reports zero pages, so
        // getItem is not asked for an item.
        if (fragments.size() == 0 && !isOfficial) {
            infoFragment = new InformationMettingFragment(userId, detailData, vp, 0);
            fragments.add(infoFragment);
        }
        // A fresh adapter is set on every bind, after updateModeViews has applied the self,
        // official or other layout.
        pagerAdapter = new FragmentPagesAdapter(getSupportFragmentManager());
        vp.setAdapter(pagerAdapter);
        vp.setOffscreenPageLimit(1);
        pagerAdapter.notifyDataSetChanged();
        bindScrollListener();


        //昵称
        nickName = detailData.getNickName();

        //粉丝数
        fansCount = Integer.valueOf(detailData.getFansNum());

        // With zero fans the dot separator and both fan labels are hidden. Otherwise the labels
        // are shown, and the separator is shown only for non-official accounts.
        if (fansCount == 0) {
            pointTV.setVisibility(View.GONE);
            tvFans.setVisibility(View.GONE);
            tvFansNum.setVisibility(View.GONE);
        } else {
            if (!isOfficial)
                pointTV.setVisibility(View.VISIBLE);
            tvFans.setVisibility(View.VISIBLE);
            tvFansNum.setVisibility(View.VISIBLE);
        }

        //活跃时间和距离
        tvContent.setText(formatTime(detailData.getActiveTime()) + formatDistance(detailData.getDist()));
        // The count is written as plain digits because readFansCount later parses this text back
        // into an int before following or unfollowing.
        tvFansNum.setText(String.format(Locale.CHINA, "%d", fansCount));
        //昵称
        tvDetailsNickName.setText(nickName);
        tvNickName.setText(nickName);

        //按钮(关注，已关注)
        updateFollowButton();

        //显示是否为会员
        if ("1".equals(detailData.getIsMember())) {
            // A member flag of "1" shows the VIP label; any other value, including null, hides it.
            tvVip.setVisibility(View.VISIBLE);
        } else {
            tvVip.setVisibility(View.GONE);
        }

        //显示性别和年龄
        if ("1".equals(detailData.getGender())) {
            // Gender "1" gets the blue background and boy icon. Any other value, including a
            // missing one, gets the pink background and girl icon, and both branches show the age
            // text.
            tvSex.setBackground(ContextCompat.getDrawable(mContext, R.drawable.gender_blue_bg));
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.home_find_boy);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to the icon's intrinsic minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSex.setCompoundDrawables(drawable, null, null, null);
            tvSex.setText(detailData.getAge());
        } else {
            tvSex.setBackground(ContextCompat.getDrawable(mContext, R.drawable.gender_pink_bg));
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.home_find_girl);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSex.setCompoundDrawables(drawable, null, null, null);
            tvSex.setText(detailData.getAge());
        }
    }

    /**
     * 距离格式化
     */
    public String formatDistance(String dist) {
        // An empty or null distance adds nothing. Otherwise the formatted distance is prefixed
        // with " · " so it reads as a suffix to the active time in tvContent.
        if (TextUtils.isEmpty(dist)) return "";
        return String.format(Locale.CHINA, "%s%s", " · ", PhoneUtils.formatDistance(dist));
    }

    /**
     * 活跃时间
     */
    public String formatTime(String activeTime) {
        // A null or empty active time becomes "", so the string concatenation in bindDetailViews
        // never prints "null".
        if (TextUtils.isEmpty(activeTime)) return "";
        return activeTime;
    }

    private void updateFollowButton() {
        // Only "0" shows the add-follow text with the yellow background; every other state shows
        // the followed text and background.
        if (followState.equals("0")) {
            tvFollow.setText(mContext.getString(R.string.detail_add_focus));
            tvFollow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_circle_yellow));
        } else {
            tvFollow.setText(mContext.getString(R.string.already_focus));
            tvFollow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_follow_pressed_bg));
        }
    }

    @Override
    protected void onResume() {
        // The mode views are re-applied because isSelf or isOfficial may have changed while the
        // page was hidden. pauseVideo tolerates a null videoView, which is the state before any
        // video page exists.
        super.onResume();
        //判断是自己，还是他人，显示相应的底部菜单
        updateModeViews();
        pauseVideo(videoView, playIcon, videoBgView);
        if (isSelf)
            AppUtils.onPage(this, getString(R.string.Personal_homepage), 0);
        else
            AppUtils.onPage(this, getString(R.string.TA_people_home_page), 0);
    }

    /**
     * 判断是自己，还是他人，显示相应的底部菜单
     */
    private void updateModeViews() {
        // There are three layouts. Own profile shows the friend entry and edit icons and hides the
        // follow and tip controls. An official account hides almost all header details and every
        // report icon. Any other user gets the bottom menu, the follow button and the report
        // icons.
        if (isSelf) {
            llBottom.setVisibility(View.GONE);
            friendTV.setVisibility(View.VISIBLE);
            tvFollow.setVisibility(View.GONE);
            tvPartyComplaint.setVisibility(View.GONE);

            ivReportOrEditor.setVisibility(View.VISIBLE);
            reportOrEditorIV.setVisibility(View.VISIBLE);
            ivReportOrEditor.setImageResource(R.drawable.mine_edit_black);
            reportOrEditorIV.setImageResource(R.drawable.mine_edit_black);
            sendTipIV.setVisibility(View.GONE);
        } else {
            if (isOfficial) {
                llBottom.setVisibility(View.GONE);
                tvFollow.setVisibility(View.VISIBLE);
                tvPartyComplaint.setVisibility(View.GONE);
                tvSex.setVisibility(View.GONE);
                tvVip.setVisibility(View.GONE);
                tvContent.setVisibility(View.GONE);
                sendTipIV.setVisibility(View.GONE);
                pointTV.setVisibility(View.GONE);
                ivReportOrEditor.setVisibility(View.GONE);
                reportOrEditorIV.setVisibility(View.GONE);
            } else {
                llBottom.setVisibility(View.VISIBLE);
                friendTV.setVisibility(View.GONE);
                tvFollow.setVisibility(View.VISIBLE);
                tvPartyComplaint.setVisibility(View.VISIBLE);

                ivReportOrEditor.setVisibility(View.GONE);
                reportOrEditorIV.setVisibility(View.VISIBLE);
                ivReportOrEditor.setImageResource(R.drawable.detail_report);
                reportOrEditorIV.setImageResource(R.drawable.report_black);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the player is paused here; onResume then calls pauseVideo, which resets the cover
        // and icon.
        if (videoView != null) {
            videoView.pause();
        }
        if (isSelf)
            AppUtils.onPage(this, getString(R.string.Personal_homepage), 1);
        else
            AppUtils.onPage(this, getString(R.string.TA_people_home_page), 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            // Releases the current player when the page is destroyed. The unregister call pairs
            // with the register call in initView.
            videoView.stopPlayback();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // The follow button's current text is returned as the result; the back buttons, back
        // press, closing player errors and the refresh event all go through here.
        intent.putExtra("result", tvFollow.getText().toString().trim());
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * 返回按钮
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1 with RESULT_OK, the follow button takes the text returned by the
        // child screen when it differs; the data intent is assumed present in that case.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("result");
                boolean clickState = tvFollow.getText().toString().trim().equals(result);
                if (!clickState)
                    tvFollow.setText(result);
            }
        }
    }

    private void updateToolbarForScroll(float currentY) {
        // The threshold is 100 pixels. For example, scrolling to 150 shows the toolbar, hides the
        // floating back and report icons, and fades the toolbar in over 200 ms once. Scrolling
        // back under 100 reverses this, and the report icon is restored only for non-official
        // accounts.
        if (currentY >= 100) {
            if (!toolbarShown) {
                mineToolbar.setVisibility(View.VISIBLE);
                backIV.setVisibility(View.GONE);
                ivReportOrEditor.setVisibility(View.GONE);
                animateVisibility(mineToolbar, 200, View.VISIBLE);
                toolbarShown = true;
            }
        } else if (currentY < 100) {
            mineToolbar.setVisibility(View.GONE);
            backIV.setVisibility(View.VISIBLE);
            if (!isOfficial)
                ivReportOrEditor.setVisibility(View.VISIBLE);
            if (toolbarShown) {
                animateVisibility(mineToolbar, 200, View.INVISIBLE);
                toolbarShown = false;
            }
        }
    }


    /**
     * 上拉加载完成后收起加载动画
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadMoreEvent(LoadMoreEvent loadMoreEvent) {
        // Flags 1 and 3 both close the load-more spinner; other flags are ignored.
        if (loadMoreEvent.getFlag() == 1) {
            srl.setLoadMore(false);
        } else if (loadMoreEvent.getFlag() == 3) {
            srl.setLoadMore(false);
        }
    }

    /**
     * 取消关注
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelFollowSuccessEvent(CancelFollowSuccessEvent isCancelFollow) {
        // An unfollow done elsewhere resets only the button; the fan count on screen is left
        // unchanged.
        if (isCancelFollow.isCancelOk()) {
            followState = "0";//0 未关注 1:已关注
            updateFollowButton();
        }
    }

    public void animateVisibility(View view, long duration, int visibility) {
        AlphaAnimation alphaAnim;
        // Only the alpha is animated, and the View's own visibility is not changed, so callers set
        // it separately. fillAfter keeps the final alpha after the animation ends.
        if (visibility == View.VISIBLE) {
            alphaAnim = new AlphaAnimation(0f, 1f);
        } else {
            alphaAnim = new AlphaAnimation(1f, 0f);
        }
        alphaAnim.setDuration(duration);
        alphaAnim.setFillAfter(true);
        view.startAnimation(alphaAnim);
    }

    /**
     * 点击事件
     */
    @OnClick({2131755252, 2131755270, 2131755264, 2131755272, 2131755268, 2131755250, 2131755253, 2131755269,
            2131755263})
    public void labelClick(View v) {
        // Clicks do nothing until the profile has loaded, since every branch uses data or the
        // state that loading sets.
        if (detailData == null) return;
        switch (v.getId()) {
            case R.id.iv_detail_send_tip: //打赏
                gold = App.getCommonData().getUser().getGold();
                AppUtils.onEventNoop(mContext, getString(R.string.Data_play_button));
                // The balance is read from the cached current user as a string and parsed. A
                // positive balance sends a tip; otherwise the user is sent to the account page.
                if (Integer.valueOf(gold) > 0) {
                    // The tip button stays disabled until the request returns; every sendTip
                    // callback re-enables it.
                    sendTipIV.setClickable(false);
                    sendTip(userId);
                } else {
                    Toast.makeText(mContext, R.string.please_recharge, Toast.LENGTH_SHORT).show();
                    AccountActivity.launch(this);
                }
                break;
            case R.id.tv_detail_follow: //关注
                String Follow = tvFollow.getText().toString();
                // The action is chosen from the button's text, not from followState: a text equal
                // to the follow string follows, and anything else unfollows.
                if (getString(R.string.follow).equals(Follow)) {
                    followUser(userId);
                    AppUtils.onEvent(mContext, getString(R.string.Pay_attention_button));
                } else {
                    unfollowUser(userId);
                    AppUtils.onEvent(mContext, getString(R.string.Cancel_attention_button));
                }
                break;
            case R.id.tv_detail_friend: // 查询好友详情
                AppUtils.onEvent(mContext, getString(R.string.friends_button));
                ContactsActivity.launch(this, 0);
                break;
            case R.id.tv_party_complaint://举报
            // All three report views share one action: on your own profile they open the profile
            // editor, and on others they open the presenter's report dialog.
            case R.id.iv_detail_report:
            case R.id.iv_detail_report_home:
                if (isSelf) {
                    InformationEditActivity.launch(mContext);
                    AppUtils.onEvent(this, getString(R.string.Edit_button));
                } else {
                    userApi.showReportDialog(userId);
                    AppUtils.onEvent(mContext, getString(R.string.Complaint_button));
                }
                break;
            case R.id.rl_contact: //私聊
                ChatLauncher.startChat(this, userId);
                AppUtils.onEvent(mContext, getString(R.string.Message_btn_click));
                break;
            default:
                break;
        }
    }

    /**
     * 关注用户
     */
    private void followUser(String focusUser) {
        // The button is disabled until a callback arrives. The fan count is read from the screen
        // before the request, so success shows it plus one; for example, 5 becomes 6.
        tvFollow.setClickable(false);
        fansCount = readFansCount();
        userApi.followUser(focusUser, new ResultCallback() {
            @Override
            public void success(Object o) {
                onFollowSuccess((NetworkResult) o);
            }

            @Override
            public void failed(Object o) {
                onFollowFailed((NetworkResult) o);
            }

            @Override
            public void error(Throwable error, int code) {
                // On a network error the button goes back to the not-followed state.
                tvFollow.setClickable(true);
                followState = "0";//0 未关注 1:已关注
                updateFollowButton();
            }

            public void onFollowSuccess(NetworkResult result) {
                tvFollow.setClickable(true);
                followState = "1";//0 未关注 1:已关注
                updateFollowButton();
                // 更改用户数量
                tvFansNum.setText(String.format(Locale.CHINA, "%d", (fansCount + 1)));
                // The fan labels are shown even if they were hidden at zero, since the count is
                // now at least one.
                tvFans.setVisibility(View.VISIBLE);
                tvFansNum.setVisibility(View.VISIBLE);
                pointTV.setVisibility(View.VISIBLE);
            }

            public void onFollowFailed(NetworkResult result) {
                tvFollow.setClickable(true);
                followState = "0";//0 未关注 1:已关注
                updateFollowButton();
            }
        });

    }

    /**
     * 取消关注
     */
    private void unfollowUser(String unfollowUser) {
        // Same snapshot as in followUser, but the button stays clickable while the request runs.
        fansCount = readFansCount();
        userApi.unfollowUser(unfollowUser, new ResultCallback() {
            @Override
            public void success(Object o) {
                onUnfollowSuccess((NetworkResult) o);
            }

            @Override
            public void failed(Object o) {
                onUnfollowFailed((NetworkResult) o);
            }

            @Override
            public void error(Throwable error, int code) {
                followState = "1";//0 未关注 1:已关注
                updateFollowButton();
            }

            public void onUnfollowSuccess(NetworkResult result) {
                followState = "0";//0 未关注 1:已关注
                updateFollowButton();
                //更改用户数量
                tvFansNum.setText(String.format(Locale.CHINA, "%d", (fansCount - 1)));
                // This re-reads the text just written, so a count that drops from 1 to 0 hides the
                // separator and fan labels.
                if (readFansCount() == 0) {
                    tvFansNum.setVisibility(View.GONE);
                    tvFans.setVisibility(View.GONE);
                    pointTV.setVisibility(View.GONE);
                } else {
                    tvFans.setVisibility(View.VISIBLE);
                    tvFansNum.setVisibility(View.VISIBLE);
                    pointTV.setVisibility(View.VISIBLE);
                }
            }

            public void onUnfollowFailed(NetworkResult result) {
                followState = "1";//0 未关注 1:已关注
                updateFollowButton();
            }
        });
    }

    /**
     * 读取粉丝数量
     */
    private int readFansCount() {
        // Parses the fan label text and also stores the value in fansCount; the label must hold
        // only digits, as written by bindDetailViews and the follow callbacks.
        String s = tvFansNum.getText().toString().trim();
        fansCount = Integer.parseInt(s);
        return fansCount;
    }

    /**
     * 打赏
     */
    public void sendTip(String userId) {
        // The request goes through the presenter's loadUserDetail. On success it plays the tip
        // animation and replaces the cached current user with the returned one, so the next gold
        // check in labelClick uses the new balance.
        userApi.loadUserDetail(userId, new ResultCallback() {
            @Override
            public void success(Object o) {
                onTipSuccess((NetworkResult) o);
            }

            @Override
            public void failed(Object o) {
                onTipFailed((NetworkResult) o);
            }

            @Override
            public void error(Throwable error, int code) {
                // A network error is only logged, and the tip button is made clickable again.
                LogUtils.log(TAG, "\u7f51\u7edc\u5f02\u5e38");
                sendTipIV.setClickable(true);
            }

            public void onTipSuccess(NetworkResult result) {
                //发送打赏动画
                sendTipSV.addBanana();
                //更新当前用户信息
                Data data = App.getCommonData();
                // The response's user replaces the one in the shared common data and is stored
                // back through App.setCommonData.
                data.setUser(result.getData().getUser());
                App.setCommonData(data);

                sendTipIV.setClickable(true);
                LogUtils.log(TAG, "success\u6253\u8d4f\u6210\u529f");
            }

            public void onTipFailed(NetworkResult result) {
                LogUtils.log(TAG, "success\u6253\u8d4f\u5931\u8d25" + result.getErrMsg());
                sendTipIV.setClickable(true);
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadUserDetail() {
        // On the first call the loading animation is shown. The result arrives in the callbacks
        // below, and every outcome (success, failure or error) stops the animation and hides its
        // container.
        if (firstLoad) {
            loadingAnim.start();
            animLayout.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
        userApi.loadFollowers(userId, new ResultCallback() {
            @Override
            public void success(Object o) {
                onDetailLoaded((NetworkResult) o);
            }

            @Override
            public void failed(Object o) {
                onDetailFailed((NetworkResult) o);
            }

            @Override
            public void error(Throwable error, int code) {
                LogUtils.log(TAG, "error" + error.getMessage());
                //关闭动画, 隐藏动画容器
                loadingAnim.stop();
                animLayout.setVisibility(View.GONE);
                showToast("网络错误,请检查网络是否连接");
            }

            public void onDetailLoaded(NetworkResult result) {
                detailData = result.getData();
                // The four media lists are cleared before rebuilding, so repeated loads do not
                // append a second copy of the media.
                mediaViews.clear();
                mediaUrls.clear();
                coverUrls.clear();
                mediaTypes.clear();
                // Resets the position so the page-change logic starts from the rebuilt list.
                currentPosition = 0;//每次刷新重置当前位置

                if (detailData != null) {
                    //刷新数据时更新关注用户
                    followState = detailData.getIsFocus();
                    avatarUrl = detailData.getAvator();
                    // The avatar always takes slot 0 as an image (type "1"), ahead of the user's
                    // uploads.
                    mediaUrls.add(avatarUrl);
                    coverUrls.add(avatarUrl);
                    mediaTypes.add("1"); //类型1为图片，类型2为视频
                    isOfficial = ("1").equals(detailData.getIsOfficial());
                    LogUtils.log(TAG, "isOfficial==>" + isOfficial);
                }

                // The carousel is built only when the response has a mine list; without one,
                // setupViewPager is not reached on this load.
                mineList = result.getData().getMineList();

                if (mineList != null)
                    loadMineList();

                //绑定视图
                bindDetailViews();

                //关闭动画, 隐藏动画容器
                loadingAnim.stop();
                animLayout.setVisibility(View.GONE);
            }

            public void onDetailFailed(NetworkResult result) {
                //关闭动画, 隐藏动画容器
                loadingAnim.stop();
                animLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 处理用户添加的图片和视频
     */
    private void loadMineList() {
        // URL, type and cover are appended together for each item, so index i means the same item
        // in all three lists.
        if (mineList != null && mineList.size() > 0) {
            for (int i = 0; i < mineList.size(); i++) {
                mediaUrls.add(mineList.get(i).getUrl());
                mediaTypes.add(mineList.get(i).getType());
                coverUrls.add(mineList.get(i).getCoverUrl());
            }
        }
        setupViewPager();
    }

    /**
     * The total is shown, one view is built per item, and the pager then starts in the middle of
     * the virtual range so the user can swipe both ways. For example, with 3 items there are 300
     * pages and it starts at 150, and 150 % 3 = 0 is the avatar.
     */
    private void setupViewPager() {
        updateTotalPage();
        for (int i = 0; i < mediaTypes.size(); i++) {
            addMediaView(i);
        }

        uploadAdapter = new DetailUploadAdapter();

        viewPager.setAdapter(uploadAdapter);

        // With a single item there is no offset, and the adapter reports exactly one page.
        if (mediaUrls.size() > 1) {
            viewPager.setCurrentItem((mediaUrls.size() * 50), false);
            currentPosition = mediaUrls.size() * 50;
        }
        // With exactly two items the views are built twice, making four, because the adapter picks
        // views by position modulo mediaViews.size(). For example, from start 100, positions 100,
        // 101 and 102 map to items 0, 1, 0 but to views 0, 1, 2, so neighbouring pages never need
        // the same view at once.
        if (mediaUrls.size() == 2) {
            //添加一份数据，不然滑动到第一页会空白
            for (int i = 0; i < 2; i++) {
                addMediaView(i);
            }
            viewPager.setOffscreenPageLimit(2);
        }
        // Refreshes the adapter after the extra views are added, so the page count and views match
        // the rebuilt lists.
        uploadAdapter.notifyDataSetChanged();

        setPageListener();
    }

    private void addMediaView(int position) {
        // Type "1" is an empty ImageView that the adapter fills with Glide. Type "2" is an
        // inflated player layout. Any other type adds no view, leaving mediaViews shorter than the
        // other lists.
        if (mediaTypes.get(position).equals("1")) {  //1图
            ImageView imageView = new ImageView(mContext);
            mediaViews.add(imageView);
        } else if (mediaTypes.get(position).equals("2")) {  //2视频
            View playView = LayoutInflater.from(mContext).inflate(R.layout.viewpager_video_player_layout, null);
            // Building a video page repoints the shared player fields at it, so afterwards they
            // refer to the last video built.
            videoView = (PLVideoTextureView) playView.findViewById(R.id.video_view);
            playIcon = (ImageView) playView.findViewById(R.id.iv_play);
            videoBgView = (ImageView) playView.findViewById(R.id.iv_video_bg);

            // The decoder setting comes from the intent extra mediaCodec, which is 0 when absent.
            int mediaCodec = getIntent().getIntExtra("mediaCodec", 0);

            configurePlayer(mediaCodec);

            videoView.setOnCompletionListener(completionListener);
            videoView.setOnErrorListener(errorListener);
            videoView.setOnPreparedListener(preparedListener);
            videoView.setOnInfoListener(infoListener);
            // Looping is off so the completion listener runs at the end of each video and resets
            // the page to its cover.
            videoView.setLooping(false);

            mediaViews.add(playView);
        }
    }

    private void updateTotalPage() {
        // The total is left unchanged when there are no items.
        if (mediaUrls.size() > 0) {
            totalPage.setText(String.valueOf(mediaUrls.size()));
        }
    }

    private void setPageListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The raw position is reduced to an item index; for example, position 151 with 3
                // items gives 1.
                pageIndex = position % mediaUrls.size();
                LogUtils.log(TAG, "pageTemp===>" + pageIndex);
            }

            @Override
            public void onPageSelected(int position) {
                // The page index is 0-based and the counter is 1-based. From page 9, which shows
                // as "10", the split line gets wider left padding to fit two digits.
                int page = position % mediaUrls.size();
                String index = String.valueOf(page + 1);
                if (page < 9) {
                    findViewById(R.id.detail_split_line).setPadding(5, 10, 0, 0);
                } else {
                    findViewById(R.id.detail_split_line).setPadding(12, 10, 0, 0);
                }

                LogUtils.log(TAG, "page===>" + page);
                // Pulling down is re-enabled once a page has been selected.
                bounceScrollview.setDown(true);
                // The page being left is handled first. If currentPosition was a video, the shared
                // fields are pointed at it, its source is set again, and it is paused unless it is
                // the page just selected.
                if (mediaTypes.get(currentPosition % mediaUrls.size()).equals("2")) {
                    View continueView = mediaViews.get(currentPosition % mediaUrls.size());

                    videoView = (PLVideoTextureView) continueView.findViewById(R.id.video_view);
                    playIcon = (ImageView) continueView.findViewById(R.id.iv_play);
                    videoBgView = (ImageView) continueView.findViewById(R.id.iv_video_bg);

                    setVideoUrl(mediaUrls.get(currentPosition % mediaUrls.size()));
                    if (currentPosition != position) {
                        pauseVideo(videoView, playIcon, videoBgView);
                    }
                }

                // currentPosition moves to the new page only here, so the block above still sees
                // the page being left.
                if (currentPage != null) {
                    currentPage.setText(index);
                    currentPosition = position;
                }

                // Then the newly selected page is handled. If it is a video, the shared fields are
                // pointed at it and its source is set. When it differs from lastPosition it is
                // paused, so it shows its cover and waits for a tap.
                if (mediaTypes.get(position % mediaUrls.size()).equals("2")) {
                    View view = mediaViews.get(position % mediaUrls.size());
                    videoView = (PLVideoTextureView) view.findViewById(R.id.video_view);
                    playIcon = (ImageView) view.findViewById(R.id.iv_play);
                    videoBgView = (ImageView) view.findViewById(R.id.iv_video_bg);
                    setVideoUrl(mediaUrls.get(position % mediaUrls.size()));
                    if (lastPosition != position) {
                        lastPosition = position;
                        pauseVideo(videoView, playIcon, videoBgView);
                    }
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // ViewPager state 1 is dragging; state 0 is idle and state 2 is settling, and both
                // of those re-enable pulling down.
                if (state == 1) {
                    // disable the down pull function while pages are sliding
                    bounceScrollview.setDown(false);
                }
                if (state == 0 || state == 2) {
                    bounceScrollview.setDown(true);
                }
            }
        });
    }

    /**
     * 视频播放点击事件
     */
    void bindPlayToggle(final PLVideoTextureView vv, final ImageView ivPlay, final ImageView ivBg) {
        // A tap makes this page's player, icon and cover the shared current ones, shows the video
        // and hides the cover, then toggles between start and pause using the shared isPlaying
        // flag.
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playIcon = ivPlay;
                videoView = vv;
                videoBgView = ivBg;

                //点击播放后，显示视频容器，并隐藏背景图片
                ivBg.setVisibility(View.GONE);
                vv.setVisibility(View.VISIBLE);
                vv.setDisplayAspectRatio(aspectRatio);

                //视频播放
                if (!isPlaying) {
                    ivPlay.setImageResource(R.drawable.head_banner_play);
                    vv.start();
                    isPlaying = true;
                } else {
                    //视频暂停
                    ivPlay.setImageResource(R.drawable.head_banner_pause);
                    if (vv.isPlaying()) {
                        vv.pause();
                        isPlaying = false;
                    }
                }
            }
        });
    }

    /**
     * set the video url
     */
    void setVideoUrl(String path) {
        // This acts on the shared videoView, so callers must point that field at the right page
        // first.
        videoView.setVideoPath(path);
    }

    /**
     * pause the video
     */
    public void pauseVideo(PLVideoTextureView tmpVideoView, ImageView ivPlayTemp, ImageView ivBgTemp) {
        // The shared fields are repointed even when the given player is null. With a player, its
        // cover and pause icon are shown and the flag is cleared before it is paused; the icon and
        // cover are expected to be non-null whenever the player is.
        playIcon = ivPlayTemp;
        videoView = tmpVideoView;
        videoBgView = ivBgTemp;
        if (tmpVideoView != null) {
            tmpVideoView.setVisibility(View.GONE);
            ivBgTemp.setVisibility(View.VISIBLE);
            ivPlayTemp.setImageResource(R.drawable.head_banner_pause);
            isPlaying = false;
            tmpVideoView.pause();
        }
    }

    /**
     * 配置视频播放器
     */
    private void configurePlayer(int mediaCodec) {
        // Options go to the current shared videoView: 10,000 ms for the connection and frame
        // timeouts and a 131,072-byte probe size, together with the decoder value passed in.
        AVOptions options = new AVOptions();
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("get-av-frame-timeout", 10 * 1000);
        options.setInteger("probesize", 128 * 1024);
        options.setInteger("delay-optimization", 1);
        options.setInteger("mediacodec", mediaCodec);
        // 准备完成后不自动播放
        options.setInteger("start-on-prepared", 0);
        videoView.setAVOptions(options);
    }


    /**
     * 清空轮播图相关内容
     */
    private void clearMedia() {
        //清空相关内容
        mediaViews.clear();
        // All four lists are cleared together so the modulo lookups in the adapter and page
        // listener stay aligned; the adapter then reports zero pages.
        mediaUrls.clear();
        coverUrls.clear();
        mediaTypes.clear();
        currentPosition = 0;
        // The carousel has no adapter until a loaded profile's media list has set it up.
        if (uploadAdapter != null) uploadAdapter.notifyDataSetChanged();
    }

    /**
     * 上传照片后更新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent refreshEvent) {
        // Only flag 0 acts: it empties the carousel and closes the page, unless the page is
        // already finishing.
        int showState = refreshEvent.getFlag();
        String total = refreshEvent.getTotal();
        switch (showState) {
            case 0:
                clearMedia();

                if (!mContext.isFinishing()) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 网络状态切换
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetwordFeild(NetConnectedEvent networkEvent) {
        // The connection state is recorded in the app-wide flag, and a disconnect also shows the
        // network hint.
        if (networkEvent.isConnected()) {
            App.isNetworkDisconnected = false;
        } else {
            App.isNetworkDisconnected = true;
            hintNetworkState();
        }
    }

    /**
     * At most one page is shown, the info fragment. For official accounts it reports zero pages,
     * which matches the empty fragment list in bindDetailViews.
     */
    private class FragmentPagesAdapter extends FragmentPagerAdapter {
        FragmentPagesAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return isOfficial ? 0 : 1;
        }

    }

    public class DetailUploadAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = createPageView(container, position);
            return view;
        }

        @Override
        public int getCount() {
            // Zero or one item gives that exact count; more items give a hundred virtual copies,
            // so 3 items give 300 pages.
            return mediaUrls.size() <= 1 ? mediaUrls.size() : mediaUrls.size() * 100;
        }

        /**
         * 生成界面
         */
        public View createPageView(ViewGroup container, final int position) {
            // position1 indexes the URL, type and cover lists, and posi indexes the views; the two
            // differ only when two items have doubled views.
            final int position1 = position % mediaUrls.size();
            final int posi = position % mediaViews.size();
            if (mediaTypes.get(position1).equals("1")) {
                ImageView imageView = (ImageView) mediaViews.get(posi);
                // Glide is skipped once the activity is finishing.
                if (mContext != null && !mContext.isFinishing())
                    Glide.with((Activity) mContext).load(mediaUrls.get(position1)).asBitmap()
                            .dontAnimate().placeholder(R.drawable.placeholder_iv).into(imageView);
            } else if (mediaTypes.get(position1).equals("2")) {
                View imageLayout = mediaViews.get(posi);
                // Building a video page repoints the shared player fields, sets the video source
                // and attaches the play toggle for this page.
                videoView = (PLVideoTextureView) imageLayout.findViewById(R.id.video_view);
                playIcon = (ImageView) imageLayout.findViewById(R.id.iv_play);
                videoBgView = (ImageView) imageLayout.findViewById(R.id.iv_video_bg);
                if (mContext != null && !mContext.isFinishing())
                    Glide.with((Activity) mContext).load(coverUrls.get(position1)).asBitmap()
                            .dontAnimate().placeholder(R.drawable.placeholder_iv).into(videoBgView);
                setVideoUrl(mediaUrls.get(position1));
                bindPlayToggle(videoView, playIcon, videoBgView);
            }

            // The same view serves many virtual positions, and destroyItem leaves some of them
            // attached, so the view is detached from any previous parent before addView, which
            // rejects a view that already has one.
            if (mediaViews.get(posi).getParent() != null) {
                ((ViewGroup) mediaViews.get(posi).getParent()).removeView(mediaViews.get(posi));
            }
            container.addView(mediaViews.get(posi), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // The view itself is returned as the page key, which isViewFromObject compares by
            // identity.
            return mediaViews.get(posi);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages whose item index is 0, 1 or 2 are left in the container; only other items, and
            // every page once the items are cleared, are removed here. Re-adding such a view later
            // relies on the detach step in createPageView.
            if (!mediaUrls.isEmpty() && (position % mediaUrls.size() == 0 || position % mediaUrls.size() == 1 || position % mediaUrls.size() == 2)) {

            } else {
                container.removeView((View) object);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
