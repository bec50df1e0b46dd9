/*
 * Shows the hosts the user follows and whether they are live, in a list with pull-to-refresh and
 * push-to-load-more. A frame animation overlay runs from initView until the first response. Each
 * onResume and each pull refresh set isRefresh and call getLiveData. Load-more clears isRefresh
 * and fetches after a one-second delay unless isLast is set. getLiveData clears liveList on a
 * refresh, otherwise appends the page, hands the list to LiveStateAdapter and redraws through
 * WrapAdapter; finishLoadAnim stops every indicator on any outcome. Tapping a live public room
 * enters it directly. A secret room first fetches the host's profile, then shows an apply dialog
 * that sends the host a custom P2P notification.
 */
package party.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.ui.activity.DetailsActivity;
import com.bratato.wechatmeetingassistant.ui.dialog.DialogHelper;
import com.bratato.wechatmeetingassistant.ui.widget.CircleImageViewByJf;
import com.bratato.wechatmeetingassistant.ui.widget.CustomRefreshLayout;
import com.bratato.wechatmeetingassistant.ui.widget.WrapAdapter;
import com.bratato.wechatmeetingassistant.utils.ActivityLauncher;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.LogUtils;
import com.bratato.wechatmeetingassistant.utils.SharedPrefUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.ArrayList;
import java.util.List;

import party.adapter.LiveStateAdapter;
import party.manager.ChannelManager;
import party.meeting.ClickDebounce;
import party.model.AnchorInfoModel;
import party.model2.MicStatus;
import party.model2.QueueOperation;
import party.presenter.PartyHomePresenter;

/**
 * 我关注的主持页面
 */

public class LiveStateActivity extends BaseActivity {


    /**
     * Log tag used by the failure and error branches of getAnchorInfo.
     */
    private static final String TAG="LiveStateActivity";
    @BindView(R.id.base_toolbar)
    Toolbar toolbar;

    @BindView(R.id.swipeRefreshLayout_live)
    CustomRefreshLayout srf_live;

    @BindView(R.id.rcl_live_state)
    RecyclerView rcl_live_state;

    //动画
    @BindView(R.id.rl_animation_live)
     RelativeLayout rl_animation_live;

    @BindView(R.id.iv_party)
    ImageView iv_party;

    private LiveStateAdapter mAdapter;
    private WrapAdapter mWrapAdapter;

    private boolean isFirst;
    /**
     * True makes the next getLiveData response replace liveList; false makes it append. The flag
     * is also passed to the presenter with the request.
     */
    private boolean isRefresh;
    /**
     * The background of iv_party cast to AnimationDrawable in initView; finishLoadAnim stops it
     * once data, a failure or an error arrives.
     */
    private AnimationDrawable rocketAnimation;

