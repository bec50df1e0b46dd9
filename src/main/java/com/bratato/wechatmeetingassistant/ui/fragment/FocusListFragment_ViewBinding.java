/*
 * Fills FocusListFragment's RecyclerView and CustomRefreshLayout fields from source by id, casting
 * each view to the field's type. The constructor throws if either view is missing. unbind nulls
 * both fields and the target, so a second call throws IllegalStateException.
 */
package com.bratato.wechatmeetingassistant.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.widget.CustomRefreshLayout;

public class FocusListFragment_ViewBinding<T extends FocusListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FocusListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name appears in the exception thrown when the id is missing or the view is
    // of another type.
    target.attRv = Utils.findRequiredViewAsType(source, R.id.attention_recyclerView, "field 'attRv'", RecyclerView.class);
    target.attRefreshLayout = Utils.findRequiredViewAsType(source, R.id.attention_customRefreshLayout, "field 'attRefreshLayout'", CustomRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.attRv = null;
    target.attRefreshLayout = null;

    this.target = null;
  }
}
