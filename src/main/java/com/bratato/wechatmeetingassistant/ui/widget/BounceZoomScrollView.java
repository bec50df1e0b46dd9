/*
 * Adds a pull-down zoom and an edge bounce to a ScrollView. dispatchTouchEvent marks a gesture as
 * vertical, and from then on handleBounce receives every event until the finger lifts. While the
 * user pulls from the top, handleBounce widens the zoom view (the first child of the content
 * child). At a scroll edge it also shifts the content view. On release it animates the zoom back
 * and restores the content bounds saved in originalRect. The gesture state (pulled, moved, downY,
 * lastY, initial size) is shared across events and cleared on ACTION_UP.
 */
package com.bratato.wechatmeetingassistant.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class BounceZoomScrollView extends ScrollView
{

    /**
     * Y position where the zoom pull began at the top of the scroll; the zoom distance is measured
     * from it.
     */
    private float downY = 0; // 初始化下拉点距顶部的距离
    private Boolean pulled = false;
    private float lastY;
    /**
     * Content bounds captured before the first edge shift; an empty rect means the content is not
     * displaced.
     */
    private Rect originalRect = new Rect();
    private boolean moved = false;
    /**
     * Zoom view size captured on the first handleBounce call; setZoom does nothing until both
     * values are positive.
     */
    private int initialWidth, initialHeight;
    private View contentView, zoomView;

    private float prevX = 0f;
    private float prevY = 0f;
    private float curX = 0f;
    private float curY = 0f;
    private float deltaX = 0f;
    private float deltaY = 0f;

    private OnScrollChangedListener scrollListener;

    private boolean verticalScroll = false;
    private boolean downEnabled = true;//zoom down

    public BounceZoomScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    private void initViews()
    {
        // Turns off the platform overscroll effect so that only this view's own bounce is shown.
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        if (getChildAt(0) != null)
        {
            contentView = getChildAt(0);
            // The content child must be a ViewGroup; its first child becomes the view that zooms.
            ViewGroup vg = (ViewGroup) getChildAt(0);
            if (vg.getChildAt(0) != null) {
                zoomView = vg.getChildAt(0);
            }
        }
    }

    @Override
    protected void onFinishInflate()
    {
        // Runs after inflation, when the XML children already exist, so getChildAt can find them.
        initViews();
        super.onFinishInflate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        curX = ev.getX();
        curY = ev.getY();

        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                deltaX = curX - prevX;
                deltaY = curY - prevY;
                // A move counts as vertical when |dy| > |dx| and |dy| > 12px between consecutive
                // events, e.g. dx=3, dy=15. The flag stays set until resetTouch runs on ACTION_UP.
                if (Math.abs(deltaX) < Math.abs(deltaY)) {
                    if (Math.abs(deltaY) > 12)
                    {
                        verticalScroll = true;
                    }
                }
                break;
        }
        prevX = curX;
        prevY = curY;
        if (verticalScroll)
        {
            if (contentView != null) {
                if (downEnabled){
                    handleBounce(ev);//zoom BounceZoomScrollView
                }
            }
        }
        // The event always reaches ScrollView as well, so normal scrolling continues alongside the
        // bounce.
        return super.dispatchTouchEvent(ev);
    }

    public void handleBounce(MotionEvent ev)
    {
        // remember the zoom view's original size
        if (initialWidth <= 0 || initialHeight <= 0)
        {
            initialWidth = zoomView.getMeasuredWidth();
            initialHeight = zoomView.getMeasuredHeight();
        }

        switch (ev.getAction())
        {
            // The order matters: start the zoom-back animation, restore any shifted content, then
            // clear the gesture state so that the next touch is classified again.
            case MotionEvent.ACTION_UP:
                pulled = false;
                animateZoomBack();
                if (isStretched())
                {
                    resetPosition();
                }
                moved = false;
                resetTouch();
                break;
            case MotionEvent.ACTION_MOVE:
                float preY = lastY;
                float nowY = ev.getY();
                // the content moves by half the finger distance
                int deltaY = (int) (preY - nowY);
                if (!moved)
                {
                    // On the first move of a gesture, lastY still holds the previous gesture's
                    // value, so the shift is zeroed to avoid a jump.
                    deltaY = 0;
                }
                lastY = nowY;
                if (isAtScrollEdge())
                {
                    if (originalRect.isEmpty()) {
                        originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(),
                                contentView.getBottom());
                    }
                    // A finger moving 20px down gives deltaY = -20, so the content moves down by
                    // 10px.
                    contentView.layout(contentView.getLeft(), contentView.getTop() - deltaY / 2, contentView.getRight(),
                            contentView.getBottom() - deltaY / 2);
                }
                moved = true;
                if (!pulled)
                {
                    // A zoom can start only when the view is scrolled to the top. The first such
                    // move sets downY, and distance 0 then sets pulled at once.
                    if (getScrollY() != 0) {
                        break;
                    }
                    downY = ev.getY(); // 若拉在起实点,将当前位置赋值给y
                }
                // With a 0.6 damping, a 100px pull gives 60, so setZoom(61) is called. When the
                // finger is above downY the distance is negative and no zoom happens.
                int distance = (int) ((ev.getY() - downY) * 0.6); // 滑动距离
                if (distance >= 0)
                {
                    pulled = true;
                    setZoom(distance + 1); // 拉伸执行
                }
                break;
            default:
                break;
        }
    }

    public void resetPosition()
    {
        // The layout snaps back at once, while the 200ms translation animates the drawing from the
        // old top. The rect is then emptied so that the next stretch records fresh bounds.
        TranslateAnimation ta = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
        ta.setDuration(200);
        contentView.startAnimation(ta);
        contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        originalRect.setEmpty();
    }

    public boolean isStretched()
    {
        return !originalRect.isEmpty();
    }

    public void animateZoomBack()
    {
        // Shrink if stretched
        final float distance = zoomView.getMeasuredWidth() - initialWidth;

        // Lasts 0.7ms per extra pixel, e.g. 100px gives 70ms. The animated value 0→1 maps the zoom
        // from the full excess down to 0.
        final ValueAnimator anim = ObjectAnimator.ofFloat(0.0f, 1.0f).setDuration((long) (distance * 0.7));
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                float cVal = (Float) animation.getAnimatedValue();
                setZoom(distance - (distance * cVal));
            }
        });
        anim.start();
    }

    public void setZoom(float zoom)
    {
        if (initialHeight > 0 && initialWidth > 0) {
            ViewGroup.LayoutParams lp = zoomView.getLayoutParams();
            lp.width = (int) (initialWidth + zoom);
            // Height scales by the same ratio as width, keeping the aspect ratio: 400x200 with
            // zoom 100 becomes 500x250.
            lp.height = (int) (initialHeight * ((initialWidth + zoom) / initialWidth));
            zoomView.setLayoutParams(lp);
        }
    }

    public boolean isAtScrollEdge()
    {
        // offset is the largest scrollY the content allows, so the check is true at both the top
        // and the bottom.
        int offset = contentView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        if (scrollY == 0 || scrollY == offset)
        {
            return true;
        }
        return false;
    }

    private void resetTouch()
    {
        prevX = 0f;
        prevY = 0f;
        deltaX = 0f;
        deltaY = 0f;
        verticalScroll = false;
    }

    public void setOnScrollListener(OnScrollChangedListener onScrollListener)
    {
        scrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null)
        {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    public void setDown(boolean down)
    {
        this.downEnabled = down;
    }

    public interface OnScrollChangedListener
    {
        void onScrolled(int l, int t, int oldl, int oldt);
    }
}
