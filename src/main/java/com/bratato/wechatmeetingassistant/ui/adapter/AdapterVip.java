/*
 * Lists MemberProduct offers as selectable rows: each row shows a price line, a second text from
 * the product, and a background that depends on isSelected. A tap first logs an event through
 * AppUtils.onEventNoop, with a name built from two string resources around the product text, and
 * then reports the adapter position to the IntSelectListener given through setClickListener.
 * Nothing here changes isSelected, so a new selection shows only after the items are changed and
 * rebound.
 */
package com.bratato.wechatmeetingassistant.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.mode.MemberProduct;
import com.bratato.wechatmeetingassistant.ui.holder.VipBuyPowerHolder;
import com.bratato.wechatmeetingassistant.ui.listener.IntSelectListener;
import com.bratato.wechatmeetingassistant.utils.AppUtils;

import java.util.List;

public class AdapterVip extends RecyclerView.Adapter {

    private Context context;
    /**
     * Not set by the constructor; the row click handler calls it without a null check, so
     * setClickListener must be called before any row can be tapped.
     */
    private IntSelectListener clickListener;

    private List<MemberProduct> productList;
    private LayoutInflater inflater;

    public AdapterVip(Context mContext, List<MemberProduct> productList) {
       this.context = mContext;
        this.productList = productList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VipBuyPowerHolder(inflater.inflate(R.layout.item_vip_buy_power, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VipBuyPowerHolder) {
            final VipBuyPowerHolder vipBuyPowerHolder = (VipBuyPowerHolder) holder;
            final MemberProduct item = productList.get(position);
            // Banana count 30 with text "30 days" yields "30香蕉/30 days".
            vipBuyPowerHolder.moneyText.setText(String.format("%s香蕉/%s", item.getBananaNums(), item.getText()));
            vipBuyPowerHolder.payText.setText(item.getIsVip());
            boolean isSelected = item.isSelected();
            // Both branches set a background so a recycled row does not keep the previous item's
            // selection look.
            if (isSelected){
                vipBuyPowerHolder.moneyLayout.setBackgroundResource(R.drawable.vip_money_bg);
            }else {
                vipBuyPowerHolder.moneyLayout.setBackgroundResource(R.drawable.vip_money_empty);
            }

            vipBuyPowerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event name is the page string, then the product text, then the button
                    // string, joined with no separators.
                    AppUtils.onEventNoop(context,context.getString(R.string.Member_center_page)+item.getText() + context.getString(R.string.Day_member_button));
                    // getAdapterPosition is read at tap time, not captured at bind time.
                    clickListener.onIntSelected(vipBuyPowerHolder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // No empty-state row: an empty list shows nothing.
        return productList.size();
    }

    public void setClickListener(IntSelectListener itemOnClickListener) {
        this.clickListener = itemOnClickListener;
    }



}
