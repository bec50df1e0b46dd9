/*
 * Gives every RecyclerView item the same pixel gap on all four sides, so adjacent items sit twice
 * that apart; e.g. space 8 leaves 16 px between items and 8 px at the list's edges.
 */
package com.bratato.wechatmeetingassistant.ui.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.top = space;
        outRect.bottom = space;
    }
}
