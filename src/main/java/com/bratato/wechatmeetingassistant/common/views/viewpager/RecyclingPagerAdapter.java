/*
 * Reuses page views in a ViewPager. destroyItem hands each removed page to a RecycleBin together
 * with its position and view type, and instantiateItem asks the bin for a view to pass to the
 * subclass's getView as convertView. Pages whose getItemViewType returns -1 skip the bin in both
 * directions. notifyDataSetChanged clears the bin before the base notification runs, so views
 * built for the old data are not handed out for the new data.
 */
package com.bratato.wechatmeetingassistant.common.views.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 *  带View回收的PagerAdapter：销毁的页面View放入recycleBin，创建页面时可复用；
 *  调用notifyDataSetChanged时会清空recycleBin。
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final RecycleBin recycleBin;

    public RecyclingPagerAdapter() {
        this(new RecycleBin());
    }

    RecyclingPagerAdapter(RecycleBin recycleBin) {
        this.recycleBin = recycleBin;
        // getViewTypeCount is called from this constructor, so a subclass override runs before the
        // subclass's own fields are initialised and must not depend on them.
        this.recycleBin.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public void notifyDataSetChanged() {
        // The bin is cleared first so that pages rebuilt during the notification cannot receive
        // stale views.
        recycleBin.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        final int viewType = getItemViewType(position);
        View view = null;

        if (viewType != -1) {
            // For type -1 the view stays null, so getView must accept a null convertView.
            view = recycleBin.get(position, viewType);
        }

        view = getView(position, view, container);

        // getView must return a non-null view with no parent, because addView throws
        // IllegalStateException for a child that already has one.
        container.addView(view);

        return view;
    }

    /**
     * 释放对象
     * @param container ViewPager
     * @param position  ViewPager index
     * @param object    存储的对象
     */
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        final View view = (View) object;

        container.removeView(view);

        final int viewType = getItemViewType(position);

        // Views of type -1 are only removed, never kept for reuse.
        if (viewType == -1) return;

        recycleBin.put(view, position, viewType);
    }

    /**
     * 判断view与instantiateItem返回的对象是否是同一个实例
     * @param view   页面的view对象
     * @param object instantiateItem返回的对象
     * @return  true 同样的对象，false 不一样的对象
     */
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key object.
        return view == object;
    }

    /**
     *重载这个来使用多类型的view
     * @return 多类型view数量，默认 1
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * 重载这个来使用多个view
     * @param position pager index
     * @return Item view类型，返回-1时该view不参与回收, 默认0
     */
    public int getItemViewType(int position) {
        return 0;
    }

    public abstract View getView(int position, View convertView, ViewGroup container);
}
