/*
 * Shows a paged list of either income or bill (payment) details, chosen by the boolean "isBanana"
 * intent extra that initData reads. initView wires the list, the refresh layout and its footer,
 * then starts the first loadData. Pull-to-refresh resets pageIndex to 0, and push-to-load-more
 * reuses the current pageIndex. loadData's callback replaces the rows on page 0, appends them on
 * later pages, takes the next pageIndex from the response, and flags noMoreData on an empty page
 * so the next push only shows a notice. onResume and onPause report page events for the mode's
 * page name with flags 0 and 1.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.biz.account.NetworkService;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.mode.REDetail;
import com.bratato.wechatmeetingassistant.ui.adapter.REDetailAdapter;
import com.bratato.wechatmeetingassistant.ui.widget.CustomRefreshLayout;
import com.bratato.wechatmeetingassistant.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/*
* 收支明细
* */
public class IncomeAndOutActivity extends BaseActivity {
    private RecyclerView                recyclerView;
    private REDetailAdapter             adapter;
    private List<REDetail>              details;
    private NetworkService              incomeRequest;
    private CustomRefreshLayout         refreshLayout;
    private ImageView       backIcon;
    /**
     * Page sent by loadData; a value of 0 makes a successful response clear the list before new
     * rows are added.
     */
    private int             pageIndex = 0;
    /**
     * Set by an empty response and consumed by the next load-more push, which shows the notice and
     * clears the flag, so the push after that fetches again.
     */
    private boolean         noMoreData;
    private ProgressBar     loadMoreProgress;
    private TextView        loadMoreText;
    /**
     * True for bill details, false for income; it picks the title, the adapter's mode, the
     * analytics event names and the list that loadByMode fetches.
     */
    private boolean         billMode;

    /**
     * Falls back to false (income) when the extra is absent; initView passes billMode to the
     * adapter and title, so it must be set before initView runs.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        //获取传递过来的模式
        billMode = this.getIntent().getBooleanExtra("isBanana",false);
    }

    /**
     * Stores the mode under the same "isBanana" key that initData reads; launch below only
     * forwards to this method.
     */
    public static void start(Context context, boolean mode) {
        Intent intent = new Intent(context, IncomeAndOutActivity.class);
        intent.putExtra("isBanana", mode);
        context.startActivity(intent);
    }
    public static void launch(Context context, boolean mode) { start(context, mode); }

    @Override
    public int getContentViewId() {
        return R.layout.activity_income_and_out;
    }

    @Override
    public void initView() {
        backIcon = (ImageView) findViewById(R.id.iv_back);
        TextView title = (TextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.rc_out_income);
        refreshLayout = (CustomRefreshLayout) findViewById(R.id.crl);
        //设置进度条颜色
        refreshLayout.setDefaultCircleProgressColor(ContextCompat.getColor(this,R.color.colorAccent));
        // createFooterView takes its context from refreshLayout, so refreshLayout must be found
        // first; it also fills loadMoreProgress and loadMoreText, which onLoadMore writes to.
        refreshLayout.setFooterView(createFooterView());//添加脚布局
        backIcon.setOnClickListener(v -> {
            if(billMode) {
                AppUtils.onEventNoop(mContext,getString(R.string.td_bill_back_click));
            } else {
                AppUtils.onEventNoop(mContext,getString(R.string.td_income_back_click));
            }
            onBackPressed();
        });
        // The adapter holds this same list, so loadData's clear and addAll change what it shows
        // once notifyDataSetChanged is called.
        details = new ArrayList<>();
        adapter = new REDetailAdapter(details, this,billMode);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        title.setText(billMode ? R.string.pay_detail : R.string.income_detail);
        refreshLayout.setRefreshing(true);//历史收支明细出来就加载一次
        loadData();
        refreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {//下拉刷新
                // Restarting at page 0 makes the success handler drop the old rows instead of
                // appending to them.
                pageIndex = 0;
                loadData();
            }

            //拖动控件时的状态监听
            @Override
            public void onPullDistance(int distance) {

            }

            //能否松手刷新时的状态监听
            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        refreshLayout.setOnPushLoadMoreListener(new CustomRefreshLayout
                .OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {//底部加载更多
                if(noMoreData)
                {
                    //加载完全部的数据
                    noMoreData = false;
                    loadMoreText.setText(R.string.No_more);
                    //1秒后关闭提示
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Hides the footer once the 1000 ms delay given below has passed.
                            refreshLayout.setLoadMore(false);
                        }
                    },1000);
                }else {
                    loadMoreText.setText(R.string.Loading);
                    loadMoreProgress.setVisibility(View.VISIBLE);
                    // The footer stays shown until handleSuccess, handleFailure or error turns it
                    // off.
                    refreshLayout.setLoadMore(true);
                    loadData();
                }
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The service is created on the first load and reused for every later page and refresh.
        if (incomeRequest == null)
            incomeRequest = new NetworkService(this);
        // pageIndex is sent as a string, so 0 becomes "0"; the casts below expect each callback
        // argument to be a NetworkResult.
        incomeRequest.loadByMode(billMode, pageIndex + "", new ResultCallback() {
            @Override
            public void failed(Object object) {
                handleFailure(((NetworkResult) object));
            }

            @Override
            public void success(Object object) {
                handleSuccess(((NetworkResult) object));
            }

            public void handleSuccess(NetworkResult result) {
                // Both indicators are stopped before the isFinishing check, so they reset whether
                // or not the rows get updated.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMore(false);
                if (!isFinishing()) {
                    List<REDetail> reDetails = result.getData().getDetailList();
                    // Page 0 means a first load or a pull-refresh, so old rows are dropped before
                    // the new page is added.
                    if (pageIndex == 0) {
                        details.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // A null or empty page adds nothing and leaves pageIndex unchanged, so the
                    // next push shows the no-more notice.
                    if (reDetails == null || reDetails.size() == 0)
                        noMoreData = true;
                    else {
                        details.addAll(reDetails);
                        // The next request uses the page index the response reports, not a local
                        // count: if the response says "1", the next load-more sends "1".
                        pageIndex = Integer.valueOf(result.getData().getPageIndex());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // Shows the server's message; error below does the same cleanup but shows a generic
            // text for a thrown error.
            public void handleFailure(NetworkResult result) {
                showToast(result.getMsg());
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMore(false);
            }

            @Override
            public void error(Throwable throwable, int length) {
                showToast(getString(R.string.sys_error));
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMore(false);
            }
        });

    }

    /**
     * 添加脚布局
     */
    private View createFooterView() {
        // Inflated without a parent, because the caller hands the footer to refreshLayout.
        View footView = LayoutInflater.from(refreshLayout.getContext()).
                inflate(R.layout.recycler_load_more_layout, null);
        loadMoreProgress = (ProgressBar) footView.findViewById
                (R.id.bar);
        loadMoreText = (TextView) footView.findViewById
                (R.id.tv_rv_foot_item);
        return footView;
    }

    /**
     * Sends the mode's page name with flag 0; onPause sends the same name with flag 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(billMode) {
            AppUtils.onPage(this,getString(R.string.td_count_bill_detail_page),0);
        } else {
            AppUtils.onPage(this,getString(R.string.td_count_income_detail_page),0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(billMode) {
            AppUtils.onPage(this,getString(R.string.td_count_bill_detail_page),1);
        } else {
            AppUtils.onPage(this,getString(R.string.td_count_income_detail_page),1);
        }
    }
}
