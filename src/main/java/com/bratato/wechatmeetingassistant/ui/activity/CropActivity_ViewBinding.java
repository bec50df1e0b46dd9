/*
 * Binds CropActivity's title bar, crop view and save button from the source view. Click handling
 * is set in CropActivity itself, so this class attaches no listeners, and unbind only clears the
 * three fields.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.widget.TitleBarView;
import com.kevin.crop.view.UCropView;

public class CropActivity_ViewBinding<T extends CropActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CropActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.titleBarView, "field 'mTitleBarView'", TitleBarView.class);
    // The crop view must exist before initView runs, because initView reads its image and overlay
    // views.
    target.mUCropView = Utils.findRequiredViewAsType(source, R.id.weixin_act_ucrop, "field 'mUCropView'", UCropView.class);
    target.mSaveFab = Utils.findRequiredViewAsType(source, R.id.crop_act_save_imb, "field 'mSaveFab'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBarView = null;
    target.mUCropView = null;
    target.mSaveFab = null;

    this.target = null;
  }
}
