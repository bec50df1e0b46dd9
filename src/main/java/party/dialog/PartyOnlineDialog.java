/*
 * Shows a dialog with a paged list of the users online in a party room, where each row has a
 * follow toggle and an avatar tap that opens a person dialog. onCreate builds the presenter and
 * reads the current user id. onCreateView then sets up the views, the list and the load-more
 * listeners, and requests the first page. Each page callback either replaces or appends to
 * onlineUsers, depending on pageIndex, and stores the index the response returns. The adapter
 * draws that list, or one empty placeholder row. The host should call setRoomId and setAnchor
 * before the view is created, because the first request and the analytics label read them.
 */
package party.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.ui.holder.EmptyViewHolder;
import com.bratato.wechatmeetingassistant.ui.widget.CircleImageViewByJf;
import com.bratato.wechatmeetingassistant.ui.widget.CustomRefreshLayout;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.DensityUtils;
import com.bratato.wechatmeetingassistant.utils.LogUtils2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.List;

import party.activity.PartyAnchorActivity;
import party.activity.PartyAudienceActivity;
import party.model.LiveOnlineUserListModel;
import party.model.LiveOnlineUserModel;
import party.presenter.PartyLiveBasePresenter;
import party.presenter.PartyOnlineListPresenter;

/**
 * Describe:参会-在线列表
 */
