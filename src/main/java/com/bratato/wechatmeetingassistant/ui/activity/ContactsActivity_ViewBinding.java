/*
 * Binds only the title bar of ContactsActivity; the other views are looked up in initView. unbind
 * clears that field.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.widget.TitleBarView;

public class ContactsActivity_ViewBinding<T extends ContactsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ContactsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.titleBarView, "field 'mTitleBarView'", TitleBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeat call, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBarView = null;

    this.target = null;
  }
}
