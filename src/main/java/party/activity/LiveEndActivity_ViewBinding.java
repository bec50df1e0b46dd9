/*
 * Binds LiveEndActivity's ten view fields to views found by id under a source view, and clears
 * them again on unbind. The constructor fills each field through findRequiredViewAsType, which
 * throws when a view is missing or of another type, and keeps the target so unbind can null every
 * field. unbind may run only once; a second call finds target null and throws.
 */
package party.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;

public class LiveEndActivity_ViewBinding<T extends LiveEndActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public LiveEndActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup names its field, so a failure message points at the binding that broke. Adding a
    // bound field needs a matching line here and in unbind.
    target.iv_main_back = Utils.findRequiredViewAsType(source, R.id.iv_main_back, "field 'iv_main_back'", ImageView.class);
    target.iv_live_icon = Utils.findRequiredViewAsType(source, R.id.iv_live_icon, "field 'iv_live_icon'", ImageView.class);
    target.tv_live_nick = Utils.findRequiredViewAsType(source, R.id.tv_live_nick, "field 'tv_live_nick'", TextView.class);
    target.tv_detail_follow = Utils.findRequiredViewAsType(source, R.id.tv_detail_follow, "field 'tv_detail_follow'", TextView.class);
    target.tv_live_state = Utils.findRequiredViewAsType(source, R.id.tv_live_state, "field 'tv_live_state'", TextView.class);
    target.tv_to_mian = Utils.findRequiredViewAsType(source, R.id.tv_to_mian, "field 'tv_to_mian'", TextView.class);
    target.tv_to_detail = Utils.findRequiredViewAsType(source, R.id.tv_to_detail, "field 'tv_to_detail'", TextView.class);
    target.tv_look_num = Utils.findRequiredViewAsType(source, R.id.tv_look_num, "field 'tv_look_num'", TextView.class);
    target.tv_get_num = Utils.findRequiredViewAsType(source, R.id.tv_get_num, "field 'tv_get_num'", TextView.class);
    target.ll_anchor_self = Utils.findRequiredViewAsType(source, R.id.ll_anchor_self, "field 'll_anchor_self'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_main_back = null;
    target.iv_live_icon = null;
    target.tv_live_nick = null;
    target.tv_detail_follow = null;
    target.tv_live_state = null;
    target.tv_to_mian = null;
    target.tv_to_detail = null;
    target.tv_look_num = null;
    target.tv_get_num = null;
    target.ll_anchor_self = null;

    // Clearing the target last makes any later unbind call throw instead of touching the activity.
    this.target = null;
  }
}
