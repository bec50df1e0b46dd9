/*
 * Binds the four toggle-bar and container views of the search screen to fields of a
 * SearchActivity, and clears them again. The flow layout is not among them because the activity
 * creates it in code.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the layout has no view with
    // that id or the view has a different type.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.ll_alltag = Utils.findRequiredViewAsType(source, R.id.ll_alltag, "field 'll_alltag'", LinearLayout.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.iv_tag_arrow = Utils.findRequiredViewAsType(source, R.id.iv_tag_arrow, "field 'iv_tag_arrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard makes unbind single-use: a second call throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;
    target.ll_alltag = null;
    target.tv_tag = null;
    target.iv_tag_arrow = null;

    // Dropping the target reference comes last, after the four view fields have been nulled.
    this.target = null;
  }
}
