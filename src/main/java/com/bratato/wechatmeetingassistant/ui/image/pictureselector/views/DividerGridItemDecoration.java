/*
 * Reserves room to the right of and below each grid item and paints that room black.
 */
package com.bratato.wechatmeetingassistant.ui.image.pictureselector.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Thin lines to the right of and below every cell of the image grid.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;

    public DividerGridItemDecoration(Context context) {
        // 2dp rounded down but never below 1px, e.g. 1 at density 0.75.
        size = Math.max(1, (int) (2 * context.getResources().getDisplayMetrics().density));
        paint.setColor(0xFF000000);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The space reserved here is exactly where onDraw paints.
        outRect.set(0, 0, size, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The right stripe runs size pixels past the bottom, so the corner square where the
            // two stripes meet is filled too.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom() + size, paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
        }
    }
}
