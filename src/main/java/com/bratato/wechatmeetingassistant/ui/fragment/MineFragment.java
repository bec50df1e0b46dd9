/*
 * Shows the signed-in user's own profile screen. Each resume reloads the avatar, nickname, counts
 * and gold balance from the app-wide user, and menu items open other screens. AppBarLayout offset
 * changes are split into one-pixel steps, each posted to a handler that calls updateScrollEffects
 * to move, scale and fade the title, subtitle and avatar. EventBus registration lasts from
 * onCreate to onDestroy, while view binding follows the shorter view lifecycle.
 */
package com.bratato.wechatmeetingassistant.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.api.LoadPresenter;
import com.bratato.wechatmeetingassistant.api.ProfilePresenter;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.base.BaseFragment;
import com.bratato.wechatmeetingassistant.event.MessageEvent;
import com.bratato.wechatmeetingassistant.mode.User;
import com.bratato.wechatmeetingassistant.ui.activity.AccountActivity;
import com.bratato.wechatmeetingassistant.ui.activity.ContactsActivity;
import com.bratato.wechatmeetingassistant.ui.activity.DetailsActivity;
import com.bratato.wechatmeetingassistant.ui.activity.SettingActivity;
import com.bratato.wechatmeetingassistant.ui.widget.CircleImageViewByJf;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.DensityUtils;
import com.bratato.wechatmeetingassistant.utils.JsonUtils;
import com.bratato.wechatmeetingassistant.utils.LogUtils;
import com.bratato.wechatmeetingassistant.utils.SharedPrefUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {
    private Unbinder unbinder;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_subTitle)
    TextView subTitle;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.line)
    View line;
    //头像
    @BindView(R.id.iv_head)
    CircleImageViewByJf mHeadImage;
    //好友数
    @BindView(R.id.tv_friends_num)
    TextView tv_friends_num;
    //关注数
    @BindView(R.id.tv_focus_num)
    TextView tv_focus_num;
    //粉丝数
    @BindView(R.id.tv_fans_num)
    TextView tv_fans_num;
    @BindView(R.id.root_view)
    View root_view;
    private View contentView;
    /**
     * Taken from the stored MessageEvent, or, when none is stored, true only if the user's
     * getGayOvertime value is "1".
     */
    private boolean isGay = false;
    /**
     * Negative offset at half the collapse distance; scrolling past it snaps the header to its
     * collapsed look.
     */
    private float collapseThreshold;
    private float actionBarSize;
    /**
     * Computed on the first scroll update after layout; a value of 0 or less means it is not
     * computed yet.
     */
    private float titleCollapseDistance;
    /**
     * 10 dp in pixels, how far the title moves left when collapsed.
     */
    private float titleShiftX;
    @BindView(R.id.me_wallet_text)
    TextView me_wallet_text;
    private User user;
    /**
     * Last offset sent to the handler; onOffsetChanged walks it toward each new offset.
     */
    private int scrollOffset = 0;
    public boolean flag = false;

    private ProfilePresenter dialogHelper;
    private LoadPresenter activityHelper;
    private Handler handler;
    /**
     * Static with a weak reference, so queued messages do not keep the fragment reachable.
     */
    private static class OffsetHandler extends Handler {

        WeakReference<MineFragment> fragmentRef;

        OffsetHandler(MineFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // what 1 marks a scroll step, and arg1 carries that step's offset.
                    fragmentRef.get().updateScrollEffects(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The no-argument Handler binds to the calling thread's looper, here the main thread, so
        // scroll effects run on the UI thread.
        handler = new OffsetHandler(this);
        super.onCreate(savedInstanceState);
        dialogHelper = new ProfilePresenter(getActivity());
        activityHelper = new LoadPresenter(getActivity());
        // Registered for the whole fragment life, so events also arrive while no view exists; the
        // handler reads only preferences.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_mine2, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        actionBarSetup();
        String messageEventString = (String) SharedPrefUtils.get("messageEvent", "");
        // Gson returns null for an empty string, so when nothing is stored the fallback branch
        // runs.
        MessageEvent event = new Gson().fromJson(messageEventString, MessageEvent.class);
        if (event != null) {
            isGay = event.isGay();
        } else {
            isGay = "1".equals(App.getCommonData().getUser().getGayOvertime());
        }
        return contentView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume so changes made in other screens show up here.
        initStartTime();
        // 页面统计
        AppUtils.onPage(getActivity(), getString(R.string.My_Page), 0);
    }
    @Override
    public void onPause() {
        super.onPause();
        AppUtils.onPage(getActivity(), getString(R.string.My_Page), 1);
    }

    private void initStartTime() {
        user = App.getCommonData().getUser();
        Glide.with(getActivity()).load(user.getAvatar()).into(mHeadImage);
        title.setText(user.getNickName());
        tv_friends_num.setText(user.getFriendsNum());
        tv_focus_num.setText(user.getFocusNum());
        tv_fans_num.setText(user.getFansNum());
        // Exactly "0" hides the text but keeps its space (INVISIBLE); any other value is shown
        // with the unit suffix appended.
        if (App.getCommonData().getUser().getGold().equals("0")) {
            me_wallet_text.setVisibility(View.INVISIBLE);
        } else {
            me_wallet_text.setVisibility(View.VISIBLE);
            me_wallet_text.setText(String.format("%s香蕉", App.getCommonData().getUser().getGold()));
        }
    }

    private void actionBarSetup() {
        TypedValue tv = new TypedValue();
        // Resolves the theme's action bar height, and getDimension converts it to pixels.
        getContext().getTheme().resolveAttribute(R.attr.actionBarSize, tv, true);
        actionBarSize = tv.getDimension(getResources().getDisplayMetrics());
        float appBarHeight = getResources().getDimension(R.dimen.mine_appbar_height);
        // Distance the app bar travels before it is fully collapsed. For example, a 200 px app bar
        // with a 56 px action bar gives 144, making collapseThreshold -72.
        float directCollapseY = appBarHeight - actionBarSize;
        collapseThreshold = -directCollapseY / 2;
        titleShiftX = DensityUtils.dp2px(10);
        // A top-left pivot keeps the title's top-left corner fixed while scaling, leaving
        // horizontal movement to translationX.
        title.setPivotX(0);
        title.setPivotY(0);
        mAppBar.addOnOffsetChangedListener(this);
        LogUtils.d("MineFragment","-----actionBarSize = "+actionBarSize);
        LogUtils.d("MineFragment","-----appBarHeight = "+appBarHeight);
        LogUtils.d("MineFragment","-----offset = "+directCollapseY);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops queued steps so none calls updateScrollEffects after the views are unbound.
        handler.removeMessages(1);
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * offset is 0 when fully expanded and grows more negative as the header collapses.
     */
    private void updateScrollEffects(int offset) {

        // The title's position is known only after layout, so the distance is computed here: its
        // vertical centre (int division) minus half the action bar, minus 10% of its height for
        // the 0.8 scale. Top 100, bottom 140 and an action bar of 56 give 120 - 28 - 4 = 88.
        if (titleCollapseDistance <= 0) {
            titleCollapseDistance = ((title.getBottom() + title.getTop()) / 2 - actionBarSize / 2f);
            titleCollapseDistance -= title.getHeight() * 0.2 / 2;
        }
        // Integer division here; the expanded branch overwrites it with a float value.
        subTitle.setTranslationY(offset / 2);
        if (offset < collapseThreshold) {
            subTitle.setAlpha(0);
            //fade out subTitle and shift up
            title.setTranslationY(-titleCollapseDistance);
            title.setTranslationX(-titleShiftX);
            title.setScaleX(0.8f);
            title.setScaleY(0.8f);
            line.setVisibility(View.VISIBLE);
            mHeadImage.setAlpha(0f);
        } else {
            //fade out subTitle and shift up
            subTitle.setAlpha((offset - collapseThreshold) / -collapseThreshold);
            subTitle.setTranslationY(offset * 0.5f);
            //scale up title and shift up
            if (-offset <= titleCollapseDistance) {
                float ratio = offset / titleCollapseDistance;
                title.setTranslationY(offset);
                title.setTranslationX(titleShiftX * ratio);
                title.setScaleX(1 + ratio * 0.2f);
                title.setScaleY(1 + ratio * 0.2f);

            }
            line.setVisibility(View.GONE);
            mHeadImage.setAlpha((offset - collapseThreshold) / -collapseThreshold);
            mHeadImage.setTranslationY(offset * 0.5f);

        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Steps scrollOffset one pixel at a time toward offset, queuing one message per step so
        // the header passes through every value in order; a jump from 0 to -144 posts 144
        // messages.
        while (offset!=scrollOffset){
            Message message=handler.obtainMessage();
            message.what=1;
            if(offset>scrollOffset){
                scrollOffset++;
            }else {
                scrollOffset--;
            }
            message.arg1=scrollOffset;
            handler.sendMessage(message);
        }

    }

    @OnClick({R.id.toolbar_layout,  R.id.item_frineds, R.id.item_follow, R.id.item_follower, R.id.item_wallet,
            R.id.item_setting})
    void onItemClicked(View v) {
        switch (v.getId()) {
            case R.id.toolbar_layout://自己个人资料
                AppUtils.onEvent(getActivity(), "我的页-查看个人资料");
                DetailsActivity.launch(getActivity(), App.getCommonData().getUser().getUserId());
                break;


            case R.id.item_frineds:
                AppUtils.onEvent(getActivity(), "我的页-我的好友");
                ContactsActivity.launch(getActivity(), 0);
                break;
            case R.id.item_follow:
                AppUtils.onEvent(getActivity(), "我的页-我的关注");
                ContactsActivity.launch(getActivity(), 1);
                break;
            case R.id.item_follower:
                AppUtils.onEvent(getActivity(), "我的页-我的粉丝");
                ContactsActivity.launch(getActivity(), 2);
                break;
            case R.id.item_wallet://我的钱包
                AppUtils.onEvent(getActivity(), "我的页-我的账户按钮");
                Intent intent = new Intent(getActivity(), AccountActivity.class);
                startActivity(intent);
                break;


            case R.id.item_setting://设置
                AppUtils.onEvent(getActivity(), "我的页-设置按钮");
                Intent settingIntent = new Intent(getActivity(), SettingActivity.class);
                startActivity(settingIntent);
                break;
            default:
                break;
        }
    }


    /**
     * Any posted MessageEvent makes the stored event be read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hasCollection(MessageEvent event) {
        checkMessageEvent();
    }

    /**
     * 检查Message消息
     */
    private void checkMessageEvent() {
        MessageEvent messageEvent;
        String messageEventString = (String) SharedPrefUtils.get("messageEvent", "");
        // An empty stored string, or one that fails to parse, falls back to a new MessageEvent.
        if (!TextUtils.isEmpty(messageEventString)) {
            messageEvent = JsonUtils.getInstance().fromJson(messageEventString, MessageEvent.class);
            if (messageEvent == null) {
                messageEvent = new MessageEvent();
            }
        } else {
            messageEvent = new MessageEvent();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            checkMessageEvent();
        }
    }

}
