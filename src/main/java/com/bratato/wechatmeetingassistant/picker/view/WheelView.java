/*
 * Tracks the selection as currentItem plus a pixel offset kept within half an item either way, and
 * draws the items around a centre band. Dragging feeds scrollBy, which moves the offset and steps
 * currentItem through setCurrentItem each time half an item is crossed, so changing listeners fire
 * during the drag. On release, a 150 ms animation eases the offset back to 0. With no adapter or
 * no items, touches are refused and the measured width is 0.
 */
package com.bratato.wechatmeetingassistant.picker.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：上下拖动选择一项，选中项在中间两条线之间；松手后对齐到最近的一项。
 */
public class WheelView extends View {

    /**
     * Rows that the default height holds; onDraw also paints one extra row above and one below, so
     * items scroll in without a gap.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnChangeListener> changingListeners = new ArrayList<>();
    private ArrayWheelAdapter<?> adapter;
    private ValueAnimator snapAnimator;
    private int currentItem;
    private float offset;
    private float lastY;

    public WheelView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        offset = 0;
        // Clamps the old selection into the new item range, e.g. index 7 with a 5-item adapter
        // becomes 4; this assignment does not notify listeners.
        if (currentItem >= getCount()) currentItem = Math.max(0, getCount() - 1);
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Selects index (kept inside the items) and tells the changing listeners when it differs. */
    public void setCurrentItem(int index) {
        // Max is applied outermost, so for an empty adapter min gives -1 and max turns it into 0.
        index = Math.max(0, Math.min(getCount() - 1, index));
        if (index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        for (OnChangeListener listener : changingListeners) listener.onChanged(this, old, index);
        invalidate();
    }

    public void addChangingListener(OnChangeListener listener) {
        changingListeners.add(listener);
    }

    /** Text size in pixels. */
    public void setTextSize(int size) {
        paint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int getItemHeight() {
        // Row height is 2.2 times the text size, e.g. 16sp at density 3 is 48 px text and a 105 px
        // row (48 * 2.2 = 105.6, truncated), so the default height is 525 px.
        return (int) (paint.getTextSize() * 2.2f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width estimate is characters times text size, e.g. length 4 at 48 px gives 192 px;
        // resolveSize takes the parent's size for an exact spec and caps at it otherwise.
        int width = adapter == null ? 0 : (int) (adapter.length * paint.getTextSize());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        // Half of ascent plus descent is the baseline shift that centres the text vertically on y.
        float textCenter = (paint.ascent() + paint.descent()) / 2;
        // With 5 visible rows, i runs from -3 to 3, one row past each edge.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= getCount()) continue;
            float y = centerY + i * itemHeight + offset;
            paint.setColor(i == 0 ? 0xFF333333 : 0xFF999999);
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f, y - textCenter, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCount() == 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stopping a running snap keeps it from overwriting the offset that the new drag
                // writes.
                if (snapAnimator != null) snapAnimator.cancel();
                getParent().requestDisallowInterceptTouchEvent(true);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollBy(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Animates from the current offset to 0, so the selected item settles in the
                // centre band; the item itself was already chosen during the move.
                snapAnimator = ValueAnimator.ofFloat(offset, 0).setDuration(150);
                snapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        offset = (float) animation.getAnimatedValue();
                        invalidate();
                    }
                });
                snapAnimator.start();
                break;
        }
        return true;
    }

    /** Moves the items by dy pixels; each half item passed selects the next one. */
    private void scrollBy(float dy) {
        int itemHeight = getItemHeight();
        offset += dy;
        // A downward drag past half a row selects the previous item and pulls the offset back by
        // one row, e.g. with a 105 px row an offset of 60 becomes -45.
        while (offset > itemHeight / 2f && currentItem > 0) {
            setCurrentItem(currentItem - 1);
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2f && currentItem < getCount() - 1) {
            setCurrentItem(currentItem + 1);
            offset += itemHeight;
        }
        // At either end the loops stop early, so this clamp limits the overshoot to half a row.
        offset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, offset));
        invalidate();
    }

    public interface OnChangeListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    /**
     * Items of a wheel; length is the longest text in characters, which sizes a wrap_content wheel.
     */
    public static class ArrayWheelAdapter<T> {

        private final List<T> items;
        private final int length;

        public ArrayWheelAdapter(List<T> items, int length) {
            this.items = items;
            this.length = length;
        }

        public T getItem(int index) {
            return items.get(index);
        }

        public int getItemsCount() {
            return items.size();
        }
    }
}
