/*
 * Connects a LaunchActivity to its inflated layout. The constructor looks up nine views by id,
 * casts each to its field type and stores it on the activity, and wires five of them to the
 * activity's onClick or applyClick handlers. unbind reverses this: it clears the activity's fields
 * and detaches the listeners, and may run only once per binding.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.widget.LaunchViewPager;

/**
 * The type parameter T lets a subclass of LaunchActivity be bound with the same code; unbind sets
 * target to null, which is how a second unbind is detected.
 */
public class LaunchActivity_ViewBinding<T extends LaunchActivity> implements Unbinder {
    protected T target;

    /**
     * References are kept only for the five views that get click listeners, so unbind can still
     * reach them after the activity's own fields are cleared.
     */
    private View phoneLoginView;
    private View weixinLoginView;
    private View weiboLoginView;
    private View qqLoginView;
    private View applyView;

    /**
     * Must run on the UI thread. Each required lookup throws if the id is missing from source, and
     * the quoted description names the field and method in that error.
     */
    @UiThread
    public LaunchActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rb_phone_login, "field 'rb_phone_login' and method 'onClick'");
        target.rb_phone_login = Utils.castView(view, R.id.rb_phone_login, "field 'rb_phone_login'", ImageView.class);
        phoneLoginView = view;
        // The debouncing listener ignores a click that arrives while an earlier debounced click is
        // still being handled, so rapid taps reach the handler once. All four login views share
        // the activity's single onClick, which gets the clicked view as its argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_weixin_login, "field 'rb_weixin_login' and method 'onClick'");
        target.rb_weixin_login = Utils.castView(view, R.id.rb_weixin_login, "field 'rb_weixin_login'", ImageView.class);
        weixinLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_weibo_login, "field 'rb_weibo_login' and method 'onClick'");
        target.rb_weibo_login = Utils.castView(view, R.id.rb_weibo_login, "field 'rb_weibo_login'", ImageView.class);
        weiboLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_qq_login, "field 'rb_qq_login' and method 'onClick'");
        target.rb_qq_login = Utils.castView(view, R.id.rb_qq_login, "field 'rb_qq_login'", ImageView.class);
        qqLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These views get no listener, so only the activity field is set and no extra reference is
        // kept.
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg_login_mode, "field 'rg'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_register_apply, "field 'applyTv' and method 'applyClick'");
        target.applyTv = Utils.castView(view, R.id.tv_register_apply, "field 'applyTv'", TextView.class);
        applyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.applyClick(p0);
            }
        });
        target.launchViewPager = Utils.findRequiredViewAsType(source, R.id.launch_viewpager, "field 'launchViewPager'", LaunchViewPager.class);
        target.ll_point = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'll_point'", LinearLayout.class);
        target.isSelected = Utils.findRequiredViewAsType(source, R.id.isSelected, "field 'isSelected'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call, or any call after target was cleared, fails here instead of touching null
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.rb_phone_login = null;
        target.rb_weixin_login = null;
        target.rb_weibo_login = null;
        target.rb_qq_login = null;
        target.rg = null;
        target.applyTv = null;
        target.launchViewPager = null;
        target.ll_point = null;
        target.isSelected = null;

        // Listeners are removed through the kept references because the activity fields were just
        // nulled; removing them also drops the anonymous listeners' hold on the captured target.
        phoneLoginView.setOnClickListener(null);
        phoneLoginView = null;
        weixinLoginView.setOnClickListener(null);
        weixinLoginView = null;
        weiboLoginView.setOnClickListener(null);
        weiboLoginView = null;
        qqLoginView.setOnClickListener(null);
        qqLoginView = null;
        applyView.setOnClickListener(null);
        applyView = null;

        this.target = null;
    }
}
