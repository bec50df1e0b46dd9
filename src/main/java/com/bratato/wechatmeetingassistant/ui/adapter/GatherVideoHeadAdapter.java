/*
 * Binds a list of hot videos to cards with the same card layout and text rules as
 * GatherVideoAdapter, but without an empty-list placeholder: the count is exactly the list size
 * and every item has one view type. Each bind sizes the cover to half the screen width at the
 * video's aspect ratio and loads the cover and a circle-cropped avatar through Glide. It then
 * shortens long texts and attaches tap handlers that log an analytics event and then notify the
 * listener or open the details screen. Analytics labels here use the raw 0-based position.
 */
package com.bratato.wechatmeetingassistant.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.mode.VideoInfoData;
import com.bratato.wechatmeetingassistant.ui.activity.DetailsActivity;
import com.bratato.wechatmeetingassistant.ui.listener.OnStringClickListener;
import com.bratato.wechatmeetingassistant.ui.widget.RoundAngleImageView;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 热门视频列表展示
 */

public class GatherVideoHeadAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private List<VideoInfoData> videos;
    private Activity activity;
    /**
     * Only an avatar whose user_xingxing equals this ID opens the details screen.
     */
    private String currentUserId;
    /**
     * Receives the tapped video's id; when null, a card tap only logs the event.
     */
    private OnStringClickListener listener;

    public GatherVideoHeadAdapter(Activity activity, List<VideoInfoData> videos, String currentUserId, OnStringClickListener listener) {
        this.activity = activity;
        this.videos = videos;
        this.currentUserId = currentUserId;
        this.listener = listener;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType is not overridden, so every item has the default type and gets this same
        // holder.
        View view = inflater.inflate(R.layout.item_video_sport_list, parent, false);
        return new HeadVideoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // With an empty list getItemCount returns 0, so this guard only skips binding if the list
        // empties before a bind.
        if (videos.size() > 0) {
            HeadVideoHolder listHolder = (HeadVideoHolder) holder;
            final VideoInfoData itemData = videos.get(position);
            DisplayMetrics dm = new DisplayMetrics();
            DensityUtils.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // One column's width; a 1080 px wide display gives 540.
            int screenWidth = dm.widthPixels / 2;
            ViewGroup.LayoutParams params = listHolder.coverImage.getLayoutParams();
            // Integer.parseInt throws NumberFormatException on null, empty or non-numeric strings.
            int height = Integer.parseInt(itemData.getHeight());
            int width = Integer.parseInt(itemData.getWidth());
            if (width != 0) {
                // For example, 540 * 400 / 600 = 360 px for a 600x400 video; a zero width keeps
                // the view's current height.
                int setImgHeight = screenWidth * height / width;
                params.height = setImgHeight;
                listHolder.coverImage.setLayoutParams(params);
            }

            listHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bound position goes into the label without adding one, so the first card
                    // logs 0.
                    AppUtils.onEventNoop(activity, String.format(activity.getString(R.string.Short_video_gather_hot), position));
                    String video_id = itemData.getVideo_id();
                    if (listener != null) {
                        listener.onClick(video_id);
                    }

                }
            });
            // When both URLs are empty, neither image is loaded and a recycled holder keeps its
            // earlier pictures.
            if (!TextUtils.isEmpty(itemData.getCover()) || !TextUtils.isEmpty(itemData.getUser_avatar())) {
                Glide.with(activity)
                        .load(itemData.getCover())
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.order_item_bg)
                        .into(listHolder.coverImage);

                // The avatar gets the CropCircleTransformation here instead of the asBitmap call used in
                // GatherVideoAdapter.
                Glide.with(activity)
                        .load(itemData.getUser_avatar())
                        .placeholder(R.drawable.vip_avatar_placeholder)
                        .bitmapTransform(new Transformation[]{new CropCircleTransformation(activity)})
                        .into(listHolder.headIcon);
            }

            if (TextUtils.isEmpty(itemData.getOne_sentence())) {
                listHolder.contentText.setVisibility(View.GONE);
            } else {
                listHolder.contentText.setVisibility(View.VISIBLE);
                // More than 30 characters are cut to the first 30 plus "...".
                if (itemData.getOne_sentence().length() > 30) {
                    String substring = itemData.getOne_sentence().substring(0, 30);
                    listHolder.contentText.setText(String.format("%s...", substring));
                } else {
                    listHolder.contentText.setText(itemData.getOne_sentence());
                }
            }

            String nickName = itemData.getUser_nickname();
            // Names over five characters show five plus "..."; null or short names go through
            // unchanged.
            if (!TextUtils.isEmpty(nickName) && (nickName.length() > 5)) {
                String substring = nickName.substring(0, 5);
                listHolder.nickText.setText(String.format("%s...", substring));
            } else {
                listHolder.nickText.setText(nickName);
            }

            String show_time = itemData.getShow_time();
            if (!TextUtils.isEmpty(show_time)) {
                listHolder.timeText.setText(show_time);
            }

            listHolder.headIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.onEventNoop(activity, String.format(activity.getString(R.string.Short_video_gather_hot_header), position));
                    // A null user_xingxing throws NullPointerException on this equals call.
                    if (itemData.getUser_xingxing().equals(currentUserId)) {
                        DetailsActivity.launch(activity, itemData.getUser_id());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * headIcon is a plain ImageView here; the round shape comes from the Glide transformation, not
     * the view.
     */
    private class HeadVideoHolder extends RecyclerView.ViewHolder {

        RoundAngleImageView coverImage;
        TextView contentText;
        ImageView headIcon;
        TextView nickText;
        TextView timeText;

        public HeadVideoHolder(View view) {
            super(view);

            coverImage = (RoundAngleImageView) view.findViewById(R.id.iv_video_cover_pic);
            contentText = (TextView) view.findViewById(R.id.tv_video_content);
            headIcon = (ImageView) view.findViewById(R.id.iv_video_head_icon);
            nickText = (TextView) view.findViewById(R.id.tv_video_nick);
            timeText = (TextView) view.findViewById(R.id.video_time);
        }
    }
}
