/*
 * Holds three TextViews of a row, found by id once in the constructor, so each bind sets their
 * text without further lookups.
 */
package com.bratato.wechatmeetingassistant.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;

public class ViewHolderDiamond extends RecyclerView.ViewHolder {

    public TextView diamond;
    public TextView money;
    public TextView firstRecharge;

    public ViewHolderDiamond(View itemView) {
        super(itemView);
        diamond = (TextView) itemView.findViewById(R.id.tv_account_item_diamond);
        money = (TextView) itemView.findViewById(R.id.tv_account_item_money);
        firstRecharge = (TextView) itemView.findViewById(R.id.tv_account_first_recharge);
    }
}
