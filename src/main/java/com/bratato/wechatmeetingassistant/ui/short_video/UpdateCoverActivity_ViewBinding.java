/*
 * Butter Knife binding for UpdateCoverActivity. The constructor looks up each required view in
 * source, casts it and assigns it to the activity's fields, then wires clicks on layout_right
 * through a DebouncingOnClickListener that forwards them to onViewClicked. unbind clears those
 * fields and the click listener; it throws IllegalStateException if called a second time, and
 * subclasses overriding it must call super.
 */
package com.bratato.wechatmeetingassistant.ui.short_video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;

public class UpdateCoverActivity_ViewBinding<T extends UpdateCoverActivity> implements Unbinder {
  protected T target;

  private View layoutRightView;

  @UiThread
  public UpdateCoverActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing or of
    // the wrong type.
    target.mTvBaseToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvBaseToolbarTitle'", TextView.class);
    target.mTvSkip = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvSkip'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mRlRange = Utils.findRequiredViewAsType(source, R.id.range_rl, "field 'mRlRange'", RelativeLayout.class);
    target.rangeLL = Utils.findRequiredViewAsType(source, R.id.range_ll, "field 'rangeLL'", LinearLayout.class);
    target.previewIV = Utils.findRequiredViewAsType(source, R.id.preview_iv, "field 'previewIV'", ImageView.class);
    target.selectIV = Utils.findRequiredViewAsType(source, R.id.select_iV, "field 'selectIV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_right, "method 'onViewClicked'");
    layoutRightView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap posts a single CoverEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvBaseToolbarTitle = null;
    target.mTvSkip = null;
    target.mIvBack = null;
    target.mRlRange = null;
    target.rangeLL = null;
    target.previewIV = null;
    target.selectIV = null;

    layoutRightView.setOnClickListener(null);
    layoutRightView = null;

    // Clearing target marks the binding as spent, which the guard at the top of unbind relies on.
    this.target = null;
  }
}
