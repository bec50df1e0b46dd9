/*
 * Wires PartyAnchorActivity's view fields to the views of an inflated layout and sends clicks on
 * 26 of those views to the activity's single handleClickEvent method. The constructor looks up
 * each view by resource id under source, casts it where the field has a narrower type, and assigns
 * it to the target. For each clickable view it also keeps a private reference and attaches a
 * debouncing listener. unbind reverses this: it nulls every target field the constructor set,
 * detaches each listener through the private references, and clears target. A second call
 * therefore fails, so unbind may run only once per constructed binding.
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
 * The type parameter lets this binding also serve subclasses of PartyAnchorActivity. Because the
 * code assigns the activity's fields directly from another class, those fields must not be
 * private.
 */
public class PartyAnchorActivity_ViewBinding<T extends PartyAnchorActivity> implements Unbinder {
    /**
     * Activity that receives the views. It is set once in the constructor and nulled at the end of
     * unbind, and unbind uses that null as its already-unbound signal.
     */
    protected T target;

    /**
     * Private handles to every view that gets a click listener, kept only so unbind can detach the
     * listeners later. For bt_comment, bt_charge_time, join_interaction_apply,
     * party_online_container and the two party detail icons, these are the only references held,
     * because the activity has no field for them.
     */
    private View partyAnchorContainerView;
    private View partyMicOneContainerView;
    private View partyMicTwoContainerView;
    private View partyMicThreeContainerView;
    private View chargeTimeBt1View;
    private View chargeTimeBt2View;
    private View chargeTimeBt3View;
    private View chargeTimeBt4View;
    private View ivMeetIconView;
    private View ivPartySelectImageView;
    private View ivScaleMicOneView;
    private View ivScaleMicTwoView;
    private View ivScaleMicThreeView;
    private View ivMuteAnchorView;
    private View ivMuteMicOneView;
    private View ivMuteMicTwoView;
    private View ivMuteMicThreeView;
    private View tvPartyNoticeNewMessageView;
    private View ivPartyGuideView;
    private View flAddTimeClickView;
    private View btCommentView;
    private View btChargeTimeView;
    private View joinInteractionApplyView;
    private View partyOnlineContainerView;
    private View ivPartyDetailCloseView;
    private View ivPartyDetailFunctionView;

