/*
 * Gives a ScrollView a rubber-band effect: when its content is scrolled to the top or bottom,
 * further vertical dragging moves the single child by a quarter of the finger's travel, and on
 * release the child is put back where it was laid out. onInterceptTouchEvent takes over any
 * vertical move beyond 10 px and records its direction. onTouchEvent passes each event to
 * handleInnerTouch and then to ScrollView, and a release close to its down point hides the soft
 * keyboard. normalRect holds the child's resting bounds while it is displaced and is empty
 * otherwise; hasMoved and restoreInner depend on that. Scroll changes go to the hosting context
 * when it implements OnScrollChangedListener.
 */
package com.bratato.wechatmeetingassistant.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import com.bratato.wechatmeetingassistant.utils.LogUtils;

@SuppressLint("DrawAllocation") public class ScrollFade extends ScrollView
        implements GestureDetector.OnGestureListener {
    private static boolean debug = false;
    /**
     * Static and public, so it is shared by every instance; in the shown code it is only logged.
     */
    public static boolean isScrolling = false;
    private Context context;
    private OnScrollChangedListener scrollListener;
    private GestureDetector gestureDetector;
    private View innerView;
    /**
     * Child bounds saved at the start of a rubber-band drag; an empty rect means the child sits at
     * its normal position.
     */
    private Rect normalRect = new Rect();
    /**
     * Last Y position, shared by intercept and inner handling to compute per-move deltas.
     */
    private float lastY;
    private float downY = 0;
    private float upY = 0;
    private Boolean isLongSwipe = false;
    /**
     * Direction of the last intercepted drag: pushed when the finger moved up the screen, pulled
     * when it moved down.
     */
    public boolean isPulled = false;
    public boolean isPushed = false;


    public ScrollFade(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGesture(context);
    }

    public ScrollFade(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollFade(Context context) {
        this(context, null);
    }

    @Override public boolean onTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        if (debug) {
            LogUtils.d("ScrollFade", "OnTouchEvent()|Father -> " + ev.getAction() + ", inner = " + innerView);
        }
        // Without a child recorded in onFinishInflate, the view behaves as a plain ScrollView.
        if (innerView == null) {
            return super.onTouchEvent(ev);
        } else {
            handleInnerTouch(ev);
            int action = ev.getAction();
            switch (action) {
                // Returns before ScrollView is given the down event; handleInnerTouch has already
                // stored lastY.
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    return true;
                case MotionEvent.ACTION_UP:
                    upY = ev.getY();
                    // A release within 200 px of the down point hides the keyboard, e.g. down at
                    // 300 and up at 450 gives 150 and hides it, while up at 550 gives 250 and
                    // leaves it.
                    isLongSwipe = isLongSwipe();
                    if (!isLongSwipe) {
                        // The context must be an Activity, otherwise this cast throws.
                        Activity activity = (Activity) getContext();
                        InputMethodManager imm = (InputMethodManager) activity
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (activity.getCurrentFocus() != null
                                && activity.getCurrentFocus().getWindowToken() != null) {
                            imm.hideSoftInputFromWindow(
                                    activity.getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                    break;
            }
            return super.onTouchEvent(ev);
        }
    }

    private Boolean isLongSwipe() {
        return (Math.abs(upY - downY) > 200);
    }

    @Override public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ScrollView's own intercept runs for its internal drag tracking, but its result is not
        // returned.
        super.onInterceptTouchEvent(ev);
        if (debug) {
            LogUtils.d("ScrollFade", "onInterceptTouchEvent()|Father");
        }
        int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (debug) {
                    LogUtils.d("ScrollFade", "DispatchTouchEvent()|Father -> " + ev.getAction() + ", y = " + lastY);
                }
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (debug) {
                    LogUtils.d("ScrollFade", "onInterceptTouchEvent|Father, " +
                            "MotionEvent.ACTION_MOVE, mIsPush=" + isPushed + ", mIsPull=" + this.isPulled);
                }
                float preY = lastY;
                float nowY = ev.getY();
                // A positive delta means the finger moved up; the int cast truncates, so sub-pixel
                // moves count as 0.
                int deltaY = (int) (preY - nowY);
                if (debug) {
                    LogUtils.d("ScrollFade", "onInterceptTouchEvent|Father, " +
                            "MotionEvent.ACTION_MOVE, preY = " + preY + ", nowY = "
                            + nowY + ", deltaY=" + deltaY
                            + ",(Math.abs(deltaY) > 10 = " + (Math.abs(deltaY) > 10));
                }

                // Small moves advance lastY so slow drift is not summed. A move over 10 px from
                // lastY is intercepted with lastY left unchanged, so the first delta in
                // handleInnerTouch still measures from there.
                if (Math.abs(deltaY) > 10) {
                    if (deltaY > 0) {
                        isPushed = true;
                        isPulled = false;
                        if (isPushed) {
                            if (debug) {
                                LogUtils.d("ScrollFade", "onInterceptTouchEvent|Father, " +
                                        "MotionEvent.ACTION_MOVE, mIsBottom");
                            }
                            return true;
                        } else {
                            return super.onInterceptTouchEvent(ev);
                        }
                    } else if (deltaY < 0) {
                        isPushed = false;
                        isPulled = true;
                        if (isPulled) {
                            if (debug) {
                                LogUtils.d("ScrollFade", "onInterceptTouchEvent|Father, " +
                                        "MotionEvent.ACTION_MOVE, mIsTop");
                            }
                            return true;
                        } else {
                            return super.onInterceptTouchEvent(ev);
                        }
                    }
                } else {
                    lastY = nowY;
                }
                break;
        }
        // Downs, other actions and moves of 10 px or less leave the event with the child.
        return false;
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        if (innerView != null) {
            if (debug) {
                LogUtils.d("ScrollFade", "inner's id = " + innerView.getId());
            }
        }
        // Only the first child is used, as a ScrollView holds one; a view built in code without
        // inflation keeps innerView null.
        if (getChildCount() > 0) {
            innerView = getChildAt(0);
        }
    }

    /**
     * Called for every touch while a child exists. A move at an edge shifts the child by deltaY /
     * 4, e.g. the finger moving down 40 px gives -40 / 4 = -10, so the child's top and bottom move
     * down 10 px; integer division drops deltas of 3 px or less.
     */
    public void handleInnerTouch(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (debug) {
                    LogUtils.d("ScrollFade", "mIsScroll = " + isScrolling);
                }
                float preY = lastY;
                float nowY = ev.getY();
                int deltaY = (int) (preY - nowY);
                deltaY = deltaY / 4;  //阻力
                lastY = nowY;
                if (debug) {
                    LogUtils.d("ScrollFade",
                            "commOnTouchEvent|Father， y= " + lastY + ", nowY = " + nowY
                                    + ", deltaY = " + deltaY + ", isNeedMove = "
                                    + isAtEdge());
                    LogUtils.d("ScrollFade",
                            "...................... normal.isEmpty()= " + normalRect.isEmpty());
                }
                if (isAtEdge()) {
                    // The first edge move only records the resting bounds and does not shift the
                    // child, so restoreInner has a position to return to.
                    if (normalRect.isEmpty()) {
                        normalRect.set(innerView.getLeft(), innerView.getTop(),
                                innerView.getRight(), innerView.getBottom());
                    } else {
                        int y = innerView.getTop() - deltaY;
                        innerView.layout(innerView.getLeft(), y, innerView.getRight(),
                                innerView.getBottom() - deltaY);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Up and cancel both restore, so a gesture taken over by a parent still returns
                // the child.
                if (hasMoved()) {
                    restoreInner();
                }
                break;
        }
    }

    /**
     * Starts a 200 ms vertical TranslateAnimation with the displaced top and the saved top as its
     * from and to values, and at once lays the child out at its saved bounds; clearing normalRect
     * ends the displaced state.
     */
    public void restoreInner() {
        TranslateAnimation ta = new TranslateAnimation(0, 0, innerView.getTop(), normalRect.top);
        ta.setDuration(200);
        innerView.startAnimation(ta);
        innerView.layout(normalRect.left, normalRect.top, normalRect.right, normalRect.bottom);
        normalRect.setEmpty();
    }

    public boolean hasMoved() {
        return !normalRect.isEmpty();
    }

    /**
     * True at the top (scrollY 0) or at the bottom, where scrollY equals child height minus view
     * height plus vertical padding; e.g. a child of 1500, a view of 1000 and no padding make 500
     * the bottom. A child shorter than the view gives a negative offset, so only the top check can
     * match.
     */
    public boolean isAtEdge() {
        int offset = innerView.getHeight() - getHeight();
        int scrollY = getScrollY();
        return scrollY == 0 || scrollY == offset + getPaddingBottom() + getPaddingTop();
    }

    public interface OnScrollChangedListener {
        void onScrolled(int x, int y, int oldX, int oldY);
    }

    private void initGesture(Context context) {
        // The listener is taken from the context once, at construction; there is no setter.
        if (context instanceof OnScrollChangedListener) {
            scrollListener = (OnScrollChangedListener) context;
        }
        this.context = context;
        gestureDetector = new GestureDetector(context, this);
    }


    /**
     * Forwards every scroll position change without calling ScrollView's own onScrollChanged.
     */
    @Override protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        if (this.scrollListener != null) {
            this.scrollListener.onScrolled(x, y, oldX, oldY);
        }
    }

    /**
     * Every gesture callback returns false or does nothing, so the detector does not change how
     * the view behaves.
     */
    @Override public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override public void onLongPress(MotionEvent e) {

    }

    @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float
            distanceY) {
        return false;
    }

    @Override public void onShowPress(MotionEvent e) {

    }

    @Override public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @SuppressLint("DrawAllocation") @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
