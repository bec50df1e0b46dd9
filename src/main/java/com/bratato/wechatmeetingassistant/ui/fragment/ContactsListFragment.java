/*
 * Shows one of three paged contact lists, chosen by the PAGE argument that newInstance stores.
 * onResume and pull-to-refresh reset pageIndex to "0" and call loadData, which sends one
 * NetworkService request for the current PAGE with this fragment as the ResultCallback. success,
 * failed and error route the reply to onDataLoaded, onDataFailed or error; each of them stops the
 * loading animation and closes the refresh header and footer. onDataLoaded clears the list when
 * the reply is for page "0", appends the rows, stores the next pageIndex from the reply and sets
 * isLastPage. Push-to-load-more then calls loadData again with that stored pageIndex.
 */
package com.bratato.wechatmeetingassistant.ui.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.base.BaseFragment;
import com.bratato.wechatmeetingassistant.biz.MeetingApi;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.biz.account.NetworkService;
import com.bratato.wechatmeetingassistant.mode.ContactBean;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.ui.activity.ContactsActivity;
import com.bratato.wechatmeetingassistant.ui.activity.DetailsActivity;
import com.bratato.wechatmeetingassistant.ui.adapter.ContactsAdapter;
import com.bratato.wechatmeetingassistant.ui.widget.CustomRefreshLayout;
import com.bratato.wechatmeetingassistant.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/*
* 微信好友列表，我关注的，关注我的
* */
public class ContactsListFragment extends BaseFragment implements ResultCallback {
    @BindView(R.id.attention_recyclerView)
    RecyclerView attRv;
    @BindView(R.id.attention_customRefreshLayout)
    CustomRefreshLayout attRefreshLayout;
    @BindView(R.id.iv)
    ImageView ivAnim;
    @BindView(R.id.rl_animation)
    RelativeLayout rl_animation;
    private MeetingApi contactService;
    private ProgressBar footProgressBar;
    private TextView footTextView;
    /**
     * Holds every page loaded so far. onDataLoaded appends each reply here and clears the list
     * only when a reply arrives while pageIndex is still "0". It is the same object given to the
     * adapter, and the item click handler indexes into it.
     */
    private List<ContactBean> contacts = new ArrayList<>();
    private ContactsAdapter adapter;
    private AnimationDrawable animation;
    /**
     * Set by onDataLoaded from each reply. When true, load-more shows the no-more-data text and
     * sends no request.
     */
    private boolean isLastPage = false;
    //当前index,开始是0
    private String pageIndex = "0";

    @Override
    public void failed(Object o) {
        // The callback delivers Object, so both this path and success cast it to NetworkResult;
        // any other type throws ClassCastException.
        onDataFailed((NetworkResult) o);
    }

    @Override
    public void success(Object o) {
        onDataLoaded((NetworkResult) o);
    }

    /**
     * PAGE picks the list. 0 loads the friends list through cancelOrder, 1 loads the attention
     * list through fetchTopic, and 2 loads the fans list through fetchStat. The same value is
     * passed to the adapter and to updateTabTitle.
     */
    public static ContactsListFragment newInstance(int pageIndex) {
        ContactsListFragment fragment = new ContactsListFragment();
        Bundle args = new Bundle();

        args.putInt("PAGE", pageIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return LayoutInflater.from(getContext()).inflate(R.layout.activity_attention, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        contactService = new NetworkService(getContext());
        // 获取刷新动画dra
        ivAnim.setBackgroundResource(R.drawable.my_anim);
        // getBackground returns the drawable set on the line above, so the cast only works if
        // my_anim is an animation-list.
        animation = (AnimationDrawable) ivAnim.getBackground();

        attRefreshLayout.setDefaultCircleProgressColor(ContextCompat.getColor(getContext(), R.color.color_ffd602));
        // Building the footer here fills footProgressBar and footTextView before initStartTime
        // adds the load-more listener that writes to them.
        attRefreshLayout.setFooterView(createFootView());
        attRefreshLayout.setTargetScrollWithLayout(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        attRv.setLayoutManager(linearLayoutManager);
        attRv.setItemAnimator(new DefaultItemAnimator());
        attRv.setHasFixedSize(true);
        // getArguments() must carry PAGE, as newInstance sets it. A fragment created any other way
        // throws NullPointerException here.
        adapter = new ContactsAdapter(getContext(), contacts, getArguments().getInt("PAGE"));
        attRv.setAdapter(adapter);
        // Must run after the adapter exists, because it also adds the adapter's item click
        // listener.
        initStartTime();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads from the first page. The reply clears the old rows
        // because pageIndex is "0" when it arrives, and the overlay stays up until a callback
        // hides it.
        pageIndex = "0";
        loadData();
        rl_animation.setVisibility(View.VISIBLE);
        animation.start();
    }

    private void initStartTime() {

        attRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                isLastPage = false;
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

        attRefreshLayout.setOnPushLoadMoreListener(new CustomRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // isLastPage comes from the most recent reply. Here only the footer text changes,
                // and the footer closes after 1000 ms.
                if (isLastPage) {
                    footTextView.setText(getString(R.string.No_more_data));
                    new Handler().postDelayed(() -> attRefreshLayout.setLoadMore(false), 1000);
                } else {
                    footTextView.setText(getString(R.string.Loading));
                    footProgressBar.setVisibility(View.VISIBLE);
                    // The request goes out 1000 ms later, on the Handler of the thread that calls
                    // onLoadMore, using the pageIndex stored by the previous reply.
                    new Handler().postDelayed(() -> loadData(), 1000);
                }
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {
                footProgressBar.setVisibility(View.GONE);
                // enable true means the push has gone far enough, so the text asks the user to
                // release.
                footTextView.setText(enable ? getString(R.string.Loosen_load) : getString(R.string.Pull_up_loading));
            }
        });
        //item 点击监听
        adapter.setItemListener(new ContactsAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // position indexes the accumulated contacts list, so a row from any loaded page
                // resolves to its user id.
                DetailsActivity.launch(getActivity(),contacts.get(position).getUser_id());
            }

        });
    }

