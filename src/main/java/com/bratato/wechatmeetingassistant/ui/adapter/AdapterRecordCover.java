/*
 * Shows cover images for SkillTaskData items, which Glide loads from each item's cover path, and
 * reports which cover was tapped. Each bind starts the image load and attaches a fresh click
 * handler to the image view.
 */
package com.bratato.wechatmeetingassistant.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.mode.SkillTaskData;
import com.bumptech.glide.Glide;

import java.util.List;

public class AdapterRecordCover extends RecyclerView.Adapter {

    private List<SkillTaskData> covers;
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    public AdapterRecordCover(Context context, List<SkillTaskData> covers, OnItemClickListener listener) {
        this.context = context;
        this.covers = covers;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row RecyclerView layout params without
        // attaching it early.
        return new ViewHolderCovers(inflater.inflate(R.layout.item_record_cover, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderCovers) {
            final ViewHolderCovers coversHolder = (ViewHolderCovers) holder;
            SkillTaskData covers = this.covers.get(position);
            // placeholder_mine shows until the load finishes, and dontAnimate draws the result
            // with no transition.
            Glide.with(context).load(covers.getCoverPath()).placeholder(R.drawable.placeholder_mine).dontAnimate().into(coversHolder.coverImage);
            // The handler sits on the image itself, so only taps on the image are reported, not
            // taps elsewhere in the row.
            coversHolder.coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so it reflects moves since binding.
                    listener.onItemClick(v, coversHolder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return covers == null ? 0 : covers.size();

    }

    /**
     * Holds the one image view of the row, found by the id tv_item_cover.
     */
    public class ViewHolderCovers extends RecyclerView.ViewHolder {
        public ImageView coverImage;

        public ViewHolderCovers(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.tv_item_cover);
        }
    }

    /**
     * Receives the tapped image view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
