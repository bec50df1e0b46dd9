/*
 * Lists the user's withdrawal records page by page in a pull-to-refresh list with a load-more
 * footer, and shows the total withdrawn above the list. loadRecords requests the current pageIndex
 * for the logged-in user. handleRecords replaces the list on page 1, appends later pages, and
 * moves to the next page only after a full page of 10. Pulling down resets pageIndex and
 * noMoreData. Pushing up either closes the footer when noMoreData is set or calls loadRecords
 * after one second. The adapter shares the records list, so changes show after
 * notifyDataSetChanged.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.api.ProfilePresenter;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.mode.ReceiveRecordList;
import com.bratato.wechatmeetingassistant.ui.adapter.AdapterProfitTakeRecord;
import com.bratato.wechatmeetingassistant.ui.widget.CustomRefreshLayout;
import com.bratato.wechatmeetingassistant.ui.widget.TitleBarView;
import com.bratato.wechatmeetingassistant.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 提现记录及累计提现金额
 * </pre>
 */
public class ProfitTakeRecordActivity extends BaseActivity{

    @BindView(R.id.titleBarView) TitleBarView mTitleBarView;
    @BindView(R.id.tv_profit_take_record_count) TextView tvProfitTakeRecordCount;
    @BindView(R.id.srl_profit_take_record) CustomRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_profit_take_record_list) RecyclerView rvProfitTakeRecordList;

    /**
     * The same list object is handed to the adapter, so it is only cleared and appended to, never
     * replaced.
     */
    private List<ReceiveRecordList> records = new ArrayList<>();
    private AdapterProfitTakeRecord adapter;

    private TextView footerText;
    private ProgressBar footerProgress;
    private ProfilePresenter recordRequester;
    /**
     * The next page to request, starting at 1.
     */
    private int pageIndex = 1;
    /**
     * Set when a page comes back short or empty; only a pull-to-refresh clears it.
     */
    private boolean noMoreData = false;
    private View footerView;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_profit_take_record;
    }

    @Override
    public void initView() {
        mTitleBarView.setTitle("提现记录");
        recordRequester = new ProfilePresenter(this);
        swipeRefreshLayout.setDefaultCircleProgressColor(ContextCompat.getColor(mContext,R.color.color_ffd602));
        // The footer is built before the listeners are added, because they use footerText and
        // footerProgress.
        swipeRefreshLayout.setFooterView(createFooterView());
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvProfitTakeRecordList.setLayoutManager(layoutManager);
        // The first request starts before the adapter exists; the adapter is then attached to the
        // same records list that the response fills.
        loadRecords();
        adapter = new AdapterProfitTakeRecord(this,records);
        rvProfitTakeRecordList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        swipeRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Starting again from page 1 lets handleRecords clear the list before adding the
                // fresh page.
                pageIndex = 1;
                noMoreData = false;
                loadRecords();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        swipeRefreshLayout.setOnPushLoadMoreListener(new CustomRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (noMoreData) {
                    footerText.setText(R.string.No_more_data);
                    // With no more pages, no request is made; the footer shows its message for one
                    // second and then closes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setLoadMore(false);
                        }
                    }, 1000);
                } else {
                    footerText.setText(R.string.Loading);
                    footerProgress.setVisibility(View.VISIBLE);
                    // Loading is delayed by one second so that the "loading" footer stays visible
                    // before the request starts.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadRecords();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {
                // Hides the progress and switches the hint between "release to load" and "pull up"
                // as the push passes its threshold.
                footerProgress.setVisibility(View.GONE);
                footerText.setText(enable ? getString(R.string.Loosen_load) : getString(R.string.Pull_up_loading));
            }
        });


    }

    private void loadRecords() {
        // The refresh spinner is shown for every request, including load-more pages.
        swipeRefreshLayout.setRefreshing(true);
        recordRequester.loadUserPage(String.valueOf(pageIndex), App.getCommonData().getUser().getUserId(), new ResultCallback() {
            @Override
            public void success(Object object) {
                handleRecords((NetworkResult) object);
            }

            @Override
            public void failed(Object object) {
                handleFailure((NetworkResult) object);
            }

            @Override
            public void error(Throwable throwable, int code) {
                // An error stops both indicators and leaves the list, pageIndex and noMoreData as
                // they were.
                swipeRefreshLayout.setLoadMore(false);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    public void handleRecords(NetworkResult data) {
        swipeRefreshLayout.setRefreshing(false);
        List<ReceiveRecordList> tempList = data.getData().getReceiveRecordList();
        // The total label changes only when drawTotal is present; otherwise it keeps its earlier
        // text.
        if(!TextUtils.isEmpty(data.getData().getDrawTotal())){
            String mTextOne = getString(com.bratato.wechatmeetingassistant.R.string.Accumulative_cash_withdrawal);
            String mTextTwo = String.format("%s%s",mTextOne,PhoneUtils.formatAmount(data.getData().getDrawTotal()) +  getString(R.string.element));
            SpannableString str = new SpannableString(mTextTwo);
            // The label part, from 0 to the label's length, is black, and the amount with its
            // unit, from there to the end, uses C13. For example, a 5-character label gives the
            // spans [0,5) and [5,end).
            str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.black)), 0, mTextOne.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.C13)), mTextOne.length(), mTextTwo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvProfitTakeRecordCount.setText(str);
        }

        // A null or empty page leaves pageIndex as it is and marks that there is no more data.
        // Page 1 replaces the list, and later pages append to it.
        if (pageIndex == 1) {
            records.clear();
        }
        if (tempList != null && tempList.size() > 0) {
            records.addAll(tempList);
            // For example, with 23 records, pages 1 and 2 each return 10 and move pageIndex to 3,
            // and page 3 returns 3 and sets noMoreData.
            if (tempList.size() == 10) {
                pageIndex++;
            } else {
                noMoreData = true;
            }
        } else {
            noMoreData = true;
        }
        // Closes the load-more footer after every successful response, whether or not it added
        // rows.
        swipeRefreshLayout.setLoadMore(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * A failed result only stops both indicators; no message is shown and the list is unchanged.
     */
    public void handleFailure(NetworkResult data) {
        swipeRefreshLayout.setLoadMore(false);
        swipeRefreshLayout.setRefreshing(false);
    }

    private View createFooterView() {
        // The RelativeLayout is passed only so the footer's layout parameters can be read; with
        // attachToRoot false, the footer is not added to it.
        footerView = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.recycler_load_more_layout, new RelativeLayout(this), false);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.bar);
        footerText = (TextView) footerView.findViewById(R.id.tv_rv_foot_item);
        return footerView;
    }


}
