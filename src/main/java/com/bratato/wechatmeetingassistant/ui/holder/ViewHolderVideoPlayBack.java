/*
 * Resolves a cover image, two texts and two plain layout views of a row once, so binding code can
 * set content and visibility through these public fields.
 */
package com.bratato.wechatmeetingassistant.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.widget.RoundAngleImageView;

/**
 * 视频回放
 */

public class ViewHolderVideoPlayBack extends RecyclerView.ViewHolder {

    public RoundAngleImageView cover;
    public TextView description;
    public View contentLayout;
    public View backLayout;
    public TextView lookNum;
    public TextView city;

    public ViewHolderVideoPlayBack(View itemView) {
        super(itemView);

        cover = (RoundAngleImageView) itemView.findViewById(R.id.iv_live_main_pic);
        description = (TextView) itemView.findViewById(R.id.tv_dec);
        // contentLayout and backLayout are kept as plain View, so the layout may use any view
        // class at those ids.
        contentLayout = itemView.findViewById(R.id.content_layout);
        backLayout = itemView.findViewById(R.id.back_im_layout);
        lookNum = (TextView) itemView.findViewById(R.id.tv_look_num);
        city = (TextView) itemView.findViewById(R.id.tv_live_city);
    }
}
