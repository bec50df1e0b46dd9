/*
 * Shows a two-column staggered grid of themes fetched through PartyHomePresenter and returns the
 * tapped theme to the caller. initView starts a loading animation and sets up the refresh layout
 * and the RecyclerView, whose adapter is PartyThemeAdapter wrapped in a WrapAdapter. It then
 * requests the list and attaches the listeners. Every response, success or not, ends the animation
 * and the refresh spinner, and a success also replaces liveList and hands it to the adapter. A tap
 * puts the theme's id and title into a RESULT_OK Intent and finishes the activity.
 */
package party.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.ui.widget.CustomRefreshLayout;
import com.bratato.wechatmeetingassistant.ui.widget.SpaceItemDecoration;
import com.bratato.wechatmeetingassistant.ui.widget.WrapAdapter;
import com.bratato.wechatmeetingassistant.utils.ActivityLauncher;
import com.bratato.wechatmeetingassistant.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import party.adapter.PartyThemeAdapter;
import party.model.PartyThemeModel;
import party.presenter.PartyHomePresenter;

public class PartyThemeActivity extends BaseActivity {

    @BindView(R.id.base_toolbar)
    Toolbar toolbar;
    @BindView(R.id.swipeRefreshLayout_live)
    CustomRefreshLayout srf_live;
    @BindView(R.id.rcl_live_state)
    RecyclerView rcl_live_state;
    @BindView(R.id.iv_party)
    ImageView iv_party;
    @BindView(R.id.rl_animation_live)
    RelativeLayout rl_animation_live;
    private boolean isFirst;
    private boolean isRefresh;

    private PartyHomePresenter presenter;
    private PartyThemeAdapter mAdapter;
    private WrapAdapter mWrapAdapter;
    /**
     * Replaced by each successful response; tap positions index into it, so it must hold the same
     * list the adapter shows.
     */
    private List<PartyThemeModel> liveList = new ArrayList<>();
    private AnimationDrawable rocketAnimation;
    private View footView;
    private ProgressBar footBar;
    private TextView footText;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        getIntent().getStringExtra("s");
        presenter = new PartyHomePresenter(this);
        isFirst = true;
        isRefresh = true;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_live_state;
    }

    @Override
    public void initView() {
        setToolBar(toolbar, "开趴主题");

        iv_party.setBackgroundResource(R.drawable.my_anim);
        rl_animation_live.setVisibility(View.VISIBLE);
        // The animation-list background is read back as an AnimationDrawable so it can be started
        // here and stopped in finishLoadAnim.
        rocketAnimation = (AnimationDrawable) iv_party.getBackground();
        rocketAnimation.start();
        srf_live.setDefaultCircleProgressColor(getResources().getColor(R.color.color_ffd602));
        srf_live.setTargetScrollWithLayout(true);
        srf_live.setCanRefresh(true);
        // Only pull-to-refresh is enabled; load-more stays off, and finishLoadAnim turns it off
        // again.
        srf_live.setLoadMore(false);

        // Two vertical columns, with SpaceItemDecoration(10) spacing the cells.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rcl_live_state.setLayoutManager(gridLayoutManager);
        rcl_live_state.addItemDecoration(new SpaceItemDecoration(10));
        //设置item动画，默认
        rcl_live_state.setItemAnimator(new DefaultItemAnimator());
        //设置固定大小
        rcl_live_state.setHasFixedSize(true);
        mAdapter = new PartyThemeAdapter(this);
        // The RecyclerView gets the wrapper, so every change notification must go through
        // mWrapAdapter.
        mWrapAdapter = new WrapAdapter<>(mAdapter);
        mWrapAdapter.setupLayoutManager(rcl_live_state);
        rcl_live_state.setAdapter(mWrapAdapter);
        //设置item动画，默认
        rcl_live_state.setItemAnimator(new DefaultItemAnimator());
        //设置固定大小
        rcl_live_state.setHasFixedSize(true);

        // Listeners are set after this request starts; the tap listener reads liveList only at tap
        // time.
        getLiveData();

        setListener();
    }

    private void setListener() {
        mAdapter.setOnThemeClickListener(new PartyThemeAdapter.OnThemeClickListener() {
            @Override
            public void onThemeClick(int position) {
                Intent intent = new Intent(PartyThemeActivity.this, AnchorPreviewActivity.class);
                intent.putExtra("party_theme_id", liveList.get(position).getParty_theme_id());
                intent.putExtra("party_theme_name", liveList.get(position).getParty_theme_title());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        //刷新监听
        srf_live.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the whole list; the spinner is cleared in finishLoadAnim whatever
                // the outcome.
                isRefresh = true;
                getLiveData();
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
    }

    /**
     * 获取主题列表
     */
    public void getLiveData() {
        presenter.getPartyThemeList(new ResultCallback<NetworkResult>() {
            @Override
            public void success(NetworkResult result) {
                finishLoadAnim();
                // The reference is replaced rather than merged, so after a refresh the grid holds
                // only the latest list.
                liveList = result.getData().getThemeList();
                if (mWrapAdapter != null) {
                    mAdapter.setThemeList(liveList);
                    mWrapAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failed(NetworkResult result) {
                finishLoadAnim();
            }

            @Override
            public void error(Throwable throwable, int code) {
                finishLoadAnim();
            }
        });
    }

    //开启页面接口
    public static void launch(Activity context, String s) {
        Intent intent = new Intent(context, PartyThemeActivity.class);
        intent.putExtra("String", s);
        ActivityLauncher.start(context, intent);
    }

    //隐藏加载动画
    private void finishLoadAnim() {
        rl_animation_live.setVisibility(View.GONE);
        rocketAnimation.stop();
        srf_live.setRefreshing(false);
        srf_live.setLoadMore(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPage gets 0 on resume and 1 in onPause, marking the start and end of each visible
        // period of this page.
        AppUtils.onPage(this, mContext.getString(R.string.party_theme_page), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.onPage(this, mContext.getString(R.string.party_theme_page), 1);
    }

}
