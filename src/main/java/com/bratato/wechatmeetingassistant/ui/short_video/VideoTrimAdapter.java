/*
 * RecyclerView adapter that shows one thumbnail per VideoEditInfo in a caller-owned list. Each row
 * inflates video_item; binding sets the image view's layout width from the item's width and loads
 * the item's file path through Glide. The item count reads the list live, so callers must call a
 * notify method after changing it.
 */
package com.bratato.wechatmeetingassistant.ui.short_video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratato.wechatmeetingassistant.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class VideoTrimAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private List<VideoEditInfo> editInfos;
    private Context context;

    public VideoTrimAdapter(Context context, List<VideoEditInfo> editInfos) {
        this.context = context;
        this.editInfos = editInfos;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ItemViewHolder(inflater.inflate(R.layout.video_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        VideoEditInfo videoEditInfo = editInfos.get(position);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemHolder.thumbnail.getLayoutParams();
        // Width comes from the item, so each thumbnail can have its own pixel width instead of the
        // layout's default.
        params.width = videoEditInfo.width;
        itemHolder.thumbnail.setLayoutParams(params);
        Glide.with(context).load("file://" + videoEditInfo.path).into((itemHolder.thumbnail));
    }

    @Override
    public int getItemCount() {
        return editInfos.size();
    }

    /**
     * Finds the thumbnail view once per inflated row so that rebinding does not repeat the lookup.
     */
    private final class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        ItemViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.id_image);
        }
    }
}
