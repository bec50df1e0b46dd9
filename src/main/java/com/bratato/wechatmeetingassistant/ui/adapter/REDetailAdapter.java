/*
 * Lists consumption records with each day's date shown only on that day's first record, and shows
 * a placeholder row when there are no records. The isBanana flag, fixed at construction, picks
 * both the unit appended to amounts and the message shown when the list is empty. Item count, view
 * type and binding all read the same details list, so it must not be null.
 */
package com.bratato.wechatmeetingassistant.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.mode.REDetail;
import com.bratato.wechatmeetingassistant.ui.holder.EmptyViewHolder;

import java.util.List;

public class REDetailAdapter  extends RecyclerView.Adapter {

    /**
     * True selects the banana unit and empty-list text; false selects the wood ones.
     */
    private boolean isBanana;

    private List<REDetail> details;
    private Context context;

    public REDetailAdapter(List<REDetail> data, Context context,boolean isBanana){
        details = data;
        this.context = context;
        this.isBanana = isBanana;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ? new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.empty_view_holder, parent, false)) : new REHolder(LayoutInflater.from(context).inflate(R.layout.out_express_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        if (h instanceof REHolder) {
            REHolder holder = (REHolder) h;
            // A row hides its date when it matches the previous row's date, so one day's records
            // sit under a single header; this groups correctly only if records with the same date
            // are adjacent in the list.
            if (position != 0 && details.get(position).getDate().equals(details.get(position - 1).getDate())) {
                holder.dayText.setVisibility(View.GONE);
            } else {
                holder.dayText.setVisibility(View.VISIBLE);
            }
            REDetail reDetail = details.get(position);
            holder.dayText.setText(reDetail.getDate());
            holder.originText.setText(details.get(position).getConsume_title());
            // The amount text is the record's banana value with the unit string appended, for
            // example "5" followed by the banana or wood string.
            String banana =details.get(position).getBanana() ;
            if(isBanana){
                banana+=context.getString(R.string.banana);
                bindAmount(holder, position, banana);
            }else {
                banana+=context.getString(R.string.wood);
                bindAmount(holder, position, banana);
            }
        } else if (h instanceof EmptyViewHolder) {
            EmptyViewHolder holder = (EmptyViewHolder) h;
            holder.notDataIcon.setImageResource(R.drawable.message_empty);
            holder.notDataTip.setText(context.getString(isBanana? R.string.empty_banana:R.string.empty_wood));
        }
    }

    private void bindAmount(REHolder holder, int position, String banana) {
        holder.amountText.setText(banana);
    }


    @Override
    public int getItemCount() {
        return details.size() == 0 ? 1 : details.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1, the placeholder, is used only for position 0 of an empty list, and getItemCount
        // makes that the only position.
        return position == 0 && details.size() == 0 ? 1 : 2;
    }

    public static class REHolder extends RecyclerView.ViewHolder {

        private TextView dayText, originText, amountText;
        private View tagView;


        public REHolder(View view) {
            super(view);
            dayText = view.findViewById(R.id.tv_day);
            tagView = view.findViewById(R.id.v_tag);
            originText = view.findViewById(R.id.tv_origin);
            amountText = view.findViewById(R.id.tv_amount);
        }
    }
}
