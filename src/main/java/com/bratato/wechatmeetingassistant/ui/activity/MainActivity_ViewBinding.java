/*
 * Binds MainActivity's seven view fields from its layout by id and clears them again in unbind. No
 * listeners are attached, so only the fields and target need resetting.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.common.views.indicator.FixedIndicatorView;
import com.bratato.wechatmeetingassistant.common.views.viewpager.SViewPager;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    protected T target;

    /**
     * Must run on the UI thread. Each lookup throws if the id is absent from source or the view is
     * not of the given class, and the message names the field.
     */
    @UiThread
    public MainActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.vp_tab_main = Utils.findRequiredViewAsType(source, R.id.vp_tab_main, "field 'vp_tab_main'", SViewPager.class);
        target.tb_main_indicator = Utils.findRequiredViewAsType(source, R.id.tb_main_indicator, "field 'tb_main_indicator'", FixedIndicatorView.class);
        target.rl_main_anchor = Utils.findRequiredViewAsType(source, R.id.rl_main_anchor, "field 'rl_main_anchor'", RelativeLayout.class);
        target.iv_main_anchor_state = Utils.findRequiredViewAsType(source, R.id.iv_main_anchor_state, "field 'iv_main_anchor_state'", ImageView.class);
        target.iv_main_anchor_icon = Utils.findRequiredViewAsType(source, R.id.iv_main_anchor_icon, "field 'iv_main_anchor_icon'", ImageView.class);
        target.tv_main_anchor_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_main_anchor_nick_name, "field 'tv_main_anchor_nick_name'", TextView.class);
        target.iv_main_anchor_off = Utils.findRequiredViewAsType(source, R.id.iv_main_anchor_off, "field 'iv_main_anchor_off'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag: unbind nulls it last, so a second call throws here
        // rather than clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing these drops the activity's references to the views; code that reads the fields
        // after this sees null.
        target.vp_tab_main = null;
        target.tb_main_indicator = null;
        target.rl_main_anchor = null;
        target.iv_main_anchor_state = null;
        target.iv_main_anchor_icon = null;
        target.tv_main_anchor_nick_name = null;
        target.iv_main_anchor_off = null;

        this.target = null;
    }
}
