/*
 * Binds the image screen's back button, title and large image by id into the activity's fields; a
 * missing or wrongly typed view makes the constructor throw. unbind clears them and may run only
 * once.
 */
package party.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;

public class PartyImageActivity_ViewBinding<T extends PartyImageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PartyImageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // The title id is taken from the NIM UI kit's resources rather than the app's.
    target.title = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.tv_title, "field 'title'", TextView.class);
    target.iv_big_image = Utils.findRequiredViewAsType(source, R.id.iv_big_image, "field 'iv_big_image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.title = null;
    target.iv_big_image = null;

    this.target = null;
  }
}
