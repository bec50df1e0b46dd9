/*
 * Shows SkillData entries as text labels inflated from item_record_label and binds only each
 * entry's text. Taps on the text report the adapter position to the listener given at
 * construction.
 */
package com.bratato.wechatmeetingassistant.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.mode.SkillData;

import java.util.List;

public class AdapterRecordLabel extends RecyclerView.Adapter {

    private List<SkillData> skills;
    /**
     * The context is used only to build this inflater and is not stored.
     */
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    public AdapterRecordLabel(Context context, List<SkillData> skills, OnItemClickListener listener) {
        this.skills = skills;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row RecyclerView layout params while
        // RecyclerView does the attaching.
        return new ViewHolderLabels(inflater.inflate(R.layout.item_record_label, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderLabels) {
            final ViewHolderLabels labelsHolder = (ViewHolderLabels) holder;
            SkillData labels = skills.get(position);
            labelsHolder.labelText.setText(labels.getText());
            // Only the text view is clickable, not the whole row.
            labelsHolder.labelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so the index stays current after
                    // earlier rows change.
                    listener.onItemClick(v, labelsHolder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return skills == null ? 0 : skills.size();
    }

    public class ViewHolderLabels extends RecyclerView.ViewHolder {
        public TextView labelText;

        public ViewHolderLabels(View itemView) {
            super(itemView);
            labelText = itemView.findViewById(R.id.tv_item_label);
        }
    }

    /**
     * Receives the tapped text view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
