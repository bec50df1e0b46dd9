/*
 * Plays a recorded party video from an intent-supplied URL over a blurred cover image, and lists
 * other replays of the same channel in a two-column grid below a header, loaded page by page
 * through the presenter as the user pulls up. Tapping a grid item swaps the playing stream, and
 * tapping the header user opens a details screen. Playback is paused and resumed from three
 * sources: the activity's onStop and onResume, a screen on/off observer, and a phone call state
 * observer. The first two share the isBackground and isScreenOff flags. The static starter checks
 * the URL and channel, then launches the screen with its four extras.
 */
package party.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.sdk.android.oss.OSSClient;
import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.mode.VideoInfoData;
import com.bratato.wechatmeetingassistant.ui.activity.DetailsActivity;
import com.bratato.wechatmeetingassistant.ui.adapter.VideoLabelAdapter;
import com.bratato.wechatmeetingassistant.ui.listener.PlayBackItemListener;
import com.bratato.wechatmeetingassistant.ui.widget.CustomRefreshLayout;
import com.bratato.wechatmeetingassistant.ui.widget.RecyclerViewHeader;
import com.bratato.wechatmeetingassistant.ui.widget.SpaceItemDecoration;
import com.bratato.wechatmeetingassistant.ui.widget.record.RecordHelper;
import com.bratato.wechatmeetingassistant.utils.ActivityLauncher;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.DensityUtils;
import com.bratato.wechatmeetingassistant.utils.LogUtils2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import neplayer.media.NEMediaController;
import neplayer.media.NEVideoView;
import neplayer.receiver.Observer;
import neplayer.receiver.PhoneCallStateObserver;
import neplayer.receiver.ScreenStateObserver;

import party.adapter.PartyVideoPlayBackAdapter;
import party.event.KeepTimeEvent;
import party.model.PartyVideoPlayBackModel;
import party.model.UserCardModel;
import party.presenter.PartyVideoPlayBackPresenter;

public class PartyVideoPlayBackActivity extends BaseActivity {
    private static final String TAG = "PartyVideoPlayBackActivity";

    private TextView tvUserId;
    private View topTitleView;
    private RecyclerViewHeader header;
    private RecyclerView rvVideo;
    private CustomRefreshLayout vcRefresh;
    private NEMediaController mMediaController;
    private View mBuffer;
    /**
     * Becomes true when a response has no replays or reports index -1; after that, a pull-up only
     * shows the no-more-data text and switches loading off.
     */
    private boolean isLast = false;
    /**
     * Paging cursor sent with each list request; 0 asks for the first page and clears the list,
     * and after each response it holds the index the server returned for the next page.
     */
    private int index = 0;
    private int position;
    private View footView;
    private ProgressBar footBar;
    private TextView footText;
    private TextView labelText;
    public NEVideoView mVideoView;
    private ImageView imv_cover;
    /**
     * Backing list handed to the adapter at construction; loadData clears and appends to this same
     * instance and then notifies the adapter, so the field must not be reassigned.
     */
    private List<PartyVideoPlayBackModel> personalVideoModelList = new ArrayList<>();
    private List<VideoInfoData> videoList = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    private PartyVideoPlayBackAdapter partyVideoPlayBackAdapter;
    VideoLabelAdapter videoLabelAdapter;
    private int statusBarSize;
    private int mListY;
    private PartyVideoPlayBackPresenter partyVideoPlayBackPresenter;
    private String userNumber, videoPath, videoConverUrl, channelId;
    private UserCardModel userCardModel;
    /**
     * Set when the user leaves by back or the back icon, so onStop and onResume skip their pause
     * and resume handling while the screen closes.
     */
    private boolean mBackPressed;
    private String mDecodeType = "software";
    private String mMediaType = "videoondemand";
    /**
     * 解码方式
     */
    private boolean mHardware = true;
    /**
     * 后台播放
     */
    private boolean mEnableBackgroundPlay = true;
    /**
     * 锁屏标记
     */
    private boolean isScreenOff;
    /**
     * True while onStop owns the pause; with isScreenOff it decides whether onResume or the
     * screen-on event resumes, so only the path that paused playback resumes it.
     */
    private boolean isBackground;
    private ScreenStateObserver mScreenStateObserver;

    private RecordHelper mHelper;
    private OSSClient oss;


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // These keys must match the extras written by startPartyVideoPlayBackActivity.
        userNumber = getIntent().getStringExtra("user_number");
        channelId = getIntent().getStringExtra("channel_id");
        videoPath = getIntent().getStringExtra("video_url");
        videoConverUrl = getIntent().getStringExtra("video_conver");
        partyVideoPlayBackPresenter = new PartyVideoPlayBackPresenter(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_party_video_play_back;
    }

