/*
 * Binds MineFragment's profile header and menu from its root view. Eleven fields are stored on the
 * fragment: the app bar, the title texts, the collapsing toolbar, the divider, the avatar, the
 * friend, follow and fan counts, the root view and the wallet text. Six clickable views forward
 * taps to onItemClicked. The collapsing toolbar is both a field and a click target, so it is found
 * once and then cast. unbind nulls the fields, detaches the six listeners and clears target, and
 * it may run only once.
 */
package com.bratato.wechatmeetingassistant.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.widget.CircleImageViewByJf;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  protected T target;

  /**
   * One stored view per click target, kept only so unbind can remove its listener.
   */
  private View view_toolbar_layout;
  private View view_item_frineds;
  private View view_item_follow;
  private View view_item_follower;
  private View view_item_wallet;
  private View view_item_setting;

  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.tv_subTitle, "field 'subTitle'", TextView.class);
    // A single required lookup serves both the field and the click binding. The description names
    // both uses, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.toolbar_layout, "field 'collapsingToolbarLayout' and method 'onItemClicked'");
    // castView checks that the found view is a CollapsingToolbarLayout and throws an
    // IllegalStateException if it is not. The untyped view is still the one that gets the
    // listener.
    target.collapsingToolbarLayout = Utils.castView(view, R.id.toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    view_toolbar_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    // line and root_view come from the untyped lookup, so no class check is made for them.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.mHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mHeadImage'", CircleImageViewByJf.class);
    target.tv_friends_num = Utils.findRequiredViewAsType(source, R.id.tv_friends_num, "field 'tv_friends_num'", TextView.class);
    target.tv_focus_num = Utils.findRequiredViewAsType(source, R.id.tv_focus_num, "field 'tv_focus_num'", TextView.class);
    target.tv_fans_num = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tv_fans_num'", TextView.class);
    target.root_view = Utils.findRequiredView(source, R.id.root_view, "field 'root_view'");
    target.me_wallet_text = Utils.findRequiredViewAsType(source, R.id.me_wallet_text, "field 'me_wallet_text'", TextView.class);
    // Each menu item below repeats the pattern above. All six listeners call the same
    // onItemClicked, which can tell them apart only by the view passed in.
    view = Utils.findRequiredView(source, R.id.item_frineds, "method 'onItemClicked'");
    view_item_frineds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_follow, "method 'onItemClicked'");
    view_item_follow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_follower, "method 'onItemClicked'");
    view_item_follower = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_wallet, "method 'onItemClicked'");
    view_item_wallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_setting, "method 'onItemClicked'");
    view_item_setting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this every bound field is null, so fragment code that runs after unbind must not read
    // them without a check.
    target.mAppBar = null;
    target.title = null;
    target.subTitle = null;
    target.collapsingToolbarLayout = null;
    target.line = null;
    target.mHeadImage = null;
    target.tv_friends_num = null;
    target.tv_focus_num = null;
    target.tv_fans_num = null;
    target.root_view = null;
    target.me_wallet_text = null;

    // The listeners capture target, so each one is removed before its view is forgotten. Otherwise
    // views that outlive the fragment would still reach it.
    view_toolbar_layout.setOnClickListener(null);
    view_toolbar_layout = null;
    view_item_frineds.setOnClickListener(null);
    view_item_frineds = null;
    view_item_follow.setOnClickListener(null);
    view_item_follow = null;
    view_item_follower.setOnClickListener(null);
    view_item_follower = null;
    view_item_wallet.setOnClickListener(null);
    view_item_wallet = null;
    view_item_setting.setOnClickListener(null);
    view_item_setting = null;

    this.target = null;
  }
}
