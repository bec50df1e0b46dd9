/*
 * Looks up the three views of EditNicknameActivity by id into its fields and nulls them again on
 * unbind; a missing id makes the constructor throw an error naming the field, and a second unbind
 * throws.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.widget.TitleBarView;

public class EditNicknameActivity_ViewBinding<T extends EditNicknameActivity> implements Unbinder {
  /**
   * Null once unbind has run.
   */
  protected T target;

  @UiThread
  public EditNicknameActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etNick = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'etNick'", EditText.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.titleBarView, "field 'titleBarView'", TitleBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so calling it again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etNick = null;
    target.ivDelete = null;
    target.titleBarView = null;

    this.target = null;
  }
}
