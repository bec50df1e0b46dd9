/*
 * Fills PartyThemeActivity's five view fields from the layout by id, failing with a descriptive
 * message if a view is missing or has the wrong type. unbind nulls those same fields and clears
 * the target, so a second call throws IllegalStateException. No click listeners are attached here.
 */
package party.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.widget.CustomRefreshLayout;

public class PartyThemeActivity_ViewBinding<T extends PartyThemeActivity> implements Unbinder {
    protected T target;
    @UiThread
    public PartyThemeActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'toolbar'", Toolbar.class);
        target.srf_live = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout_live, "field 'srf_live'", CustomRefreshLayout.class);
        target.rcl_live_state = Utils.findRequiredViewAsType(source, R.id.rcl_live_state, "field 'rcl_live_state'", RecyclerView.class);
        target.rl_animation_live = Utils.findRequiredViewAsType(source, R.id.rl_animation_live, "field 'rl_animation_live'", RelativeLayout.class);
        target.iv_party=Utils.findRequiredViewAsType(source, R.id.iv_party, "field 'iv_party'", ImageView.class);
    }

    @CallSuper
    @Override public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so a repeated call fails here before
        // touching any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.srf_live = null;
        target.rcl_live_state = null;
        target.rl_animation_live = null;
        target.iv_party = null;

        this.target = null;
    }
}
