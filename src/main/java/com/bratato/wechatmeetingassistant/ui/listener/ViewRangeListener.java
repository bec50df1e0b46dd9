/*
 * Callback with a view, its position and an int named which.
 */
package com.bratato.wechatmeetingassistant.ui.listener;

import android.view.View;

public interface ViewRangeListener {

    void onViewRangeChanged(View view, int position, int which);
}
