/*
 * Shows one paged list of attention contacts from ProfilePresenter, with pull-to-refresh but no
 * load-more footer. onViewCreated binds the views, builds the adapter over contacts, starts the
 * first load and adds the listeners. loadData sends loadPageByIndex with the current pageIndex.
 * Its anonymous callback clears the list when the reply is for page "0", appends the rows, keeps
 * the next pageIndex and closes the spinner.
 */
package com.bratato.wechatmeetingassistant.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.api.ProfilePresenter;
import com.bratato.wechatmeetingassistant.base.BaseFragment;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.mode.ContactBean;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.ui.activity.DetailsActivity;
import com.bratato.wechatmeetingassistant.ui.adapter.ContactsAdapter;
import com.bratato.wechatmeetingassistant.ui.widget.CustomRefreshLayout;
import com.bratato.wechatmeetingassistant.utils.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/*
* 我关注的列表
* */
public class FocusListFragment extends BaseFragment {
    @BindView(R.id.attention_recyclerView)
    RecyclerView attRv;
    @BindView(R.id.attention_customRefreshLayout)
    CustomRefreshLayout attRefreshLayout;
    /**
     * Created in onViewCreated; loadData uses it, so it must not run before that.
     */
    public ProfilePresenter attentionService;
    private List<ContactBean> contacts = new ArrayList<>();
    private ContactsAdapter adapter;
    //当前index,开始是0
    private String pageIndex = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_attention, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        attentionService = new ProfilePresenter(getContext());
        attRefreshLayout.setDefaultCircleProgressColor(ContextCompat.getColor(getContext(), R.color.color_ffd602));
        attRefreshLayout.setTargetScrollWithLayout(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        attRv.setLayoutManager(linearLayoutManager);
        attRv.setItemAnimator(new DefaultItemAnimator());
        attRv.setHasFixedSize(true);
        // Passes -1 where ContactsListFragment passes its PAGE value of 0 to 2.
        adapter = new ContactsAdapter(getContext(), contacts, -1);
        attRv.setAdapter(adapter);
        attRv.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        // Unlike ContactsListFragment, the first load starts when the view is created rather than
        // in onResume, so returning to the screen does not reload the list.
        attRefreshLayout.setRefreshing(true);
        pageIndex = "0";
        loadData();
        // Runs after the adapter is built, because it adds the adapter's item listener.
        initStartTime();
    }

    private void initStartTime() {

        attRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page "0", so the reply replaces the list instead of
                // appending to it.
                pageIndex = "0";
                loadData();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        //item 点击监听
        adapter.setItemListener(new ContactsAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                DetailsActivity.launch(getActivity(),contacts.get(position).getUser_id());
            }

        });
    }

    private void loadData() {
        // The spinner shows for every request, including one started by the pull gesture, which
        // has already shown it.
        attRefreshLayout.setRefreshing(true);
        // The callback reads and writes the fragment's pageIndex and contacts fields, so it sees
        // whatever values they hold when the reply arrives.
        attentionService.loadPageByIndex(pageIndex,new ResultCallback() {
            @Override
            public void failed(Object o) {
                onAttentionFailed((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                onAttentionLoaded((NetworkResult) o);
            }

            public void onAttentionLoaded(NetworkResult networkResult) {
                // When pageIndex is "0", the old rows are dropped before the new page is added.
                if ("0".equals(pageIndex))
                    contacts.clear();
                List<ContactBean> contactBeens = networkResult.getData().getAttentionList();
                // An empty or null page keeps the current rows and pageIndex. No last-page flag is
                // kept.
                if (contactBeens != null && contactBeens.size() > 0) {
                    contacts.addAll(contactBeens);
                    pageIndex = networkResult.getData().getPageIndex();
                }
                adapter.notifyDataSetChanged();
                attRefreshLayout.setLoadMore(false);
                attRefreshLayout.setRefreshing(false);
            }

            public void onAttentionFailed(NetworkResult networkResult) {
                // The list stays as it was; only the spinner closes.
                attRefreshLayout.setRefreshing(false);
            }

            @Override
            public void error(Throwable throwable, int requestCode) {
                attRefreshLayout.setRefreshing(false);
            }
        });

    }
}
