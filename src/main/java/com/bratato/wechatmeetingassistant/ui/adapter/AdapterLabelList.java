/*
 * Shows a list of SkillData rows, each with its text and an image that Glide loads from the label
 * path, and passes taps to the listener given in the constructor. RecyclerView calls
 * onCreateViewHolder to inflate item_record_label and look up its views once per holder. It then
 * calls onBindViewHolder to fill that holder for a position. The adapter keeps the caller's list
 * reference, so after changing the list the caller must call the adapter's notify methods.
 */
package com.bratato.wechatmeetingassistant.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.mode.SkillData;
import com.bratato.wechatmeetingassistant.ui.widget.RoundAngleImageView;
import com.bumptech.glide.Glide;

import java.util.List;

public class AdapterLabelList extends RecyclerView.Adapter {

    private List<SkillData> skills;
    private Context context;
    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    public AdapterLabelList(Context context, List<SkillData> skills, OnItemClickListener listener) {
        this.context = context;
        this.skills = skills;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take layout params from the
        // RecyclerView while RecyclerView itself attaches the row.
        return new ViewHolderLabels(inflater.inflate(R.layout.item_record_label, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderLabels) {
            final ViewHolderLabels labelsHolder = (ViewHolderLabels) holder;
            SkillData labels = skills.get(position);
            labelsHolder.labelText.setText(labels.getText());
            // crossFade fades the loaded image in, and Glide.with ties the load to the context's
            // lifecycle.
            Glide.with(context).load(labels.getLabelPath()).crossFade().into(labelsHolder.coverImage);
            // Each bind sets a new click listener, which replaces the one the recycled holder had
            // for its previous position.
            labelsHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so the index stays current after
                    // items above it are inserted or removed; while a change is pending it can be
                    // NO_POSITION (-1).
                    listener.onItemClick(v, labelsHolder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return skills == null ? 0 : skills.size();
    }

    /**
     * Looks up the three row views once per inflated row, so binding does not repeat findViewById.
     */
    public class ViewHolderLabels extends RecyclerView.ViewHolder {
        public TextView labelText;
        public RoundAngleImageView coverImage;
        public RelativeLayout container;

        public ViewHolderLabels(View itemView) {
            super(itemView);
            labelText = itemView.findViewById(R.id.tv_label);
            coverImage = itemView.findViewById(R.id.iv_label);
            container = itemView.findViewById(R.id.rl_layout);
        }
    }

    /**
     * Receives the tapped container view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
