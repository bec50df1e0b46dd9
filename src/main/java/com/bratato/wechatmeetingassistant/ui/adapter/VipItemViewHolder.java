/*
 * Caches one list row's cover, title and content views for reuse.
 */
package com.bratato.wechatmeetingassistant.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class VipItemViewHolder {
    public ImageView cover;
    public TextView title;
    public TextView content;
}
