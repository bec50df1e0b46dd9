/*
 * Binds BlackListActivity's title bar, refresh layout and recycler view from the inflated layout
 * by id, requiring each to exist with the given type. No click listeners are attached, so unbind
 * only sets those three fields back to null.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.widget.CustomRefreshLayout;
import com.bratato.wechatmeetingassistant.ui.widget.TitleBarView;

public class BlackListActivity_ViewBinding<T extends BlackListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BlackListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.titleBarView, "field 'mTitleBarView'", TitleBarView.class);
    target.customRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_black_list, "field 'customRefreshLayout'", CustomRefreshLayout.class);
    target.rvBlackList = Utils.findRequiredViewAsType(source, R.id.rv_black_list, "field 'rvBlackList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled last, so a second unbind call throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBarView = null;
    target.customRefreshLayout = null;
    target.rvBlackList = null;

    this.target = null;
  }
}
