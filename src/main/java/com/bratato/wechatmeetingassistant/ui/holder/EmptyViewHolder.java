/*
 * Holds an icon, a text and a button taken from the row view at construction, so binding code can
 * set them directly.
 */
package com.bratato.wechatmeetingassistant.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;

public class EmptyViewHolder extends RecyclerView.ViewHolder{
    public ImageView notDataIcon;
    public TextView notDataTip;
    public Button skipButton;


    public EmptyViewHolder(View itemView) {
        super(itemView);

        // These fields are not final, so code holding the instance may replace them. A missing id
        // leaves the field null.
        notDataIcon = (ImageView) itemView.findViewById(R.id.iv_not_data_icon);
        notDataTip = (TextView) itemView.findViewById(R.id.tv_not_data_tip);
        skipButton = (Button) itemView.findViewById(R.id.btn_empty_skip);

    }
}