    /**
     * Must run on the main thread after the layout containing all these ids has been inflated
     * under source. If any id below is absent, the lookup fails with an error that quotes the
     * description string, and the binding stops partway.
     */
    @UiThread
    public PartyAnchorActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView returns the plain View without a cast, which is enough because rootView
        // and input_container are assigned as untyped views.
        target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.input_container = Utils.findRequiredView(source, R.id.input_container, "field 'input_container'");
        // findRequiredViewAsType finds the view and casts it to the given class in one step. A
        // layout whose et_input_comment is not an EditText fails here instead of at first use.
        target.et_input_comment = Utils.findRequiredViewAsType(source, R.id.et_input_comment, "field 'et_input_comment'", EditText.class);
        // When a view is both a field and a click source, it is looked up once as a plain View.
        // That is why the description names both the field and the method, so a missing-view error
        // reports both needs.
        View view = Utils.findRequiredView(source, R.id.party_anchor_container, "field 'party_anchor_container' and method 'handleClickEvent'");
        // castView narrows the already found view to FrameLayout for the field, while the uncast
        // view is kept for the listener below.
        target.party_anchor_container = Utils.castView(view, R.id.party_anchor_container, "field 'party_anchor_container'", FrameLayout.class);
        // Saved before the listener is attached so that unbind can later call
        // setOnClickListener(null) on this exact view.
        partyAnchorContainerView = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives before the main
        // thread has finished dispatching the previous one. That gate is shared by all such
        // listeners, so rapid taps on two different bound views also collapse to one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this constructor forwards to the same method, so
                // handleClickEvent has to tell sources apart by the passed view, typically by its
                // id.
                target.handleClickEvent(p0);
            }
        });
        // The three microphone containers repeat the anchor container's pattern exactly. Together
        // with it, they give four FrameLayouts whose clicks all reach handleClickEvent.
        view = Utils.findRequiredView(source, R.id.party_mic_one_container, "field 'party_mic_one_container' and method 'handleClickEvent'");
        target.party_mic_one_container = Utils.castView(view, R.id.party_mic_one_container, "field 'party_mic_one_container'", FrameLayout.class);
        partyMicOneContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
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
        // The four video renderers are bound without listeners, and each must be an
        // AVChatTextureViewRenderer in the layout or the cast fails.
        target.party_mic_one_render = Utils.findRequiredViewAsType(source, R.id.party_mic_one_render, "field 'party_mic_one_render'", AVChatTextureViewRenderer.class);
        target.party_mic_two_render = Utils.findRequiredViewAsType(source, R.id.party_mic_two_render, "field 'party_mic_two_render'", AVChatTextureViewRenderer.class);
        target.party_mic_three_render = Utils.findRequiredViewAsType(source, R.id.party_mic_three_render, "field 'party_mic_three_render'", AVChatTextureViewRenderer.class);
        target.party_anchor_render = Utils.findRequiredViewAsType(source, R.id.party_anchor_render, "field 'party_anchor_render'", AVChatTextureViewRenderer.class);
        view = Utils.findRequiredView(source, R.id.charge_time_bt_1, "field 'charge_time_bt_1' and method 'handleClickEvent'");
        // The charge_time_bt fields hold plain Views, so the same object is stored both on the
        // target and in the private handle without any cast.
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
        // This run of views only receives display content from the activity, so each is just
        // looked up and cast, with no listener.
        target.msgRecyclerView = Utils.findRequiredViewAsType(source, R.id.msgRecyclerView, "field 'msgRecyclerView'", RecyclerView.class);
        target.llGiftShow = Utils.findRequiredViewAsType(source, R.id.ll_gift_show, "field 'llGiftShow'", LinearLayout.class);
        target.ll_gift_show_big = Utils.findRequiredViewAsType(source, R.id.ll_gift_show_big, "field 'll_gift_show_big'", LinearLayout.class);
        target.llAddTimeShow = Utils.findRequiredViewAsType(source, R.id.ll_add_time_show, "field 'llAddTimeShow'", LinearLayout.class);
        // The field name here differs from the id: id iv_meet_icon fills imHeaderView, and it must
        // be a CircleImageViewByJf.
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
        // The id tv_party_peson_nick_name fills the field tv_nick_name, and tv_meet_fan_btn fills
        // tv_fan_btn. Renaming either id in the layout has to be matched here.
        target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_party_peson_nick_name, "field 'tv_nick_name'", TextView.class);
        target.tv_fan_btn = Utils.findRequiredViewAsType(source, R.id.tv_meet_fan_btn, "field 'tv_fan_btn'", TextView.class);
        target.online_person_recyclerView = Utils.findRequiredViewAsType(source, R.id.online_person_recyclerView, "field 'online_person_recyclerView'", RecyclerView.class);
        target.tv_online_count = Utils.findRequiredViewAsType(source, R.id.tv_online_count, "field 'tv_online_count'", TextView.class);
        target.tv_party_detail_room_id = Utils.findRequiredViewAsType(source, R.id.tv_party_detail_room_id, "field 'tv_party_detail_room_id'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_party_select_image, "field 'iv_party_select_image' and method 'handleClickEvent'");
        target.iv_party_select_image = Utils.castView(view, R.id.iv_party_select_image, "field 'iv_party_select_image'", ImageView.class);
        ivPartySelectImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
        // The id imv_big_gif fills the field imvGif.
        target.imvGif = Utils.findRequiredViewAsType(source, R.id.imv_big_gif, "field 'imvGif'", ImageView.class);
        target.mic_link_member_one = Utils.findRequiredViewAsType(source, R.id.mic_link_member_one, "field 'mic_link_member_one'", ImageView.class);
        target.mic_link_member_two = Utils.findRequiredViewAsType(source, R.id.mic_link_member_two, "field 'mic_link_member_two'", ImageView.class);
        target.mic_link_member_three = Utils.findRequiredViewAsType(source, R.id.mic_link_member_three, "field 'mic_link_member_three'", ImageView.class);
        target.tv_apply_mic_link = Utils.findRequiredViewAsType(source, R.id.tv_apply_mic_link, "field 'tv_apply_mic_link'", TextView.class);
        target.mic_avatar_container = Utils.findRequiredViewAsType(source, R.id.mic_avatar_container, "field 'mic_avatar_container'", LinearLayout.class);
        target.mic_avatar_logo = Utils.findRequiredViewAsType(source, R.id.mic_avatar_logo, "field 'mic_avatar_logo'", ImageView.class);
        target.tv_add_time = Utils.findRequiredViewAsType(source, R.id.tv_add_time, "field 'tv_add_time'", TextView.class);
        target.llPartyKeepTime = Utils.findRequiredViewAsType(source, R.id.ll_party_keep_time, "field 'llPartyKeepTime'", LinearLayout.class);
        target.rlAddTime = Utils.findRequiredViewAsType(source, R.id.rl_add_time, "field 'rlAddTime'", RelativeLayout.class);
        target.tv_party_keep_time = Utils.findRequiredViewAsType(source, R.id.tv_party_keep_time, "field 'tv_party_keep_time'", TextView.class);
        target.tv_party_time_measure = Utils.findRequiredViewAsType(source, R.id.tv_party_time_measure, "field 'tv_party_time_measure'", TextView.class);
        // The three scale controls are stored as plain Views, unlike the mute controls below,
        // which are cast to ImageView.
        view = Utils.findRequiredView(source, R.id.iv_scale_mic_one, "field 'iv_scale_mic_one' and method 'handleClickEvent'");
        target.iv_scale_mic_one = view;
        ivScaleMicOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_scale_mic_two, "field 'iv_scale_mic_two' and method 'handleClickEvent'");
        target.iv_scale_mic_two = view;
        ivScaleMicTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_scale_mic_three, "field 'iv_scale_mic_three' and method 'handleClickEvent'");
        target.iv_scale_mic_three = view;
        ivScaleMicThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
        // The mute icons for the anchor and for each of the three microphones are ImageViews. Each
        // click goes to handleClickEvent like the others.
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
        view = Utils.findRequiredView(source, R.id.tv_party_notice_new_message, "field 'tvPartyNoticeNewMessage' and method 'handleClickEvent'");
        target.tvPartyNoticeNewMessage = Utils.castView(view, R.id.tv_party_notice_new_message, "field 'tvPartyNoticeNewMessage'", TextView.class);
        tvPartyNoticeNewMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
        // ivMsg is the one view between these two click sources that gets a field but no listener.
        target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_party_guide, "field 'ivPartyGuide' and method 'handleClickEvent'");
        target.ivPartyGuide = Utils.castView(view, R.id.iv_party_guide, "field 'ivPartyGuide'", ImageView.class);
        ivPartyGuideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
        // fl_add_time_click is stored uncast as a plain View and also forwards clicks.
        view = Utils.findRequiredView(source, R.id.fl_add_time_click, "field 'fl_add_time_click' and method 'handleClickEvent'");
        target.fl_add_time_click = view;
        flAddTimeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
        // From here on, the views exist only as click sources. Nothing is assigned on the target,
        // and only the private handle keeps them reachable for unbind.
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
        view = Utils.findRequiredView(source, R.id.iv_party_detail_close, "method 'handleClickEvent'");
        ivPartyDetailCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_party_detail_function, "method 'handleClickEvent'");
        ivPartyDetailFunctionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickEvent(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local so the guard and all the nulling below work on the same
        // reference.
        T target = this.target;
        // target is null only after a completed unbind, so a repeated call fails here before
        // touching any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears every view field the constructor assigned on the activity, in the same order, so
        // the activity no longer references the unbound hierarchy.
        target.rootView = null;
        target.input_container = null;
        target.et_input_comment = null;
        target.party_anchor_container = null;
        target.party_mic_one_container = null;
        target.party_mic_two_container = null;
        target.party_mic_three_container = null;
        target.party_mic_one_render = null;
        target.party_mic_two_render = null;
        target.party_mic_three_render = null;
        target.party_anchor_render = null;
        target.charge_time_bt_1 = null;
        target.charge_time_bt_2 = null;
        target.charge_time_bt_3 = null;
        target.charge_time_bt_4 = null;
        target.msgRecyclerView = null;
        target.llGiftShow = null;
        target.ll_gift_show_big = null;
        target.llAddTimeShow = null;
        target.imHeaderView = null;
        target.imVip = null;
        target.tv_nick_name = null;
        target.tv_fan_btn = null;
        target.online_person_recyclerView = null;
        target.tv_online_count = null;
        target.tv_party_detail_room_id = null;
        target.iv_party_select_image = null;
        target.imvGif = null;
        target.mic_link_member_one = null;
        target.mic_link_member_two = null;
        target.mic_link_member_three = null;
        target.tv_apply_mic_link = null;
        target.mic_avatar_container = null;
        target.mic_avatar_logo = null;
        target.tv_add_time = null;
        target.llPartyKeepTime = null;
        target.rlAddTime = null;
        target.tv_party_keep_time = null;
        target.tv_party_time_measure = null;
        target.iv_scale_mic_one = null;
        target.iv_scale_mic_two = null;
        target.iv_scale_mic_three = null;
        target.iv_mute_anchor = null;
        target.iv_mute_mic_one = null;
        target.iv_mute_mic_two = null;
        target.iv_mute_mic_three = null;
        target.tvPartyNoticeNewMessage = null;
        target.ivMsg = null;
        target.ivPartyGuide = null;
        target.fl_add_time_click = null;

        // Each listener is an anonymous class that captures target. Detaching it stops the views
        // from calling into the activity, and nulling the handle drops this binding's own
        // reference. None of the handles can be null here while target is still set.
        partyAnchorContainerView.setOnClickListener(null);
        partyAnchorContainerView = null;
        partyMicOneContainerView.setOnClickListener(null);
        partyMicOneContainerView = null;
        partyMicTwoContainerView.setOnClickListener(null);
        partyMicTwoContainerView = null;
        partyMicThreeContainerView.setOnClickListener(null);
        partyMicThreeContainerView = null;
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
        ivPartySelectImageView.setOnClickListener(null);
        ivPartySelectImageView = null;
        ivScaleMicOneView.setOnClickListener(null);
        ivScaleMicOneView = null;
        ivScaleMicTwoView.setOnClickListener(null);
        ivScaleMicTwoView = null;
        ivScaleMicThreeView.setOnClickListener(null);
        ivScaleMicThreeView = null;
        ivMuteAnchorView.setOnClickListener(null);
        ivMuteAnchorView = null;
        ivMuteMicOneView.setOnClickListener(null);
        ivMuteMicOneView = null;
        ivMuteMicTwoView.setOnClickListener(null);
        ivMuteMicTwoView = null;
        ivMuteMicThreeView.setOnClickListener(null);
        ivMuteMicThreeView = null;
        tvPartyNoticeNewMessageView.setOnClickListener(null);
        tvPartyNoticeNewMessageView = null;
        ivPartyGuideView.setOnClickListener(null);
        ivPartyGuideView = null;
        flAddTimeClickView.setOnClickListener(null);
        flAddTimeClickView = null;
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
        ivPartyDetailFunctionView.setOnClickListener(null);
        ivPartyDetailFunctionView = null;

        // Cleared last, so the guard at the top of unbind throws on any later call.
        this.target = null;
    }
}
