/*
 * Shows one text label per video tag in a RecyclerView. onCreateViewHolder and onBindViewHolder
 * delegate to the public createLabelHolder and bindLabel. Tags whose name is empty or "0" have
 * their label hidden.
 */
package com.bratato.wechatmeetingassistant.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.mode.VideoInfoData;

import java.util.List;

public class VideoLabelAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private List<VideoInfoData.TagsBean> tags;

    public VideoLabelAdapter(Context context, List<VideoInfoData.TagsBean> tags) {
        this.tags = tags;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because createLabelHolder produces the only holder type this adapter
        // creates.
        VideoLabelHolder videoLabelHolder = (VideoLabelHolder) holder;
        bindLabel(videoLabelHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createLabelHolder(viewGroup,i);
    }

    /**
     * viewType is ignored, so every row uses item_video_details_label.
     */
    public VideoLabelHolder createLabelHolder(ViewGroup parent, int viewType) {
        VideoLabelHolder labelHolder =  new VideoLabelHolder(inflater.inflate(R.layout.item_video_details_label, parent, false));
        return labelHolder;
    }

    public void bindLabel(VideoLabelHolder holder, int position) {
        VideoInfoData.TagsBean tagsLabel = tags.get(position);
        // For tags named "", "0" and "HD", the first two rows are hidden and the third shows HD.
        // The else branch sets VISIBLE again because a recycled holder may have been hidden.
        if (TextUtils.isEmpty(tagsLabel.getName()) || "0".equals(tagsLabel.getName())) {
            holder.labelText.setVisibility(View.GONE);
        }else {
            holder.labelText.setVisibility(View.VISIBLE);
            holder.labelText.setText(tagsLabel.getName());
        }

    }
    @Override
    public int getItemCount() {
        return tags.size();
    }

    public class VideoLabelHolder extends RecyclerView.ViewHolder{

        /**
         * Looked up once per holder, so binding only sets the visibility and the text.
         */
        private final TextView labelText;

        public VideoLabelHolder(View itemView) {
            super(itemView);
            labelText = (TextView) itemView.findViewById(R.id.label_text);
        }
    }

}
