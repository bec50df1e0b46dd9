package com.bratato.wechatmeetingassistant.common.views.indicator.slidebar;

import android.view.View;

/**
 * slide-bar的定义行为：1.主要可以测量它的宽和高度；
 *      2.主要可以获得它的摆放位置；
 *      3.在ViewPger的滚动过程中，根据滚动比例和位置信息可以绘制圆形或者矩形
 */
public interface SlideBar {

    /**
     * Placement of the bar. SpringBar returns CENTENT_BACKGROUND.
     */
    enum Gravity {
        TOP, TOP_FLOAT, BOTTOM, BOTTOM_FLOAT, CENTENT, CENTENT_BACKGROUND //背景在中间
    }

    /**
     * SpringBar also derives its circle radii here, so this must run before scrolling.
     */
    int measureHeight(int strip);

    /**
     * The returned width may exceed tabWidth; SpringBar returns twice it.
     */
    int measureWidth(int tabWidth);

    /**
     * 在ViewPger的滚动中绘制二阶矩形或者圆形滚动条
     * @param position            滚动的时候选中哪一块
     * @param percentComplete     滚动比例（页面）
     * @param absolutePIxelOffset 绝对偏移量(像素)
     */
    void onPageScrolled(int position, float percentComplete, int absolutePIxelOffset);

    /**
     * 获得要绘制滚动条的大小，形状等信息
     */
    View getSlideView();

    /**
     * 滚动条的摆放位置
     */
    Gravity getGravity();

}
