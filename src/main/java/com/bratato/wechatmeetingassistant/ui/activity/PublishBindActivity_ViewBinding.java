/*
 * Connects PublishBindActivity's annotated fields to views found by id in the source view, and
 * routes clicks on the code, step and back views to myClick, stepClick and onViewClicked through
 * debounced listeners. Those three views are kept so unbind can detach their listeners; unbind
 * then nulls the activity's fields and its own references. A second unbind call throws
 * IllegalStateException.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;

public class PublishBindActivity_ViewBinding<T extends PublishBindActivity> implements Unbinder {
  protected T target;

  /**
   * Views kept only so unbind can remove their click listeners.
   */
  private View getCodeView;

  private View stepView;

  private View backView;

  @UiThread
  public PublishBindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted field description if the id is missing or the
    // view has the wrong type.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_bind_phone, "field 'etPhone'", EditText.class);
    target.shortCode = Utils.findRequiredViewAsType(source, R.id.et_bind_code, "field 'shortCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_bind_code, "field 'getCode' and method 'myClick'");
    target.getCode = Utils.castView(view, R.id.btn_bind_code, "field 'getCode'", Button.class);
    getCodeView = view;
    // The debouncing listener drops rapid repeat taps before they reach myClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind_step, "field 'step' and method 'stepClick'");
    target.step = Utils.castView(view, R.id.btn_bind_step, "field 'step'", Button.class);
    stepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stepClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so this rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhone = null;
    target.shortCode = null;
    target.getCode = null;
    target.step = null;
    target.mBack = null;

    getCodeView.setOnClickListener(null);
    getCodeView = null;
    stepView.setOnClickListener(null);
    stepView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
