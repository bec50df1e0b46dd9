/*
 * Shows images in a RecyclerView, with an optional leading take-photo cell and, in multi mode,
 * numbered selection toggles. Selection order lives in selectedItems and in each ImageEntity's
 * position, a 1-based rank where 0 means not selected. Selecting assigns the next rank;
 * deselecting shifts later ranks down and refreshes the whole list so the numbers stay consistent.
 * Mode, limit and take-photo settings are read from the PictureSelectorConfig singleton on each
 * use. Cell clicks go to ItemClickListener, selection toggles go to ItemSelectedListener.
 */
package com.bratato.wechatmeetingassistant.ui.image.pictureselector.uis.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.entities.ImageEntity;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.helper.ImageLoader2;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.helper.PictureSelectorConfig;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.helper.ScreenUtils;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.listener.ItemClickListener;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.listener.ItemSelectedListener;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.listener.PositionClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择adapter
 */

public class PictureSelectorAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ImageEntity> items;
    /**
     * A third of the screen width, for example 360 on a 1080-pixel-wide screen; each image view
     * uses it as its height.
     */
    private final int itemSize;
    /**
     * Entities in the order they were selected; each one's position field equals its 1-based place
     * here.
     */
    private List<ImageEntity> selectedItems = new ArrayList<>();

    private ItemClickListener itemClickListener;
    private ItemSelectedListener itemSelectedListener;

    public PictureSelectorAdapter(Context mContext, List<ImageEntity> mItems) {
        context = mContext;
        itemSize = ScreenUtils.getScreenWidth() / 3;
        items = mItems;
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setOnItemSelectedListener(ItemSelectedListener onItemSelectedListener) {
        this.itemSelectedListener = onItemSelectedListener;
    }

    /**
     * The camera cell binds no data; it only receives the cell click listener.
     */
    public class TakePhotoHolder extends RecyclerView.ViewHolder {
        public TakePhotoHolder(View itemView) {
            super(itemView);
        }
    }

    public class PictureSelectorHolder extends RecyclerView.ViewHolder {
        ImageView contentImage;
        ImageView selectorImage;
        FrameLayout selectorLayout;
        TextView numberText;
        View maskView;

        public PictureSelectorHolder(View itemView) {
            super(itemView);
            contentImage = (ImageView) itemView.findViewById(R.id.img_content);
            ViewGroup.LayoutParams layoutParams = contentImage.getLayoutParams();
            // Only the height is fixed here; the width comes from the item layout.
            layoutParams.height = itemSize;
            contentImage.setLayoutParams(layoutParams);

            selectorImage = (ImageView) itemView.findViewById(R.id.img_selector);
            selectorLayout = (FrameLayout) itemView.findViewById(R.id.layout_selector);
            numberText = (TextView) itemView.findViewById(R.id.tv_number);
            maskView = itemView.findViewById(R.id.view);
        }

        public void bindImage(ImageEntity item) {
            ImageLoader2.loadPath(context, "file://" + item.getPath(), contentImage);

            selectorImage.setSelected(item.isSelected());

            // Rank 0 means not selected, so the number label is hidden; a selected entity shows
            // its rank.
            if (item.getPosition() == 0) {
                numberText.setVisibility(View.INVISIBLE);
            } else if (item.isSelected()) {
                numberText.setVisibility(View.VISIBLE);
                numberText.setText(item.getPosition() + "");
            }
        }

        public void bindSelector(int position) {
            // In single mode the selector is hidden, so selection can only be toggled in multi
            // mode.
            if (!PictureSelectorConfig.getInstance().isMultiMode()) {
                selectorLayout.setVisibility(View.GONE);
            } else {
                selectorLayout.setVisibility(View.VISIBLE);
            }
            // The position here is already an index into items, without the take-photo slot.
            selectorLayout.setOnClickListener(new PositionClickListener(position) {
                @Override
                public void onClick(View v, int position) {
                    ImageEntity item = items.get(position);
                    // At the limit only deselection is allowed; with a limit of 9 and 9 selected,
                    // tapping an unselected tenth image shows the tip with the limit and changes
                    // nothing.
                    if (!PictureSelectorConfig.getInstance().canSelectMore() && !item.isSelected()) {
                        Toast.makeText(context, context.getString(R.string.ps_max_count_tips, PictureSelectorConfig.getInstance().getMaxCount()), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    item.setSelected(!item.isSelected());
                    selectorImage.setSelected(item.isSelected());
                    if (item.isSelected()) {
                        //按选中顺序记录
                        for (int i = 0; i < items.size(); i++) {
                            ImageEntity entity = items.get(i);
                            if (entity.isSelected() && !selectedItems.contains(entity))
                                selectedItems.add(entity);
                        }
                        item.setPosition(selectedItems.size());
                        numberText.setVisibility(View.VISIBLE);
                        numberText.setText(selectedItems.size() + "");
                    } else {
                        // Removing rank 2 from ranks 1, 2, 3 turns the old rank 3 into 2; the
                        // removed item keeps its old rank until after this loop so the comparison
                        // still works.
                        if (selectedItems.contains(item)) {
                            //从集合中移除
                            selectedItems.remove(item);
                            //选项后的所有item,下标-1
                            for (int i = 0; i < items.size(); i++) {
                                ImageEntity imageEntity = items.get(i);
                                if (imageEntity.isSelected() && imageEntity.getPosition() > item.getPosition()) {
                                    imageEntity.setPosition(imageEntity.getPosition() - 1);
                                    items.set(i, imageEntity);
                                }
                            }
                            // Rank 0 makes bindImage hide the number if this cell is rebound.
                            item.setPosition(0);
                            numberText.setVisibility(View.INVISIBLE);
                        }
                        // A full refresh redraws other cells whose numbers shifted; selecting
                        // needs none, since it changes no other rank.
                        notifyDataSetChanged();
                    }

                    // Reports the items index and the new selected state after the change.
                    if (itemSelectedListener != null)
                        itemSelectedListener.onItemCheck(v, position, item.isSelected());
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the camera cell, only at position 0 when taking photos is enabled; every other
        // cell is type 2.
        return (PictureSelectorConfig.getInstance().isCanTakePhoto() && position == 0) ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        // The optional camera cell adds one to the image count.
        return items.size() + getTakePhotoCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ?
                new TakePhotoHolder(LayoutInflater.from(context).inflate(R.layout.ps_item_take_photo, parent, false)) :
                new PictureSelectorHolder(LayoutInflater.from(context).inflate(R.layout.ps_item_picture_selector, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The click listener gets the adapter position, which still counts the camera cell.
        bindItemClick(holder, position);
        if (getItemViewType(position) != 1) {
            // With the camera cell present, adapter position 5 maps to items index 4.
            if (PictureSelectorConfig.getInstance().isCanTakePhoto()) position--;
            ((PictureSelectorHolder) holder).bindImage(items.get(position));
            ((PictureSelectorHolder) holder).bindSelector(position);
        }
    }

    private void bindItemClick(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new PositionClickListener(position) {
            @Override
            public void onClick(View v, int position) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(v, position);
            }
        });
    }

    private int getTakePhotoCount() {
        return PictureSelectorConfig.getInstance().isCanTakePhoto() ? 1 : 0;
    }
}
