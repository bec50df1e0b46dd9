/*
 * Looks up seven child views of a row once, as text, image, plain View and LinearLayout
 * references, so an adapter can set content and visibility through these fields on each bind.
 */
package com.bratato.wechatmeetingassistant.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;

public class MessageSysHolder extends RecyclerView.ViewHolder{
    public TextView time;
    public ImageView headImage;
    public TextView content;
    public View line;
    public TextView viewMore;
    public View spaceView;
    public LinearLayout contentLayout;
    public MessageSysHolder(View itemView) {
        super(itemView);

        time = (TextView) itemView.findViewById(R.id.tv_time);
        headImage = (ImageView) itemView.findViewById(R.id.imv_head);
        content = (TextView) itemView.findViewById(R.id.tv_msg_content);
        // line and spaceView are kept as plain View, so no cast is done and any view class at
        // those ids is accepted.
        line = itemView.findViewById(R.id.v_line);
        viewMore = (TextView) itemView.findViewById(R.id.tv_view_more);
        spaceView = itemView.findViewById(R.id.msg_space_view);
        // The cast requires a LinearLayout, or a subclass of it, at this id; any other class makes
        // construction throw ClassCastException.
        contentLayout = (LinearLayout) itemView.findViewById(R.id.msg_content_llt);
    }
}
