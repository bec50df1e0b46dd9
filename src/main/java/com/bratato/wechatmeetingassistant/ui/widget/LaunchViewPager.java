/*
 * One chain of message 0 drives the auto scroll: each message turns one page and posts the next
 * one 3 seconds later. The same handler is handed to LaunchAdapter, so the adapter can stop and
 * restart that chain. Call order matters: setData stores what setupAdapter builds the adapter
 * from, and startAutoScroll starts the chain. Detaching from the window and release both empty the
 * queue, and release also frees the adapter.
 */
package com.bratato.wechatmeetingassistant.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.bratato.wechatmeetingassistant.mode.LaunchData;
import com.bratato.wechatmeetingassistant.ui.adapter.LaunchAdapter;

import java.util.List;

/**
 * 启动页轮播：LaunchAdapter的页面无限循环，每3秒自动翻到下一页；触摸页面时暂停（由LaunchAdapter处理）。
 */
public class LaunchViewPager extends ViewPager {

    private static final long INTERVAL = 3000;

    private Context context;
    private List<LaunchData> launchData;
    private LaunchAdapter adapter;
    // Message 0 turns the page; LaunchAdapter sends it again after a touch ends.
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Asks the pager for the page after the current one; whether the last page wraps
            // around is up to the adapter.
            setCurrentItem(getCurrentItem() + 1);
            sendEmptyMessageDelayed(0, INTERVAL);
        }
    };

    public LaunchViewPager(Context context) {
        super(context);
    }

    public LaunchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(Context context, List<LaunchData> launchData) {
        this.context = context;
        this.launchData = launchData;
    }

    public void setupAdapter() {
        // Needs setData first; otherwise the adapter gets null context and data.
        adapter = new LaunchAdapter(context, launchData, handler);
        setAdapter(adapter);
    }

    public void startAutoScroll() {
        // Clearing first keeps only one pending message, so repeated calls do not stack chains and
        // speed up the paging.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, INTERVAL);
    }

    /** Public so the screen can stop the auto scroll when it pauses. */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-reposting chain, so no page turns arrive while the view is off screen.
        handler.removeCallbacksAndMessages(null);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        if (adapter != null) adapter.release();
    }
}