    @Override
    public void initView() {
        setupStatusBarColor();

        // Views must be bound first, since every later step in initView dereferences them.
        findViewById();
        tvUserId.setText(getString(R.string.xing_xing_id) + userNumber);

        initNEPhoneCallStateObserver();
        index = 0;
        // The request is asynchronous; its success handler updates the adapter that initListener
        // creates below.
        loadData(index);

        initListener();

        initVideoInfo();
        // Registered after initListener because the load-more callbacks write to the footer views
        // built by createFootView there.
        loadPMorePlayBackVideoData();

    }

    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void changeVideoDataAndView(String videoPath, String videoConverUrl) {
        // Both the stream URL and the cover URL must be non-empty; otherwise the tap is ignored
        // and the current video keeps playing.
        if (TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(videoConverUrl)) {
            return;
        }
        PartyVideoPlayBackActivity.this.videoPath = videoPath;
        PartyVideoPlayBackActivity.this.videoConverUrl = videoConverUrl;
        // The current stream is stopped before the same view is pointed at the new path and
        // started.
        mVideoView.stopPlayback();
        mVideoView.setVideoPath(videoPath);
        mVideoView.start();
    }

    private void initNEPhoneCallStateObserver() {
        // Passing true registers each observer; onDestroy makes the same calls with false.
        PhoneCallStateObserver.getInstance().observe(localPhoneObserver, true);
        mScreenStateObserver = new ScreenStateObserver(this);
        mScreenStateObserver.observe(screenStateObserver, true);
    }

    private void findViewById() {
        topTitleView = findViewById(R.id.rl_top_title);
        tvUserId = (TextView) findViewById(R.id.tv_xingxing_id);
        header = (RecyclerViewHeader) findViewById(R.id.rv_play_back_head);
        rvVideo = (RecyclerView) findViewById(R.id.video_recyclerView);
        vcRefresh = (CustomRefreshLayout) findViewById(R.id.video_play_back_refresh);
        imv_cover = (ImageView) findViewById(R.id.imv_cover);
        mMediaController= (NEMediaController) findViewById(R.id.ne_mc);
        mBuffer= findViewById(R.id.buffering_prompt);
        mVideoView=(NEVideoView) findViewById(R.id.video_view);
    }

