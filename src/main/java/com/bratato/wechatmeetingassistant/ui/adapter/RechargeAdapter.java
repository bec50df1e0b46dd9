/*
 * Shows recharge products as rows of price and banana amount and forwards row taps to an
 * OnRechargeClickListener. Each holder registers itself as its row's click handler when created.
 * On a tap it passes the listener the tapped view and the holder's layout position, which the
 * caller can use to index the same products list.
 */
package com.bratato.wechatmeetingassistant.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.mode.DiamondProduct;

import java.util.ArrayList;
import java.util.Locale;

public class RechargeAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<DiamondProduct> products;

    private OnRechargeClickListener listener;

    public RechargeAdapter(Context context, ArrayList<DiamondProduct> products, OnRechargeClickListener listener) {
        this.context = context;
        this.products = products;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RechargeHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public RechargeHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(context, R.layout.recharge_item_layout, null);
        return new RechargeHolder(itemView, listener);
    }

    public void bindHolder(RechargeHolder holder, int position) {
        DiamondProduct data = products.get(position);
        // getMoney is a numeric string in hundredths, divided with integer division, so "1999"
        // shows as 19 followed by the yuan character and "50" shows as 0.
        holder.moneyText.setText(String.format(Locale.CHINA, "%d%s", Integer.valueOf(data.getMoney()) / 100, "元"));
        // The banana amount string is shown as stored, with a fixed suffix appended.
        holder.bananaText.setText(data.getDiamond() + "香蕉");
    }


    @Override
    public int getItemCount() {
        return products.size();
    }


    class RechargeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView moneyText, bananaText;
        private OnRechargeClickListener listener;

        public RechargeHolder(View itemView, OnRechargeClickListener listener) {
            super(itemView);
            moneyText = itemView.findViewById(R.id.recharge_money_tv);
            bananaText = itemView.findViewById(R.id.recharge_banana_tv);
            this.listener = listener;
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // With a null listener, taps are ignored.
            if (listener != null) {
                // getLayoutPosition gives the position as last laid out, which can lag behind the
                // adapter's data until the next layout pass.
                listener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    public interface OnRechargeClickListener {
        void onItemClick(View view, int position);
    }


}
