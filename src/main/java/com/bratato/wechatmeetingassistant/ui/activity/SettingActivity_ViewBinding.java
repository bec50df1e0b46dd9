/*
 * Wires SettingActivity's settings screen. Eight display fields are looked up in the root view and
 * stored on the activity: the title bar, the four bound-account labels, the selected sex, the
 * cache size and the version text. Eleven rows or buttons get debounced click listeners that all
 * call the activity's single onClick. The constructor needs a view tree that contains every listed
 * id, because each lookup is required. unbind reverses both steps: it nulls the display fields,
 * detaches each listener and forgets its view, then clears target so that a second unbind throws.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.widget.TitleBarView;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; that null is what marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * Each of these eleven fields holds one clickable view only so unbind can remove its listener.
   * The listeners capture target, so leaving them attached would keep the activity reachable from
   * its views.
   */
  private View view_rl_setting_sex;
  private View view_rl_setting_phone;
  private View view_ll_setting_clear;
  private View view_tv_setting_enter_market;
  private View view_tv_setting_common_question;
  private View view_tv_setting_logout;
  private View view_tv_setting_blacklist;
  private View view_rl_setting_qq;
  private View view_rl_setting_microBlog;
  private View view_rl_setting_weChat;
  private View view_tv_setting_call_me;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an IllegalStateException that names the field when the id is
    // missing. The typed variant also fails when the view is not of the given class.
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.titleBarView, "field 'mTitleBarView'", TitleBarView.class);
    target.phoneTV = Utils.findRequiredViewAsType(source, R.id.tv_setting_bind_phone, "field 'phoneTV'", TextView.class);
    target.weChatTV = Utils.findRequiredViewAsType(source, R.id.tv_setting_bind_weChat, "field 'weChatTV'", TextView.class);
    target.microBlogTV = Utils.findRequiredViewAsType(source, R.id.tv_setting_bind_microBlog, "field 'microBlogTV'", TextView.class);
    target.qqTV = Utils.findRequiredViewAsType(source, R.id.tv_setting_bind_qq, "field 'qqTV'", TextView.class);
    target.tvSelectSex = Utils.findRequiredViewAsType(source, R.id.tv_setting_select_sex, "field 'tvSelectSex'", TextView.class);
    target.tvSettingMemoryCache = Utils.findRequiredViewAsType(source, R.id.tv_setting_memory_cache, "field 'tvSettingMemoryCache'", TextView.class);
    target.versionCode = Utils.findRequiredViewAsType(source, R.id.version_code_text, "field 'versionCode'", TextView.class);
    // Every clickable row from here on is bound the same way: find it, remember it for unbind, and
    // attach a debouncing listener so that repeated fast taps are dropped.
    view = Utils.findRequiredView(source, R.id.rl_setting_sex, "method 'onClick'");
    view_rl_setting_sex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eleven listeners pass the tapped view to the same onClick, so the activity can only
        // tell the rows apart by that view. Adding a row here means handling it there as well.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_phone, "method 'onClick'");
    view_rl_setting_phone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_clear, "method 'onClick'");
    view_ll_setting_clear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_enter_market, "method 'onClick'");
    view_tv_setting_enter_market = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_common_question, "method 'onClick'");
    view_tv_setting_common_question = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_logout, "method 'onClick'");
    view_tv_setting_logout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_blacklist, "method 'onClick'");
    view_tv_setting_blacklist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_qq, "method 'onClick'");
    view_rl_setting_qq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_microBlog, "method 'onClick'");
    view_rl_setting_microBlog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_weChat, "method 'onClick'");
    view_rl_setting_weChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_call_me, "method 'onClick'");
    view_tv_setting_call_me = view;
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
    // Guards against a double unbind, because target is nulled at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity's view fields are null, so any activity code that runs after unbind
    // must not read them without a check.
    target.mTitleBarView = null;
    target.phoneTV = null;
    target.weChatTV = null;
    target.microBlogTV = null;
    target.qqTV = null;
    target.tvSelectSex = null;
    target.tvSettingMemoryCache = null;
    target.versionCode = null;

    // Each listener is detached before its stored view is dropped. Once the field is nulled, that
    // view can no longer be reached from here.
    view_rl_setting_sex.setOnClickListener(null);
    view_rl_setting_sex = null;
    view_rl_setting_phone.setOnClickListener(null);
    view_rl_setting_phone = null;
    view_ll_setting_clear.setOnClickListener(null);
    view_ll_setting_clear = null;
    view_tv_setting_enter_market.setOnClickListener(null);
    view_tv_setting_enter_market = null;
    view_tv_setting_common_question.setOnClickListener(null);
    view_tv_setting_common_question = null;
    view_tv_setting_logout.setOnClickListener(null);
    view_tv_setting_logout = null;
    view_tv_setting_blacklist.setOnClickListener(null);
    view_tv_setting_blacklist = null;
    view_rl_setting_qq.setOnClickListener(null);
    view_rl_setting_qq = null;
    view_rl_setting_microBlog.setOnClickListener(null);
    view_rl_setting_microBlog = null;
    view_rl_setting_weChat.setOnClickListener(null);
    view_rl_setting_weChat = null;
    view_tv_setting_call_me.setOnClickListener(null);
    view_tv_setting_call_me = null;

    this.target = null;
  }
}
