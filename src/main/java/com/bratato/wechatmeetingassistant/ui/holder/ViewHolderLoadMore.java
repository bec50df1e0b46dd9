package com.bratato.wechatmeetingassistant.ui.holder;

import android.support.v7.widget.RecyclerView;

public class ViewHolderLoadMore extends RecyclerView.ViewHolder {

    /**
     * Protected, so only subclasses or this package can construct it. No item view is passed.
     */
    protected ViewHolderLoadMore() {
        super(null);
    }
}
