/*
 * Resolves one icon and two texts of a row once, so binding code sets them directly.
 */
package com.bratato.wechatmeetingassistant.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;

/**
 * 黑名单
 */
public class ViewHolderBlackList extends RecyclerView.ViewHolder {
    public ImageView itemIcon;
    public TextView nickName;
    public TextView time;

    public ViewHolderBlackList(View itemView) {
        super(itemView);

        // A null result means the id is absent from the inflated row layout.
        itemIcon = (ImageView) itemView.findViewById(R.id.iv_black_list_item_icon);
        nickName = (TextView) itemView.findViewById(R.id.tv_black_list_nick_name);
        time = (TextView) itemView.findViewById(R.id.tv_black_list_time);
    }
}
