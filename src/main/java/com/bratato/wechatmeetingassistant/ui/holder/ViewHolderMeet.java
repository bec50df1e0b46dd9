/*
 * Caches eleven child views of one row at construction, so an adapter can fill the avatar, texts,
 * tag image, divider and layout on each bind without new lookups. The avatar, sex, nickname and
 * sign ids are also looked up by ViewHolderVideoPlayBackHeader, so both holders expect layouts
 * that use those ids.
 */
package com.bratato.wechatmeetingassistant.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.widget.CircleImageViewByJf;

public class ViewHolderMeet extends RecyclerView.ViewHolder {

    public CircleImageViewByJf icon;
    public TextView            sex;
    public TextView            nickName;
    public TextView            sign;
    public TextView            lastTime;
    public  View                divider;//分割线
    public TextView            fansNum;
    public  TextView            constellation;//星座
    public TextView            jobs;
    public RelativeLayout       fanNameLayout;
    public ImageView            vipTag;

    public ViewHolderMeet(View itemView) {
        super(itemView);

        // The avatar must be a CircleImageViewByJf or a subclass in the layout, or this cast
        // throws ClassCastException.
        icon = (CircleImageViewByJf) itemView.findViewById(R.id.iv_meet_item_icon);
        sex = (TextView) itemView.findViewById(R.id.tv_meet_item_sex);
        nickName = (TextView) itemView.findViewById(R.id.tv_meet_item_nick_name);
        sign = (TextView) itemView.findViewById(R.id.tv_meet_item_sign);
        lastTime = (TextView) itemView.findViewById(R.id.tv_meet_item_last_time);
        // The divider is kept as a plain View, so it needs no cast.
        divider = itemView.findViewById(R.id.find_line);
        fansNum = (TextView) itemView.findViewById(R.id.tv_detail_fans_num);
        constellation = (TextView) itemView.findViewById(R.id.tv_conste);
        jobs = (TextView) itemView.findViewById(R.id.tv_jobs);
        // The cast requires a RelativeLayout at this id.
        fanNameLayout = (RelativeLayout) itemView.findViewById(R.id.fan_name_rl);
        // A missing id leaves the field null, and calls on it will then fail.
        vipTag = (ImageView) itemView.findViewById(R.id.vip_tag);
    }
}
