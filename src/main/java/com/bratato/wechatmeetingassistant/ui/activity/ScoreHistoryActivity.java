/*
 * Shows a paged list of score history entries in a pull-to-refresh RecyclerView. initView sets up
 * the title bar, the list and the refresh layout, shows a full-screen loading animation, and
 * fetches page 1. Pull-to-refresh resets pageIndex to 1 and clears noMoreData; push-to-load-more
 * advances pageIndex unless an empty page has already set noMoreData. loadScoreHistory asks a
 * lazily created ListPresenter for one page of pageSize entries. A successful result clears the
 * list on page 1 and appends the entries, while a failure or error undoes the page increment.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.content.ClipboardManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.api.ListPresenter;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.mode.ScoreHistory;
import com.bratato.wechatmeetingassistant.ui.adapter.ScoreHistoryAdapter;
import com.bratato.wechatmeetingassistant.ui.dialog.DialogHelper;
import com.bratato.wechatmeetingassistant.ui.widget.CustomRefreshLayout;
import com.bratato.wechatmeetingassistant.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ScoreHistoryActivity extends BaseActivity{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.loading_layout)
    RelativeLayout mLoadingLayout;
    @BindView(R.id.iv)
    View mLoadingAnimation;
    @BindView(R.id.crl)
    CustomRefreshLayout crl;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.v_line)
    View mLineView;
    @BindView(R.id.history_rv)
    RecyclerView historyRv;

    /**
     * Built over historyList, so changing that list and calling notifyDataSetChanged updates the
     * rows.
     */
    private ScoreHistoryAdapter adapter;
    private List<ScoreHistory> historyList;
    /**
     * Both footer views are set in createFooterView and changed by the load-more listener.
     */
    private ProgressBar footProgressBar;
    private TextView footTextView;
    private AnimationDrawable loadingAnimation;
    private ListPresenter scoreHistoryRequester;

    /**
     * One-based; 1 means a fresh load that replaces the list.
     */
    private int pageIndex = 1;
    private int pageSize  = 10;
    /**
     * Set when a page arrives empty; only pull-to-refresh clears it again.
     */
    private boolean noMoreData;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_score_history;
    }

    @Override
    public void initView() {
        mLineView.setVisibility(View.GONE);
        mTvRight.setText(R.string.score_shop);
        // The right-hand text opens a dialog built from the score_shop_open string.
        mTvRight.setOnClickListener(v -> DialogHelper.showKnow(this,getResources().getString(R.string.score_shop_open), null));
        ivBack.setOnClickListener(v -> onBackPressed());
        tvTitle.setText(R.string.score_history);
        setupRecyclerView();
        setupRefreshLayout();

        // loadingAnimation must be read here, before showLoading(true), because showLoading starts
        // it.
        mLoadingAnimation.setBackgroundResource(R.drawable.my_anim);
        loadingAnimation = (AnimationDrawable) mLoadingAnimation.getBackground();
        showLoading(true);
        loadScoreHistory();

    }

    private void showLoading(boolean b) {
        // Shows either the loading layout or the refresh layout, never both.
        crl.setVisibility(b ? View.GONE : View.VISIBLE);
        mLoadingLayout.setVisibility(b ? View.VISIBLE : View.GONE);
        if(b){
            loadingAnimation.start();
        }else {
            loadingAnimation.stop();
        }
    }

    private void setupRecyclerView() {
        historyList = new ArrayList<>();
        adapter = new ScoreHistoryAdapter(this, historyList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        historyRv.setLayoutManager(manager);
        historyRv.setAdapter(adapter);
    }


    private void setupRefreshLayout() {
        crl.setDefaultCircleProgressColor(ContextCompat.getColor(this, R.color.colorAccent));
        // Creating the footer here fills footProgressBar and footTextView before any load-more
        // callback uses them.
        crl.setFooterView(createFooterView());
        // The success, failure and error paths each turn this indicator off again.
        crl.setRefreshing(true);

        crl.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {  //reset
                // Page 1 makes the success path clear the old rows before adding new ones.
                pageIndex = 1;
                noMoreData = false;
                loadScoreHistory();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        crl.setOnPushLoadMoreListener(new CustomRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When no data is left, this shows No_more, hides the bar, and closes the footer
                // after 1000 ms without any request.
                if(noMoreData){
                    footTextView.setText(R.string.No_more);
                    footProgressBar.setVisibility(View.GONE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            crl.setLoadMore(false);
                        }
                    },1000);
                }else {
                    // Advances before the fetch; a failure or error steps it back, so 3 becomes 2
                    // again.
                    pageIndex++;
                    footTextView.setText(R.string.Loading);
                    footProgressBar.setVisibility(View.VISIBLE);
                    crl.setLoadMore(true);
                    loadScoreHistory();
                }
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {

            }
        });

        adapter.setOnItemListener(new ScoreHistoryAdapter.OnMoveClickListener() {
            @Override
            public void onMoveClick(String code) {
                // Copies the tapped item's code to the clipboard and confirms with a toast.
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm.setText(code);
                ToastUtils.show(getString( R.string.score_copy_ok));
            }
        });
    }


    private void loadScoreHistory() {
        // Created on the first load and reused for every later page.
        if(scoreHistoryRequester == null){
            scoreHistoryRequester=new ListPresenter(this);
        }
        // Page and size go as strings, for example "2" and "10" for the second page.
        scoreHistoryRequester.fetchPage("" + pageIndex, "" + pageSize, new ResultCallback() {
            @Override
            public void failed(Object o) {
                onFailedResult((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                onSuccessResult((NetworkResult) o);
            }

            public void onSuccessResult(NetworkResult result) {
                // Skips all UI updates once the activity is finishing.
                if(isFinishing())return;
                crl.setRefreshing(false);
                crl.setLoadMore(false);
                showLoading(false);
                // A success code is one whose last character is 1; any other code only hides the
                // spinners and leaves the list unchanged.
                if (result.getCode().endsWith("1")) {
                    List<ScoreHistory> reDetails = result.getData().getScoreHistoryList();
                    // A refresh clears the old rows first, so page 1 is never appended onto them.
                    if (pageIndex == 1) {  //reset
                        historyList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // A null or empty page sets noMoreData, so the next push shows No_more instead
                    // of fetching.
                    if (reDetails != null && reDetails.size() != 0) {
                        historyList.addAll(reDetails);
                        adapter.notifyDataSetChanged();
                    } else {  //0条数据
                        noMoreData = true;
                    }
                }
            }

            public void onFailedResult(NetworkResult result) {
                // Undoes the increment from onLoadMore; page 1 is never lowered.
                if (pageIndex > 1) pageIndex--;
                crl.setRefreshing(false);
                crl.setLoadMore(false);
                showLoading(false);
            }

            @Override
            public void error(Throwable t, int code) {
                // A network error rolls back the page and clears the indicators in the same way as
                // a failure.
                if (pageIndex > 1) pageIndex--;
                crl.setRefreshing(false);
                crl.setLoadMore(false);
                showLoading(false);
            }
        });
    }

    private View createFooterView() {
        // Inflated with no parent, so the refresh layout sizes the footer itself when it is set.
        View footView = LayoutInflater.from(crl.getContext()).inflate(R.layout.recycler_load_more_layout, null);
        footProgressBar = (ProgressBar) footView.findViewById(R.id.bar);
        footTextView = (TextView) footView.findViewById(R.id.tv_rv_foot_item);
        return footView;
    }


    @Override
    protected void onResume() {
        super.onResume();

    }
    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds the @BindView fields after the base class's onCreate.
        ButterKnife.bind(this);
    }

}
