/*
 * Base class for popup pickers that produce a typed result. The constructor asks the subclass for
 * its root layout once and keeps it, and that layout becomes the popup's content view. When the
 * content is attached, a dismiss listener is installed that passes the subclass's current result
 * to the registered ResultListener.
 */
package com.bratato.wechatmeetingassistant.picker.widget;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bratato.wechatmeetingassistant.picker.popup.PickerPopup;

public abstract class BasePicker<T> extends PickerPopup {

    private LinearLayout contentLayout;
    private ResultListener<T> resultListener;

    public BasePicker(Activity activity) {
        super(activity);
        // This runs before the subclass's own field initializers, so a subclass that assigns
        // fields inside createContentLayout must not also give those fields initializers, or the
        // assignments would be overwritten.
        this.contentLayout = createContentLayout();
    }

    protected final LinearLayout getContentLayout() {
        return contentLayout;
    }

    @Override
    protected View getContentView() {
        return getContentLayout();
    }

    /**
     * 必须返回 LinearLayout 实现的根布局对象
     */
    protected abstract LinearLayout createContentLayout();

    /**
     * 确保在该方法中进行对 LinearLayout 的操作，而不是在 {@link #createContentLayout()}
     *
     * @param contentView {@link #getContentView()} 返回的 View
     */
    @Override
    protected void onContentAttached(View contentView) {
        initContentView(contentLayout);
        // The listener must be set before the content attaches; setting it later installs no
        // dismiss hook, so no result is delivered.
        if(resultListener != null) {
            super.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // getResult is read at dismiss time, so the listener sees the selection as it
                    // is when the popup closes.
                    resultListener.onResult(getResult());
                }
            });
        }
    }

    public void setResultListener(ResultListener<T> listener) {
        this.resultListener = listener;
    }

    protected abstract T getResult();

    public static abstract class ResultListener<R> extends PickerPopupListener {
        public abstract void onResult(R r);
    }
}
