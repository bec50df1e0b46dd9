/*
 * Builds one equal-width tab per adapter page and styles the tabs from the pager's scroll
 * position. setCurrentItem restyles the tabs and reports the selection, and tab clicks go through
 * the click listener first. TabIndicatorBinder connects it to the pager.
 */
package com.bratato.wechatmeetingassistant.common.views.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bratato.wechatmeetingassistant.common.views.indicator.pager.TabPagerAdapter;

/**
 * 等宽排列的tab栏：每个tab由TabPagerAdapter.createTabView生成，跟随ViewPager的滚动更新样式。
 */
public class FixedIndicatorView extends LinearLayout implements IndicatorScroll {

    private OnIndicatorItemClickListener itemClickListener;
    private OnItemSelectedListener itemSelectedListener;
    private ScrollListener scrollListener;
    /**
     * Index of the selected tab; it is kept across setAdapter calls.
     */
    private int currentItem;

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(TabPagerAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // Passes a null convertView, so each call builds a fresh tab view.
            View tab = adapter.createTabView(i, null, this);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener that returns true stops the selection from changing.
                    if (itemClickListener == null || !itemClickListener.onItemClick(v, position)) setCurrentItem(position);
                }
            });
            // Zero width with weight 1 splits the width equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the previous selection, clamped to the new count: tab 3 with two tabs becomes 1,
        // and no tabs gives 0.
        setCurrentItem(Math.min(currentItem, Math.max(0, getChildCount() - 1)));
    }

    public View getItemView(int position) {
        return getChildAt(position);
    }

    public void setCurrentItem(int item) {
        int pre = currentItem;
        currentItem = item;
        onPageScrolled(item, 0);
        // The listener is told even when item equals the previous selection, but not when no tab
        // exists at item.
        if (itemSelectedListener != null && getItemView(item) != null) itemSelectedListener.onItemSelected(getItemView(item), item, pre);
    }

    /** Styles each tab by how much of it is selected while the pager moves from position to the next page. */
    public void onPageScrolled(int position, float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            // Selection moves at the halfway point: position 1 with offset 0.6 selects tab 2.
            getChildAt(i).setSelected(i == (offset < 0.5f ? position : position + 1));
            if (scrollListener == null) continue;
            // Position 1 with offset 0.25 gives tab 1 0.75, tab 2 0.25 and every other tab 0.
            float percent = i == position ? 1 - offset : i == position + 1 ? offset : 0;
            scrollListener.applyScrollStyle(getChildAt(i), i, percent);
        }
    }

    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    public void setOnTransitionListener(ScrollListener listener) {
        scrollListener = listener;
        // Styles the tabs straight away so the new listener sees the current state.
        onPageScrolled(currentItem, 0);
    }
}
