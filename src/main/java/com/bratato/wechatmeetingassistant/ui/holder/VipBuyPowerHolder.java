/*
 * Finds a RelativeLayout and two TextViews of a row once by id, so each bind can reach them
 * directly.
 */
package com.bratato.wechatmeetingassistant.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;

/**
 * Vip购买特权的holder
 */
public class VipBuyPowerHolder extends RecyclerView.ViewHolder {


    public RelativeLayout moneyLayout;
    public TextView moneyText;
    public TextView payText;

    public VipBuyPowerHolder(View itemView) {
        super(itemView);

        // The cast requires a RelativeLayout at this id.
        moneyLayout = (RelativeLayout) itemView.findViewById(R.id.vip_money_rlt);
        moneyText = (TextView) itemView.findViewById(R.id.vip_money_text);
        payText = (TextView) itemView.findViewById(R.id.pay_text);
    }
}
