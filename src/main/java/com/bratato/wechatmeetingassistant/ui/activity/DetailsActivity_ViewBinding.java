/*
 * Binds the views of a DetailsActivity to its fields and sends clicks on nine views to the
 * activity's labelClick method, using ButterKnife's Utils lookups. The constructor does every
 * lookup against the given source view, so that view must already hold the layout. A required id
 * missing from it makes the lookup throw, and the quoted field description appears in the message.
 * The nine clickable views are also kept in private fields so unbind can detach their listeners.
 * unbind reverses the constructor: it nulls each bound field on the target, clears the listeners
 * and drops the target, so a second call throws.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.widget.AutoCustomViewPager;
import com.bratato.wechatmeetingassistant.ui.widget.BounceZoomScrollView;
import com.bratato.wechatmeetingassistant.ui.widget.CustomViewPagerRefreshLayout;
import com.bratato.wechatmeetingassistant.ui.widget.VideoAnimLayout;

/**
 * T lets a subclass of DetailsActivity reuse this binder; only fields declared on DetailsActivity
 * are assigned.
 */
public class DetailsActivity_ViewBinding<T extends DetailsActivity> implements Unbinder {
	/**
	 * Set in the constructor and cleared in unbind; null here is what marks the bindings as
	 * released.
	 */
	protected T target;

	/**
	 * Each of these nine fields holds a view whose click listener this binder installed, kept only
	 * so unbind can remove it; the activity itself gets no field for the call, clear and contact
	 * views.
	 */
	private View followView;
	private View friendView;
	private View reportView;
	private View partyComplaintView;
	private View reportHomeView;
	private View sendTipView;
	private View callTaView;
	private View clearView;
	private View contactView;

