/*
 * Resolves a row's time text, title text and icon once at construction, so binding code reads
 * these public fields instead of looking them up again.
 */
package com.bratato.wechatmeetingassistant.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;

public class MessageActivityHolder extends RecyclerView.ViewHolder{

    public TextView time;
    public TextView title;
    public ImageView icon;

    public MessageActivityHolder(View itemView) {
        super(itemView);

        // MessageSysHolder looks up the same id, so both row layouts share it.
        time = (TextView) itemView.findViewById(R.id.tv_time);
        title = (TextView) itemView.findViewById(R.id.tv_title);
        icon = (ImageView) itemView.findViewById(R.id.iv_icon);
    }
}
