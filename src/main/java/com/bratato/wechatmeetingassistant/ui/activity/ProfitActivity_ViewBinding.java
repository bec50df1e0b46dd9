/*
 * Connects ProfitActivity's title bar field to its view in the given layout and clears it again on
 * unbind.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.widget.TitleBarView;

public class ProfitActivity_ViewBinding<T extends ProfitActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ProfitActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup: if title_bar is missing from the layout, binding fails at once instead of
    // leaving the field null.
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBarView'", TitleBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target on the first call makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarView = null;
  }
}
