/*
 * Shows the shielded-user list as rows with a round avatar, a nickname and a formatted shield
 * time, or as one placeholder row with a fixed message when the list is empty. The item count and
 * the view type act as a pair to pick the row kind, and onCreateViewHolder inflates the matching
 * layout.
 */
package com.bratato.wechatmeetingassistant.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.mode.ShieldList;
import com.bratato.wechatmeetingassistant.ui.holder.EmptyViewHolder;
import com.bratato.wechatmeetingassistant.ui.holder.ViewHolderBlackList;
import com.bratato.wechatmeetingassistant.utils.DateUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class AdapterBlackList extends RecyclerView.Adapter {
    private Context context;
    private List<ShieldList> shieldLists;
    private final LayoutInflater inflater;



    public AdapterBlackList(Context mContext, List<ShieldList> shieldLists) {
        context = mContext;
        this.shieldLists = shieldLists;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Here type 1 is the placeholder and any other type, 2 in practice, is a list row, which
        // is the reverse of the numbering in the attention and guard adapters.
        if (viewType == 1){
            return new EmptyViewHolder(inflater.inflate(R.layout.empty_view_holder, parent, false));
        }else {
            return new ViewHolderBlackList(inflater.inflate(R.layout.black_list_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderBlackList){
            ViewHolderBlackList blHolder = (ViewHolderBlackList) holder;
            // The record is looked up by getAdapterPosition rather than by the position argument.
            final ShieldList shieldItem = shieldLists.get(holder.getAdapterPosition());

            Glide.with(context)
                    .load(shieldItem.getAvator())
                    .bitmapTransform(new Transformation[]{new CropCircleTransformation(context)})
                    .into(blHolder.itemIcon);

            blHolder.nickName.setText(shieldItem.getNickName());

            // shieldTime must hold a numeric string, because Long.parseLong throws
            // NumberFormatException on null or non-numeric text and the bind then fails.
            blHolder.time.setText(DateUtils.formatDate("yyyy-MM-dd HH:mm:ss",Long.parseLong(shieldItem.getShieldTime())));
        }else if (holder instanceof EmptyViewHolder){
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            // The placeholder icon is hidden, leaving only the empty-blacklist text.
            emptyViewHolder.notDataIcon.setVisibility(View.GONE);
            emptyViewHolder.notDataTip.setText(R.string.The_blacklist_is_empty);
        }
    }




    @Override
    public int getItemCount() {
        // An empty list gives a count of 1, and getItemViewType gives that row type 1. With 3
        // records the count is 3 and every row is type 2.
        return shieldLists.size() > 0 ? shieldLists.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return shieldLists.size() == 0 ? 1 : 2;
    }

}