public class PartyOnlineDialog extends DialogFragment {
    private RecyclerView recyclerView;
    private CustomRefreshLayout refreshLayout;
    private ProgressBar footProgressBar;
    private TextView footTextView;
    private OnlineUserAdapter adapter;
    /**
     * Backing list for the adapter, mutated in place and followed by notifyDataSetChanged. When it
     * is empty, the adapter shows one placeholder row instead of users.
     */
    private List pendingList = new ArrayList<>();
    private PartyOnlineListPresenter onlineListPresenter;
    private PartyLiveBasePresenter liveBasePresenter;
    private boolean isAnchor = false;
    private String roomId;
    private String chatRoomId;
    private String userId = "";
    /**
     * Page to request next: 0 means the first page, which replaces the list. After each non-empty
     * response it takes the index the server returns. The load-more listener treats -1 as "nothing
     * more to load".
     */
    private int pageIndex = 0;
    private List<LiveOnlineUserModel> onlineUsers = new ArrayList<>();
    private Context context;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onlineListPresenter = new PartyOnlineListPresenter(getActivity());
        // Read once here. The user id sent with each list request comes from this value, while
        // onBindViewHolder reads the id again each time to decide which row is the viewer's own.
        userId = App.getCommonData().getUser().getUserId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        // requestWindowFeature must run before the dialog's content is installed, which is why it
        // comes first in onCreateView. The transparent window background lets the layout's own
        // shape show at the edges.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_party_online, container);
        // initViews must run first: it assigns refreshLayout and builds the footer views that
        // setRefreshListeners and the load callbacks later use.
        initViews(view);
        setupRecyclerView();
        setRefreshListeners();
        // Pull-to-refresh is turned off and load-more turned on before the first page request goes
        // out with pageIndex 0.
        refreshLayout.setCanRefresh(false);
        refreshLayout.setLoadMore(true);
        loadOnlineList();
        return view;
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.applyRecyclerView);
        refreshLayout = (CustomRefreshLayout) view.findViewById(R.id.online_user_list_refresh);
        refreshLayout.setDefaultCircleProgressColor(ContextCompat.getColor(getContext(), R.color.color_ffd602));
        refreshLayout.setFooterView(createFooterView());
        refreshLayout.setTargetScrollWithLayout(true);
    }

    private void setRefreshListeners() {
        refreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes the next success replace onlineUsers instead of appending.
                // The delayed post runs on the Handler of the thread that called onRefresh.
                pageIndex = 0;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadOnlineList();
                    }
                }, 1 * 1000);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });

        refreshLayout.setOnPushLoadMoreListener(new CustomRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A pageIndex of -1 is taken as the end of the list. The footer shows the "loading
                // over" text and load-more is switched off one second later, with no request sent.
                if (pageIndex == -1) {
                    footTextView.setText(R.string.User_Loading_Over);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setLoadMore(false);
                        }
                    }, 1 * 1000);
                } else {
                    // Otherwise the footer shows the loading text and spinner, and the next page
                    // is requested one second later. Any of the three load callbacks then ends the
                    // load-more state.
                    footTextView.setText(R.string.Loading);
                    footProgressBar.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadOnlineList();
                        }
                    }, 1 * 1000);
                }
            }

            @Override
            public void onPushDistance(int distance) {
            }

            @Override
            public void onPushEnable(boolean enable) {
                // Updates the footer hint as the push gesture crosses the trigger point. When
                // enable is true it shows the release-to-load text, otherwise the pull-up text,
                // and it hides the spinner from any earlier load.
                footProgressBar.setVisibility(View.GONE);
                footTextView.setText(enable ? getString(R.string.Loosen_load) : getString(R.string.Pull_up_loading));
            }
        });
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new ItemDividerDecoration());
        adapter = new OnlineUserAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Requests the page at pageIndex for roomId. success, failed and error all call
     * setLoadMore(false), so the footer leaves its loading state whatever the outcome.
     */
    private void loadOnlineList() {
        onlineListPresenter.getLiveOnlineList(userId, roomId, pageIndex, new ResultCallback() {
            @Override
            public void success(Object o) {
                NetworkResult<LiveOnlineUserListModel> result = (NetworkResult<LiveOnlineUserListModel>)o;
                refreshLayout.setLoadMore(false);
                List<LiveOnlineUserModel> online_list = result.getData().getOnline_list();
                // An empty or null list changes nothing: the rows stay, no rebind happens and
                // pageIndex keeps its value. So a later load-more asks for the same page again.
                if (online_list != null && online_list.size() > 0) {
                    LiveOnlineUserModel item = online_list.get(0);
                    if (item != null) {
                        // With pageIndex 0 the list is replaced, for example on the first load or
                        // after a refresh. Any other index appends, so page rows accumulate in
                        // arrival order.
                        if (pageIndex == 0) {
                            onlineUsers.clear();
                            onlineUsers.addAll(online_list);
                        } else {
                            onlineUsers.addAll(online_list);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // Updated whenever the list is non-empty, even if its first element is null
                    // and no rows were added.
                    pageIndex = result.getData().getIndex();
                }
            }

            @Override
            public void failed(Object o) {
                NetworkResult<LiveOnlineUserListModel> result = (NetworkResult) o;
                refreshLayout.setLoadMore(false);
            }

            @Override
            public void error(Throwable throwable, int e) {
                refreshLayout.setLoadMore(false);
            }
        });
    }

    private void followUser(LiveOnlineUserModel itemData) {
        onlineListPresenter.attentionUser(itemData.getUser_id(), new ResultCallback() {
            @Override
            public void success(Object o) {
                // The follow state is changed only locally, and only after the server call
                // succeeds. On failure or error the row keeps its old look. The whole list is
                // rebound, not just this row.
                itemData.setIsFocused(1);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(Object o) {
            }

            @Override
            public void error(Throwable throwable, int e) {
            }
        });
    }

    private void unfollowUser(LiveOnlineUserModel itemData) {
        onlineListPresenter.cancelAttentionUser(itemData.getUser_id(), new ResultCallback() {
            @Override
            public void success(Object o) {
                itemData.setIsFocused(0);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(Object o) {
            }

            @Override
            public void error(Throwable throwable, int e) {
            }
        });
    }

    class OnlineUserAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 1 is the single empty placeholder, and every other type is a user row. The
            // row layout is inflated with a null parent, so the inflater applies no layout params
            // from the XML root.
            return viewType == 1 ?
                    new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.empty_view_holder, parent, false)) :
                    new OnlineUserViewHolder(View.inflate(context, R.layout.item_dialog_party_online, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof OnlineUserViewHolder) {
                OnlineUserViewHolder viewHolderMeet = (OnlineUserViewHolder) holder;
                // Only the first four positions get a rank number: position 0 shows "1" and
                // position 3 shows "4". From position 4 on the text is cleared, so a recycled row
                // does not keep an old number.
                if (position > 3) {
                    viewHolderMeet.rankText.setText("");
                } else {
                    viewHolderMeet.rankText.setText("" + (position + 1));
                }
                LiveOnlineUserModel itemData = onlineUsers.get(position);
                if (itemData != null) {

                    // Compares the signed-in user's id with the row's id. The viewer's own row
                    // gets no follow button.
                    boolean isMine = App.getCommonData().getUser().getUserId().equals(itemData.getUser_id());

                    // Glide is started only while the hosting Activity is not finishing. Otherwise
                    // the avatar keeps whatever bitmap the recycled view already had.
                    if (context instanceof Activity && !((Activity) context).isFinishing()) {
                        Glide.with(context).load(itemData.getAvator())
                                .asBitmap()
                                .centerCrop()
                                .placeholder(R.drawable.occupy_iv)
                                .priority(Priority.HIGH)
                                .into(viewHolderMeet.avatarView);
                    }
                    if (!isMine) {
                        viewHolderMeet.followButton.setVisibility(View.VISIBLE);
                        if (itemData.getIsFocused() == 0) {
                            viewHolderMeet.followButton.setBackgroundResource(R.drawable.shape_follow_person_bg);
                            viewHolderMeet.followButton.setTextColor(context.getResources().getColor(R.color.color_white));
                            viewHolderMeet.followButton.setText(R.string.follow);
                        } else {
                            viewHolderMeet.followButton.setBackgroundResource(R.drawable.shape_followed_person_bg);
                            viewHolderMeet.followButton.setTextColor(context.getResources().getColor(R.color.theme_blue));
                            viewHolderMeet.followButton.setText(R.string.Concern);
                        }
                        // The listener reads getIsFocused when clicked, not when bound, so a tap
                        // after a successful follow calls unfollow. An analytics event is logged
                        // only on follow, and its label depends on isAnchor.
                        viewHolderMeet.followButton.setOnClickListener(v -> {
                            if (itemData.getIsFocused() == 0) {
                                if (isAnchor) {
                                    AppUtils.onEvent(getActivity(), "开会-直播间(主播界面)-观众列表关注按钮");
                                } else {
                                    AppUtils.onEvent(getActivity(), "开会-直播间（观众界面）-观众列表关注按钮");
                                }
                                followUser(itemData);
                            } else {
                                unfollowUser(itemData);
                            }

                        });
                    } else {
                        viewHolderMeet.followButton.setVisibility(View.GONE);
                    }
                    viewHolderMeet.avatarView.setOnClickListener(v -> showUserDialog(itemData.getUser_id()));
                    // A gender of 1 gets the blue badge with the boy icon, and any other value
                    // gets the pink badge with the girl icon. setBounds is required because
                    // setCompoundDrawables draws with the bounds already on the drawable.
                    if (itemData.getGender() == 1) {
                        viewHolderMeet.genderText.setBackground(ContextCompat.getDrawable(context, com.netease.nim.uikit.R.drawable.gender_blue_bg));
                        Drawable male_drawable = ContextCompat.getDrawable(context, com.netease.nim.uikit.R.drawable.home_find_boy);
                        male_drawable.setBounds(0, 0, male_drawable.getMinimumWidth(), male_drawable.getMinimumHeight());
                        viewHolderMeet.genderText.setCompoundDrawables(male_drawable, null, null, null);
                    } else {
                        viewHolderMeet.genderText.setBackground(ContextCompat.getDrawable(context, com.netease.nim.uikit.R.drawable.gender_pink_bg));
                        Drawable female_drawable = ContextCompat.getDrawable(context, com.netease.nim.uikit.R.drawable.home_find_girl);
                        female_drawable.setBounds(0, 0, female_drawable.getMinimumWidth(), female_drawable.getMinimumHeight());
                        viewHolderMeet.genderText.setCompoundDrawables(female_drawable, null, null, null);
                    }
                    // The gender badge also carries the age as its text. The signature goes into
                    // the field named lastTimeText, and a null or empty signature becomes "".
                    viewHolderMeet.genderText.setText("" + itemData.getAge());
                    viewHolderMeet.nickNameText.setText(itemData.getNick_name());
                    viewHolderMeet.lastTimeText.setText(emptyIfNull(itemData.getSignature()));
                    if (itemData.getIs_membership() == 1) {
                        viewHolderMeet.vipIcon.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderMeet.vipIcon.setVisibility(View.GONE);
                    }
                }
            } else if (holder instanceof EmptyViewHolder) {
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                emptyViewHolder.notDataIcon.setImageResource(R.drawable.message_empty);
                emptyViewHolder.notDataTip.setText(R.string.no_person_in_meet);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // 1: empty placeholder, 2: user row
            return onlineUsers.size() == 0 ? 1 : 2;
        }

        @Override
        public int getItemCount() {
            return onlineUsers.size() > 0 ? onlineUsers.size() : 1;
        }

        /**
         * Returns "" for both null and empty input, so setText never receives null.
         */
        public String emptyIfNull(String time) {
            return TextUtils.isEmpty(time) ? "" : time;
        }
    }

    class OnlineUserViewHolder extends RecyclerView.ViewHolder {
        public TextView rankText;
        public CircleImageViewByJf avatarView;
        public TextView followButton;
        public TextView genderText;
        public TextView nickNameText;
        public TextView lastTimeText;
        public ImageView vipIcon;
        public RelativeLayout fanNameLayout;

        /**
         * Looks up each child view once by id so the bind pass can reuse the references.
         */
        public OnlineUserViewHolder(View itemView) {
            super(itemView);
            rankText = (TextView) itemView.findViewById(R.id.tv_num);
            avatarView = (CircleImageViewByJf) itemView.findViewById(R.id.iv_meet_item_icon);
            genderText = (TextView) itemView.findViewById(R.id.tv_meet_item_sex);
            nickNameText = (TextView) itemView.findViewById(R.id.tv_meet_item_nick_name);
            followButton = (TextView) itemView.findViewById(R.id.btn_follow);
            lastTimeText = (TextView) itemView.findViewById(R.id.tv_meet_item_last_time);
            vipIcon = (ImageView) itemView.findViewById(R.id.im_vip);
            fanNameLayout = (RelativeLayout) itemView.findViewById(R.id.fan_name_iv);
        }
    }

    /**
     * Reserves a one-unit gap below every item and paints a light-grey line into it, indented from
     * the left edge.
     */
    private class ItemDividerDecoration extends RecyclerView.ItemDecoration {
        private int dividerHeight = DensityUtils.toPixels(1.0F);
        private Paint dividerPaint = new Paint();

        ItemDividerDecoration() {
            dividerPaint.setColor(AppUtils.getColor(com.netease.nim.uikit.R.color.color_f5f5f5));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The offset is added below every item, the last included. So the list's height
            // includes a gap under the final row even though no line is drawn there.
            outRect.bottom = dividerHeight;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int childCount = parent.getChildCount();
            int right = parent.getWidth() - parent.getPaddingRight();
            // Stops one short of the child count, so the last visible child gets no line. For
            // example, with 3 children on screen lines are drawn under children 0 and 1, each from
            // the 12-unit inset to the right padding edge.
            for (int i = 0; i < childCount - 1; i++) {
                View view = parent.getChildAt(i);

                float top = view.getBottom();
                float bottom = view.getBottom() + dividerHeight;
                c.drawRect(DensityUtils.toPixels(12.0F), top, right, bottom, dividerPaint);
            }
        }
    }

    private View createFooterView() {
        // Uses refreshLayout's context, so it must run after refreshLayout is assigned in
        // initViews. It also sets the footer fields that the load-more listener writes to.
        View footView = LayoutInflater.from(refreshLayout.getContext()).inflate(R.layout.recycler_load_more_layout, null);
        footProgressBar = (ProgressBar) footView.findViewById(R.id.bar);
        footTextView = (TextView) footView.findViewById(R.id.tv_rv_foot_item);
        return footView;
    }

    private void showUserDialog(String user_id) {
        try {
            // The person dialog opens through the host activity's adapter. The anchor host passes
            // true as the third argument and the audience host passes false. Any other host does
            // nothing.
            if (context instanceof PartyAnchorActivity) {
                ((PartyAnchorActivity) context).getmAdapter().showPersonDialog(user_id, roomId, true, true);
            } else if (context instanceof PartyAudienceActivity) {
                ((PartyAudienceActivity) context).getmAdapter().showPersonDialog(user_id, roomId, false, true);
            }
        } catch (NullPointerException e) {
            // A NullPointerException from either call chain, for example a null adapter, is logged
            // instead of propagating to the click handler.
            LogUtils2.logError(PrivateApplyDialog.class.getName(), "showPersonDialog NullPointerException");
        }
    }

    public void setRoomId(String roomId) {
        // Sent with every list request and passed to the person dialog, so it must be set before
        // the view is created for the first request to use it.
        this.roomId = roomId;
    }

    public void setLiveBasePresenter(PartyLiveBasePresenter liveBasePresenter) {
        this.liveBasePresenter = liveBasePresenter;
    }

    public void setAnchor(boolean isAnchor) {
        // Chooses which analytics label a follow tap logs.
        this.isAnchor = isAnchor;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }
}
