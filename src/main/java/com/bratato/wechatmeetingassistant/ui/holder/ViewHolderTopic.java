/*
 * Caches a RoundAngleImageView and five TextViews of one row, found once by id, so an adapter can
 * write their content on each bind without searching the view tree again.
 */
package com.bratato.wechatmeetingassistant.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.widget.RoundAngleImageView;

/**
 *视频会话
 */

public class ViewHolderTopic extends RecyclerView.ViewHolder {
    public RoundAngleImageView icon;
    public TextView content;
    public TextView num;
    public TextView price;
    public TextView browse;
    public TextView labelName;

    public ViewHolderTopic(View itemView) {
        super(itemView);

        // The icon must be a RoundAngleImageView or a subclass in the row layout, or this cast
        // throws ClassCastException. An absent id leaves the field null.
        icon = (RoundAngleImageView) itemView.findViewById(R.id.iv_topic_vc_item_icon);
        content = (TextView) itemView.findViewById(R.id.tv_topic_vc_item_content);
        num = (TextView) itemView.findViewById(R.id.tv_topic_vc_item_num);
        price = (TextView) itemView.findViewById(R.id.tv_topic_vc_item_price);
        browse = (TextView) itemView.findViewById(R.id.tv_topic_vc_item_browse);
        labelName = (TextView) itemView.findViewById(R.id.tv_topic_vc_item_label_name);
    }
}
