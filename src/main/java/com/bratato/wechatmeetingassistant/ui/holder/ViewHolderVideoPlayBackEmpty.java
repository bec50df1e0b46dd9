package com.bratato.wechatmeetingassistant.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolderVideoPlayBackEmpty extends RecyclerView.ViewHolder {
    public ImageView emptyIcon;
    public TextView emptyTip;

    /**
     * Protected, so only subclasses or this package can construct it. No item view is passed.
     */
    protected ViewHolderVideoPlayBackEmpty() {
        super(null);
    }
}