	@UiThread
	public DetailsActivity_ViewBinding(final T target, View source) {
		this.target = target;

		target.mineToolbar = Utils.findRequiredViewAsType(source, R.id.detail_toolbar, "field 'mineToolbar'", RelativeLayout.class);
		target.srl = Utils.findRequiredViewAsType(source, R.id.srl_detail_refresh, "field 'srl'", CustomViewPagerRefreshLayout.class);
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.user_detail_viewpager, "field 'viewPager'", ViewPager.class);
		target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_details_sex_detail, "field 'tvSex'", TextView.class);
		target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_details_vip_detail, "field 'tvVip'", TextView.class);
		target.tvDetailsNickName = Utils.findRequiredViewAsType(source, R.id.tv_details_nick_name, "field 'tvDetailsNickName'", TextView.class);
		target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
		target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_detail_content, "field 'tvContent'", TextView.class);
		target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_detail_fans_num, "field 'tvFansNum'", TextView.class);
		target.tvFans = Utils.findRequiredViewAsType(source, R.id.detail_fans_tv, "field 'tvFans'", TextView.class);
		// view is reused for each clickable view: found untyped, cast into the activity field
		// where one exists, stored for unbind, then given its listener.
		View view;
		view = Utils.findRequiredView(source, R.id.tv_detail_follow, "field 'tvFollow' and method 'labelClick'");
		target.tvFollow = Utils.castView(view, R.id.tv_detail_follow, "field 'tvFollow'", TextView.class);
		followView = view;
		// DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
		// thread, so a fast double tap calls labelClick once; all nine views share labelClick,
		// which must tell them apart by p0's id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.labelClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_detail_friend, "field 'friendTV' and method 'labelClick'");
		target.friendTV = Utils.castView(view, R.id.tv_detail_friend, "field 'friendTV'", TextView.class);
		friendView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.labelClick(p0);
			}
		});
		target.currentPage = Utils.findRequiredViewAsType(source, R.id.detail_current_page, "field 'currentPage'", TextView.class);
		target.totalPage = Utils.findRequiredViewAsType(source, R.id.detail_total_page, "field 'totalPage'", TextView.class);
		target.globalLl = Utils.findRequiredViewAsType(source, R.id.ll_global_layout, "field 'globalLl'", LinearLayout.class);
		target.bounceScrollview = Utils.findRequiredViewAsType(source, R.id.bounceScrollview, "field 'bounceScrollview'", BounceZoomScrollView.class);
		target.vp = Utils.findRequiredViewAsType(source, R.id.vp_detail_contacts, "field 'vp'", AutoCustomViewPager.class);
		target.backIV = Utils.findRequiredViewAsType(source, R.id.iv_detail_back, "field 'backIV'", ImageView.class);
		target.backIcon = Utils.findRequiredViewAsType(source, R.id.iv_back_home, "field 'backIcon'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.iv_detail_report, "field 'ivReportOrEditor' and method 'labelClick'");
		target.ivReportOrEditor = Utils.castView(view, R.id.iv_detail_report, "field 'ivReportOrEditor'", ImageButton.class);
		reportView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.labelClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_party_complaint, "field 'tvPartyComplaint' and method 'labelClick'");
		target.tvPartyComplaint = Utils.castView(view, R.id.tv_party_complaint, "field 'tvPartyComplaint'", TextView.class);
		partyComplaintView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.labelClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_detail_report_home, "field 'reportOrEditorIV' and method 'labelClick'");
		target.reportOrEditorIV = Utils.castView(view, R.id.iv_detail_report_home, "field 'reportOrEditorIV'", ImageButton.class);
		reportHomeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.labelClick(p0);
			}
		});
		target.sendTipSV = Utils.findRequiredViewAsType(source, R.id.detail_send_view, "field 'sendTipSV'", VideoAnimLayout.class);
		view = Utils.findRequiredView(source, R.id.iv_detail_send_tip, "field 'sendTipIV' and method 'labelClick'");
		target.sendTipIV = Utils.castView(view, R.id.iv_detail_send_tip, "field 'sendTipIV'", ImageView.class);
		sendTipView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.labelClick(p0);
			}
		});
		target.pointTV = Utils.findRequiredViewAsType(source, R.id.tv_detail_point_divide, "field 'pointTV'", TextView.class);
		target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
		// rl_call_ta is looked up only to attach the click handler and has no activity field; the
		// same holds for clear and rl_contact below.
		view = Utils.findRequiredView(source, R.id.rl_call_ta, "method 'labelClick'");
		callTaView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.labelClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.clear, "method 'labelClick'");
		clearView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.labelClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_contact, "method 'labelClick'");
		contactView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.labelClick(p0);
			}
		});
	}

	/**
	 * CallSuper requires an overriding subclass to call this, so the DetailsActivity fields are
	 * still released.
	 */
	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Guards against a second unbind, since the first one leaves this.target null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Nulling the view fields means the activity no longer holds any view from this layout
		// after unbinding.
		target.mineToolbar = null;
		target.srl = null;
		target.viewPager = null;
		target.tvSex = null;
		target.tvVip = null;
		target.tvDetailsNickName = null;
		target.tvNickName = null;
		target.tvContent = null;
		target.tvFansNum = null;
		target.tvFans = null;
		target.tvFollow = null;
		target.friendTV = null;
		target.currentPage = null;
		target.totalPage = null;
		target.globalLl = null;
		target.bounceScrollview = null;
		target.vp = null;
		target.backIV = null;
		target.backIcon = null;
		target.ivReportOrEditor = null;
		target.tvPartyComplaint = null;
		target.reportOrEditorIV = null;
		target.sendTipSV = null;
		target.sendTipIV = null;
		target.pointTV = null;
		target.llBottom = null;
		// Listeners are removed before each stored view is dropped because the anonymous listeners
		// capture target and would otherwise keep the activity reachable from those views.
		followView.setOnClickListener(null);
		followView = null;
		friendView.setOnClickListener(null);
		friendView = null;
		reportView.setOnClickListener(null);
		reportView = null;
		partyComplaintView.setOnClickListener(null);
		partyComplaintView = null;
		reportHomeView.setOnClickListener(null);
		reportHomeView = null;
		sendTipView.setOnClickListener(null);
		sendTipView = null;
		callTaView.setOnClickListener(null);
		callTaView = null;
		clearView.setOnClickListener(null);
		clearView = null;
		contactView.setOnClickListener(null);
		contactView = null;

		// Cleared last so a repeated unbind fails at the guard above instead of reaching the
		// already nulled views.
		this.target = null;
	}
}
