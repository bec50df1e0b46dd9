/*
 * Shows a fixed two-row message list whose content comes from app resources rather than from any
 * data set. RecyclerView calls onCreateViewHolder, which hands off to createHolder to inflate the
 * row and capture the parent's Context. onBindViewHolder then hands off to bindHolder to fill the
 * row for its position. bindHolder needs the Context captured during creation, so at least one
 * holder must be created before any row is bound.
 */
package com.bratato.wechatmeetingassistant.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.widget.RoundAngleImageView;

public class MessageAdapter extends RecyclerView.Adapter {

    /**
     * Set from the parent view on every createHolder call and null until the first holder exists;
     * bindHolder reads it to load the logo drawable.
     */
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is where this adapter's holders come from.
        bindHolder((MsgHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MsgHolder createHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_adapter, parent, false);
        return new MsgHolder(itemView);
    }

    public void bindHolder(MsgHolder holder, int position) {
        // Only positions 0 and 1 are filled, matching the fixed count of 2; both rows use the same
        // logo, no-news text and time label and differ only in the name string.
        if (position == 0) {
            holder.headImage.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.logo));
            holder.nameText.setText(R.string.Official_news);
            holder.msgText.setText(R.string.No_news);
            holder.timeText.setText(R.string.just);
        } else if (position == 1) {
            holder.headImage.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.logo));
            holder.nameText.setText(R.string.Ape_helper);
            holder.msgText.setText(R.string.No_news);
            holder.timeText.setText(R.string.just);
        }
    }


    @Override
    public int getItemCount() {
        return 2;
    }


    public class MsgHolder extends RecyclerView.ViewHolder {

        RelativeLayout headLayout;
        RoundAngleImageView headImage;
        TextView numberText, nameText, msgText, timeText;

        /**
         * Looks up the row's views once by id, so binding does not search the view tree again for
         * every row.
         */
        public MsgHolder(View itemView) {
            super(itemView);
            headLayout = itemView.findViewById(R.id.rl_head);
            headImage = itemView.findViewById(R.id.imv_head);
            numberText = itemView.findViewById(R.id.tv_number);
            nameText = itemView.findViewById(R.id.tv_name);
            msgText = itemView.findViewById(R.id.tv_msg);
            timeText = itemView.findViewById(R.id.tv_time);
        }
    }


}
