/*
 * Tracks each gesture from its down event. Once the gesture is judged sideways, the layout
 * declines to intercept for the rest of it; everything else goes to CustomRefreshLayout.
 */
package com.bratato.wechatmeetingassistant.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * CustomRefreshLayout for content holding a ViewPager: a mostly sideways drag is left to the pager.
 */
public class CustomViewPagerRefreshLayout extends CustomRefreshLayout {

    private final int touchSlop;
    private float startX, startY;
    private boolean sideways;

    public CustomViewPagerRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomViewPagerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // Each new gesture starts undecided.
                sideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - startX), dy = Math.abs(ev.getY() - startY);
                // Latched for the rest of the gesture: with a slop of 24, a move of dx 30 and dy
                // 10 counts as sideways.
                if (!sideways && dx > touchSlop && dx > dy) sideways = true;
                if (sideways) return false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Adds nothing to the parent interface.
     */
    public interface PullRefreshListener extends OnPullRefreshListener {
    }

    public interface LoadMoreListener extends OnPushLoadMoreListener {
    }
}
