/*
 * Shows media items as cover tiles: audio items get a blurred cover with a duration label and an
 * audio icon, and all others get a plain cover with a play icon. onBindViewHolder picks the style
 * from the item's task type. It wires three tap targets, and each reports to the ViewRangeListener
 * with the current adapter position and a third argument of 0. There is one view type and no
 * placeholder, so an empty list shows nothing.
 */
package com.bratato.wechatmeetingassistant.ui.adapter;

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
import com.bratato.wechatmeetingassistant.mode.TitbitsData;
import com.bratato.wechatmeetingassistant.ui.listener.ViewRangeListener;
import com.bratato.wechatmeetingassistant.ui.widget.RoundAngleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class AdapterCallTitbits extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<TitbitsData> titbitsList;
    private ViewRangeListener listener;

    public AdapterCallTitbits(Context context, List<TitbitsData> titbitsList, ViewRangeListener listener) {
        this.context = context;
        this.titbitsList = titbitsList;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderTitbits(inflater.inflate(R.layout.item_call_titbits, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderTitbits) {

            TitbitsData  itemData = titbitsList.get(position);
            final ViewHolderTitbits titbitsHolder = (ViewHolderTitbits) holder;

            String type = itemData.getTaskType();
            // Only a task type of exactly "1" takes the audio style; null or any other value falls
            // through to the video style.
            if ("1".equals(type)){
                Glide.with(context)
                        .load(itemData.getCoverPath())
                        .crossFade()
                        .placeholder(R.drawable.mine_voice_item_bg)
                        .bitmapTransform(new Transformation[]{new BlurTransformation(context, 50)})
                        .into(titbitsHolder.coverImage);
                // The duration gets a trailing apostrophe, so "15" is shown as 15'.
                titbitsHolder.playText.setText(String.format("%s'",itemData.getDuration()));

                Drawable drawable = ContextCompat.getDrawable(context,R.drawable.home_list_audio);
                // The icon is scaled to 70 percent of its minimum size with int truncation, so a
                // 40 by 30 drawable gets bounds of 28 by 21. setCompoundDrawables draws with the
                // bounds the drawable already has, so they are set first.
                drawable.setBounds(0,0,(int) (drawable.getMinimumWidth()*0.7),(int) (drawable.getMinimumHeight()*0.7));
                titbitsHolder.playText.setCompoundDrawables(drawable,null,null,null);

            }else {
                Glide.with(context)
                        .load(itemData.getCoverPath())
                        .crossFade()
                        .placeholder(R.drawable.discover_item_video_bg)
                        .into(titbitsHolder.coverImage);
                // The text is cleared because a recycled holder may still show an audio duration;
                // the video icon keeps its intrinsic size.
                titbitsHolder.playText.setText("");
                Drawable drawable = ContextCompat.getDrawable(context,R.drawable.video_play);
                titbitsHolder.playText.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
            }

            // All three handlers send identical arguments, so the listener can tell which target
            // was tapped only from the view it receives.
            titbitsHolder.playText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onViewRangeChanged(v, titbitsHolder.getAdapterPosition(), 0);
                }
            });

            titbitsHolder.coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onViewRangeChanged(v, titbitsHolder.getAdapterPosition(), 0);
                }
            });

            // The whole row also gets the handler, so a tap outside the label and the cover is
            // reported as well.
            titbitsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onViewRangeChanged(v, titbitsHolder.getAdapterPosition(), 0);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The result always equals the list size, so an empty list yields zero rows.
        return titbitsList.size() > 0 ? titbitsList.size() : 0;
    }

    /**
     * Looks up the row's views once per inflated layout, so binding does not search the view tree
     * again.
     */
    public class ViewHolderTitbits extends RecyclerView.ViewHolder {
        public RoundAngleImageView coverImage;
        public TextView playText;
        public RelativeLayout contentLayout;

        public ViewHolderTitbits(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.rl_call_titbits_content);
            coverImage = itemView.findViewById(R.id.iv_call_titbits_bg);
            playText = itemView.findViewById(R.id.tv_call_titbits_media_play);
        }
    }
}
