/*
 * Binds AccountActivity's annotated view fields from a root view and sends clicks on the two
 * payment tabs to target.onClick. unbind nulls every bound field and removes both listeners, and a
 * second call throws.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.widget.ScrollViewForRecyclerview;
import com.bratato.wechatmeetingassistant.ui.widget.TitleBarView;

public class AccountActivity_ViewBinding<T extends AccountActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings are already cleared.
   */
  protected T target;

  /**
   * The tab views are kept so unbind can remove their click listeners.
   */
  private View aliView;

  private View wxView;

  @UiThread
  public AccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // type.
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.titleBarView, "field 'mTitleBarView'", TitleBarView.class);
    target.rvAccountDiamondProduct = Utils.findRequiredViewAsType(source, R.id.rv_account_content, "field 'rvAccountDiamondProduct'", RecyclerView.class);
    target.tvAccountCountGold = Utils.findRequiredViewAsType(source, R.id.tv_account_count_gold, "field 'tvAccountCountGold'", TextView.class);
    // Found once and then used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.tv_account_ali, "field 'tvAccountAli' and method 'onClick'");
    target.tvAccountAli = Utils.castView(view, R.id.tv_account_ali, "field 'tvAccountAli'", TextView.class);
    aliView = view;
    // A debouncing listener drops rapid repeated clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lineAccountAli = Utils.findRequiredView(source, R.id.line_account_ali, "field 'lineAccountAli'");
    view = Utils.findRequiredView(source, R.id.tv_account_wx, "field 'tvAccountWx' and method 'onClick'");
    target.tvAccountWx = Utils.castView(view, R.id.tv_account_wx, "field 'tvAccountWx'", TextView.class);
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lineAccountWx = Utils.findRequiredView(source, R.id.line_account_wx, "field 'lineAccountWx'");
    target.scrollRecyclerview = Utils.findRequiredViewAsType(source, R.id.scrollviewForRecyclerview, "field 'scrollRecyclerview'", ScrollViewForRecyclerview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBarView = null;
    target.rvAccountDiamondProduct = null;
    target.tvAccountCountGold = null;
    target.tvAccountAli = null;
    target.lineAccountAli = null;
    target.tvAccountWx = null;
    target.lineAccountWx = null;
    target.scrollRecyclerview = null;

    aliView.setOnClickListener(null);
    aliView = null;
    wxView.setOnClickListener(null);
    wxView = null;

    this.target = null;

  }
}
