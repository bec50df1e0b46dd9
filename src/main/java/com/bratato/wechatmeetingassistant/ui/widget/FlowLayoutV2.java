/*
 * Children flow left to right and wrap to a new row when the next one would pass the width inside
 * the padding, with an 8dp gap after each child and after each row. onMeasure and onLayout walk
 * the children the same way, so rows break at the same children in both passes. onMeasure also
 * stores fullHeight and firstLineHeight. The measured height and getTranslationDistance both read
 * these stored values, so they reflect the last measure pass, and a fold change only takes effect
 * after the next one.
 */
package com.bratato.wechatmeetingassistant.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子View从左到右排，放不下就换行。折叠时只显示第一行，
 * getTranslationDistance是展开与折叠的高度差（第一行以下各行的高度）。
 */
public class FlowLayoutV2 extends ViewGroup {

    /**
     * Gap in pixels after every child on a row and after every row, including the last row, which
     * is why fullHeight ends with one extra spacing.
     */
    private final int spacing;
    private boolean folded;
    private int fullHeight;
    private int firstLineHeight;

    public FlowLayoutV2(Context context) {
        this(context, null);
    }

    public FlowLayoutV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    public boolean getFolded() {
        return folded;
    }

    public void setFolded(boolean folded) {
        // The new state is read only in onMeasure, so requestLayout is needed for the height to
        // change.
        this.folded = folded;
        requestLayout();
    }

    /**
     * Reads the heights from the last measure, and is 0 before any measure. Example: rows 30 and
     * 40 high with spacing 8 give fullHeight (30+8)+40+8 = 86 and firstLineHeight 38, so the
     * distance is 48.
     */
    public float getTranslationDistance() {
        return fullHeight - firstLineHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Each child may be at most the inner width wide and any height tall.
        measureChildren(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int x = 0, y = 0, lineHeight = 0;
        // -1 means no row break has been seen yet.
        firstLineHeight = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // The x > 0 test puts a child wider than maxWidth alone on its own row instead of
            // breaking before every such child.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                // Set only at the first break, and it includes the row gap.
                if (firstLineHeight < 0) firstLineHeight = lineHeight + spacing;
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        fullHeight = y + lineHeight + spacing;
        // With no break there is only one row, so folding changes nothing and the translation
        // distance is 0. With no visible child at all, both heights equal spacing.
        if (firstLineHeight < 0) firstLineHeight = fullHeight;
        int height = getPaddingTop() + getPaddingBottom() + (folded ? firstLineHeight : fullHeight);
        // Width is always the size given by the parent; the height is clamped by the parent's
        // spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Same inner width as in onMeasure whenever the view is laid out at its measured width,
        // which keeps the row breaks identical.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            // Rows below the first stay laid out while folded; the layout's own height cuts them off.
            child.layout(getPaddingLeft() + x, getPaddingTop() + y,
                    getPaddingLeft() + x + child.getMeasuredWidth(), getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
