/*
 * Shows Label names as text chips for one category. The chip at selectedPosition gets the yellow
 * filled style with white text, and every other chip gets the white style with the F9B876 color. A
 * tap passes on the view, its adapter position and the categoryId given at construction. That lets
 * one listener tell apart taps from adapters built with different category ids.
 */
package com.bratato.wechatmeetingassistant.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.mode.Label;

import java.util.List;

public class AdapterLabels extends RecyclerView.Adapter {

    private List<Label> labels;
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    /**
     * Sent back with every click, so the receiver knows which category's list was tapped.
     */
    private int categoryId;
    /**
     * No method here writes this field, so it keeps Java's default of 0, and position 0 is the
     * chip drawn as selected.
     */
    private int selectedPosition;

    public AdapterLabels(Context context, List<Label> labels, int categoryId, OnItemClickListener listener) {
        this.context = context;
        this.labels = labels;
        this.categoryId = categoryId;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderLabels(inflater.inflate(R.layout.item_detal_label, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderLabels) {
            final ViewHolderLabels labelsHolder = (ViewHolderLabels) holder;
            Label labels = this.labels.get(position);
            labelsHolder.labelText.setText(labels.getLabelName());
            // Both branches set the background and the text color because a recycled holder keeps
            // the style from its previous position. Setting only the selected style would leave an
            // old highlight on a reused chip.
            if (selectedPosition == position) {
                labelsHolder.labelText.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_border_round_yellow_detail));
                labelsHolder.labelText.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                labelsHolder.labelText.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_border_round_white_detail));
                labelsHolder.labelText.setTextColor(ContextCompat.getColor(context, R.color.color_F9B876));
            }
            labelsHolder.labelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so the index reflects any moves
                    // since the chip was bound.
                    listener.onItemClick(v, labelsHolder.getAdapterPosition(), categoryId);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return labels == null ? 0 : labels.size();
    }

    public class ViewHolderLabels extends RecyclerView.ViewHolder {
        public TextView labelText;

        public ViewHolderLabels(View itemView) {
            super(itemView);
            labelText = itemView.findViewById(R.id.tv_item_label);
        }
    }

    /**
     * Receives the tapped view, its adapter position and the categoryId this adapter was built
     * with.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, int categoryId);
    }
}
