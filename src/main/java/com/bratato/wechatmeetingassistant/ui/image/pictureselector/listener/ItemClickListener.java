/*
 * Callback for a click on an item, given its view and position.
 */
package com.bratato.wechatmeetingassistant.ui.image.pictureselector.listener;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View v, int position);
}
