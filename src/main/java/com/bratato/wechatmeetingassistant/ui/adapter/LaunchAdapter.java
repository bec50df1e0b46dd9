/*
 * Pages guide screens in a ViewPager that appears endless: the constructor inflates one page view
 * per LaunchData, getCount reports Integer.MAX_VALUE, and addPage maps each position onto those
 * views by modulo. Touching a page clears pending work on the shared Handler. Lifting or
 * cancelling the touch logs an analytics event and posts message 0 after 3000 ms. release() clears
 * the data and nulls the fields later callbacks rely on, so it must be the last call on the
 * adapter.
 */
package com.bratato.wechatmeetingassistant.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.mode.LaunchData;
import com.bratato.wechatmeetingassistant.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页的适配器
 */

public class LaunchAdapter extends PagerAdapter {

    List<LaunchData> launchData;
    private Handler handler;
    private View currentView;
    List<View> pageViews;
    private Context context;

    public LaunchAdapter(final Context context, List<LaunchData> launchData, final Handler handler) {

        this.context = context;
        this.launchData = launchData;
        this.handler = handler;

        pageViews = new ArrayList<>();

        // One view per item, built up front; an empty list leaves no pages, and the modulo in
        // addPage would then throw ArithmeticException.
        for (LaunchData dataItem : launchData) {
            View inflate = View.inflate(context, R.layout.item_launch_iv, null);
            ImageView launch_iv = (ImageView) inflate.findViewById(R.id.launch_iv);
            TextView launch_describe = (TextView) inflate.findViewById(R.id.launch_describe);
            launch_iv.setImageResource(dataItem.getResource());
            launch_describe.setText(dataItem.getDescribe());

            inflate.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            // A null token removes every pending callback and message on the
                            // handler.
                            handler.removeCallbacksAndMessages(null);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            AppUtils.onEventNoop(context, context.getString(R.string.registration_page_slide_carousel_figure));
                            handler.sendEmptyMessageDelayed(0, 3000);
                            break;
                    }
                    // Returning true consumes every touch event on the page.
                    return true;
                }
            });
            pageViews.add(inflate);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return addPage(container, position);
    }

    /**
     * 释放资源
     */
    public void release() {
        // The list is the caller's own reference, so clearing it empties the caller's list as
        // well.
        launchData.clear();
        handler.removeCallbacksAndMessages(null);
        currentView = null;
        context = null;
        handler = null;
        launchData = null;
    }


    @Override
    public int getCount() {
        //viewpager的无限循环需要
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public View addPage(ViewGroup container, int pos) {
        //集合数据与position（无限大）进行取模运算，获取数据集合的positon
        container.addView(pageViews.get(pos % launchData.size()));
        // The same view instance is returned so isViewFromObject matches it; with 3 pages,
        // position 7 maps to 7 % 3 = 1, the second page.
        return pageViews.get(pos % launchData.size());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentView = (View) object;
    }

}
