/*
 * Binds InformationEditActivity's views. Ten views are stored in fields of the target, and taps on
 * the add icon and on the nickname and sign rows all go to onClickListener. The three clickable
 * views are also kept here so unbind can remove their listeners. unbind nulls the ten fields,
 * detaches the listeners and clears target, after which a second call throws.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.widget.TitleBarView;

public class InformationEditActivity_ViewBinding<T extends InformationEditActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the listeners; the two edit rows have no field on the target,
     * so these are their only references here.
     */
    private View addClickView;
    private View editNicknameView;
    private View editSignView;

    @UiThread
    public InformationEditActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.rvInfo = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'rvInfo'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClickListener'");
        target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        addClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) { target.onClickListener(view); }
        });
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
        // The field named progressBar is bound as a LinearLayout, so the view with this id in the
        // layout must be a LinearLayout or the cast fails.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", LinearLayout.class);
        target.titleBarView = Utils.findRequiredViewAsType(source, R.id.titleBarView, "field 'titleBarView'", TitleBarView.class);
        target.pbDegree = Utils.findRequiredViewAsType(source, R.id.pb_degree, "field 'pbDegree'", ProgressBar.class);
        target.tvDegree = Utils.findRequiredViewAsType(source, R.id.tv_degree, "field 'tvDegree'", TextView.class);
        target.tvBaseInfo = Utils.findRequiredViewAsType(source, R.id.tv_base_data, "field 'tvBaseInfo'", TextView.class);
        target.tvProgressBarText = Utils.findRequiredViewAsType(source, R.id.tv_progressBar_tip, "field 'tvProgressBarText'", TextView.class);
        // All three clickable views share onClickListener, which gets the tapped view and must
        // tell them apart by it.
        view = Utils.findRequiredView(source, R.id.rl_edit_nickname, "method 'onClickListener'");
        editNicknameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) { target.onClickListener(view); }
        });
        view = Utils.findRequiredView(source, R.id.rl_edit_sign, "method 'onClickListener'");
        editSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) { target.onClickListener(view); }
        });
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // target is set to null at the end, so calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvInfo = null;
        target.ivAdd = null;
        target.tvNickname = null;
        target.tvSign = null;
        target.progressBar = null;
        target.titleBarView = null;
        target.pbDegree = null;
        target.tvDegree = null;
        target.tvBaseInfo = null;
        target.tvProgressBarText = null;

        // Removing the listeners drops the anonymous classes that hold the target, so the views no
        // longer keep the activity reachable through them.
        addClickView.setOnClickListener(null);
        addClickView = null;
        editNicknameView.setOnClickListener(null);
        editNicknameView = null;
        editSignView.setOnClickListener(null);
        editSignView = null;

        this.target = null;
    }
}
