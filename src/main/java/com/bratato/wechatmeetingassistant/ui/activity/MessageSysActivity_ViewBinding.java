/*
 * Binds MessageSysActivity's title bar field from its layout by id and clears it in unbind, which
 * throws if called a second time.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.widget.TitleBarView;

public class MessageSysActivity_ViewBinding<T extends MessageSysActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MessageSysActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Only the title bar is bound here; the activity finds its RecyclerView itself with
        // findViewById.
        target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.titleBarView, "field 'mTitleBarView'", TitleBarView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBarView = null;

        this.target = null;
    }
}
