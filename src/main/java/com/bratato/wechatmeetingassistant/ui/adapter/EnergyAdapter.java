/*
 * Shows a list of DurationProduct items as rows with a gold amount, a duration text, and an icon
 * visible only for the selected item. onCreateViewHolder creates only EnergyViewHolder, which
 * makes the unchecked cast in onBindViewHolder hold. Each holder registers itself as its row's
 * click listener once, when it is created, and reports its layout position to the
 * EnergyItemClickListener passed to the adapter's constructor.
 */
package com.bratato.wechatmeetingassistant.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.mode.DurationProduct;

import java.util.ArrayList;

public class EnergyAdapter extends RecyclerView.Adapter {
    private Context context;

    private ArrayList<DurationProduct> productList;

    private EnergyItemClickListener listener;

    public EnergyAdapter(Context context, ArrayList<DurationProduct> productList, EnergyItemClickListener listener) {
        this.context = context;
        this.productList = productList;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindEnergyViewHolder(( EnergyViewHolder ) holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEnergyViewHolder(parent, viewType);
    }

    public EnergyViewHolder createEnergyViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout_ attributes on the item's root are not applied, so
        // RecyclerView gives the row default layout params.
        View view = View.inflate(context, R.layout.energy_item_layout, null);
        return new EnergyViewHolder(view, listener);

    }

    public void bindEnergyViewHolder(EnergyViewHolder holder, int position) {
        DurationProduct data = productList.get(position);
        // String.valueOf makes text of the gold value; this matters if it is an int, since
        // TextView.setText(int) would read it as a resource id.
        holder.goldText.setText(String.valueOf(data.getGold()));
        holder.minuteText.setText(data.getDuration());

        for (int i = 0; i < productList.size(); i++) {
            // The icon is shown only for a selected product; both states are set so a recycled row
            // does not keep a stale icon.
            if (data.isSelected()) {
                holder.energyIcon.setVisibility(View.VISIBLE);
            } else {
                holder.energyIcon.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    /**
     * Non-static inner holder; it keeps its own reference to the listener given at creation.
     */
    class EnergyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView energyIcon;
        private EnergyItemClickListener listener;
        private TextView goldText;
        private TextView minuteText;

        public EnergyViewHolder(View itemView, EnergyItemClickListener listener) {
            super(itemView);



            energyIcon = (ImageView) itemView.findViewById(R.id.iv_energy_info);
            goldText = (TextView) itemView.findViewById(R.id.energy_money_tv);
            minuteText = (TextView) itemView.findViewById(R.id.energy_minute_tv);



            this.listener = listener;
            // The click listener is attached once here rather than on every bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getLayoutPosition gives the position as currently laid out, which can differ
                // from the adapter position while updates are pending.
                listener.onItemClick(v, getLayoutPosition());
            }
        }
    }



    /**
     * Receives the tapped row view and its layout position.
     */
    public interface EnergyItemClickListener {
        public void onItemClick(View view, int position);
    }



}
