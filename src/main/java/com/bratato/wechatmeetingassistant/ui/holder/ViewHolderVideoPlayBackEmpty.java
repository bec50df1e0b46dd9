package com.bratato.wechatmeetingassistant.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;

public class ViewHolderVideoPlayBackEmpty extends RecyclerView.ViewHolder {
    public ImageView emptyIcon;
    public TextView emptyTip;

    /**
     * Protected, so only subclasses or this package can construct it. The item view is the
     * empty-state layout of EmptyViewHolder.
     */
    protected ViewHolderVideoPlayBackEmpty(View itemView) {
        super(itemView);
        emptyIcon = (ImageView) itemView.findViewById(R.id.iv_not_data_icon);
        emptyTip = (TextView) itemView.findViewById(R.id.tv_not_data_tip);
    }
}
