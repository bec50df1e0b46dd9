package com.bratato.wechatmeetingassistant.ui.image.pictureselector.listener;

import android.view.View;

/**
 * Told when an image's check box is ticked or cleared in the grid.
 */
public interface ItemSelectedListener {
    void onItemCheck(View v, int position, boolean isSelected);
}
