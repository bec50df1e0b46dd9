/*
 * Shows a two-column grid of live and replay parties, with an optional banner header,
 * pull-to-refresh and push-to-load-more. Every load goes through initStartTime, which asks
 * homePresenter for a page chosen by the shared firstPage flag. The response rebuilds liveList,
 * bannerList, the header and noMoreData. Pull refresh, load more, the page-refresh event and the
 * network event set firstPage and noMoreData before calling it. A separate certification query
 * drives authState and authenticated, which decide where the top-right icon leads. EventBus is
 * registered in onCreateView and unregistered in onDestroyView.
 */
package party.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.base.BaseFragment;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.event.NetConnectedEvent;
import com.bratato.wechatmeetingassistant.event.PositionEvent;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.ui.activity.BindPhoneActivity;
import com.bratato.wechatmeetingassistant.ui.activity.WapActivity;
import com.bratato.wechatmeetingassistant.ui.widget.CustomViewPagerRefreshLayout;
import com.bratato.wechatmeetingassistant.ui.widget.SpaceItemDecoration;
import com.bratato.wechatmeetingassistant.ui.widget.WrapAdapter;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.DensityUtils;
import com.bratato.wechatmeetingassistant.utils.LogUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import party.activity.AnchorPreviewActivity;
import party.activity.CertificationActivity;
import party.activity.PartyAudienceActivity;
import party.activity.PartyStarDetailsActivity;
import party.activity.PartyVideoPlayBackActivity;
import party.adapter.PartyAdapter;
import party.api.PartyApi;
import party.meeting.BannerGlideLoader;
import party.meeting.ClickDebounce;
import party.event.PageRefreshEvent;
import party.model.AnchorInfoModel;
import party.model.PartyBannerModel;
import party.model.PartyLiveListModel;
import party.presenter.AuthenticatePresenter;
import party.presenter.PartyHomePresenter;

/**
 * onCreate builds the presenters before any view exists, so homePresenter can be null only if
 * setUserVisibleHint or an event arrives before onCreate; the null checks on it below cover that
 * case.
 */
public class PartyListFragment extends BaseFragment {


    @BindView(R.id.swipeRefreshLayout)
    CustomViewPagerRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(com.netease.nim.uikit.R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.imv_friend)
    ImageView imv_friend;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which clears the
     * four bound view fields.
     */
    Unbinder unbinder;
    private PartyAdapter adapter;
    private View rootView;
    private RelativeLayout animationLayout;
    private AnimationDrawable loadingAnimation;
    /**
     * Set after every list response: true when the returned page is null or empty. Pull refresh
     * and the page-refresh event clear it; while it is true, load more only shows the end text and
     * closes the footer.
     */
    private boolean noMoreData = false;
    private FragmentActivity activity;

    /**
     * Pages accumulate here: a first-page response clears it, later pages append. The adapter
     * receives this same list, so click positions index straight into it.
     */
    private List<PartyLiveListModel> liveList = new ArrayList<>();
    /**
     * Replaced by the response's own list reference whenever a response carries banners, so the
     * banner click handler reads whatever list arrived last.
     */
    private List<PartyBannerModel> bannerList = new ArrayList<>();

    /**
     * save banner urls
     */
    private List<String> bannerUrls = new ArrayList<>();
    private Banner banner;
    private LinearLayout bannerHeader;
    private StaggeredGridLayoutManager layoutManager;

    private List<AnchorInfoModel> anchorList = new ArrayList<>();
    /**
     * True asks for the first page and makes the next successful response clear liveList; load
     * more sets it false so the response appends. It is read again when the response arrives, not
     * only when the request is sent.
     */
    private boolean firstPage = true;
    /**
     * Wraps adapter so the banner layout can sit above the grid as a header view; change
     * notifications go through this wrapper.
     */
    private WrapAdapter wrapAdapter;
    private PartyHomePresenter homePresenter;
    /**
     * Used only to leave a room when the signed-in user taps their own live party.
     */
    private PartyApi exitPresenter;
    private TextView footerText;
    private ProgressBar loadMoreProgress;
    private View footerView;
    /**
     * visible to user
     */
    private boolean visibleToUser;

    //  认证状态查询：0，未完成；1，查询成功；2，查询失败
    private int authState = 0;
    private AuthenticatePresenter authenticatePresenter;
    // 判断是否认证通过
    private boolean authenticated;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authenticated = false;
        activity = getActivity();
        homePresenter = new PartyHomePresenter(activity);
        authenticatePresenter = new AuthenticatePresenter(activity);
        exitPresenter = new PartyApi(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_party, null, false);
        unbinder = ButterKnife.bind(this, rootView);

