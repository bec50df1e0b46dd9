/*
 * Caches two texts, two images and a plain divider view of one row, found once by id, so binding
 * code can set each through a public field.
 */
package com.bratato.wechatmeetingassistant.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;

public class MineHolder extends RecyclerView.ViewHolder{
    public TextView itemText;
    public TextView attestationText;
    public ImageView arrow;
    public ImageView icon;
    public View lines;


    public MineHolder(View itemView) {
        super(itemView);

        itemText = (TextView) itemView.findViewById(R.id.tv_item_mine);
        attestationText = (TextView) itemView.findViewById(R.id.mine_attestation_text);
        arrow =(ImageView)itemView.findViewById(R.id.iv_item_mine_arrow);
        icon = (ImageView) itemView.findViewById(R.id.user_mine_iv1);
        // lines is kept as a plain View, so it needs no cast and suits any view class at that id.
        lines = itemView.findViewById(R.id.item_mine_lines);

    }
}
