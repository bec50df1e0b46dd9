/*
 * Keeps a RoundAngleImageView background, three texts and two images of one row, found once by id
 * in the constructor. Binding code fills them through public fields on every rebind of a reused
 * holder.
 */
package com.bratato.wechatmeetingassistant.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.widget.RoundAngleImageView;

/**
 * 猜你喜欢
 */

public class ViewHolderAttention extends RecyclerView.ViewHolder{

    public RoundAngleImageView       background;
    public TextView                  nickName;
    public TextView                  fansCount;
    public TextView                  guessLike;
    public ImageView                 closeButton;
    public ImageView                 onlineIcon;

    public ViewHolderAttention(View itemView) {
        super(itemView);

        background = (RoundAngleImageView) itemView.findViewById(R.id.iv_attention_bg);
        nickName = (TextView) itemView.findViewById(R.id.tv_attention_nick_name);
        // The cast goes by the class of the view placed at this id in the layout, not by the id. A
        // non-TextView there throws ClassCastException.
        fansCount = (TextView) itemView.findViewById(R.id.iv_attention_video_fans);
        guessLike = (TextView) itemView.findViewById(R.id.tv_attention_guess_like);
        // closeButton is typed only as ImageView. Any click handling has to be attached by the
        // code that binds this holder.
        closeButton = (ImageView) itemView.findViewById(R.id.iv_attention_close);
        onlineIcon = (ImageView) itemView.findViewById(R.id.iv_attention_online);
    }
}
