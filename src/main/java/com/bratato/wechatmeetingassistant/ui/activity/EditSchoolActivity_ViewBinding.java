/*
 * Binds EditSchoolActivity's search field, delete icon, school list and empty-state layout from
 * the given root view into the activity's fields, and routes clicks on the back and save views to
 * the activity's onClick. The constructor does every lookup at once, and each one fails if its id
 * is missing from the layout. unbind later clears the same fields and listeners, and it may run
 * only once per binding.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;

public class EditSchoolActivity_ViewBinding<T extends EditSchoolActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener, which captures target.
   */
  private View view_iv_back;
  private View view_tv_save;

  @UiThread
  public EditSchoolActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.rvSchool = Utils.findRequiredViewAsType(source, R.id.rv_school, "field 'rvSchool'", RecyclerView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    // The back and save views are looked up without a type check because only their click listener
    // is needed. Both share one onClick, which can tell them apart only by the view passed in.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view_iv_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    view_tv_save = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.ivDelete = null;
    target.rvSchool = null;
    target.rlEmpty = null;

    view_iv_back.setOnClickListener(null);
    view_iv_back = null;
    view_tv_save.setOnClickListener(null);
    view_tv_save = null;

    this.target = null;
  }
}
