/*
 * Connects four ProfitTakeRecordActivity fields, the title bar, the total label, the refresh
 * layout and the record list, to views found by id in the given layout, and clears all four on
 * unbind.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.widget.CustomRefreshLayout;
import com.bratato.wechatmeetingassistant.ui.widget.TitleBarView;

public class ProfitTakeRecordActivity_ViewBinding<T extends ProfitTakeRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ProfitTakeRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so if any of the four ids is missing or holds the wrong view type,
    // binding fails at once instead of leaving a field null.
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.titleBarView, "field 'mTitleBarView'", TitleBarView.class);
    target.tvProfitTakeRecordCount = Utils.findRequiredViewAsType(source, R.id.tv_profit_take_record_count, "field 'tvProfitTakeRecordCount'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_profit_take_record, "field 'swipeRefreshLayout'", CustomRefreshLayout.class);
    target.rvProfitTakeRecordList = Utils.findRequiredViewAsType(source, R.id.rv_profit_take_record_list, "field 'rvProfitTakeRecordList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared before the fields are reset, so a second unbind throws. Subclasses that
    // override unbind must call this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarView = null;
    target.tvProfitTakeRecordCount = null;
    target.swipeRefreshLayout = null;
    target.rvProfitTakeRecordList = null;
  }
}
