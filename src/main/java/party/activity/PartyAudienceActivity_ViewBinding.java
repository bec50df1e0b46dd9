/*
 * Connects a PartyAudienceActivity to the views of its inflated layout. The constructor finds each
 * required view under a source root by resource id and stores it in a field of the activity. It
 * also wires click listeners that forward to the activity's handleClickEvent or
 * handleSendGiftToMicMember. Each view that gets a listener is also kept in a private field here,
 * so unbind can detach it later. The lifecycle is one construction followed by at most one unbind:
 * unbind clears the activity's view fields, removes every listener it attached and drops the
 * target, and a second unbind throws.
 */
package party.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.widget.CircleImageViewByJf;
import com.netease.nimlib.sdk.avchat.model.AVChatTextureViewRenderer;

/**
 * The type parameter lets the same bindings serve PartyAudienceActivity or a subclass of it. The
 * activity fields are written directly, not through setters, so they must stay visible from the
 * party.activity package for this class to compile.
 */
public class PartyAudienceActivity_ViewBinding<T extends PartyAudienceActivity> implements Unbinder {
    /**
     * The activity being bound. It is non-null from construction until unbind and null afterwards,
     * which is how unbind detects a repeated call.
     */
    protected T target;
    /**
     * References to each view that received a click listener, kept only so unbind can call
     * setOnClickListener(null) on it. Several of these views, such as bt_comment or the
     * iv_scale_mic views, have no field on the activity, so these private fields are the only
     * handles to them.
     */
    private View partyMicOneContainerView;
    private View partyMicTwoContainerView;
    private View partyMicThreeContainerView;
    private View partyLiveAnchorContainerView;
    private View partyLiveMicOneView;
    private View partyLiveMicTwoView;
    private View partyLiveMicThreeView;
    private View ivMuteAnchorView;
    private View ivMuteMicOneView;
    private View ivMuteMicTwoView;
    private View ivMuteMicThreeView;
    private View chargeTimeBt1View;
    private View chargeTimeBt2View;
    private View chargeTimeBt3View;
    private View chargeTimeBt4View;
    private View ivMeetIconView;
    private View tvMeetFanBtnView;
    private View ivPartySelectImageView;
    private View ivPartyGuideView;
    private View tvPartyNoticeNewMessageView;
    private View flAddTimeClickView;
    private View ivPartyDetailFunctionView;
    private View ivPartyDetailMinimizeView;
    private View ivPartyDetailShareView;
    private View btCommentView;
    private View btChargeTimeView;
    private View joinInteractionApplyView;
    private View partyOnlineContainerView;
    private View ivPartyDetailCloseView;
    private View ivPartyDetailRewardView;
    private View ivScaleMicOneView;
    private View ivScaleMicTwoView;
    private View ivScaleMicThreeView;

