/*
 * Shows the user's extra media as cover images and reports a tap on a cover through this adapter's
 * own EditExtraListener, with the row's current position. An item of type "1" loads its url, and
 * any other type loads its coverUrl. The listener comes from setListener, which must be called
 * before any cover is tapped because the handler uses it directly.
 */
package com.bratato.wechatmeetingassistant.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.mode.MineDetail;
import com.bratato.wechatmeetingassistant.ui.widget.RoundAngleImageView;
import com.bumptech.glide.Glide;

import java.util.List;

public class AdapterEditExtra extends RecyclerView.Adapter{

    private Context context;
    private LayoutInflater inflater;
    private List<MineDetail> extras;

    private EditExtraListener listener;

    public AdapterEditExtra(Context context, List<MineDetail> extraDetail) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        extras = extraDetail;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderExtra(inflater.inflate(R.layout.item_edit_extra,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderExtra) {
            final ViewHolderExtra coversHolder = (ViewHolderExtra) holder;

            MineDetail mineDetail = extras.get(position);
            String picUrl;
            // getType is called on the record, so each MineDetail needs a non-null type; a null
            // type throws NullPointerException here.
            if (mineDetail.getType().equals("1")){
                picUrl = mineDetail.getUrl();
            }else {
                picUrl = mineDetail.getCoverUrl();
            }

            Glide.with(context)
                    .load(picUrl)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.placeholder_mine)
                    .into(coversHolder.coverImage);

            coversHolder.coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, coversHolder.getAdapterPosition());
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty and gives zero rows instead of an exception.
        return extras == null ? 0 : extras.size();
    }

    public void setListener(EditExtraListener listenerEditExtra) {
        listener = listenerEditExtra;
    }

    /**
     * Receives the tapped cover view and its adapter position at the moment of the tap.
     */
    public interface EditExtraListener{
        void onItemClick(View v, int position);
    }

    public class ViewHolderExtra extends RecyclerView.ViewHolder {
        public RoundAngleImageView coverImage;

        public ViewHolderExtra(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_cover);
        }
    }
}