    private PartyHomePresenter presenter;
    /**
     * Single list of every loaded host, shared with the adapter via setAnchors; click handlers
     * index into it with the adapter position, so it must stay in step with what the adapter
     * shows.
     */
    private List<AnchorInfoModel> liveList = new ArrayList<>();
    /**
     * Footer views created by createFootView; the load-more listener changes footText and footBar
     * to show loading progress.
     */
    private View footView;
    private ProgressBar footBar;
    private TextView footText;
    /**
     * Set when a page arrives empty; while true, load-more only shows the finished text instead of
     * requesting more.
     */
    private boolean isLast = false;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        getIntent().getStringExtra("s");
        presenter = new PartyHomePresenter(this);
        isFirst = true;
        isRefresh=true;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_live_state;
    }

    @Override
    public void initView() {
        setToolBar(toolbar, "我关注的主持");
        // getBackground must return an AnimationDrawable for the cast on the next line, so my_anim
        // has to be an animation-list drawable or a ClassCastException follows.
        iv_party.setBackgroundResource(R.drawable.my_anim);
        rocketAnimation = (AnimationDrawable) iv_party.getBackground();
        rocketAnimation.start();
        rl_animation_live.setVisibility(View.VISIBLE);//显示动画

        srf_live.setDefaultCircleProgressColor(getResources().getColor(R.color.color_ffd602));
        // The footer is created here, before setListener runs, because the load-more callbacks
        // dereference footBar and footText.
        srf_live.setFooterView(createFootView());
        srf_live.setTargetScrollWithLayout(true);

        LinearLayoutManager linearManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcl_live_state.setLayoutManager(linearManager);
        rcl_live_state.setItemAnimator(new DefaultItemAnimator());
        rcl_live_state.setHasFixedSize(true);

        mAdapter = new LiveStateAdapter(this);
        // The RecyclerView observes the wrapper, so later code stores data with
        // mAdapter.setAnchors but calls notifyDataSetChanged on mWrapAdapter to trigger the
        // redraw.
        mWrapAdapter = new WrapAdapter<>(mAdapter);
        mWrapAdapter.setupLayoutManager(rcl_live_state);
        rcl_live_state.setAdapter(mWrapAdapter);

        rcl_live_state.setItemAnimator(new DefaultItemAnimator());
        rcl_live_state.setHasFixedSize(true);
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.onPage(this, mContext.getString(R.string.party_state_page), 0);
        // Every resume reloads from a refresh, so returning from another screen replaces the list
        // with current live states.
        isRefresh = true;
        getLiveData();
    }

    private void setListener() {
        mAdapter.setOnLiveClickListener(new LiveStateAdapter.OnLiveClickListener() {
            @Override
            public void onLiveClick(final int position) {
                // The adapter position is checked against liveList before indexing; a position
                // past the end shows a meeting-ended toast instead of crashing.
                if (liveList != null && liveList.size() > position) {
                    //是主播开播，而且没有快速点击
                    if ("true".equals(liveList.get(position).getLive()) && !ClickDebounce.isFastClick()) {
                        //是公开还是私有群
                        if ( "true".equals(liveList.get(position).getIs_secret())) {
                            // A secret room is not entered directly: getAnchorInfo fetches the
                            // host's profile and the flow continues in the apply dialog. Only rows
                            // whose live value is the string "true", tapped without a fast repeat
                            // click, reach here.
                            getAnchorInfo((liveList.get(position)));
                        } else {
                            //开始加载进直播间
                            startLive((liveList.get(position)));
                        }
                    }
                } else {
                    Toast.makeText(mContext, "会议已结束", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onDetailClick(int position) {
                // Same bounds check as onLiveClick, then opens the details screen for that row's
                // user id.
                if (liveList != null && liveList.size() > position) {
                    //进入主持详情页
                    DetailsActivity.launch(mContext, liveList.get(position).getUser_id());
                }
            }
        });
        /**
         * 下拉刷新
         * **/
        srf_live.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }

            @Override
            public void onRefresh() {
                // A pull refresh restarts from a refresh and sets isLast, so load-more shows the
                // finished text until a response arrives.
                isRefresh = true;
                isLast = true;
                getLiveData();
            }
        });
        srf_live.setOnPushLoadMoreListener(new CustomRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isRefresh = false;

                // When the end is known, the footer says loading is finished and the load-more
                // state is cleared after one second without a request.
                if (isLast) {
                    footText.setText("会议加载完毕～");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            srf_live.setLoadMore(false);
                        }
                    }, 1000);
                }else{
                    isRefresh = false;
                    footText.setText("正在加载...");
                    footBar.setVisibility(View.VISIBLE);
                    // The request is delayed one second while the footer shows the loading text
                    // and progress bar; isRefresh is already false, so the response is appended.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getLiveData();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onPushDistance(int distance) {

            }

            // enable is true once the push is far enough to trigger, switching the footer text
            // from pull-to-load to release-to-load; the progress bar stays hidden until loading
            // starts.
            @Override
            public void onPushEnable(boolean enable) {
                footBar.setVisibility(View.GONE);
                footText.setText(enable ? "松开加载" : "上拉加载");
            }
        });
    }

    /**
     * Asks for the host's profile as seen by the current user. On success the list entry and the
     * fetched model both go to showApplyDialog. Failure and error are only logged, so no dialog
     * appears.
     */
    private void getAnchorInfo(final AnchorInfoModel listInfo) {
        presenter.getAnchorUserInfo(App.getCommonData().getUser().getUserId(), listInfo.getUser_id(), new ResultCallback<NetworkResult>() {
            @Override
            public void success(NetworkResult networkResult) {
                final AnchorInfoModel model=networkResult.getData().getAnchorInfo();
                showApplyDialog(listInfo, model);
            }

            @Override
            public void failed(NetworkResult networkResult) {
                LogUtils.log(TAG, "==failed==" + networkResult.getCode() + "===" + networkResult.getErrMsg());
            }

            @Override
            public void error(Throwable t, int code) {
                LogUtils.log(TAG, "==error==" + code + "===" + t.getMessage());
            }
        });
    }

    /**
     * Stores the host name, avatar and room id under the party_live_* preference keys, opens the
     * audience screen for that room, then closes this list. A null entry only shows a toast asking
     * the user to try later.
     */
    private void startLive(AnchorInfoModel live) {
        if (live == null) {
            Toast.makeText(mContext, "请稍后进入…", Toast.LENGTH_SHORT).show();
        } else {
            SharedPrefUtils.put("party_live_name", live.getNick_name());
            SharedPrefUtils.put("party_live_icon", live.getAvator());
            SharedPrefUtils.put("party_live_roomid", live.getRoom_id());
            PartyAudienceActivity.launch(mContext, live.getRoom_id(), null);
            mContext.finish();
        }
    }

    /**
     * Fills the apply dialog from two sources: the list entry supplies room id, nickname and
     * description, and the fetched netInfo supplies avatar, follow and fan counts, membership,
     * gender and age.
     */
    private void showApplyDialog(final AnchorInfoModel listInfo, AnchorInfoModel netInfo) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogAlert);
        // Touches outside the dialog do nothing, so the dialog ends only through the cancel or
        // apply buttons.
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(mContext).inflate(R.layout.apply_private_dialog_layout, null);
        //申请私密Dialog
        final TextView tvCode = (TextView) view.findViewById(R.id.tv_orangutan_code);
        final TextView tvNick = (TextView) view.findViewById(R.id.tv_nick);
        final TextView tvSex = (TextView) view.findViewById(R.id.tv_sex);
        final TextView tvFocus = (TextView) view.findViewById(R.id.tv_focus);
        final TextView tvFans = (TextView) view.findViewById(R.id.tv_fans);
        final TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        final ImageView ivVip = (ImageView) view.findViewById(R.id.iv_vip);
        final CircleImageViewByJf ivAvator = (CircleImageViewByJf) view.findViewById(R.id.iv_avator);
        dialog.setContentView(view);
        Glide.with(mContext).load(netInfo.getAvator()).asBitmap().centerCrop().placeholder(R.drawable.occupy_iv).priority(Priority.HIGH).into(ivAvator);
        tvCode.setText("猩猩号："+listInfo.getRoom_id());
        tvNick.setText(listInfo.getNick_name());
        tvFocus.setText("关注："+netInfo.getFocus_num());
        tvFans.setText("粉丝："+netInfo.getFans_num());
        tvContent.setText(listInfo.getLive_desc());
        // Membership is compared as the string "1"; any other value, including null, hides the VIP
        // icon.
        if ("1".equals(netInfo.getIs_membership())) {
            ivVip.setVisibility(View.VISIBLE);
        } else {
            ivVip.setVisibility(View.GONE);
        }

        // Gender "1" gets the blue background and boy icon; every other value, including null,
        // gets the pink background and girl icon.
        if ("1".equals(netInfo.getGender())) {
            tvSex.setBackground(ContextCompat.getDrawable(mContext, com.netease.nim.uikit.R.drawable.gender_blue_bg));
            Drawable drawable = ContextCompat.getDrawable(mContext, com.netease.nim.uikit.R.drawable.home_find_boy);
            // setCompoundDrawables draws using the drawable's own bounds, unlike
            // setCompoundDrawablesWithIntrinsicBounds, so without setBounds the icon would have
            // zero size and stay invisible.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSex.setCompoundDrawables(drawable, null, null, null);
        } else {
            tvSex.setBackground(ContextCompat.getDrawable(mContext, com.netease.nim.uikit.R.drawable.gender_pink_bg));
            Drawable drawable = ContextCompat.getDrawable(mContext, com.netease.nim.uikit.R.drawable.home_find_girl);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSex.setCompoundDrawables(drawable, null, null, null);
        }
        tvSex.setText(netInfo.getAge());
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Applying sends the join request to the host and then closes the dialog; the confirmation
        // hint is shown by sendPushMicLinkNotify.
        view.findViewById(R.id.tv_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发通知
                sendPushMicLinkNotify(listInfo);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Builds a P2P custom notification addressed to the host's user id. Its JSON content carries
     * type "302", the room id, the video chat type value, the join-private-queue command, the
     * WAITING mic state and the current user's profile fields. It is sent through ChannelManager,
     * then a hint dialog tells the user the application was submitted.
     */
    public void sendPushMicLinkNotify(AnchorInfoModel listInfo) {
        // 发通知
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(listInfo.getUser_id());
        notification.setSessionType(SessionTypeEnum.P2P);

        JSONObject json = new JSONObject();
        json.put("type", "302");
        json.put("roomid", listInfo.getRoom_id());
        json.put("style", AVChatType.VIDEO.getValue());
        json.put("command", QueueOperation.JOIN_PRIVATE_QUEUE.getValue());
        json.put("account", App.getCommonData().getUser().getUserId());
        json.put("state", MicStatus.WAITING);
        json.put("nick_name", App.getCommonData().getUser().getNickName());
        json.put("avatar", App.getCommonData().getUser().getAvatar());
        json.put("age", App.getCommonData().getUser().getAge());
        json.put("gender", App.getCommonData().getUser().getGender());
        json.put("is_membership", App.getCommonData().getUser().getIsMembership());
        json.put("signature", App.getCommonData().getUser().getSignature());
        // Send time as epoch milliseconds, stored as a string rather than a number.
        json.put("last_time", String.valueOf(System.currentTimeMillis()));
        json.put("user_id", App.getCommonData().getUser().getUserId());
        json.put("signature", App.getCommonData().getUser().getSignature());

        notification.setContent(json.toString());
        ChannelManager.getInstance().sendCustomNotification(notification);
        showHintDialog();

    }


    /**
     * Informs the user that the request awaits the host's approval and that entry will come by
     * private message; the only button just dismisses.
     */
    private void showHintDialog() {
        DialogHelper.showKnowMessage(
                this,
                "申请已提交,派对主持通过后,您可以通过私信进入派对，请注意查收",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
    }




    /**
     * Inflated with a null parent because the refresh layout adds the footer itself; this also
     * fills footBar and footText.
     */
    private View createFootView() {
        footView = LayoutInflater.from(srf_live.getContext()).inflate(R.layout.recycler_load_more_layout, null);
        footBar = (ProgressBar) footView.findViewById(R.id.bar);
        footText = (TextView) footView.findViewById(R.id.tv_rv_foot_item);
        return footView;
    }


    /**
     * On a refresh the callback clears liveList first, otherwise it appends. finishLoadAnim runs
     * first in every callback so the overlay and both refresh indicators stop whatever the
     * outcome.
     */
    public void getLiveData() {
        presenter.getLiveStateList(isRefresh, new ResultCallback<NetworkResult>() {
            @Override
            public void success(NetworkResult networkResult) {
                finishLoadAnim();
                // The cleared list is pushed to the adapter at once, so a refresh that returns no
                // hosts leaves an empty list instead of stale rows.
                if (isRefresh) {
                    liveList.clear();
                    if (mWrapAdapter != null) {
                        mAdapter.setAnchors(liveList);
                        mWrapAdapter.notifyDataSetChanged();
                    }
                }
                List<AnchorInfoModel> tempList = networkResult.getData().getLiveStateList();
                // A null or empty page marks the end. On load-more it leaves the list and adapter
                // as they were.
                if (tempList == null || tempList.size() == 0) {
                    isLast = true;
                } else {
                    // liveList keeps the same reference, so setAnchors hands the adapter the grown
                    // list; for example, 10 existing rows plus a 10-row page gives 20 rows.
                    liveList.addAll(tempList);
                    if (mWrapAdapter != null) {
                        mAdapter.setAnchors(liveList);
                        mWrapAdapter.notifyDataSetChanged();
                    }
                    isLast = tempList.size() == 0;
                }
            }

            // Failure and error leave liveList and isLast unchanged and only stop the loading
            // indicators.
            @Override
            public void failed(NetworkResult networkResult) {
                finishLoadAnim();
            }

            @Override
            public void error(Throwable t, int code) {
                finishLoadAnim();
            }
        });
    }


    /**
     * Ends every loading state at once: hides the overlay, stops the frame animation, and clears
     * both the pull-refresh and load-more indicators.
     */
    private void finishLoadAnim() {
        rl_animation_live.setVisibility(View.GONE);//隐藏动画
        rocketAnimation.stop();
        srf_live.setRefreshing(false);
        srf_live.setLoadMore(false);
    }


    /**
     * Starts the list screen through ActivityLauncher, passing s as an extra under the key
     * "String".
     */
    public static void launch(Activity context,String s) {
        Intent intent = new Intent(context, LiveStateActivity.class);
        intent.putExtra("String", s);
        ActivityLauncher.start(context, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 1 marks leaving the page; onResume sends 0 with the same page name.
        AppUtils.onPage(this, mContext.getString(R.string.party_state_page), 1);
    }
}
