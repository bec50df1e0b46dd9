/*
 * Butter Knife binding for VipActivity: the constructor looks up seven views by id in the given
 * root view and assigns each to the matching annotated field of the activity, and unbind sets all
 * seven back to null and drops the activity reference. Each lookup is typed, so a missing id or a
 * view of the wrong class fails at bind time rather than on first use.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.widget.CircleImageViewByJf;
import com.bratato.wechatmeetingassistant.ui.widget.ExpandListView;
import com.bratato.wechatmeetingassistant.ui.widget.TitleBarView;

public class VipActivity_ViewBinding<T extends VipActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VipActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each call throws if source has no view with that id or it is not of the requested class; the
    // quoted field name goes into the error message.
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.titleBarView, "field 'mTitleBarView'", TitleBarView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.user_icon_iv, "field 'ivAvatar'", CircleImageViewByJf.class);
    target.is_Vip = Utils.findRequiredViewAsType(source, R.id.is_Vip, "field 'is_Vip'", ImageView.class);
    target.vip_Deadline = Utils.findRequiredViewAsType(source, R.id.vip_deadline, "field 'vip_Deadline'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.user_name_text, "field 'tvNickName'", TextView.class);
    target.costRecyclerView = Utils.findRequiredViewAsType(source, R.id.costRecyclerView, "field 'costRecyclerView'", RecyclerView.class);
    target.tagListView = Utils.findRequiredViewAsType(source, R.id.tagListView, "field 'tagListView'", ExpandListView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Once cleared, target is null, so unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBarView = null;
    target.ivAvatar = null;
    target.is_Vip = null;
    target.vip_Deadline = null;
    target.tvNickName = null;
    target.costRecyclerView = null;
    target.tagListView = null;

    this.target = null;
  }
}
