/*
 * Generated binder: its constructor fills mTitleBarView from the layout, failing if the view is
 * missing or of the wrong type, and unbind clears that field and the target.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.widget.TitleBarView;

public class UnbindPhoneActivity_ViewBinding<T extends UnbindPhoneActivity> implements Unbinder {
    protected T target;

    @UiThread
    public UnbindPhoneActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.titleBarView, "field 'mTitleBarView'", TitleBarView.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBarView =null;

        this.target = null;
    }
}