    public void loadPMorePlayBackVideoData() {
        vcRefresh.setLoadMore(true);
        vcRefresh.setOnPushLoadMoreListener(
                new CustomRefreshLayout.OnPushLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // Once loadData has set isLast, loading is switched off instead of sending
                        // another request.
                        if (isLast) {
                            footText.setText(getString(R.string.No_more_data));
                            vcRefresh.setLoadMore(false);
                        } else {
                            footText.setText(getString(R.string.Loading));
                            footBar.setVisibility(View.VISIBLE);
                            // Passes the cursor left by the previous response, so each pull-up
                            // fetches the following page.
                            loadData(index);
                        }
                    }

                    @Override
                    public void onPushDistance(int distance) {

                    }

                    @Override
                    public void onPushEnable(boolean enable) {
                        // The spinner stays hidden while pulling; the text tells whether releasing
                        // now will trigger a load.
                        footBar.setVisibility(View.GONE);
                        footText.setText(enable ? getString(R.string.Loosen_load) : getString(R.string.Pull_up_loading));
                    }
                }
        );
    }


    /**
     * Fetches one page of other replays for channelId from the given cursor; every outcome calls
     * setLoadMore(false) to end the loading state. Example: a first call with 0 clears the list; a
     * response with items and index 20 appends them, stores 20 and leaves isLast false; a later
     * response returning -1, or returning no items, sets isLast, so the next pull-up shows no more
     * data.
     */
    private void loadData(int index) {
        partyVideoPlayBackPresenter.getPartyVideoPlayBackList(index, channelId, new ResultCallback<NetworkResult>() {
            @Override
            public void success(NetworkResult result) {
                // Checks the field, not the parameter; the field is only updated from the response
                // below, so on a first-page request it still reads 0 and the old items are dropped
                // before appending.
                if (PartyVideoPlayBackActivity.this.index == 0) {
                    personalVideoModelList.clear();
                }

                List<PartyVideoPlayBackModel> other_replays = result.getData().getOther_replay();
                PartyVideoPlayBackActivity.this.index = result.getData().getIndex();
                // The header's user card is replaced from every page response and pushed to the
                // adapter before the refresh.
                PartyVideoPlayBackActivity.this.userCardModel = result.getData().getUser_info();
                if (other_replays != null && other_replays.size() > 0) {
                    personalVideoModelList.addAll(other_replays);
                    PartyVideoPlayBackActivity.this.isLast = (result.getData().getIndex() == -1) ? true : false;
                } else {
                    PartyVideoPlayBackActivity.this.isLast = true;
                }

                partyVideoPlayBackAdapter.setUserCard(userCardModel);
                partyVideoPlayBackAdapter.notifyDataSetChanged();
                vcRefresh.setLoadMore(false);
            }

            @Override
            public void failed(NetworkResult result) {
                vcRefresh.setLoadMore(false);
            }

            @Override
            public void error(Throwable error, int index) {

                vcRefresh.setLoadMore(false);
            }
        });

    }

    private void initVideoInfo() {
        // The cover is drawn blurred with radius 23 and sampling 2, showing the placeholder until
        // it loads.
        Glide.with(this)
                .load(videoConverUrl)
                .placeholder(R.drawable.video_details_background)
                .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.BlurTransformation(this, 23, 2)})
                .into(imv_cover);
        mVideoView.setBufferStrategy(3);
        mVideoView.setMediaController(mMediaController);
        mVideoView.setBufferingIndicator(mBuffer);
        mVideoView.setMediaType(mMediaType);
        mVideoView.setHardwareDecoder(mHardware);
        // 设置后台是否暂停
        mVideoView.setEnableBackgroundPlay(mEnableBackgroundPlay);

        // The intent-supplied path is set only after all player settings above are applied, then
        // playback starts.
        mVideoView.setVideoPath(videoPath);
        mVideoView.requestFocus();
        mVideoView.start();
    }


    private void initListener() {
        gridLayoutManager = new GridLayoutManager(this, 2);
        rvVideo.setLayoutManager(gridLayoutManager);
        rvVideo.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.space_2) / 4));
        rvVideo.setItemAnimator(new DefaultItemAnimator());

        // Posted so it runs after layout, when the header's window position and layout params are
        // available; the header height becomes the screen's short side plus the space_38
        // dimension.
        header.post(new Runnable() {
            @Override
            public void run() {
                statusBarSize = DensityUtils.getStatusBarHeight();
                int[] location = new int[2];
                header.getLocationInWindow(location);
                statusBarSize = location[1];
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) header.getLayoutParams();
                layoutParams.height = App.screenShortSide + (getResources().getDimensionPixelOffset(R.dimen.space_38));
                header.setLayoutParams(layoutParams);
            }
        });

        vcRefresh.setFooterView(createFootView());
        // Pull-down refresh is disabled; only the pull-up footer is used, for paging.
        vcRefresh.setCanRefresh(false);
        vcRefresh.setRefreshing(false);
        vcRefresh.setTargetScrollWithLayout(true);

        // userCardModel may still be null here; the success handler in loadData passes the card to
        // the adapter with setUserCard.
        partyVideoPlayBackAdapter = new PartyVideoPlayBackAdapter(this, personalVideoModelList, userCardModel, partyVideoPlayBackPresenter);
        rvVideo.setAdapter(partyVideoPlayBackAdapter);
        partyVideoPlayBackAdapter.setItemListener(new PlayBackItemListener() {
            @Override
            public void onPlayBackItemClickListener(PartyVideoPlayBackModel comment) {
                if (comment != null) {
                    // Plays the tapped replay's pull URL in place, without leaving this screen.
                    changeVideoDataAndView(comment.getPullUrl(), comment.getCover());
                }
            }

            public void onPlayBackHeaderViewItemClickListener(String userid) {
                if (!TextUtils.isEmpty(userid)) {
                    DetailsActivity.launch(PartyVideoPlayBackActivity.this, userid);
                }
            }
        });

        // Item view type 0 takes the full span count of 2; every other type fills one of the two
        // columns.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 头部占满一行
                return partyVideoPlayBackAdapter.getItemViewType(position) == 0 ? gridLayoutManager.getSpanCount() : 1;
            }
        });
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupStatusBarColor() {
        // The status bar turns black only on Lollipop and later; older versions keep the theme
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(AppUtils.getColor(com.netease.nim.uikit.R.color.black));
        }
    }

    private View createFootView() {
        // A throwaway RelativeLayout is passed as parent with attach set to false, so the root's
        // layout params are inflated without adding the footer to it; footBar and footText are
        // kept for the load-more callbacks.
        footView = LayoutInflater.from(vcRefresh.getContext())
                .inflate(R.layout.recycler_load_more_layout, new RelativeLayout(this), false);
        footBar = (ProgressBar) footView.findViewById(R.id.bar);
        footText = (TextView) footView.findViewById(R.id.tv_rv_foot_item);
        return footView;
    }


    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Marks a deliberate exit so onStop does not pause the player and mark it as
                // backgrounded.
                mBackPressed = true;
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        mBackPressed = true;
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.onPage(this, getString(R.string.str_play_back_page), 1);
    }

    @Override
    public void onDestroy() {
        // Player resources are released before super.onDestroy, then both observers are
        // deregistered and the screen observer is dropped.
        mMediaController.release();
        mVideoView.destroy();
        super.onDestroy();
        PhoneCallStateObserver.getInstance().observe(localPhoneObserver, false);
        mScreenStateObserver.observe(screenStateObserver, false);
        mScreenStateObserver = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    // 处理电话通话状态
    Observer<Integer> localPhoneObserver = new Observer<Integer>() {

        @Override
        public void onEvent(Integer callState) {
            // CALL_STATE_IDLE resumes and CALL_STATE_RINGING pauses; any other state, such as
            // off-hook, is only logged.
            if (callState == TelephonyManager.CALL_STATE_IDLE) {
				/*
				 * 通话挂起状态改为播放
				 */
                mVideoView.resumeAfterCall();
            } else if (callState == TelephonyManager.CALL_STATE_RINGING) {
				/*
				 * 通话状态暂停播放
				 */
                mVideoView.pauseForCall();
            } else {
                LogUtils2.d(TAG, "localPhoneObserver onEvent " + callState);
            }
        }
    };

    // 监听屏幕状态
    Observer<ScreenStateObserver.ScreenState> screenStateObserver = new Observer<ScreenStateObserver.ScreenState>() {
        @Override
        public void onEvent(ScreenStateObserver.ScreenState t) {
            if (t == ScreenStateObserver.ScreenState.SCREEN_ON) {
				/*
				 * 亮屏，锁屏前暂停过则恢复播放
				 */
                LogUtils2.d(TAG, "onScreenOn ");
                // Resumes only when the screen-off event did the pausing; if onStop had already
                // paused, onResume resumes instead.
                if (isScreenOff && !isBackground) {
                    mVideoView.resumeFromBackground();
                }
                isScreenOff = false;
            } else if (t == ScreenStateObserver.ScreenState.SCREEN_OFF) {
                LogUtils2.d(TAG, "onScreenOff ");
				/*
				 * 锁屏，标记当前为锁屏状态
				 */
                isScreenOff = true;
                // When onStop already paused playback, a second pause is skipped so isBackground
                // keeps ownership of the resume.
                if (!isBackground) {
                    mVideoView.pauseToBackground();
                }
            } else {
                LogUtils2.d(TAG, "onUserPresent ");
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Example: leave the app, then lock the screen: onStop pauses and sets isBackground,
        // screen-off skips its pause, screen-on skips its resume, and this branch resumes. If the
        // screen locks first, onStop skips its pause and the screen-on event resumes instead.
        if (!mBackPressed && !isScreenOff && isBackground) {
            isBackground = false;
            mVideoView.resumeFromBackground();
        }
        // This is paired with the onPage call in onPause, which passes 1 instead of 0.
        AppUtils.onPage(this, getString(R.string.str_play_back_page), 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Skipped when exiting or when the screen-off handler already paused, so exactly one path
        // owns each pause.
        if (!mBackPressed && !isScreenOff) {
            mVideoView.pauseToBackground();
            isBackground = true;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Launches nothing when the video URL or channel id is empty; user number and cover may be
     * empty. A KeepTimeEvent with 0 is posted on the default EventBus before the launch.
     */
    public static void startPartyVideoPlayBackActivity(Activity context, String user_number, String channel_id, String video_url, String video_conver) {
        if (TextUtils.isEmpty(video_url) || TextUtils.isEmpty(channel_id)) {
            return;
        }
        EventBus.getDefault().post(new KeepTimeEvent(0));
        Intent intent = new Intent(context, PartyVideoPlayBackActivity.class);
        intent.putExtra("user_number", user_number);
        intent.putExtra("video_url", video_url);
        intent.putExtra("video_conver", video_conver);
        intent.putExtra("channel_id", channel_id);
        // NEW_TASK lets the screen start as a new task, and EXCLUDE_FROM_RECENTS keeps that task
        // out of the recent apps list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        ActivityLauncher.startActivity(context, intent);
    }
}
