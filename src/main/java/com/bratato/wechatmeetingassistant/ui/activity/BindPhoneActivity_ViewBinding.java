/*
 * Connects BindPhoneActivity to its inflated layout. It looks up the two input fields and two
 * buttons by id, assigns them to the activity's fields, and attaches debounced click listeners
 * that call myClick, stepClick and onViewClicked. The three clicked views are kept so unbind can
 * detach their listeners. unbind then nulls every field it set and can run only once.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  protected T target;

  private View bindCodeView;

  private View bindStepView;

  private View backView;

  @UiThread
  public BindPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_bind_phone, "field 'etPhone'", EditText.class);
    target.shortCode = Utils.findRequiredViewAsType(source, R.id.et_bind_code, "field 'shortCode'", EditText.class);
    // The code button is both stored in getCode and wired to myClick. The description string names
    // both, for the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_bind_code, "field 'getCode' and method 'myClick'");
    target.getCode = Utils.castView(view, R.id.btn_bind_code, "field 'getCode'", Button.class);
    bindCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind_step, "field 'step' and method 'stepClick'");
    target.step = Utils.castView(view, R.id.btn_bind_step, "field 'step'", Button.class);
    bindStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stepClick(p0);
      }
    });
    // The back icon has no field on the activity. backView is the only reference kept, so unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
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
    // target is nulled at the end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhone = null;
    target.shortCode = null;
    target.getCode = null;
    target.step = null;

    bindCodeView.setOnClickListener(null);
    bindCodeView = null;
    bindStepView.setOnClickListener(null);
    bindStepView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
