/*
 * Passes pager scroll events to the tab bar and tab selections to the pager. Each direction can
 * trigger the other, and the current-item check stops that from looping.
 */
package com.bratato.wechatmeetingassistant.common.views.indicator;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.bratato.wechatmeetingassistant.common.views.indicator.pager.TabPagerAdapter;
import com.bratato.wechatmeetingassistant.common.views.viewpager.SViewPager;

/**
 * 把tab栏和ViewPager绑在一起：点击tab翻到对应页，翻页时tab跟着变。
 */
public class TabIndicatorBinder {

    private final FixedIndicatorView indicatorView;
    private final SViewPager viewPager;

    public TabIndicatorBinder(FixedIndicatorView indicatorView, SViewPager viewPager) {
        this.indicatorView = indicatorView;
        this.viewPager = viewPager;
        indicatorView.setOnItemSelectListener(new IndicatorScroll.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                // When the pager itself caused the selection it is already on select, so it is not
                // set again; false switches pages without animation.
                if (TabIndicatorBinder.this.viewPager.getCurrentItem() != select) TabIndicatorBinder.this.viewPager.setCurrentItem(select, false);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Forwards the live offset so the tabs restyle during the scroll.
                TabIndicatorBinder.this.indicatorView.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                TabIndicatorBinder.this.indicatorView.setCurrentItem(position);
            }
        });
    }

    public void setAdapter(TabPagerAdapter adapter) {
        // The pager receives the adapter first, then the tab bar builds its tabs from the same
        // adapter.
        viewPager.setAdapter(adapter);
        indicatorView.setAdapter(adapter);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
        // Needed when the page does not change, since onPageSelected does not fire then; when it
        // does change, the selection listener can run twice.
        indicatorView.setCurrentItem(item);
    }
}
