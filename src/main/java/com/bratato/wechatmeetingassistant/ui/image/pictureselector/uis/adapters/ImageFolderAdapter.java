/*
 * Lists image folders in a RecyclerView, each row showing the folder's first image, its name and
 * its image count. The row whose position equals the selected folder position in the shared
 * PictureSelectorConfig singleton gets a check mark. Row clicks go to an optional
 * ItemClickListener with the row position.
 */
package com.bratato.wechatmeetingassistant.ui.image.pictureselector.uis.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.entities.ImageFolderEntity;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.helper.ImageLoader2;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.helper.PictureSelectorConfig;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.listener.ItemClickListener;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.listener.PositionClickListener;

import java.util.List;

/**
 * 图片文件夹adapter
 */

public class ImageFolderAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The caller's list is stored as passed, not copied, so changes the caller makes to it appear
     * at the next bind.
     */
    private List<ImageFolderEntity> items;
    private ItemClickListener itemClickListener;

    public ImageFolderAdapter(Context context, List<ImageFolderEntity> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.ps_item_image_folder, parent, false);
        return new ImageFolderHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each bind attaches a new listener holding the position being bound, so a recycled row
        // reports its current position.
        holder.itemView.setOnClickListener(new PositionClickListener(position) {
            @Override
            public void onClick(View v, int position) {
                // Clicks are ignored until setOnItemClickListener has been called.
                if (itemClickListener != null)
                    itemClickListener.onItemClick(v, position);
            }
        });
        ((ImageFolderHolder) holder).bind(position);
    }

    class ImageFolderHolder extends RecyclerView.ViewHolder {
        private ImageView firstImage;
        private TextView nameView;
        private TextView countView;
        private ImageView selectedIcon;

        public ImageFolderHolder(View itemView) {
            super(itemView);
            firstImage = (ImageView) itemView.findViewById(R.id.img_first);
            selectedIcon = (ImageView) itemView.findViewById(R.id.img_selected);
            nameView = (TextView) itemView.findViewById(R.id.tv_file_name);
            countView = (TextView) itemView.findViewById(R.id.tv_file_count);
        }

        public void bind(int position) {
            ImageFolderEntity item = items.get(position);
            ImageLoader2.loadPath(context, "file://" + item.getFirstImagePath(), firstImage);
            nameView.setText(item.getFolderName());
            // A folder with 12 images shows "(12)".
            countView.setText("(" + item.getImageCount() + ")");
            // The mark comes from global config at bind time, so after the selected folder
            // changes, rows must be rebound for the mark to move.
            if (position == PictureSelectorConfig.getInstance().getSelectedFolderPos()) {
                selectedIcon.setVisibility(View.VISIBLE);
                ImageLoader2.loadResId(context, R.drawable.ps_checked, selectedIcon);
            } else {
                // A recycled row may have shown the mark for another folder, so it has to be
                // hidden explicitly here.
                selectedIcon.setVisibility(View.GONE);
            }
        }
    }
}
