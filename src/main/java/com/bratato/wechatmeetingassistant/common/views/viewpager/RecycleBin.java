/*
 * Keeps one position-keyed SparseArray per view type.
 */
package com.bratato.wechatmeetingassistant.common.views.viewpager;

import android.util.SparseArray;
import android.view.View;

/**
 * 按view类型保存移出的页面View，供RecyclingPagerAdapter复用；同一位置的View优先取回。
 */
public class RecycleBin {

    private SparseArray<View>[] scrapViews;

    public RecycleBin() {
        setViewTypeCount(1);
    }

    @SuppressWarnings("unchecked")
    public void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        // Changing the type count drops every view kept so far.
        scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) scrapViews[i] = new SparseArray<>();
    }

    /** Returns a kept view of this type, the one last shown at position if there is one, or null. */
    public View get(int position, int viewType) {
        // A type outside the range set by setViewTypeCount gets null.
        if (viewType < 0 || viewType >= scrapViews.length) return null;
        SparseArray<View> scrap = scrapViews[viewType];
        int size = scrap.size();
        if (size == 0) return null;
        int index = scrap.indexOfKey(position);
        // SparseArray sorts by key, so without a match the view from the highest kept position is
        // handed out.
        if (index < 0) index = size - 1;
        View view = scrap.valueAt(index);
        scrap.removeAt(index);
        return view;
    }

    public void put(View view, int position, int viewType) {
        // A view already kept at that position is replaced; a type out of range is ignored.
        if (viewType >= 0 && viewType < scrapViews.length) scrapViews[viewType].put(position, view);
    }

    public void clear() {
        for (SparseArray<View> scrap : scrapViews) scrap.clear();
    }
}
