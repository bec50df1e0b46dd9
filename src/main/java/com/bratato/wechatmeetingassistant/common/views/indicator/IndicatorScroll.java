package com.bratato.wechatmeetingassistant.common.views.indicator;

import android.view.View;

/**
 * 顶部/底部指示栏的回调：点击tab、滚动中的样式变化、选中项变化。
 */
public interface IndicatorScroll {

    interface OnIndicatorItemClickListener {
        /**
         * @return true when the click is consumed and the selection must not change
         */
        boolean onItemClick(View itemView, int position);
    }

    interface ScrollListener {
        /**
         * @param percentSelected 1 for the selected tab, 0 for the others, in between while scrolling
         */
        void applyScrollStyle(View view, int position, float percentSelected);
    }

    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }
}
