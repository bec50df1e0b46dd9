/*
 * Shows a paged list of ShieldList entries that grows in pages of 10. Pull-to-refresh and onResume
 * restart from page 1, and push-to-load-more asks for the next page after a one-second delay
 * unless noMoreData is set. A left or right swipe removes a row at once and sends a request with
 * the entry's id, putting the row back if the request fails or errors. The list, pageIndex and
 * noMoreData are shared between the swipe callback, both refresh listeners and loadBlackList's
 * response handler.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.api.ProfilePresenter;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.mode.ShieldList;
import com.bratato.wechatmeetingassistant.ui.adapter.AdapterBlackList;
import com.bratato.wechatmeetingassistant.ui.holder.ViewHolderBlackList;
import com.bratato.wechatmeetingassistant.ui.widget.CustomRefreshLayout;
import com.bratato.wechatmeetingassistant.ui.widget.MyDecoration;
import com.bratato.wechatmeetingassistant.ui.widget.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class BlackListActivity extends BaseActivity {

    /**
     * Created in initView. It provides both the page request and the per-entry request made on
     * swipe.
     */
    private ProfilePresenter blacklistService;
    @BindView(R.id.titleBarView)
    TitleBarView mTitleBarView;
    @BindView(R.id.rv_black_list)
    RecyclerView rvBlackList;
    @BindView(R.id.srl_black_list)
    CustomRefreshLayout customRefreshLayout;
    private AdapterBlackList adapter;
    /**
     * The adapter is built with this list. The code changes the list in place and then notifies
     * the adapter, and never reassigns it.
     */
    private List<ShieldList> shieldLists = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private ItemTouchHelper itemTouchHelper;
    /**
     * The next page to request, starting at 1. It advances only after a full page of 10.
     */
    private int pageIndex = 1;
    private View footerView;
    private TextView footerText;
    private ProgressBar footerProgressBar;
    /**
     * Set once a page returns fewer than 10 entries. Pull-to-refresh and onResume clear it.
     */
    private boolean noMoreData = false;
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_black_list;
    }

    @Override
    public void initView() {
        blacklistService = new ProfilePresenter(this);
        mTitleBarView.setTitle(R.string.Blacklist);
        customRefreshLayout.setDefaultCircleProgressColor(ContextCompat
                .getColor(mContext, R.color.color_ffd602));
        // The footer is created here, before the load-more listener, because that listener writes
        // to footerText and footerProgressBar.
        customRefreshLayout.setFooterView(createFooterView());
        customRefreshLayout.setTargetScrollWithLayout(true);
        layoutManager = new LinearLayoutManager(this);
        //竖直方向的线性管理器
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //给recyclerview设置LayoutManager
        rvBlackList.setLayoutManager(layoutManager);
        //设置动画,想禁用这步设置null即可
        rvBlackList.setItemAnimator(new DefaultItemAnimator());
        //添加分割线
        rvBlackList.addItemDecoration(new MyDecoration(this,
                LinearLayoutManager.HORIZONTAL));

        adapter = new AdapterBlackList(this, shieldLists);
        rvBlackList.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        // Drag directions of 0 and onMove returning false turn off reordering. Only left and right
        // swipes are handled.
        ItemTouchHelper.SimpleCallback callback = new ItemTouchHelper.SimpleCallback(
                0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            /**
             * item是否可以被拖动
             * @return
             */
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                  RecyclerView.ViewHolder target) {
                return false;
            }

            /**
             * item拖动删除
             */
            //当item侧滑删除时需要回调
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                if (shieldLists.size() > 0) {
                    final int position = viewHolder.getAdapterPosition();
                    // NO_POSITION means the holder no longer maps to a list index, so there is
                    // nothing to remove.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // position and removed are captured before the removal, so the callbacks can
                    // put back the same entry near the same index.
                    final ShieldList removed = shieldLists.get(position);
                    blacklistService.loadUserInfo(removed.getId(),
                            new ResultCallback() {
                                @Override
                                public void failed(Object obj) {
                                    handleFailure((NetworkResult) obj);
                                }

                                @Override
                                public void success(Object obj) {
                                    handleSuccess((NetworkResult) obj);
                                }

                                // On success, nothing changes locally, because the entry was
                                // already removed.
                                public void handleSuccess(NetworkResult obj) {
                                }

                                public void handleFailure(NetworkResult obj) {
                                    restoreEntry(position, removed);
                                }

                                @Override
                                public void error(Throwable t, int msg) {
                                    restoreEntry(position, removed);
                                }
                            });
                    // The entry is removed locally right away, without waiting for the request;
                    // it is put back if the request fails or errors.
                    shieldLists.remove(position);
                    adapter.notifyItemRemoved(position);
                }
            }

            /**
             * 当开始滑动时，触发的回调
             * @param c
             * @param recyclerView
             * @param viewHolder
             * @param dX
             * @param dY
             * @param actionState
             * @param isCurrentlyActive
             */
            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // Only swipes are custom-drawn, and super is not called, so this code alone moves
                // the row. Alpha falls linearly with distance: on a 1000 px row, dX = -250 gives 1
                // - 250/1000 = 0.75, and a full-width swipe reaches 0.
                if (actionState == (ItemTouchHelper.ACTION_STATE_SWIPE)) {
                    if (viewHolder instanceof ViewHolderBlackList) {
                        final float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
                        viewHolder.itemView.setAlpha(alpha);
                        viewHolder.itemView.setTranslationX(dX);
                    }
                }

            }
        };
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rvBlackList);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes handleSuccess clear the list first, so old rows are
                // replaced, not duplicated.
                pageIndex = 1;
                noMoreData = false;
                loadBlackList();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        customRefreshLayout.setOnPushLoadMoreListener(new CustomRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With no more pages, no request is made. The end message shows, and load-more is
                // stopped after 1000 ms so the message stays visible meanwhile.
                if (noMoreData) {
                    footerText.setText(R.string.There_no_more_data_on_the_blacklist);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            customRefreshLayout.setLoadMore(false);
                        }
                    }, 1000);
                } else {
                    // Otherwise the spinner shows and the page at the current pageIndex is
                    // requested after 1000 ms.
                    footerText.setText(R.string.Loading);
                    footerProgressBar.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadBlackList();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {
                // Called as the push crosses the threshold: true picks the release prompt and
                // false the pull prompt. The spinner stays hidden until loading starts.
                footerProgressBar.setVisibility(View.GONE);
                footerText.setText(enable ? R.string.Loosen_load : R.string.Pull_up_loading);
            }
        });
    }

    private View createFooterView() {
        // The refresh layout is passed only for layout parameters, with attachToRoot false. The
        // view is added through setFooterView in initView.
        footerView = LayoutInflater.from(customRefreshLayout.getContext())
                .inflate(R.layout.recycler_load_more_layout, customRefreshLayout, false);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.bar);
        footerText = (TextView) footerView.findViewById(R.id.tv_rv_foot_item);
        return footerView;
    }

    private void restoreEntry(int position, ShieldList entry) {
        // The index is clamped because the list may have shrunk between the swipe and the
        // callback. Restoring position 5 into a list of 3 inserts at index 3, the end.
        int index = Math.min(position, shieldLists.size());
        shieldLists.add(index, entry);
        adapter.notifyItemInserted(index);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen returns to the foreground.
        pageIndex = 1;
        noMoreData = false;
        loadBlackList();
    }

    public void loadBlackList() {
        // The refresh indicator is shown for load-more requests too. Every response path turns it
        // off.
        customRefreshLayout.setRefreshing(true);
        blacklistService.loadPage(String.valueOf(pageIndex), new ResultCallback() {
            @Override
            public void failed(Object obj) {
                handleFailure((NetworkResult) obj);
            }

            @Override
            public void success(Object obj) {
                handleSuccess((NetworkResult) obj);
            }

            public void handleSuccess(NetworkResult obj) {
                customRefreshLayout.setRefreshing(false);
                List<ShieldList> tempLists = obj.getData().getShieldLists();
                // An empty or null page sets noMoreData; on page 1 it also empties the list.
                if (tempLists != null && tempLists.size() > 0) {
                    if (pageIndex == 1) {
                        shieldLists.clear();
                    }
                    shieldLists.addAll(tempLists);
                    // A full page advances pageIndex. Pages of 10, 10 and 4 leave pageIndex at 3
                    // and set noMoreData after the third. If the last page holds exactly 10, the
                    // next request comes back empty, and the else branch sets noMoreData while
                    // keeping the list.
                    if (tempLists.size() == 10) {
                        pageIndex++;
                    } else {
                        noMoreData = true;
                    }
                    customRefreshLayout.setLoadMore(false);
                    // The whole adapter is refreshed, because a page-1 load replaces every row.
                    adapter.notifyDataSetChanged();
                } else {
                    if (pageIndex == 1) {
                        shieldLists.clear();
                    }
                    noMoreData = true;
                    customRefreshLayout.setLoadMore(false);
                    adapter.notifyDataSetChanged();
                }
            }

            // Failures and errors only stop the indicators. pageIndex and noMoreData stay
            // unchanged, so the next load-more asks for the same page again.
            public void handleFailure(NetworkResult obj) {
                customRefreshLayout.setLoadMore(false);
                customRefreshLayout.setRefreshing(false);
            }

            @Override
            public void error(Throwable t, int msg) {
                customRefreshLayout.setLoadMore(false);
                customRefreshLayout.setRefreshing(false);
            }
        });
    }
}
