/*
 * Callbacks for a view's attach, detach and click, each with its position.
 */
package com.bratato.wechatmeetingassistant.ui.listener;

import android.view.View;

public interface ViewPositionListener {
    void onViewAttached(View view, int position);

    void onViewDetached(View view, int position);

    void onViewClicked(View view, int position);
}
