/*
 * Connects RegisterBindPhoneActivity's annotated fields and click methods to views in its layout,
 * acting as ButterKnife's Unbinder. The constructor finds each required view in source, casts it
 * to the field's type, and stores it on the activity. It gives every clickable view a
 * DebouncingOnClickListener that forwards to myClick, stepClick or onViewClicked. The four
 * clickable views are kept here so that unbind can detach their listeners; unbind then nulls the
 * target, so a second call throws.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;

public class RegisterBindPhoneActivity_ViewBinding<T extends RegisterBindPhoneActivity> implements Unbinder {
  /**
   * The activity being bound; it is kept until unbind sets it to null.
   */
  protected T target;

  private View getCodeView;

  private View stepView;

  private View backView;

  private View layoutRightView;

  @UiThread
  public RegisterBindPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing view or a wrong type fails here, and the quoted field name goes into the error
    // message.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etPhone'", EditText.class);
    target.shortCode = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'shortCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_register_code, "field 'getCode' and method 'myClick'");
    target.getCode = Utils.castView(view, R.id.btn_register_code, "field 'getCode'", Button.class);
    getCodeView = view;
    // The debouncing wrapper drops rapid repeat clicks before calling myClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register_step, "field 'step' and method 'stepClick'");
    target.step = Utils.castView(view, R.id.btn_register_step, "field 'step'", Button.class);
    stepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stepClick(p0);
      }
    });
    target.skipText = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'skipText'", TextView.class);
    // iv_back is both a field and a click source, while layout_right below has only a click method
    // and no field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backTextView' and method 'onViewClicked'");
    target.backTextView = Utils.castView(view, R.id.iv_back, "field 'backTextView'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_right, "method 'onViewClicked'");
    layoutRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhone = null;
    target.shortCode = null;
    target.getCode = null;
    target.step = null;
    target.skipText = null;
    target.backTextView = null;

    // Removing the listeners lets the views stop referring to the activity through the forwarding
    // lambdas.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    stepView.setOnClickListener(null);
    stepView = null;
    backView.setOnClickListener(null);
    backView = null;
    layoutRightView.setOnClickListener(null);
    layoutRightView = null;

    this.target = null;
  }
}
