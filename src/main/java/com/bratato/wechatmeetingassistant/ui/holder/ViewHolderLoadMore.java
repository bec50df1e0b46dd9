package com.bratato.wechatmeetingassistant.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolderLoadMore extends RecyclerView.ViewHolder {

    /**
     * Protected, so only subclasses or this package can construct it.
     */
    protected ViewHolderLoadMore(View itemView) {
        super(itemView);
    }
}
