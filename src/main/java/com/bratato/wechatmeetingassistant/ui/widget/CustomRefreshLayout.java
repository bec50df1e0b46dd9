/*
 * Adds push-to-load-more to SwipeRefreshLayout. The footer is laid out just below the layout's
 * bottom edge and shown by translating it, and optionally the list, upward. dispatchTouchEvent
 * measures upward drags once the list cannot scroll further, movePush applies the distance and
 * reports it, and release either starts loading or snaps back. While loading or refreshing,
 * touches pass straight to SwipeRefreshLayout.
 */
package com.bratato.wechatmeetingassistant.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 下拉刷新（SwipeRefreshLayout的圆形进度）加上拉加载更多：列表到底后继续上拉，底部的footer随之露出，
 * 拉出整个footer后松手即触发onLoadMore，footer停留直到setLoadMore(false)。
 */
public class CustomRefreshLayout extends SwipeRefreshLayout {

    private OnPushLoadMoreListener pushListener;
    private final View circleView;
    private View footerView;
    /**
     * The scrolling content: the first child that is neither the progress circle nor the footer,
     * found once and cached.
     */
    private View target;
    private boolean targetScrollWithLayout = true;
    /**
     * While true, touches skip the push logic and movePush reports nothing to the listener.
     */
    private boolean loadingMore;
    private boolean pushEnable;
    private int pushDistance;
    private float lastY;

    public CustomRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The progress circle is the only child at this point; it moves in the child order later.
        circleView = getChildAt(0);
    }

    public void setOnPullRefreshListener(final OnPullRefreshListener listener) {
        setOnRefreshListener(listener == null ? null : new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        pushListener = listener;
    }

    public void setFooterView(View footer) {
        if (footerView != null) removeView(footerView);
        footerView = footer;
        if (footer != null) addView(footer);
    }

    public void setCanRefresh(boolean canRefresh) {
        // Turns off only the pull-down; the push handling in dispatchTouchEvent does not check it.
        setEnabled(canRefresh);
    }

    public void setDefaultCircleProgressColor(int color) {
        setColorSchemeColors(color);
    }

    /** Whether the list moves up together with the footer while pushing. */
    public void setTargetScrollWithLayout(boolean scrollWithLayout) {
        targetScrollWithLayout = scrollWithLayout;
    }

    /** Shows the footer in its loading place, or hides it when loading has finished. */
    public void setLoadMore(boolean loadMore) {
        // Set before moving, so entering loading sends no push callbacks. Leaving loading reports
        // distance 0 and, if enable was on, a change to not enabled.
        loadingMore = loadMore;
        movePush(loadMore && footerView != null ? footerView.getMeasuredHeight() : 0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // An unspecified height lets the footer take its own height, which is also the push
        // distance needed to load.
        if (footerView != null) measureChild(footerView, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (footerView != null) {
            int height = getMeasuredHeight();
            footerView.layout(0, height, getMeasuredWidth(), height + footerView.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (pushListener == null || footerView == null || loadingMore || isRefreshing()) return super.dispatchTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - ev.getY();
                lastY = ev.getY();
                // Starts or continues a push only when the finger moves up with the list already
                // at its end, or when a push is already under way.
                if (pushDistance > 0 || (dy > 0 && !findTarget().canScrollVertically(1))) {
                    // Half the finger travel moves the footer: 60px up adds 30, and moving down
                    // shrinks it, but never below 0.
                    movePush(Math.max(0, pushDistance + (int) (dy / 2)));
                    // Consumed while the footer shows, so the list does not scroll as well.
                    if (pushDistance > 0) return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pushDistance > 0) {
                    if (pushEnable) {
                        setLoadMore(true);
                        pushListener.onLoadMore();
                    } else {
                        movePush(0);
                    }
                    // Children get a cancel instead of an up, so the release does not also count
                    // as a tap.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private View findTarget() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != circleView && child != footerView) {
                    target = child;
                    break;
                }
            }
        }
        return target;
    }

    private void movePush(int distance) {
        pushDistance = distance;
        if (footerView == null) return;
        footerView.setTranslationY(-distance);
        View list = findTarget();
        if (list != null) list.setTranslationY(targetScrollWithLayout ? -distance : 0);
        if (pushListener != null && !loadingMore) {
            pushListener.onPushDistance(distance);
            boolean enable = distance >= footerView.getMeasuredHeight();
            // Reported only on change: with a 120px footer, 119 stays off and 120 turns it on.
            if (enable != pushEnable) pushListener.onPushEnable(enable);
            pushEnable = enable;
        }
    }

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }
}
