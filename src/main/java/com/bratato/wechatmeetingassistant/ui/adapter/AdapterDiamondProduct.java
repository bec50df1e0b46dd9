/*
 * Lists purchasable diamond products, showing the diamond amount, the price in whole units and a
 * promotional text, and forwards row taps as positions to an IntSelectListener. The listener is
 * not a constructor argument. It comes from setItemClickListener, which has to be called before
 * any row is tapped because the click handler uses it directly.
 */
package com.bratato.wechatmeetingassistant.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.mode.DiamondProduct;
import com.bratato.wechatmeetingassistant.ui.holder.ViewHolderDiamond;
import com.bratato.wechatmeetingassistant.ui.listener.IntSelectListener;

import java.util.List;

public class AdapterDiamondProduct extends RecyclerView.Adapter {
    private Context context;
    private List<DiamondProduct> products;
    private IntSelectListener listener;

    public AdapterDiamondProduct(Context context, List<DiamondProduct> diamondProduct) {
        this.context = context;
        products = diamondProduct;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderDiamond(View.inflate(context, R.layout.activity_account_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderDiamond) {
            final ViewHolderDiamond viewHolderDiamond = (ViewHolderDiamond) holder;
            // The record is fetched by getAdapterPosition, the same position the click handler
            // later reports.
            DiamondProduct item = products.get(holder.getAdapterPosition());
            viewHolderDiamond.diamond.setText(item.getDiamond());

            // money is parsed as an integer and divided by 100 with integer division, so "1999"
            // shows as ￥19. Non-numeric text throws NumberFormatException.
            int rmb = Integer.parseInt(item.getMoney()) / 100;
            viewHolderDiamond.money.setText(String.format("￥%d", rmb));
            viewHolderDiamond.firstRecharge.setText(item.getPresentText());

            viewHolderDiamond.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onIntSelected(viewHolderDiamond.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public void setItemClickListener(IntSelectListener itemOnClickListener) {
        listener = itemOnClickListener;
    }
}
