/*
 * Finds a CircleImageViewByJf icon and an ImageView once by id, so binding code can set both
 * through public fields.
 */
package com.bratato.wechatmeetingassistant.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.widget.CircleImageViewByJf;

/**
 * 线上会见
 */

public class ViewHolderPartyOnline extends RecyclerView.ViewHolder{

    public CircleImageViewByJf icon;
    public ImageView vipImage;

    public ViewHolderPartyOnline(View itemView) {
        super(itemView);

        icon = (CircleImageViewByJf) itemView.findViewById(R.id.iv_meet_icon);
        vipImage = (ImageView) itemView.findViewById(R.id.im_vip);

    }
}
