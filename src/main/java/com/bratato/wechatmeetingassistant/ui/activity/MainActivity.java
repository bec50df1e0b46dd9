/*
 * Hosts the app's main tabs and a floating panel for a live room. initView binds a
 * FixedIndicatorView to an SViewPager through TabIndicatorBinder and MainTabAdapter. handleIntent
 * runs on creation and on each new intent; it picks the tab, or opens the system message screen
 * from notification extras. KeepTimeEvent posts, from this class's own buttons or from elsewhere,
 * drive minWindowEvent, which shows or hides the panel and sends a flag to LiveBackService.
 * currentTab is shared by handleIntent and the tab click listener, and EventBus registration lasts
 * from initData to onDestroy.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.api.MainPresenter;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.common.views.indicator.FixedIndicatorView;
import com.bratato.wechatmeetingassistant.common.views.indicator.IndicatorScroll;
import com.bratato.wechatmeetingassistant.common.views.indicator.TabIndicatorBinder;
import com.bratato.wechatmeetingassistant.common.views.indicator.listener.TextStyleUpdater;
import com.bratato.wechatmeetingassistant.common.views.viewpager.SViewPager;
import com.bratato.wechatmeetingassistant.event.NetConnectedEvent;
import com.bratato.wechatmeetingassistant.mode.CustomNotificationMessage;
import com.bratato.wechatmeetingassistant.ui.adapter.MainTabAdapter;
import com.bratato.wechatmeetingassistant.utils.ActivityLauncher;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.SharedPrefUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import party.activity.PartyAudienceActivity;
import party.event.KeepTimeEvent;
import party.event.PageRefreshEvent;
import party.event.PageShowPointEvent;
import party.model.KeepTimeModel;
import party.model2.PartyConfig;
import party.service.LiveBackService;

public class MainActivity extends BaseActivity {

    @BindView(R.id.vp_tab_main)
    SViewPager vp_tab_main;
    @BindView(R.id.tb_main_indicator)
    FixedIndicatorView tb_main_indicator;
    @BindView(R.id.rl_main_anchor)
    RelativeLayout rl_main_anchor;
    @BindView(R.id.iv_main_anchor_state)
    ImageView iv_main_anchor_state;
    @BindView(R.id.iv_main_anchor_icon)
    ImageView iv_main_anchor_icon;
    @BindView(R.id.tv_main_anchor_nick_name)
    TextView tv_main_anchor_nick_name;
    @BindView(R.id.iv_main_anchor_off)
    ImageView iv_main_anchor_off;

    private TabIndicatorBinder tabController;
    private MainTabAdapter pagerAdapter;

    /**
     * Starts the activity with no extras; handleIntent then reads target_tab as its default 0 and
     * selects the first tab when tabController exists.
     */
    public static void launch(Context from) {
        Intent intent = new Intent(from, MainActivity.class);
        from.startActivity(intent);
    }

    /**
     * handleIntent reads targetTab back and ignores values outside 0 to 2; for example, 3 leaves
     * the current tab unchanged.
     */
    public static void launchWithTab(Context from, int targetTab) {
        Intent intent = new Intent(from, MainActivity.class);
        intent.putExtra("target_tab", targetTab);
        from.startActivity(intent);
    }
    /**
     * Holds the time of the last back press that showed the exit toast. It is 0 until then, so the
     * first press always shows the toast.
     */
    private long lastBackPressTime;
    private MainPresenter mainPresenter;
    /**
     * Non-null only while the panel's sound animation is set; minWindowEvent starts it once and
     * clears it only in its final branch.
     */
    private AnimationDrawable soundAnimation;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // mainPresenter is used again in onResume, onDestroy and onNetStateChanged, so it must
        // exist before any of them run.
        mainPresenter = new MainPresenter(this);
        if (getIntent() != null) {
            handleIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            handleIntent(intent);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        tabController = new TabIndicatorBinder(tb_main_indicator, vp_tab_main);
        pagerAdapter = new MainTabAdapter(getSupportFragmentManager(), mContext);
        tabController.setAdapter(pagerAdapter);
        //initialize first, default is order0 fragment
        tabController.setCurrentItem(currentTab, false);
        // The updater restyles each tab's tv_tab_name text during page transitions; getTextView
        // ignores the view it is passed and looks the text up again by position.
        tb_main_indicator.setOnTransitionListener(new TextStyleUpdater() {
            @Override
            public TextView getTextView(View tabItemView, int position) {
                return (TextView) tb_main_indicator.getItemView(position).findViewById(R.id.tv_tab_name);
            }
        }.setColors(getResources().getColor(R.color.color_333333), Color.GRAY));
        setupListeners();
    }

    private void setupListeners() {
        tb_main_indicator.setOnIndicatorItemClickListener(new IndicatorScroll.OnIndicatorItemClickListener() {
            @Override
            public boolean onItemClick(View tabItemView, int position) {
                // Tapping the tab already shown posts PageRefreshEvent for it and returns true.
                // Tapping another tab records it in currentTab, logs an analytics event for tabs 0
                // and 1 only, and returns false.
                if (currentTab == position) {
                    EventBus.getDefault().post(new PageRefreshEvent(position));
                    return true;
                } else {
                    currentTab = position;
                    switch (position) {
                        case 0:
                            AppUtils.onEvent(mContext, "开会--开会Tab点击");
                            break;
                        case 1:
                            AppUtils.onEvent(mContext, "消息--消息底部tabbar");
                            break;
                    }
                }
                return false;
            }


        });

        iv_main_anchor_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 0 has no branch of its own in minWindowEvent, so it reaches the final
                // branch: the panel hides, the animation stops and LiveBackService gets flag 6.
                EventBus.getDefault().post(new KeepTimeEvent(0));
            }
        });

        rl_main_anchor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // minWindowEvent handles state 4 by sending flag 4 to LiveBackService and hiding
                // the panel. The room screen then opens with the id saved under party_live_roomid,
                // or an empty string when none is saved.
                EventBus.getDefault().post(new KeepTimeEvent(4));

                //回到直播间
                PartyAudienceActivity.launch(mContext, (String) SharedPrefUtils.get("party_live_roomid", ""), null);


            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so user data is fetched again each time the
        // screen returns to the foreground.
        mainPresenter.fetchUserData();
    }

    @Override
    public void onBackPressed() {
        long time = System.currentTimeMillis();
        // Two presses within 2000 ms exit. A press at 10000 ms after a stored 0 shows the toast
        // and stores 10000; a press at 11500 gives 1500, which is not above 2000, so the process
        // is killed.
        if (time - lastBackPressTime > 2000) {
            showToast("再按一次退出应用");
            lastBackPressTime = time;
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // KeepTimeEvent(0) is posted after unregistering, so this activity's own handler does not
        // receive it; only other subscribers see it.
        EventBus.getDefault().unregister(this);
        mainPresenter.release();

        EventBus.getDefault().post(new KeepTimeEvent(0));

    }


    private int currentTab = 0;

    private void handleIntent(Intent newIntent) {
        // Notification extras take priority: if msgdata or pos is present, target_tab is not read
        // at all.
        if (newIntent.hasExtra("msgdata") || newIntent.hasExtra("pos")) {
            // case: notification linkage
            if (newIntent.hasExtra("msgdata")) {
                CustomNotificationMessage message = (CustomNotificationMessage) newIntent.getSerializableExtra("msgdata");
                if (message != null) {
                    if (!TextUtils.isEmpty(message.getSub_msg_type())) {
                        // Only sub_msg_type 200 opens the system message screen; 201 and any other
                        // value open nothing.
                        if ("200".equals(message.getSub_msg_type())) {
                            ActivityLauncher.start(mContext, new Intent(mContext, MessageSysActivity.class));
                        } else if ("201".equals(message.getSub_msg_type())) {

                        }
                    }
                }
            }
            if (newIntent.hasExtra("pos")) {
                // The pos value becomes currentTab as given, 0 when absent, and the tab switches
                // without animation.
                currentTab = newIntent.getIntExtra("pos", 0);
                tabController.setCurrentItem(currentTab, false);
            }
        } else {
            // case: switch to the requested tab
            int targetTabIndex = newIntent.getIntExtra("target_tab", 0);
            // An index outside 0 to 2, or a call before tabController exists, returns without
            // touching currentTab.
            if (targetTabIndex > 2 || targetTabIndex < 0 || tabController == null) return;
            currentTab = targetTabIndex;
            tabController.setCurrentItem(currentTab, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetStateChanged(NetConnectedEvent event) {
        // Only a reconnect triggers a new fetch; a disconnect event is ignored.
        if (event.isConnected()) {
            mainPresenter.fetchUserData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void minWindowEvent(KeepTimeEvent event) {
        int state = event.getState();
        // State 1 shows the panel only while PartyConfig.timeoutMillis is positive. With
        // timeoutMillis at 0, state 1 skips the 3, 2 and 4 checks and lands in the final branch,
        // which hides the panel.
        if (state == 1 && PartyConfig.timeoutMillis > 0) {
            rl_main_anchor.setVisibility(View.VISIBLE);
            tv_main_anchor_nick_name.setText((String) SharedPrefUtils.get("party_live_name", ""));
            Glide.with(mContext).load((String) SharedPrefUtils.get("party_live_icon", "")).asBitmap().placeholder(R.drawable.vip_avatar_placeholder).priority(Priority.HIGH).into(iv_main_anchor_icon);

            // The null check keeps the animation from being reset and restarted when state 1
            // arrives again while the panel is already showing.
            if (soundAnimation == null) {
                iv_main_anchor_state.setBackgroundResource(R.drawable.sound_anim_icon);
                soundAnimation = (AnimationDrawable) iv_main_anchor_state.getBackground();
                soundAnimation.start();
            }

            Intent intent_lt = new Intent(mContext, LiveBackService.class);
            intent_lt.putExtra("flag", 3);
            startService(intent_lt);
        } else if (state == 3) {
            Intent intent_lt = new Intent(mContext, LiveBackService.class);
            intent_lt.putExtra("flag", 0);
            startService(intent_lt);
        } else if (state == 2) {
            Intent intent_lt = new Intent(mContext, LiveBackService.class);
            intent_lt.putExtra("flag", 5);
            // The charge time is sent as a string, so a value of 30 arrives as the extra "30".
            intent_lt.putExtra("addtime", "" + event.getCharge_times());

            startService(intent_lt);
        } else if (state == 4) {
            Intent intent_lt = new Intent(mContext, LiveBackService.class);
            intent_lt.putExtra("flag", 4);
            startService(intent_lt);
            // State 4 hides the panel but leaves soundAnimation set, so a later state 1 reuses it
            // without calling start again.
            rl_main_anchor.setVisibility(View.GONE);
        } else {
            // Lands here for any state other than 1 to 4, and for state 1 when timeoutMillis is
            // not positive. The service gets flag 6, the panel hides, and the animation is stopped
            // and cleared so the next accepted state 1 starts it again.
            Intent intent_lt = new Intent(mContext, LiveBackService.class);
            intent_lt.putExtra("flag", 6);
            rl_main_anchor.setVisibility(View.GONE);
            if (soundAnimation != null) {
                soundAnimation.stop();
                soundAnimation = null;
            }
            startService(intent_lt);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void keepTimeEvent(KeepTimeModel viewPagerCurrentItem) {
        // When a msgType 0 model arrives after the timeout has run out, posting state 0 hides the
        // panel through minWindowEvent's final branch.
        if (viewPagerCurrentItem.getMsgType() == 0 && PartyConfig.timeoutMillis <= 0) {
            EventBus.getDefault().post(new KeepTimeEvent(0));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void keepTimeEvent(PageShowPointEvent pspe) {
        try {
            int pageNum = pspe.getPageNum();
            // The tv_msg_point dot in the page's tab item follows isShowPoint. Any exception while
            // locating it is printed, and the dot is left as it was.
            tb_main_indicator.getItemView(pageNum).findViewById(R.id.tv_msg_point).setVisibility(pspe.isShowPoint() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