    /**
     * Must run on the main thread because it reads views and installs listeners. target is final
     * so the anonymous listeners below can capture it. Every lookup goes through findRequiredView,
     * which throws when the id is absent under source. So a layout that lacks any of these ids
     * fails here at bind time rather than with a null dereference later.
     */
    @UiThread
    public PartyAudienceActivity_ViewBinding(final T target, View source) {
        // Stored so unbind can later null the activity's fields and can tell whether it has
        // already run.
        this.target = target;

        // Views without a click handler are looked up and assigned in one step. The quoted
        // description is only used to build the exception message when the id is missing.
        target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.input_container = Utils.findRequiredView(source, R.id.input_container, "field 'input_container'");
        // findRequiredViewAsType also casts to the given class, so if the layout declares a
        // different widget under this id, binding throws instead of producing a ClassCastException
        // later in the activity.
        target.et_input_comment = Utils.findRequiredViewAsType(source, R.id.et_input_comment, "field 'et_input_comment'", EditText.class);
        target.party_anchor_nev_container = Utils.findRequiredViewAsType(source, R.id.party_anchor_nev_container, "field 'party_anchor_nev_container'", RelativeLayout.class);
        target.party_anchor_container = Utils.findRequiredViewAsType(source, R.id.party_anchor_container, "field 'party_anchor_container'", FrameLayout.class);
        target.party_meeting_container = Utils.findRequiredViewAsType(source, R.id.party_meeting_container, "field 'party_meeting_container'", RelativeLayout.class);
        // For clickable views the lookup and the cast are split. The untyped view is fetched once,
        // cast into the activity field, remembered here for unbind, and then given a listener. The
        // description names both the field and the method, so a missing id reports which binding
        // failed.
        View view = Utils.findRequiredView(source, R.id.party_mic_one_container, "field 'party_mic_one_container' and method 'handleClickEvent'");
        target.party_mic_one_container = Utils.castView(view, R.id.party_mic_one_container, "field 'party_mic_one_container'", FrameLayout.class);
        partyMicOneContainerView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
        // main-thread message, and that flag is shared by all debouncing listeners. A fast double
        // tap, or taps on two bound views in the same window, therefore reach a handler only once.
        // p0 is the clicked view, so the shared handler is told which view fired.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
        // The second and third mic containers repeat the same pattern, each with its own listener
        // instance. Reusing the local view variable is harmless because each value is copied into
        // its own field before the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.party_mic_two_container, "field 'party_mic_two_container' and method 'handleClickEvent'");
        target.party_mic_two_container = Utils.castView(view, R.id.party_mic_two_container, "field 'party_mic_two_container'", FrameLayout.class);
        partyMicTwoContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.party_mic_three_container, "field 'party_mic_three_container' and method 'handleClickEvent'");
        target.party_mic_three_container = Utils.castView(view, R.id.party_mic_three_container, "field 'party_mic_three_container'", FrameLayout.class);
        partyMicThreeContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
        // The four renderers are views from the com.netease.nimlib avchat package. They are only
        // found and cast here, with no listeners attached, so unbind just nulls the activity
        // fields for them.
        target.party_anchor_render = Utils.findRequiredViewAsType(source, R.id.party_anchor_render, "field 'party_anchor_render'", AVChatTextureViewRenderer.class);
        target.party_mic_one_render = Utils.findRequiredViewAsType(source, R.id.party_mic_one_render, "field 'party_mic_one_render'", AVChatTextureViewRenderer.class);
        target.party_mic_two_render = Utils.findRequiredViewAsType(source, R.id.party_mic_two_render, "field 'party_mic_two_render'", AVChatTextureViewRenderer.class);
        target.party_mic_three_render = Utils.findRequiredViewAsType(source, R.id.party_mic_three_render, "field 'party_mic_three_render'", AVChatTextureViewRenderer.class);
        target.mic_avatar_container = Utils.findRequiredViewAsType(source, R.id.mic_avatar_container, "field 'mic_avatar_container'", LinearLayout.class);
        target.mic_avatar_logo = Utils.findRequiredViewAsType(source, R.id.mic_avatar_logo, "field 'mic_avatar_logo'", ImageView.class);
        // The anchor's live container and the three live mic views route to
        // handleSendGiftToMicMember instead of handleClickEvent. Taps on these four views go to
        // that separate handler, which also receives the clicked view and so can tell anchor from
        // mic one, two or three.
        view = Utils.findRequiredView(source, R.id.party_live_anchor_container, "field 'party_live_anchor_container' and method 'handleSendGiftToMicMember'");
        target.party_live_anchor_container = Utils.castView(view, R.id.party_live_anchor_container, "field 'party_live_anchor_container'", RelativeLayout.class);
        partyLiveAnchorContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleSendGiftToMicMember(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.party_live_mic_one, "field 'party_live_mic_one' and method 'handleSendGiftToMicMember'");
        // The party_live_mic fields are typed as plain View, so no cast step is needed and the
        // found view is stored directly. The four charge_time_bt views further down follow the
        // same shape.
        target.party_live_mic_one = view;
        partyLiveMicOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleSendGiftToMicMember(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.party_live_mic_two, "field 'party_live_mic_two' and method 'handleSendGiftToMicMember'");
        target.party_live_mic_two = view;
        partyLiveMicTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleSendGiftToMicMember(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.party_live_mic_three, "field 'party_live_mic_three' and method 'handleSendGiftToMicMember'");
        target.party_live_mic_three = view;
        partyLiveMicThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleSendGiftToMicMember(p0);
            }
        });
        // The three member images are display-only: they are bound as ImageView and get no
        // listener here.
        target.mic_link_member_one = Utils.findRequiredViewAsType(source, R.id.mic_link_member_one, "field 'mic_link_member_one'", ImageView.class);
        target.mic_link_member_two = Utils.findRequiredViewAsType(source, R.id.mic_link_member_two, "field 'mic_link_member_two'", ImageView.class);
        target.mic_link_member_three = Utils.findRequiredViewAsType(source, R.id.mic_link_member_three, "field 'mic_link_member_three'", ImageView.class);
        // The four mute icons, one for the anchor and one per mic slot, all go to
        // handleClickEvent. They are cast to ImageView, so a different widget type under these ids
        // fails at bind time.
        view = Utils.findRequiredView(source, R.id.iv_mute_anchor, "field 'iv_mute_anchor' and method 'handleClickEvent'");
        target.iv_mute_anchor = Utils.castView(view, R.id.iv_mute_anchor, "field 'iv_mute_anchor'", ImageView.class);
        ivMuteAnchorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_mute_mic_one, "field 'iv_mute_mic_one' and method 'handleClickEvent'");
        target.iv_mute_mic_one = Utils.castView(view, R.id.iv_mute_mic_one, "field 'iv_mute_mic_one'", ImageView.class);
        ivMuteMicOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_mute_mic_two, "field 'iv_mute_mic_two' and method 'handleClickEvent'");
        target.iv_mute_mic_two = Utils.castView(view, R.id.iv_mute_mic_two, "field 'iv_mute_mic_two'", ImageView.class);
        ivMuteMicTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_mute_mic_three, "field 'iv_mute_mic_three' and method 'handleClickEvent'");
        target.iv_mute_mic_three = Utils.castView(view, R.id.iv_mute_mic_three, "field 'iv_mute_mic_three'", ImageView.class);
        ivMuteMicThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
        target.tv_apply_mic_link = Utils.findRequiredViewAsType(source, R.id.tv_apply_mic_link, "field 'tv_apply_mic_link'", TextView.class);
        // charge_time_bt_1 to charge_time_bt_4 are four distinct ids that all reach the same
        // handler. The clicked view passed in is the only thing that distinguishes them there.
        view = Utils.findRequiredView(source, R.id.charge_time_bt_1, "field 'charge_time_bt_1' and method 'handleClickEvent'");
        target.charge_time_bt_1 = view;
        chargeTimeBt1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.charge_time_bt_2, "field 'charge_time_bt_2' and method 'handleClickEvent'");
        target.charge_time_bt_2 = view;
        chargeTimeBt2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.charge_time_bt_3, "field 'charge_time_bt_3' and method 'handleClickEvent'");
        target.charge_time_bt_3 = view;
        chargeTimeBt3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.charge_time_bt_4, "field 'charge_time_bt_4' and method 'handleClickEvent'");
        target.charge_time_bt_4 = view;
        chargeTimeBt4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
        // msgRecyclerView and, further on, online_person_recyclerView are support-library
        // RecyclerViews. The binding sets no adapter or listener on them; it only finds and casts
        // them.
        target.msgRecyclerView = Utils.findRequiredViewAsType(source, R.id.msgRecyclerView, "field 'msgRecyclerView'", RecyclerView.class);
        // The id iv_meet_icon is stored in the activity field imHeaderView, so the id and the
        // field name differ. The description string uses the field name, and the cast target is
        // the app's CircleImageViewByJf, so the layout must declare that class under this id.
        view = Utils.findRequiredView(source, R.id.iv_meet_icon, "field 'imHeaderView' and method 'handleClickEvent'");
        target.imHeaderView = Utils.castView(view, R.id.iv_meet_icon, "field 'imHeaderView'", CircleImageViewByJf.class);
        ivMeetIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
        target.imVip = Utils.findRequiredViewAsType(source, R.id.im_vip, "field 'imVip'", ImageView.class);
        // Here too the id, tv_party_peson_nick_name, differs from the field, tv_nick_name. A
        // missing id would be reported under the field name.
        target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_party_peson_nick_name, "field 'tv_nick_name'", TextView.class);
        // The id tv_meet_fan_btn is stored as tv_fan_btn and is clickable, while its private
        // reference keeps the id-based name tvMeetFanBtnView for unbind.
        view = Utils.findRequiredView(source, R.id.tv_meet_fan_btn, "field 'tv_fan_btn' and method 'handleClickEvent'");
        target.tv_fan_btn = Utils.castView(view, R.id.tv_meet_fan_btn, "field 'tv_fan_btn'", TextView.class);
        tvMeetFanBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
        target.online_person_recyclerView = Utils.findRequiredViewAsType(source, R.id.online_person_recyclerView, "field 'online_person_recyclerView'", RecyclerView.class);
        target.tv_online_count = Utils.findRequiredViewAsType(source, R.id.tv_online_count, "field 'tv_online_count'", TextView.class);
        target.tv_party_detail_room_id = Utils.findRequiredViewAsType(source, R.id.tv_party_detail_room_id, "field 'tv_party_detail_room_id'", TextView.class);
        // The keep-time, add-time and gift-show views are display-only here. They are bound
        // without listeners, so unbind only nulls the activity fields and has no private reference
        // to clear for them.
        target.tv_party_keep_time = Utils.findRequiredViewAsType(source, R.id.tv_party_keep_time, "field 'tv_party_keep_time'", TextView.class);
        target.tv_add_time = Utils.findRequiredViewAsType(source, R.id.tv_add_time, "field 'tv_add_time'", TextView.class);
        target.llGiftShow = Utils.findRequiredViewAsType(source, R.id.ll_gift_show, "field 'llGiftShow'", LinearLayout.class);
        target.ll_gift_show_big = Utils.findRequiredViewAsType(source, R.id.ll_gift_show_big, "field 'll_gift_show_big'", LinearLayout.class);
        target.ll_party_keep_time = Utils.findRequiredViewAsType(source, R.id.ll_party_keep_time, "field 'll_party_keep_time'", LinearLayout.class);
        target.rl_add_time = Utils.findRequiredViewAsType(source, R.id.rl_add_time, "field 'rl_add_time'", RelativeLayout.class);
        target.tv_party_time_measure = Utils.findRequiredViewAsType(source, R.id.tv_party_time_measure, "field 'tv_party_time_measure'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_party_select_image, "field 'iv_party_select_image' and method 'handleClickEvent'");
        target.iv_party_select_image = Utils.castView(view, R.id.iv_party_select_image, "field 'iv_party_select_image'", ImageView.class);
        ivPartySelectImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
        // The id imv_big_gif lands in the field imvGif and gets no listener.
        target.imvGif = Utils.findRequiredViewAsType(source, R.id.imv_big_gif, "field 'imvGif'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_party_guide, "field 'ivPartyGuide' and method 'handleClickEvent'");
        target.ivPartyGuide = Utils.castView(view, R.id.iv_party_guide, "field 'ivPartyGuide'", ImageView.class);
        ivPartyGuideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
        target.llAddTimeShow = Utils.findRequiredViewAsType(source, R.id.ll_add_time_show, "field 'llAddTimeShow'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_party_notice_new_message, "field 'tvPartyNoticeNewMessage' and method 'handleClickEvent'");
        target.tvPartyNoticeNewMessage = Utils.castView(view, R.id.tv_party_notice_new_message, "field 'tvPartyNoticeNewMessage'", TextView.class);
        tvPartyNoticeNewMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
        // fl_add_time_click is the clickable frame, while rl_add_time and tv_add_time above are
        // only displayed. Only this frame is remembered for listener removal.
        view = Utils.findRequiredView(source, R.id.fl_add_time_click, "field 'fl_add_time_click' and method 'handleClickEvent'");
        target.fl_add_time_click = Utils.castView(view, R.id.fl_add_time_click, "field 'fl_add_time_click'", FrameLayout.class);
        flAddTimeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
        // The function, minimize and share icons use ids with the iv_party_detail_ prefix but are
        // stored in shorter activity fields. Each one is still remembered under an id-based
        // private field so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.iv_party_detail_function, "field 'ivFunction' and method 'handleClickEvent'");
        target.ivFunction = Utils.castView(view, R.id.iv_party_detail_function, "field 'ivFunction'", ImageView.class);
        ivPartyDetailFunctionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_party_detail_minimize, "field 'ivMinimize' and method 'handleClickEvent'");
        target.ivMinimize = Utils.castView(view, R.id.iv_party_detail_minimize, "field 'ivMinimize'", ImageView.class);
        ivPartyDetailMinimizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_party_detail_share, "field 'ivShare' and method 'handleClickEvent'");
        target.ivShare = Utils.castView(view, R.id.iv_party_detail_share, "field 'ivShare'", ImageView.class);
        ivPartyDetailShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
        // llBottom is the last view that is stored on the activity; every binding after it exists
        // only for its click method.
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        // From here on the views get no activity field. The description mentions just the method,
        // and the private field is the only reference kept to each view. Inside the activity they
        // are reachable only as the clicked view passed to handleClickEvent.
        view = Utils.findRequiredView(source, R.id.bt_comment, "method 'handleClickEvent'");
        btCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_charge_time, "method 'handleClickEvent'");
        btChargeTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.join_interaction_apply, "method 'handleClickEvent'");
        joinInteractionApplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.party_online_container, "method 'handleClickEvent'");
        partyOnlineContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
        // The close and reward icons follow the same method-only pattern. They share
        // handleClickEvent with the mute icons, charge buttons and others, so that handler
        // receives clicks from many unrelated views.
        view = Utils.findRequiredView(source, R.id.iv_party_detail_close, "method 'handleClickEvent'");
        ivPartyDetailCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_party_detail_reward, "method 'handleClickEvent'");
        ivPartyDetailRewardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
        // The last three are the scale icons for the three mic slots, also method-only. Adding
        // another clickable view here means adding a private field, a listener, and a matching
        // pair of lines in unbind.
        view = Utils.findRequiredView(source, R.id.iv_scale_mic_one, "method 'handleClickEvent'");
        ivScaleMicOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_scale_mic_two, "method 'handleClickEvent'");
        ivScaleMicTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_scale_mic_three, "method 'handleClickEvent'");
        ivScaleMicThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Read into a local so the field can be cleared only at the very end while the method
        // still uses the activity.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the activity's view fields drops its references into the view hierarchy. From
        // here on, any read of these fields from the activity gets null. The list mirrors every
        // field the constructor assigned, so a new activity field bound above needs a matching
        // line here.
        target.rootView = null;
        target.input_container = null;
        target.et_input_comment = null;
        target.party_anchor_nev_container = null;
        target.party_anchor_container = null;
        target.party_meeting_container = null;
        target.party_mic_one_container = null;
        target.party_mic_two_container = null;
        target.party_mic_three_container = null;
        target.party_anchor_render = null;
        target.party_mic_one_render = null;
        target.party_mic_two_render = null;
        target.party_mic_three_render = null;
        target.mic_avatar_container = null;
        target.mic_avatar_logo = null;
        target.party_live_anchor_container = null;
        target.party_live_mic_one = null;
        target.party_live_mic_two = null;
        target.party_live_mic_three = null;
        target.mic_link_member_one = null;
        target.mic_link_member_two = null;
        target.mic_link_member_three = null;
        target.iv_mute_anchor = null;
        target.iv_mute_mic_one = null;
        target.iv_mute_mic_two = null;
        target.iv_mute_mic_three = null;
        target.tv_apply_mic_link = null;
        target.charge_time_bt_1 = null;
        target.charge_time_bt_2 = null;
        target.charge_time_bt_3 = null;
        target.charge_time_bt_4 = null;
        target.msgRecyclerView = null;
        target.imHeaderView = null;
        target.imVip = null;
        target.tv_nick_name = null;
        target.tv_fan_btn = null;
        target.online_person_recyclerView = null;
        target.tv_online_count = null;
        target.tv_party_detail_room_id = null;
        target.tv_party_keep_time = null;
        target.tv_add_time = null;
        target.llGiftShow = null;
        target.ll_gift_show_big = null;
        target.ll_party_keep_time = null;
        target.rl_add_time = null;
        target.tv_party_time_measure = null;
        target.iv_party_select_image = null;
        target.imvGif = null;
        target.ivPartyGuide = null;
        target.llAddTimeShow = null;
        target.tvPartyNoticeNewMessage = null;
        target.fl_add_time_click = null;
        target.ivFunction = null;
        target.ivMinimize = null;
        target.ivShare = null;
        target.llBottom = null;

        // Each listener holds the final target captured in the constructor, so setting it to null
        // breaks the path from the view back to the activity; the private reference is then
        // dropped. These fields are dereferenced without null checks. They are all non-null
        // because the constructor returns only after setting each one, and a constructor that
        // throws yields no binding to unbind.
        partyMicOneContainerView.setOnClickListener(null);
        partyMicOneContainerView = null;
        partyMicTwoContainerView.setOnClickListener(null);
        partyMicTwoContainerView = null;
        partyMicThreeContainerView.setOnClickListener(null);
        partyMicThreeContainerView = null;
        partyLiveAnchorContainerView.setOnClickListener(null);
        partyLiveAnchorContainerView = null;
        partyLiveMicOneView.setOnClickListener(null);
        partyLiveMicOneView = null;
        partyLiveMicTwoView.setOnClickListener(null);
        partyLiveMicTwoView = null;
        partyLiveMicThreeView.setOnClickListener(null);
        partyLiveMicThreeView = null;
        ivMuteAnchorView.setOnClickListener(null);
        ivMuteAnchorView = null;
        ivMuteMicOneView.setOnClickListener(null);
        ivMuteMicOneView = null;
        ivMuteMicTwoView.setOnClickListener(null);
        ivMuteMicTwoView = null;
        ivMuteMicThreeView.setOnClickListener(null);
        ivMuteMicThreeView = null;
        chargeTimeBt1View.setOnClickListener(null);
        chargeTimeBt1View = null;
        chargeTimeBt2View.setOnClickListener(null);
        chargeTimeBt2View = null;
        chargeTimeBt3View.setOnClickListener(null);
        chargeTimeBt3View = null;
        chargeTimeBt4View.setOnClickListener(null);
        chargeTimeBt4View = null;
        ivMeetIconView.setOnClickListener(null);
        ivMeetIconView = null;
        tvMeetFanBtnView.setOnClickListener(null);
        tvMeetFanBtnView = null;
        ivPartySelectImageView.setOnClickListener(null);
        ivPartySelectImageView = null;
        ivPartyGuideView.setOnClickListener(null);
        ivPartyGuideView = null;
        tvPartyNoticeNewMessageView.setOnClickListener(null);
        tvPartyNoticeNewMessageView = null;
        flAddTimeClickView.setOnClickListener(null);
        flAddTimeClickView = null;
        ivPartyDetailFunctionView.setOnClickListener(null);
        ivPartyDetailFunctionView = null;
        ivPartyDetailMinimizeView.setOnClickListener(null);
        ivPartyDetailMinimizeView = null;
        ivPartyDetailShareView.setOnClickListener(null);
        ivPartyDetailShareView = null;
        // The method-only views are detached the same way. They are reachable only through these
        // private fields, so skipping them would leave their listeners, and the activity they
        // capture, attached to the views.
        btCommentView.setOnClickListener(null);
        btCommentView = null;
        btChargeTimeView.setOnClickListener(null);
        btChargeTimeView = null;
        joinInteractionApplyView.setOnClickListener(null);
        joinInteractionApplyView = null;
        partyOnlineContainerView.setOnClickListener(null);
        partyOnlineContainerView = null;
        ivPartyDetailCloseView.setOnClickListener(null);
        ivPartyDetailCloseView = null;
        ivPartyDetailRewardView.setOnClickListener(null);
        ivPartyDetailRewardView = null;
        ivScaleMicOneView.setOnClickListener(null);
        ivScaleMicOneView = null;
        ivScaleMicTwoView.setOnClickListener(null);
        ivScaleMicTwoView = null;
        ivScaleMicThreeView.setOnClickListener(null);
        ivScaleMicThreeView = null;

        // Clearing target last marks the binding as spent, which is what the check at the top of
        // unbind relies on to reject a second call.
        this.target = null;
    }
}
