/*
 * FragmentPagerAdapter whose subclasses also supply each page's tab; FixedIndicatorView calls
 * createTabView with a null convertView.
 */
package com.bratato.wechatmeetingassistant.common.views.indicator.pager;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment页面的适配器，同时为tab栏提供每页的tab视图。
 */
public abstract class TabPagerAdapter extends FragmentPagerAdapter {

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public abstract View createTabView(int position, View convertView, ViewGroup container);
}