    private void loadData() {
        // A PAGE outside 0 to 2 sends no request, so no callback hides the overlay.
        switch (getArguments().getInt("PAGE")) {
            case 0:
                contactService.cancelOrder(pageIndex, this);
                break;
            case 1:
                contactService.fetchTopic(pageIndex, this);
                break;
            case 2:
                contactService.fetchStat(pageIndex, this);
                break;
        }
    }

    private View createFootView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.recycler_load_more_layout, null);
        footProgressBar = (ProgressBar) view.findViewById(R.id.bar);
        footTextView = (TextView) view.findViewById(R.id.tv_rv_foot_item);
        return view;
    }

    public void onDataLoaded(NetworkResult networkResult) {
        animation.stop();
        rl_animation.setVisibility(View.GONE);
        List<ContactBean> contactBeens = null;
        // The check uses pageIndex as it stands when the reply arrives. Only this method moves it
        // away from "0".
        if ("0".equals(pageIndex))
            contacts.clear();
        switch (getArguments().getInt("PAGE")) {
            case 0:
                contactBeens = networkResult.getData().getFriendsList();
                break;
            case 1:
                contactBeens = networkResult.getData().getAttentionList();
                break;
            case 2:
                contactBeens = networkResult.getData().getFansList();
                break;
        }
        if (contactBeens != null && contactBeens.size() > 0) {

            contacts.addAll(contactBeens);
            pageIndex = networkResult.getData().getPageIndex();
            // The server pages by 10. A reply of 10 rows leaves more pages possible, while 7 rows
            // marks this as the last page.
            isLastPage = contactBeens.size() != 10;
        } else
            isLastPage = true;
        adapter.notifyDataSetChanged();
        // Both indicators close, whichever gesture started the request.
        attRefreshLayout.setLoadMore(false);
        attRefreshLayout.setRefreshing(false);
        // The tab count is the size of the accumulated contacts, all pages loaded so far: 13 fans
        // over two pages show "(13)". An empty list passes "0".
        if (getActivity() instanceof ContactsActivity) {
            ((ContactsActivity) getActivity()).updateTabTitle(getArguments().getInt("PAGE"), contacts.size() + "");
        }
    }

    public void onDataFailed(NetworkResult networkResult) {
        animation.stop();
        rl_animation.setVisibility(View.GONE);
        attRefreshLayout.setLoadMore(false);
        attRefreshLayout.setRefreshing(false);
        // The shown list and pageIndex stay as they were; only the server message is logged.
        LogUtils.log("ContactsListFragment", "---failed-" + networkResult.getErrMsg());
    }

    @Override
    public void error(Throwable throwable, int requestCode) {
        animation.stop();
        rl_animation.setVisibility(View.GONE);
        attRefreshLayout.setLoadMore(false);
        attRefreshLayout.setRefreshing(false);
    }
}
