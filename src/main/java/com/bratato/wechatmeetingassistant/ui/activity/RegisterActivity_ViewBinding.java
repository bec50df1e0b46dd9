/*
 * Connects RegisterActivity's annotated fields and click methods to views found under a source
 * view, and undoes that in unbind. The constructor looks up each required view by id, casts it and
 * assigns it to the target field. For the two buttons and the back icon it installs a debouncing
 * click listener that forwards to the target's method. The clicked views are kept so unbind can
 * remove their listeners.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  private View getCodeView;
  private View stepView;
  private View backView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etPhone'", EditText.class);
    target.shortCode = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'shortCode'", EditText.class);
    // Looked up once as a plain View so the same view can be cast into the field and given the
    // listener that calls myClick.
    view = Utils.findRequiredView(source, R.id.btn_register_code, "field 'getCode' and method 'myClick'");
    target.getCode = Utils.castView(view, R.id.btn_register_code, "field 'getCode'", Button.class);
    getCodeView = view;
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
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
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
    // A second unbind fails at once, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhone = null;
    target.shortCode = null;
    target.getCode = null;
    target.step = null;
    target.mTitle = null;

    // Removing the listeners and dropping the references stops the views from calling back into
    // the activity.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    stepView.setOnClickListener(null);
    stepView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