        animationLayout = (RelativeLayout) rootView.findViewById(R.id.rl_animation);
        ImageView iv = (ImageView) rootView.findViewById(R.id.iv);
        // 通过ImageView对象拿到背景显示的AnimationDrawable
        iv.setBackgroundResource(R.drawable.my_anim);
        // The cast only works because the background was just set from an animation-list drawable;
        // another drawable type would throw ClassCastException here.
        loadingAnimation = (AnimationDrawable) iv.getBackground();
        animationLayout.setVisibility(View.VISIBLE);
        loadingAnimation.start();

        /*注册事件*/
        EventBus.getDefault().register(this);

        initViews();
        return rootView;
    }


    private void initViews() {
        tv_title.setText("开会");
        imv_friend.setImageResource(R.drawable.home_party);
        // The footer must exist before setListeners runs, because the load-more callbacks write to
        // footerText and loadMoreProgress.
        swipeRefreshLayout.setFooterView(createFooterView());
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setItemPrefetchEnabled(true);
        recyclerView.addItemDecoration(new SpaceItemDecoration(1));
        adapter = new PartyAdapter(getActivity());
        wrapAdapter = new WrapAdapter<>(adapter);
        wrapAdapter.setupLayoutManager(recyclerView);

        recyclerView.setAdapter(wrapAdapter);
        // Inflated once and reused: setupBanner removes and re-adds this same view each time
        // banners arrive.
        bannerHeader = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_party_header_layout, null, false);
        banner = (Banner) bannerHeader.findViewById(R.id.banner_head);
        configureBanner();
        setListeners();
        // firstPage is still true here, so this loads the first page; the loading animation stays
        // up until hideLoading runs from the response.
        initStartTime();

        // 是否认证
        checkAuthenticate();
    }

    /**
     * Sizes the banner to the full screen width, with the height kept in a 375:150 ratio.
     */
    private void configureBanner() {
        //设置样式
        banner.setBannerStyle(1);
        //设置指示器的位置
        banner.setIndicatorGravity(6);
        //设置图片加载器
        banner.setImageLoader(new BannerGlideLoader());
        //设置轮播的动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置是否为自动轮播
        banner.isAutoPlay(true);
        //设置轮播间隔时间
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(6);
        //设置图片宽高
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        DensityUtils.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        params.width = width;
        // Integer arithmetic; for example a 1080 px wide screen gives 1080 * 150 / 375 = 432 px of
        // height.
        params.height = width * 150 / 375;
        banner.setLayoutParams(params);

    }

    private void setListeners() {
        imv_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // States: 0 means the query is still pending, so the tap only shows a toast; 2
                // means it failed, so the toast is shown and the query is sent again; only state 1
                // acts on the tap.
                if (authState != 1) {
                    Toast.makeText(activity, "请稍后重试", Toast.LENGTH_SHORT).show();
                }
                if (authState == 1) {
                    // An authenticated user goes straight to the anchor preview; otherwise the
                    // certification flow starts, possibly through phone binding first.
                    if (authenticated) {
                        // 调转到主播预览界面
                        startActivity(new Intent(getActivity(), AnchorPreviewActivity.class));
                    } else {
                        // 需要进行认证
                        startCertification();
                    }
                } else {
                    if (authState == 2) {
                        // 从新进行认证检测
                        checkAuthenticate();
                    }
                }
            }
        });

        adapter.setOnLiveClickListener(new PartyAdapter.OnLiveClickListener() {
            @Override
            public void onClick(int position) {
                // Drops taps that come too quickly after the previous one, so one double tap
                // cannot open two screens.
                if (ClickDebounce.isFastClick()) {
                    return;
                }
                // The list can be shorter than the adapter's view of it, for example right after
                // the offline event clears liveList, so the position is checked before use.
                if (liveList == null || liveList.size() <= position) {
                    Toast.makeText(activity, "请稍后进入…", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the exact string "true" counts as still live; null or any other value opens
                // the replay.
                if ("true".equals(liveList.get(position).getLive())) {  //未结束

                    // When the live room belongs to the signed-in user, the room is not opened:
                    // the user is told to start again and exitRoom is sent, with every outcome
                    // only logged.
                    if(liveList.get(position).getAnchorid() != null && liveList.get(position).getAnchorid().equals(App.getCommonData().getUser().getUserId())){
                        Toast.makeText(activity, "您已退出会议，请重新开播", Toast.LENGTH_SHORT).show();
                        //本人退出会议
                        exitPresenter.exitRoom(liveList.get(position).getRoomid(), liveList.get(position).getAnchorid(), new ResultCallback() {
                            @Override
                            public void failed(Object o) {
                                onFailedResult((NetworkResult) o);
                            }

                            @Override
                            public void success(Object o) {
                                onSuccessResult((NetworkResult) o);
                            }

                            public void onSuccessResult(NetworkResult result) {
                                LogUtils.log("PartyListFragment", "退出成功");
                            }

                            public void onFailedResult(NetworkResult result) {
                                LogUtils.log("PartyListFragment", "退出失败");
                            }

                            @Override
                            public void error(Throwable t, int errorNo) {
                                LogUtils.log("PartyListFragment", "退出错误");
                            }
                        });

                    }else{
                        // openAudienceRoom rejects a null or empty room id with a toast.
                        openAudienceRoom(liveList.get(position).getRoomid());
                        AppUtils.onEvent(getActivity(),activity.getString(R.string.party_click)+"-直播");
                    }

                } else {
                    openPlayback(
                            liveList.get(position).getRoomid(), liveList.get(position).getChannel_id(),
                            liveList.get(position).getPlayback_url(), liveList.get(position).getCover());
                    AppUtils.onEvent(getActivity(),activity.getString(R.string.party_click)+"-回放");
                }
            }
        });

        swipeRefreshLayout.setOnPullRefreshListener(new CustomViewPagerRefreshLayout.PullRefreshListener() {
            @Override
            public void onRefresh() {
                // Both flags are reset before the request so the response clears liveList and load
                // more works again.
                noMoreData = false;
                firstPage = true;
                initStartTime();
            }

            @Override
            public void onPullEnable(boolean canRefresh) {

            }

            @Override
            public void onPullDistance(int recyclerViewScrollY) {

            }
        });

        swipeRefreshLayout.setOnPushLoadMoreListener(new CustomViewPagerRefreshLayout.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // No request is made; the footer shows the end text and the load-more state is
                // closed one second later.
                if (noMoreData){
                    footerText.setText("已经全部加载完毕");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setLoadMore(false);
                        }
                    }, 1000);
                }else{
                    // Setting firstPage false makes the response append; the request runs one
                    // second later on the Handler's thread, the one that called onLoadMore.
                    firstPage = false;
                    footerText.setText("正在加载...");
                    loadMoreProgress.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initStartTime();
                        }
                    }, 1000);

                }

                }

            @Override
            public void onPushDistance(int recyclerViewScrollY) {

            }

            @Override
            public void onPushEnable(boolean canLoadMore) {
                // Called as the push crosses the trigger point: the text tells the user whether
                // releasing will load.
                loadMoreProgress.setVisibility(View.GONE);
                footerText.setText(canLoadMore ? "松开加载" : "上拉加载");
            }
        });
    }

    /**
     * Despite its name, fetches a page of parties and rebuilds the list, banner and noMoreData.
     * All three outcomes call hideLoading first, so a failed load still ends the spinners and the
     * start animation.
     */
    public void initStartTime() {
        homePresenter.getPartyList( firstPage , new ResultCallback() {
            @Override
            public void failed(Object o) {
                onFailedResult((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                onSuccessResult((NetworkResult) o);
            }

            public void onSuccessResult(NetworkResult result) {
                hideLoading();
                // A null result or null data leaves the list, banners and noMoreData unchanged.
                if (result == null || result.getData() == null) {
                    return;
                }

                if(firstPage){
                    liveList.clear();
                }

                List<PartyLiveListModel> tempList = result.getData().getLiveList();
                List<PartyBannerModel> tempBanner = result.getData().getPartyBannerList();

                // Each response decides the header: a non-empty banner list installs it, and a
                // null or empty one removes it, whichever page was requested.
                if (tempBanner != null && tempBanner.size() != 0) {
                    bannerList.clear();
                    bannerUrls.clear();
                    bannerList = tempBanner;
                    for (int i = 0; i < bannerList.size(); i++) {
                        // String concatenation turns a null URL into the text "null" rather than a
                        // null entry.
                        bannerUrls.add( "" + bannerList.get(i).getUrl());
                    }
                    adapter.setHasHeader(true);
                    setupBanner();
                } else {
                    adapter.setHasHeader(false);
                    wrapAdapter.removeHeaderViews();
                    wrapAdapter.notifyDataSetChanged();
                }

                if (tempList != null) {
                    liveList.addAll(tempList);
                    adapter.setLiveList(liveList);
                    wrapAdapter.notifyDataSetChanged();
                }

                // For example, a load-more response with zero items sets this true, so the next
                // push only shows the end text.
                noMoreData = tempList == null || tempList.size() == 0;
            }

            public void onFailedResult(NetworkResult result) {
                hideLoading();
            }

            @Override
            public void error(Throwable t, int errorNo) {
                hideLoading();
            }
        });
    }


    /**
     * Runs from initViews and from every onResume until authenticated is true. Success sets
     * authState to 1 whatever pass is, and sets authenticated only for pass "1". Failure and error
     * set 2, which lets the next icon tap retry.
     */
    private void checkAuthenticate() {
        if (!authenticated) {
            authenticatePresenter.getAuthenticateState(new ResultCallback() {
                @Override
                public void failed(Object o) {
                    onFailedResult((NetworkResult) o);
                }

                @Override
                public void success(Object o) {
                    onSuccessResult((NetworkResult) o);
                }

                public void onSuccessResult(NetworkResult result) {
                    // Assumes a successful response always carries data; a null there would throw
                    // here.
                    LogUtils.log("PartyListFragment", "success=====" + result.getData().getPass());
                    if ("1".equals(result.getData().getPass())) {
                        authenticated = true;
                    }
                    authState = 1;
                }

                public void onFailedResult(NetworkResult result) {
                    LogUtils.log("PartyListFragment", "failed=====" + result.getMsg() + "====" + result.getErrMsg() + "===" + result.getCode());
                    authState = 2;
                }

                @Override
                public void error(Throwable t, int errorNo) {
                    LogUtils.log("PartyListFragment", "error=====" + t.getMessage() + "====" + errorNo);
                    authState = 2;
                }
            });
        }
    }

    /**
     * 开启实名认证界面
     */
    private void startCertification() {
        // A user with a bound phone ("1") goes straight to certification. Anyone else binds a
        // phone first, and that result comes back through onActivityResult with request code 1001.
        String isBindPhone = App.getCommonData().getUser().getIsBindPhone();
        if ("1".equals(isBindPhone)) {      //  判断是否绑定手机号，并跳转到对应的界面
            CertificationActivity.launcher(getActivity(), "");
        } else {
            Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
            startActivityForResult(intent, 1001);
        }

    }

    /**
     * Called for each response that carries banners: loads the URLs, installs the click routing,
     * starts the carousel and re-inserts the header.
     */
    public void setupBanner() {

        banner.setImages(bannerUrls);

        /**点击事件的时候使用**/
        banner.setOnBannerListener((position) -> {
            // The position is checked against the current bannerList because that list can be
            // replaced or cleared after the images were set.
            if (bannerList == null || bannerList.size() <= position) return;
            PartyBannerModel bannerModel = bannerList.get(position);

            // Lower-cased so "H5" and "h5" match the same case; a null type would throw before
            // anything is reported.
            String type = bannerModel.getType().toLowerCase();

            // The click is reported before routing, so it is counted even for a type that matches
            // no case below.
            reportBannerClick("" + bannerModel.getId());
            AppUtils.onEvent(activity, activity.getString(R.string.party_click_banner) + position);

            switch (type) {
                case "h5":
                    WapActivity.startPage(activity, bannerModel.getSkip_url(), "" + bannerModel.getTitle(),
                            bannerModel.getSkip_url(), bannerModel.getTitle() + "", bannerModel.getRemark(), "");
                    break;
                case "h6":
                    PartyStarDetailsActivity.launch(activity, bannerModel.getParty_id(), bannerModel.getSkip_url(),
                            bannerModel.getTitle(), bannerModel.getRemark(), false);
                    break;
                case "liveparty":
                    // For live parties the room id comes from info_ex, and openAudienceRoom
                    // rejects it if empty.
                    openAudienceRoom(bannerModel.getInfo_ex());
                    break;
                case "loopback":
                    openPlayback(bannerModel.getParty_id(), bannerModel.getChannel_id(),
                            bannerModel.getLoopback_url(), bannerModel.getLoopback_cover());
                    break;
                default:
                    break;
            }
        });
        banner.start();

        wrapAdapter.removeHeaderViews();
        wrapAdapter.addHeaderView(bannerHeader);
        wrapAdapter.notifyDataSetChanged();
    }

    /**
     * create footer view
     *
     * @return footer view
     */
    private View createFooterView() {

        // Inflated against a throwaway parent with attachToRoot false, so the layout's size
        // attributes are applied without attaching the footer anywhere.
        footerView = LayoutInflater.from(swipeRefreshLayout.getContext())
                .inflate(R.layout.recycler_load_more_layout, new RelativeLayout(activity), false);
        loadMoreProgress = (ProgressBar) footerView.findViewById(R.id.bar);
        footerText = (TextView) footerView.findViewById(R.id.tv_rv_foot_item);
        return footerView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 1001 with a non-empty "result" extra moves on to
        // certification; data is assumed non-null in that case.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    //  处理认证是否成功
                    case 1001:
                        String result = data.getStringExtra("result");
                        if (!TextUtils.isEmpty(result)) {
                            CertificationActivity.launcher(getActivity(), "");
                        }
                        break;
                }
                break;

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 判断当Fragment是否被用户可见时的方法(比如ViewPager中切换时)
     *
     * @param isVisibleToUser 当前Fragment当用户可见::true
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Can run before the view exists, so hideLoading is called only once swipeRefreshLayout is
        // bound. On becoming visible this posts PositionEvent(2), and it loads only when nothing
        // is listed yet.
        this.visibleToUser = isVisibleToUser;
        if (!isVisibleToUser && swipeRefreshLayout != null) {
            hideLoading();
        } else if (isVisibleToUser) {
            EventBus.getDefault().post(new PositionEvent(2));
            if (liveList.size() == 0 && homePresenter != null) {
                initStartTime();
            }
        }
    }

    /*网络相关*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetwordFeild(NetConnectedEvent event) {
        // On reconnect, the reload uses the current firstPage flag. Going offline empties both
        // lists, drops the header and resets firstPage, so that reload fetches the first page.
        if (event.isConnected()) {      //  有网络
            // Process-wide flag kept in App, set here on each connectivity change.
            App.noNetwork = false;
            if (homePresenter != null) {
                initStartTime();
            }
        } else {        //  没有网络
            App.noNetwork = true;
            if (bannerList != null && bannerList.size() > 0) {
                bannerList.clear();
                wrapAdapter.removeHeaderViews();
            }
            if (liveList != null && liveList.size() > 0) {
                liveList.clear();
            }
            firstPage = true;
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null or empty room id only shows a toast and opens nothing.
     */
    private void openAudienceRoom(String roomId) {

        if (roomId == null || roomId.length() == 0) {
            Toast.makeText(activity, "请稍后进入…", Toast.LENGTH_SHORT).show();
            return;
        }

        // start audience activity
        PartyAudienceActivity.launch(activity, roomId, null);
    }

    private void openPlayback(String roomid, String channelid, String playback, String cover) {
        PartyVideoPlayBackActivity.startPartyVideoPlayBackActivity(activity, roomid, channelid, playback, cover);
    }

    /**
     * Ends both the pull and the push states and removes the start-up animation overlay; every
     * list response path runs it.
     */
    private void hideLoading() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setLoadMore(false);
        }
        loadingAnimation.stop();
        animationLayout.setVisibility(View.GONE);
    }

    /**
     * Sends the banner click report and only logs the outcome, so a failure never affects
     * navigation.
     */
    private void reportBannerClick(String id) {
        homePresenter.putBannerClick(id ,new ResultCallback() {
            @Override
            public void failed(Object o) {
                onFailedResult((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                onSuccessResult((NetworkResult) o);
            }

            public void onSuccessResult(NetworkResult result) {
                LogUtils.log("PartyListFragment", "提交banner点击成功");
            }

            public void onFailedResult(NetworkResult result) {
                LogUtils.log("PartyListFragment", "提交banner点击失败");
            }

            @Override
            public void error(Throwable t, int errorNo) {
                LogUtils.log("PartyListFragment", "提交banner点击错误");
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound view fields become null here, which the null checks in setUserVisibleHint and
        // onReciveRefreshState rely on once the view is gone.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Carousel auto-play runs only while resumed; page tracking is sent with flag 1 here and 0
        // in onResume.
        banner.stopAutoPlay();
        AppUtils.onPage(getActivity(),getString(R.string.Short_video_main_page),1);
    }

    @Override
    public void onResume() {
        super.onResume();
        banner.startAutoPlay();
        // Each return to this screen re-queries certification until it succeeds, for example after
        // the user finishes the certification flow.
        checkAuthenticate();//重新开始认证检测
        AppUtils.onPage(getActivity(),getString(R.string.Short_video_main_page),0);
    }

    /*接收返回事件*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReciveRefreshState(PageRefreshEvent pre) {
        // Acts only on page number 0, while visible and not after a too-fast repeat: scrolls to
        // the top, shows the refresh spinner and reloads the first page.
        if (pre.getPageNum() == 0 && visibleToUser && recyclerView != null && !ClickDebounce.isFastClick()) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
            noMoreData = false;
            firstPage = true;
            initStartTime();
        }
    }
}
