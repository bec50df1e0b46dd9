/*
 * Applies scroll-driven text color and size to one tab's TextView. applyScrollStyle takes a
 * selection fraction from 0 to 1 and scales it to a 0..100 step for the ColorEvaluator built by
 * setColors. It also interpolates the text size linearly from unselectedSize by sizeDelta. Each
 * effect runs only once it is configured: color after setColors has been called, and size only
 * while both sizes are positive.
 */
package com.bratato.wechatmeetingassistant.common.views.indicator.listener;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.common.views.indicator.ColorEvaluator;
import com.bratato.wechatmeetingassistant.common.views.indicator.IndicatorScroll;

/**滚动过程中改变字体大小和颜色的回调。
 * Textview更新者。设置两个颜色之后滚动过程中字体颜色会渐变
 */

public class TextStyleUpdater implements IndicatorScroll.ScrollListener {

    private float selectedSize;//字体选中的大小

    private float unselectedSize;//字体未选中的大小

    /**
     * The size at percentSelected 1 is unselectedSize + sizeDelta, so this must equal selectedSize
     * minus unselectedSize for the selected size to be reached.
     */
    private float sizeDelta;//增幅

    private ColorEvaluator colorEvaluator;

    private boolean usePx;//字体大小是否以px为单位

    public TextStyleUpdater() {
        // A value of -1 marks a size as unset; applyScrollStyle skips resizing while either size
        // is not positive.
        selectedSize = -1;
        unselectedSize = -1;
        sizeDelta = -1;
        usePx = false;
    }

    /**
     * 设置两种颜色
     * @param selColor    被选中的颜色
     * @param unSelColor  未被选中的颜色
     * @return This object, for chaining calls.
     */
    public final TextStyleUpdater setColors(int selColor, int unSelColor) {
        // Colors go in unselected first, then selected, with 100 as the third argument, which
        // matches the 0..100 step computed in applyScrollStyle.
        colorEvaluator = new ColorEvaluator(unSelColor, selColor, 100);
        return this;
    }

    /**
     * 获得tab子控件对应的TextView
     *
     * @param tabItemView tab子控件
     * @param position    位置
     */
    public TextView getTextView(View tabItemView, int position) {
        // The tab item itself is cast to TextView, so this throws ClassCastException for any other
        // view; override it when the text sits inside a wrapper layout.
        return (TextView) tabItemView;
    }

    /**
     *   获得顶部指示栏在滑动中的风格，颜色的滚动渐变（由浅到深），字体大小的滚动变化
     * @param view              view
     * @param position          位置
     * @param percentSelected   选中的比例
     */
    @Override
    public void applyScrollStyle(View view, int position, float percentSelected) {
        final TextView textView = getTextView(view, position);
        if (colorEvaluator != null) {
            // The cast truncates the step, so 0.257 becomes step 25.
            textView.setTextColor(colorEvaluator
                    .evaluate((int) (100 * percentSelected)));

        }
        if (unselectedSize > 0 && selectedSize > 0) {
            if (usePx) {
                // With unselectedSize 14, sizeDelta 4 and percentSelected 0.5, the size is 14 + 2
                // = 16 px.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedSize + sizeDelta * percentSelected);
            } else {
                // Without a unit argument, TextView.setTextSize treats the value as scaled pixels
                // (sp).
                textView.setTextSize(unselectedSize + sizeDelta * percentSelected);
            }

        }
    }

}
