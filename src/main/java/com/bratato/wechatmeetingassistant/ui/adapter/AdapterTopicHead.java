/*
 * Shows a list of TopicData as rows with a label and a cover image, and forwards row taps to the
 * TopicItemClickListener given to the constructor. There is one view type, and a null list yields
 * zero rows. The cover is loaded as a static bitmap with no animation, with a placeholder until it
 * arrives.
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
import com.bratato.wechatmeetingassistant.mode.TopicData;
import com.bratato.wechatmeetingassistant.ui.widget.RoundAngleImageView;
import com.bumptech.glide.Glide;

import java.util.List;

public class AdapterTopicHead extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<TopicData> topicList;

    /**
     * Receives the tapped view and the position the row had when it was bound.
     */
    public interface TopicItemClickListener {
        public void onItemClick(View view, int position);
    }

    private TopicItemClickListener listener;

    public AdapterTopicHead(Context context, List<TopicData> topicList, TopicItemClickListener listener) {
        this.context = context;
        this.topicList = topicList;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderTopicHead(inflater.inflate(R.layout.item_topic_head_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderTopicHead) {
            ViewHolderTopicHead headHolder = (ViewHolderTopicHead) holder;
            // topicList is non-null here, because a null list makes getItemCount return 0 and no
            // row is bound.
            headHolder.labelText.setText(topicList.get(position).getLabelName());
            // asBitmap().dontAnimate() loads a still bitmap and skips the cross-fade that other
            // adapters here use.
            Glide.with(context).load(topicList.get(position).getOutCoverPath())
                    .asBitmap().dontAnimate()
                    .placeholder(R.drawable.placeholder_mine)
                    .into(headHolder.coverImage);

            headHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time, not one read at tap time.
                    listener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return topicList == null ? 0 : topicList.size();
    }

    /**
     * Static nested holder; its package-private fields are filled once here and read directly by
     * the adapter.
     */
    public static class ViewHolderTopicHead extends RecyclerView.ViewHolder {

        TextView labelText;
        RoundAngleImageView coverImage;
        RelativeLayout layout;

        public ViewHolderTopicHead(View itemView) {
            super(itemView);
            coverImage = (RoundAngleImageView) itemView.findViewById(R.id.iv_cover);
            labelText = (TextView) itemView.findViewById(R.id.tv_label_name);
            layout = (RelativeLayout) itemView.findViewById(R.id.rl_layout);
        }

    }

}
