/*
 * Butter Knife binding for VerifyPhoneActivity: the constructor finds the title bar in the given
 * root view and stores it in the activity's mTitleBarView field, and unbind nulls that field
 * again.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.widget.TitleBarView;

public class VerifyPhoneActivity_ViewBinding<T extends VerifyPhoneActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VerifyPhoneActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if source has no view with this id and type, naming the field in the message.
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.titleBarView, "field 'mTitleBarView'", TitleBarView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBarView = null;

    this.target = null;
  }
}
