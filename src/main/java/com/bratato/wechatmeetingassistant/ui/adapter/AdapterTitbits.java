/*
 * Binds a list of TitbitsData items to a RecyclerView and shows a single empty-state row when the
 * list is empty. getItemCount and getItemViewType decide the mode: an empty list yields one row of
 * view type 1, which onCreateViewHolder turns into an EmptyViewHolder, and otherwise every item
 * gets type 2 and a ViewHolderTitbits. Items whose task type is "1" get a blurred cover and a
 * duration label with a shrunken audio icon. Any other task type gets a plain cover and a play
 * icon with no text. Taps on the label, the cover or the whole row all go to one ViewRangeListener
 * with the row's current position and the adapter's type field.
 */
package com.bratato.wechatmeetingassistant.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.mode.TitbitsData;
import com.bratato.wechatmeetingassistant.ui.holder.EmptyViewHolder;
import com.bratato.wechatmeetingassistant.ui.listener.ViewRangeListener;
import com.bratato.wechatmeetingassistant.ui.widget.RoundAngleImageView;
import com.bratato.wechatmeetingassistant.utils.NetworkUtils2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import java.util.List;

public class AdapterTitbits extends RecyclerView.Adapter {
    private Context context;
    private List<TitbitsData> dataList;
    private LayoutInflater inflater;
    private ViewRangeListener itemClickListener;
    /**
     * Passed unchanged as the third argument of every click callback; unrelated to the per-item
     * task type read in onBindViewHolder.
     */
    int type;

    /**
     * The inflater is built once from the given context and reused for every row; the list is kept
     * by reference, so later changes to it show only after the caller notifies the adapter.
     */
    public AdapterTitbits(Context context, List<TitbitsData> dataList, int type, ViewRangeListener itemClickListener) {
        this.context = context;
        this.dataList = dataList;
        this.type = type;
        this.itemClickListener = itemClickListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 means the list is empty (see getItemViewType); any other value inflates a
        // content row.
        return viewType == 1 ? new EmptyViewHolder(inflater.inflate(R.layout.empty_view_holder, parent, false)) : new ViewHolderTitbits(inflater.inflate(R.layout.item_titbits, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderTitbits) {
            // Only reached for a non-empty list, since an empty list produces nothing but the
            // EmptyViewHolder, so position is a valid index here.
            final TitbitsData itemData = dataList.get(position);
            final ViewHolderTitbits titbitsHolder = (ViewHolderTitbits) holder;

            // This local shadows the field type, which is why the click handlers below use
            // AdapterTitbits.this.type.
            String type = itemData.getTaskType();
            if ("1".equals(type)) {
                boolean isMain = App.isMainProcess(context.getApplicationContext());
                if (isMain){ //是主進程，才加載圖片
                    // Blur radius 50 is applied to the loaded cover, and the placeholder shows
                    // until the load completes; outside the main process no load is started.
                    Glide.with(context)
                            .load(itemData.getCoverPath())
                            .crossFade()
                            .placeholder(R.drawable.mine_voice_item_bg)
                            .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.BlurTransformation(context, 50)})
                            .into(titbitsHolder.bgImage);
                }



                // The duration is followed by an apostrophe, so "45" is shown as "45'".
                titbitsHolder.playText.setText(String.format("%s'", itemData.getDuration()));
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.home_list_audio);
                // setCompoundDrawables draws nothing without bounds, so they are set here at 60%
                // of the minimum size with int truncation: a 40x30 icon is drawn at 24x18.
                drawable.setBounds(0, 0, (int) (drawable.getMinimumWidth() * 0.6), (int) (drawable.getMinimumHeight() * 0.6));
                titbitsHolder.playText.setCompoundDrawables(drawable, null, null, null);
            } else {
                // A load starts only when the context is an Activity that is not finishing; for
                // any other context the cover is not loaded here.
                if (context instanceof Activity && !((Activity) context).isFinishing()) {
                    Glide.with(context)
                            .load(itemData.getCoverPath())
                            .crossFade()
                            .placeholder(R.drawable.discover_item_video_bg)
                            .into(titbitsHolder.bgImage);
                }
                // Clears any duration text left by a recycled audio row.
                titbitsHolder.playText.setText("");
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.video_play);
                // Video rows use the icon's full minimum size, unlike the 60% used for audio rows.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                titbitsHolder.playText.setCompoundDrawables(drawable, null, null, null);
            }
            titbitsHolder.playText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so it follows moves made after
                    // binding; RecyclerView returns NO_POSITION (-1) while the row is being
                    // removed.
                    itemClickListener.onViewRangeChanged(v, titbitsHolder.getAdapterPosition(), AdapterTitbits.this.type);
                }
            });
            titbitsHolder.bgImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onViewRangeChanged(v, titbitsHolder.getAdapterPosition(), AdapterTitbits.this.type);
                }
            });
            // All three targets call the same callback; only the View argument differs, which lets
            // the listener tell which part was tapped.
            titbitsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onViewRangeChanged(v, titbitsHolder.getAdapterPosition(), AdapterTitbits.this.type);
                }
            });
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            // Both branches use the same icon; only the tip text depends on whether a network is
            // available.
            if (NetworkUtils2.isNetworkAvailable(context)) {
                emptyViewHolder.notDataIcon.setImageResource(R.drawable.no_net_image);
                emptyViewHolder.notDataTip.setText(R.string.Please_try_again_later);
            } else {
                emptyViewHolder.notDataIcon.setImageResource(R.drawable.no_net_image);
                emptyViewHolder.notDataTip.setText(context.getString(R.string.no_net));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Never less than 1, so the empty row exists: 0 items gives 1 row, 5 items give 5 rows.
        return dataList.size() > 0 ? dataList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on list size, never on position, so all rows share one type at a
        // time.
        return dataList.size() == 0 ? 1 : 2;
    }

    /**
     * Looks up its child views once per holder, so binding only sets content on them.
     */
    public class ViewHolderTitbits extends RecyclerView.ViewHolder {
        public RelativeLayout contentLayout;
        public RoundAngleImageView bgImage;
        public TextView playText;

        public ViewHolderTitbits(View itemView) {
            super(itemView);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_titbits_content);
            bgImage = (RoundAngleImageView) itemView.findViewById(R.id.iv_titbits_bg);
            playText = (TextView) itemView.findViewById(R.id.tv_titbits_media_play);
        }
    }
}
