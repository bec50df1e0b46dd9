/*
 * getItemOffsets reserves size() pixels below each item (HORIZONTAL) or to its right (any other
 * orientation value). onDraw then paints the one shared divider drawable into that gap for every
 * child currently attached to the RecyclerView. Both methods use size(), so the drawn line always
 * matches the reserved space.
 */
package com.bratato.wechatmeetingassistant.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：HORIZONTAL画每行下方的横线，VERTICAL画每项右侧的竖线；线取主题的listDivider。
 */
public class MyDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;

    public MyDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable drawable = a.getDrawable(0);
        a.recycle();
        // Light grey fallback when the theme has no listDivider. A ColorDrawable has no intrinsic
        // size, so size() gives it 1 pixel.
        divider = drawable != null ? drawable : new ColorDrawable(0xFFE5E5E5);
        this.orientation = orientation;
    }

    private int size() {
        int size = orientation == LinearLayoutManager.HORIZONTAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        // Never less than 1 pixel; an intrinsic size of -1 or 0 becomes 1.
        return size > 0 ? size : 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so lines are drawn for the items on screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // Adding the translation keeps the line under the item while item animations move
                // it.
                int top = child.getBottom() + (int) child.getTranslationY();
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size());
            } else {
                int left = child.getRight() + (int) child.getTranslationX();
                divider.setBounds(left, parent.getPaddingTop(), left + size(), parent.getHeight() - parent.getPaddingBottom());
            }
            // The same drawable is drawn once per child with new bounds each time.
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.HORIZONTAL) outRect.set(0, 0, 0, size());
        else outRect.set(0, 0, size(), 0);
    }
}
