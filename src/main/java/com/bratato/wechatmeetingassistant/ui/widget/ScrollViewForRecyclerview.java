/*
 * Makes a ScrollView take vertical drags away from its children, such as a nested list, as soon as
 * the finger has moved vertically more than the system touch slop from where it went down.
 */
package com.bratato.wechatmeetingassistant.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class ScrollViewForRecyclerview extends ScrollView {
    private int touchSlop;
    private int downRawX;
    private int downRawY;

    public ScrollViewForRecyclerview(Context context) {
        super(context);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    public ScrollViewForRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    public ScrollViewForRecyclerview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = (int) e.getRawX();
                downRawY = (int) e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) e.getRawY();
                // Raw screen coordinates are used, so scrolling this view does not shift the
                // reference point. With a slop of 16 px a 20 px vertical move is intercepted,
                // while horizontal movement alone never is.
                if (Math.abs(moveY - downRawY) > touchSlop) { return true; }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }
}
