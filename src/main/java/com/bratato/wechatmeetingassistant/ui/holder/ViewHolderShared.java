/*
 * Looks up one ImageView once, so each bind sets it directly.
 */
package com.bratato.wechatmeetingassistant.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bratato.wechatmeetingassistant.R;

public class ViewHolderShared extends RecyclerView.ViewHolder{

    public ImageView icon;

    public ViewHolderShared(View itemView) {
        super(itemView);

        icon = (ImageView) itemView.findViewById(R.id.iv_shared_item);
    }
}
