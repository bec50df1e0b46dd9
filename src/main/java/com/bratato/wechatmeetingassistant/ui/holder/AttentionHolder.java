/*
 * Caches the child views of one list row so an adapter can fill them on each bind without
 * searching the view tree again. The constructor resolves every view by id once. The fields are
 * final, so a reused holder always points at the same views of its row.
 */
package com.bratato.wechatmeetingassistant.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.widget.CircleImageViewByJf;

public class AttentionHolder extends RecyclerView.ViewHolder{
    public final ImageView listFirstImage;
    public final TextView listFirstText;
    public final CircleImageViewByJf topItemIcon;
    public final TextView topPersonSex;
    public final TextView topFollow;
    public final TextView topPersonName;
    public final TextView topBananaNum;

    public AttentionHolder(View itemView) {
        super(itemView);

        // Each lookup searches only the passed row. An id absent from that layout leaves the field
        // null, and a view of another class at the id makes the cast throw ClassCastException.
        listFirstImage = (ImageView) itemView.findViewById(R.id.iv_list_first);
        listFirstText = (TextView) itemView.findViewById(R.id.tv_list_first);
        topItemIcon = (CircleImageViewByJf) itemView.findViewById(R.id.iv_top_item_icon);
        topPersonSex = (TextView) itemView.findViewById(R.id.tv_top_person_sex);
        topFollow = (TextView) itemView.findViewById(R.id.tv_top_follow);
        topPersonName = (TextView) itemView.findViewById(R.id.top_person_name);
        topBananaNum = (TextView) itemView.findViewById(R.id.top_banana_num);

    }
}
