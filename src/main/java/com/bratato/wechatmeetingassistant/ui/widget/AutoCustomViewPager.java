/*
 * Sizes the pager's height to the view registered for the page that last came to rest. Views are
 * registered by position through addPageView. When a swipe settles on a new position,
 * onPageScrolled stores it and requests layout. onMeasure then measures that view with an
 * unbounded height and forces the pager to exactly that height. Touch paging can be switched off
 * with setScrollble.
 */
package com.bratato.wechatmeetingassistant.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 自适应高度的ViewPager
 **/
public class AutoCustomViewPager extends ViewPager {

    /**
     * The page that onMeasure sizes to, updated in onPageScrolled once a page has settled.
     */
    private int currentPage;

    /**
     * Page views keyed by position; adding a view again at the same position replaces the earlier
     * one.
     */
    private HashMap<Integer, View> childViews = new LinkedHashMap<>();

    /**
     * Last measured child height, kept when no view is registered far enough to cover currentPage;
     * it starts at 0, so the pager has zero height until measured.
     */
    private int measuredHeight = 0;

    private boolean scrollable = true;

    public AutoCustomViewPager(Context context) {
        super(context);
    }

    public AutoCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (childViews.size() > currentPage) {
            View child = childViews.get(currentPage);
            // UNSPECIFIED lets the child report its full content height, e.g. 640px, which then
            // becomes an EXACTLY 640 spec for the pager.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            measuredHeight = child.getMeasuredHeight();
        }
        int newHeightMeasure = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, newHeightMeasure);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        // Offset is 0 only when a page has fully settled, so the height keeps its old value
        // mid-swipe; the position check avoids relayout on repeated settles.
        if (offset == 0 && position != currentPage) {
            currentPage = position;
            requestLayout();
        }
    }

    public void addPageView(View view, int position) {
        childViews.put(position, view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When paging is disabled, every event is reported as consumed so ViewPager never begins a
        // drag.
        return !scrollable || super.onTouchEvent(ev);
    }

    public void setScrollble(boolean scrollble) {
        this.scrollable = scrollble;
    }
}
