/*
 * Connects FansSelectActivity's view fields to views under a given root and later releases them:
 * the constructor looks up each id and stores the view into the matching field of target, and
 * unbind sets the same fields back to null.
 */
package party.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.widget.CustomRefreshLayout;

public class FansSelectActivity_ViewBinding<T extends FansSelectActivity> implements Unbinder {
  protected T target;
  @UiThread
  public FansSelectActivity_ViewBinding(T target, View source) {
    this.target = target;
    // Each lookup fails with an error naming the field if the id is absent or the view has another
    // type, so the layout must contain all eight views.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'toolbar'", Toolbar.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.base_toolbar_text_right, "field 'tvRight'", TextView.class);
    target.srf_live = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout_live, "field 'srf_live'", CustomRefreshLayout.class);
    target.rcl_live_state = Utils.findRequiredViewAsType(source, R.id.rcl_live_state, "field 'rcl_live_state'", RecyclerView.class);
    target.rl_animation_live = Utils.findRequiredViewAsType(source, R.id.rl_animation_live, "field 'rl_animation_live'", RelativeLayout.class);
    target.ll_select_all = Utils.findRequiredViewAsType(source, R.id.ll_select_all, "field 'll_select_all'", LinearLayout.class);
    target.iv_party = Utils.findRequiredViewAsType(source, R.id.iv_party, "field 'iv_party'", ImageView.class);
    target.iv_fans_select = Utils.findRequiredViewAsType(source, R.id.iv_fans_select, "field 'iv_fans_select'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvRight = null;
    target.srf_live = null;
    target.rcl_live_state = null;
    target.rl_animation_live = null;
    target.ll_select_all = null;
    target.iv_party = null;
    target.iv_fans_select = null;

    // Clearing target last marks this binding as released for that check.
    this.target = null;
  }
}
