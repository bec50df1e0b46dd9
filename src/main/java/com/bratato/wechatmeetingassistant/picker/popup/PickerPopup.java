/*
 * Builds the window lazily on the first show: getContentView, then onContentAttached, then a
 * full-width, wrap-height, focusable PopupWindow shown at the bottom of the activity's decor view.
 * Later calls to show reuse that window, so the content view is created only once. The dismiss
 * listener may be set before or after the first show, because it is stored and also applied to the
 * window once the window exists.
 */
package com.bratato.wechatmeetingassistant.picker.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * 底部弹出的选择器窗口：内容由子类提供，点击窗口外或返回键关闭，关闭时回调OnDismissListener。
 */
public abstract class PickerPopup implements View.OnClickListener {

    protected Activity activity;
    protected int screenWidthPixels;
    private PopupWindow popupWindow;
    private PopupWindow.OnDismissListener dismissListener;

    public PickerPopup(Activity activity) {
        this.activity = activity;
        // Read once at construction, so the value does not follow a later rotation.
        this.screenWidthPixels = activity.getResources().getDisplayMetrics().widthPixels;
    }

    protected abstract View getContentView();

    /** Called once, when the content view is put into the window and before it shows. */
    protected void onContentAttached(View contentView) {
    }

    /** Lets a subclass fill its content layout; the base layout needs nothing. */
    protected void initContentView(LinearLayout contentView) {
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
        if (popupWindow != null) popupWindow.setOnDismissListener(listener);
    }

    public void show() {
        if (popupWindow == null) {
            View content = getContentView();
            onContentAttached(content);
            // Passing true for focusable lets the window take key events, so the back key
            // dismisses it.
            popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(dismissListener);
        }
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        if (popupWindow != null) popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Any view that uses this popup as its click listener closes the window.
        dismiss();
    }
}
