/*
 * Shows one entry of a string list centred in the view, at a size and opacity that shrink as the
 * user drags it away from the centre. Dragging far enough rotates the list so the next or previous
 * entry takes the selected slot. On release a timer task eases the offset back to 0 by 2 px every
 * 10 ms and then reports the selected entry. The timer thread only posts messages, so all offset
 * changes run in SoftHandler on the thread that created the view.
 */
package com.bratato.wechatmeetingassistant.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SelectView extends View {


    private float maxTextSize = 80;
    private float minTextSize = 40;
    private float maxAlpha = 255;
    private float minAlpha = 120;
    private int textColor = 0x000000;
    private Paint paint;
    private int viewWidth;
    private int viewHeight;

    /**
     * Vertical displacement of the drawn text from the centre, in pixels.
     */
    private float offset = 0;
    private float lastTouchY;
    /**
     * The list given to setData is kept, not copied, and dragging rotates it in place.
     */
    private List<String> items;
    /**
     * Stays fixed while dragging; the list rotates under it instead.
     */
    private int selectedIndex;
    SoftHandler handler = new SoftHandler<SelectView>(this);
    private SmoothScrollTask scrollTask;
    private OnSelectListener listener;

    private Timer timer;

    public interface OnSelectListener {
        void onSelect(String item);
    }

    public SelectView(Context context) {
        super(context);
        init();
    }

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private void notifySelected() {
        if (this.listener != null) {
            listener.onSelect(items.get(selectedIndex));
        }
    }

    public void setData(List<String> datas) {
        items = datas;
        // Starts in the middle, e.g. 5 items select index 2.
        selectedIndex = datas.size() / 2;
        invalidate();
    }

    /**
     * Takes effect on the next redraw and is not checked against the list size.
     */
    public void setSelected(int selected) {
        selectedIndex = selected;
    }

    private void moveHeadToTail() {
        String head = items.get(0);
        items.remove(0);
        items.add(head);
    }

    private void moveTailToHead() {
        String tail = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, tail);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

        // Text sizes follow the measured height, e.g. 200 px gives a maximum of 100 and a minimum
        // of 50.
        maxTextSize = viewHeight / (float) 2;
        minTextSize = maxTextSize / 2;
        measured = true;
        invalidate();
    }

    private void init() {
        timer = new Timer();
        items = new ArrayList<String>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The timer from init is still set on the first attach; a new one is only needed after
        // detach cancelled it, since a cancelled Timer accepts no new tasks.
        if (timer == null) {
            timer = new Timer();
            // A snap cut short by the detach carries on.
            if (scrollTask != null) {
                scrollTask = new SmoothScrollTask(handler);
                timer.schedule(scrollTask, 0, 10);
            }
        }
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (measured && !items.isEmpty()) {
            drawItem(canvas);
        }
    }

    private void drawItem(Canvas canvas) {
        // With height 200, zero is 50: offset 25 gives scale 1 - 0.25 = 0.75, size 50 * 0.75 + 50
        // = 87.5 and alpha (int) (135 * 0.75 + 120) = 221; an offset of 50 or more gives the
        // minimum size and alpha.
        float scale = getScale(viewHeight / 4.0f, offset);

        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        paint.setTextSize(size);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));

        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + offset);

        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // Subtracting the midpoint of the top and bottom metrics centres the glyphs vertically on
        // y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

        canvas.drawText(items.get(selectedIndex), x, baseline, paint);
    }

    private float getScale(float zero, float x) {
        float result = (float) (1 - Math.pow(x / zero, 2));
        if (result < 0) {
            result = 0;
        }
        return result;
    }

    private boolean measured = false;

    @Override public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            default:
                break;
        }
        return true;
    }

    private void onTouchDown(MotionEvent event) {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        this.lastTouchY = event.getY();
    }

    private void onTouchMove(MotionEvent event) {
        offset += event.getY() - lastTouchY;
        // Wraps at 1.4 times the minimum size and shifts offset by a full 2.8 step, e.g. with a
        // minimum of 50 an offset of 71 moves the tail to the head and becomes 71 - 140 = -69.
        if (offset > minTextSize * 2.8F / 2.0F) {
            moveTailToHead();
            offset -= minTextSize * 2.8F;
        } else if (offset < -2.8F * minTextSize / 2.0F) {
            moveHeadToTail();
            offset += minTextSize * 2.8F;
        }
        this.lastTouchY = event.getY();
        invalidate();
    }

    private void onTouchUp(MotionEvent event) {
        // A release with no displacement schedules no snap and sends no notification.
        if ((Math.abs(offset)) < 0.0001) {
            offset = 0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new SmoothScrollTask(handler);
        // Fires every 10 ms until the handler finds the offset within 2 px of the centre.
        timer.schedule(scrollTask, 0, 10);
    }

    class SmoothScrollTask extends TimerTask {
        Handler handler;

        public SmoothScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }

    private static class SoftHandler<T> extends Handler {
        SoftReference<T> ref;

        SoftHandler(T target) {
            // The view is held through a SoftReference; once it is cleared, messages do nothing.
            ref = new SoftReference<>(target);
        }

        @Override public void handleMessage(Message msg) {
            SelectView sv = (SelectView) ref.get();
            if (sv != null) {
                if (Math.abs(sv.offset) < 2) {
                    sv.offset = 0;
                    // The scrollTask check makes the notification fire once per snap; e.g. an
                    // offset of -69 rises by 2 per tick and settles after about 35 ticks.
                    if (sv.scrollTask != null) {
                        sv.scrollTask.cancel();
                        sv.scrollTask = null;
                        sv.notifySelected();
                    }
                } else {
                    // offset / |offset| is the sign, so this steps 2 px toward 0 from either side.
                    sv.offset = sv.offset - sv.offset / Math.abs(sv.offset) * 2;
                }
                sv.invalidate();
            }
        }
    }

}
