/*
 * Fills a RecyclerView with video cards from a list, or with a single full-width placeholder card
 * when the list is empty. getItemCount and getItemViewType both branch on the list size, so an
 * empty list yields one item of type 0, and otherwise every position is type 1. onCreateViewHolder
 * inflates the matching layout. onBindViewHolder sizes each cover to half the screen width at the
 * video's aspect ratio, fills shortened texts, and wires taps on the card and the avatar to
 * analytics events, the listener and a details screen. The list is held by reference, so callers
 * that change it must notify the adapter.
 */
package com.bratato.wechatmeetingassistant.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.bratato.wechatmeetingassistant.ui.widget.CircleImageViewByJf;
import com.bratato.wechatmeetingassistant.ui.widget.RoundAngleImageView;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.DensityUtils;
import com.bratato.wechatmeetingassistant.utils.NetworkUtils2;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 视频列表展示
 */

public class GatherVideoAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private List<VideoInfoData> videos;
    private Activity activity;
    /**
     * Compared with each item's user_xingxing value when the avatar is tapped; only a match opens
     * the details screen.
     */
    private String currentUserId;
    /**
     * May be null, in which case a card tap only logs the analytics event.
     */
    private OnStringClickListener listener;

    public GatherVideoAdapter(Activity activity, List<VideoInfoData> videos, String currentUserId, OnStringClickListener listener) {
        this.activity = activity;
        this.videos = videos;
        this.currentUserId = currentUserId;
        this.listener = listener;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // getItemViewType returns 0 only while the list is empty, so this branch builds the single
        // placeholder.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.empty_view_holder, parent, false);
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            // The cast requires a StaggeredGridLayoutManager parent, since another layout manager
            // gives a different LayoutParams type and the cast throws ClassCastException; full
            // span stretches the placeholder across all columns.
            layoutParams.setFullSpan(true);
            holder = new EmptyHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_video_sport_list, parent, false);
            holder = new VideoHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Video cards are bound only while the list has entries; every other holder goes to the
        // placeholder branch.
        if (holder instanceof VideoHolder && videos.size() > 0) {
            VideoHolder listHolder = (VideoHolder) holder;
            final VideoInfoData itemData = videos.get(position);
            DisplayMetrics dm = new DisplayMetrics();
            DensityUtils.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Half the display width in pixels is used as one column's width; for example, a 1080
            // px wide screen gives 540.
            int screenWidth = dm.widthPixels / 2;
            ViewGroup.LayoutParams params = listHolder.coverImage.getLayoutParams();
            // Height and width arrive as strings, and Integer.parseInt throws
            // NumberFormatException on null, empty or non-numeric values.
            int height = Integer.parseInt(itemData.getHeight());
            int width = Integer.parseInt(itemData.getWidth());
            // A zero width keeps the view's current height and avoids dividing by zero.
            if (width != 0) {
                // The multiplication runs before the integer division to keep precision; for
                // example, 540 * 1280 / 720 = 960 px for a 720x1280 video.
                int setImgHeight = screenWidth * height / width;
                params.height = setImgHeight;
                listHolder.coverImage.setLayoutParams(params);
            }

            listHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label is the formatted string resource with the bound position made
                    // 1-based, so the first card logs 1.
                    AppUtils.onEventNoop(activity, String.format(activity.getString(R.string.Short_video_gather_all), (position + 1)));
                    String video_id = itemData.getVideo_id();
                    if (listener != null) {
                        listener.onClick(video_id);
                    }

                }
            });
            // Both images load when either URL is non-empty; when both are empty, neither Glide
            // call runs and a recycled holder keeps its earlier images.
            if (!TextUtils.isEmpty(itemData.getCover()) || !TextUtils.isEmpty(itemData.getUser_avatar())) {
                Glide.with(activity)
                        .load(itemData.getCover())
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.order_item_bg)
                        .into(listHolder.coverImage);

                Glide.with(activity)
                        .load(itemData.getUser_avatar())
                        .asBitmap()
                        .placeholder(R.drawable.vip_avatar_placeholder)
                        .into(listHolder.headIcon);
            }

            if (TextUtils.isEmpty(itemData.getOne_sentence())) {
                listHolder.contentText.setVisibility(View.GONE);
            } else {
                listHolder.contentText.setVisibility(View.VISIBLE);
                // A sentence longer than 30 characters shows its first 30 plus "...", so a
                // 45-character sentence shows as 33 characters.
                if (itemData.getOne_sentence().length() > 30) {
                    String substring = itemData.getOne_sentence().substring(0, 30);
                    listHolder.contentText.setText(String.format("%s...", substring));
                } else {
                    listHolder.contentText.setText(itemData.getOne_sentence());
                }
            }

            String nickName = itemData.getUser_nickname();
            // A nickname longer than five characters is cut to five plus "..."; "Alexander"
            // becomes "Alexa...". A null or short name falls to the else branch unchanged.
            if (!TextUtils.isEmpty(nickName) && (nickName.length() > 5)) {
                String substring = nickName.substring(0, 5);
                listHolder.nickText.setText(String.format("%s...", substring));
            } else {
                listHolder.nickText.setText(nickName);
            }

            String show_time = itemData.getShow_time();
            // An empty time leaves the text view as it was, so a recycled holder can still show an
            // earlier item's time.
            if (!TextUtils.isEmpty(show_time)) {
                listHolder.timeText.setText(show_time);
            }

            listHolder.headIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.onEventNoop(activity, String.format(activity.getString(R.string.Short_video_gather_all_header), (position + 1)));
                    // A null user_xingxing makes this equals call throw NullPointerException.
                    if (itemData.getUser_xingxing().equals(currentUserId)) {
                        DetailsActivity.launch(activity, itemData.getUser_id());
                    }
                }
            });
        } else {
            // Placeholder art is chosen by connectivity at bind time: the no-data icon and text
            // when a network is available, the no-network ones otherwise.
            EmptyHolder emptyHolder = (EmptyHolder) holder;
            if (NetworkUtils2.isNetworkAvailable(activity)) {
                emptyHolder.emptyIcon.setImageResource(R.drawable.message_empty);
                emptyHolder.emptyText.setText(activity.getString(R.string.no_data));
            } else {
                emptyHolder.emptyIcon.setImageResource(R.drawable.no_net_image);
                emptyHolder.emptyText.setText(activity.getString(R.string.no_net));
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item so the placeholder has a slot.
        return videos.size() == 0 ? 1 : videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the list size, not on the position.
        return videos.size() == 0 ? 0 : 1;
    }

    /**
     * Caches the views of item_video_sport_list found by id, so binding does no repeated lookups.
     */
    class VideoHolder extends RecyclerView.ViewHolder {

        RoundAngleImageView coverImage;
        TextView contentText;
        CircleImageViewByJf headIcon;
        TextView nickText;
        TextView timeText;

        public VideoHolder(View view) {
            super(view);

            coverImage = (RoundAngleImageView) view.findViewById(R.id.iv_video_cover_pic);
            contentText = (TextView) view.findViewById(R.id.tv_video_content);
            headIcon = (CircleImageViewByJf) view.findViewById(R.id.iv_video_head_icon);
            nickText = (TextView) view.findViewById(R.id.tv_video_nick);
            timeText = (TextView) view.findViewById(R.id.video_time);
        }
    }

    /**
     * Holds the placeholder's icon and message views from empty_view_holder.
     */
    class EmptyHolder extends RecyclerView.ViewHolder {

        private ImageView emptyIcon;
        private TextView emptyText;

        public EmptyHolder(View itemView) {
            super(itemView);

            emptyIcon = (ImageView) itemView.findViewById(R.id.iv_not_data_icon);
            emptyText = (TextView) itemView.findViewById(R.id.tv_not_data_tip);
        }
    }
}
