/*
 * Fills ContactsListFragment's four @BindView fields, the view-binding class that ButterKnife.bind
 * looks up for that fragment. The constructor finds each view by id in source, casts it to the
 * field's type and throws if a view is missing. unbind clears the fields again.
 */
package com.bratato.wechatmeetingassistant.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.widget.CustomRefreshLayout;

public class ContactsListFragment_ViewBinding<T extends ContactsListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ContactsListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description appears in the exception thrown when the id is missing or the
    // view is of another type.
    target.attRv = Utils.findRequiredViewAsType(source, R.id.attention_recyclerView, "field 'attRv'", RecyclerView.class);
    target.attRefreshLayout = Utils.findRequiredViewAsType(source, R.id.attention_customRefreshLayout, "field 'attRefreshLayout'", CustomRefreshLayout.class);
    target.rl_animation = Utils.findRequiredViewAsType(source, R.id.rl_animation, "field 'rl_animation'", RelativeLayout.class);
    target.ivAnim = Utils.findRequiredViewAsType(source, R.id.iv, "field 'ivAnim'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once per binding; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.attRv = null;
    target.attRefreshLayout = null;
    target.rl_animation = null;
    target.ivAnim = null;

    // Dropping target releases the fragment from this binder.
    this.target = null;
  }
}
