/*
 * Binds the views of a score-history screen to fields of a ScoreHistoryActivity and clears them
 * again. The constructor looks up each view in the given root by resource id and assigns it to the
 * matching target field. unbind() nulls those same fields and drops the target, so it may be
 * called only once after construction.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.widget.CustomRefreshLayout;

public class ScoreHistoryActivity_ViewBinding<T extends ScoreHistoryActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ScoreHistoryActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each findRequired lookup fails with an exception naming the quoted field if the id is
        // absent from the source view or has the wrong type, so a layout change breaks binding
        // immediately rather than leaving a null field.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
        target.historyRv = Utils.findRequiredViewAsType(source, R.id.history_rv, "field 'historyRv'", RecyclerView.class);
        target.crl = Utils.findRequiredViewAsType(source, R.id.crl, "field 'crl'", CustomRefreshLayout.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", RelativeLayout.class);
        // These two use the untyped lookup, so the fields receive a plain View with no cast.
        target.mLoadingAnimation = Utils.findRequiredView(source, R.id.iv, "field 'mLoadingAnimation'");
        target.mLineView = Utils.findRequiredView(source, R.id.v_line, "field 'mLineView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() call reaches this check with a null target and throws rather than
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tvTitle = null;
        target.mTvRight = null;
        target.historyRv = null;
        target.crl = null;
        target.mLoadingLayout = null;
        target.mLoadingAnimation = null;
        target.mLineView = null;

        // Clearing the target last makes this binding single-use and lets the activity's views be
        // released.
        this.target = null;
    }
}
