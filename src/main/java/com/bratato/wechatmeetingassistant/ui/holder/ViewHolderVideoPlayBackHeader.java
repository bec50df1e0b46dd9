/*
 * Caches a header row's avatar, texts and plain layout views at construction. The avatar,
 * nickname, sex and sign ids are the same ones ViewHolderMeet looks up, so that header layout
 * reuses those ids.
 */
package com.bratato.wechatmeetingassistant.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.widget.CircleImageViewByJf;

/**
 * 回放list头布局holder
 */

public class ViewHolderVideoPlayBackHeader extends RecyclerView.ViewHolder {


    public CircleImageViewByJf icon;
    public TextView nickName;
    public TextView sex;
    public TextView sign;

    /**
     * friendStatusLayout and contentView are plain View, so they need no cast and accept any view
     * class.
     */
    public View friendStatusLayout;
    public TextView fanButton;
    public TextView friendButton;

    public View contentView;

    public ViewHolderVideoPlayBackHeader(View itemView) {
        super(itemView);

        icon = (CircleImageViewByJf) itemView.findViewById(R.id.iv_meet_item_icon);
        nickName = (TextView) itemView.findViewById(R.id.tv_meet_item_nick_name);
        sex = (TextView) itemView.findViewById(R.id.tv_meet_item_sex);
        sign = (TextView) itemView.findViewById(R.id.tv_meet_item_sign);


        friendStatusLayout = itemView.findViewById(R.id.layout_friend_status);
        // These are TextView, not Button, so the layout must put a TextView or a subclass at these
        // ids.
        fanButton = (TextView) itemView.findViewById(R.id.tv_meet_item_fan_btn);
        friendButton = (TextView) itemView.findViewById(R.id.tv_detail_friend);

        contentView = itemView.findViewById(R.id.content_view);
    }

}
