/*
 * Binds a list of TaskListData records into a RecyclerView as one card per record, or as a single
 * placeholder row when the list is empty. getItemCount and getItemViewType together choose between
 * the two row kinds, and onCreateViewHolder inflates the matching layout for onBindViewHolder to
 * fill. Card taps go to the three callbacks of the shared ViewPositionListener, each with the
 * holder's current adapter position. With a GridLayoutManager, onAttachedToRecyclerView installs a
 * span lookup so the placeholder fills a whole row.
 */
package com.bratato.wechatmeetingassistant.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.mode.TaskListData;
import com.bratato.wechatmeetingassistant.ui.holder.EmptyViewHolder;
import com.bratato.wechatmeetingassistant.ui.holder.ViewHolderAttention;
import com.bratato.wechatmeetingassistant.ui.listener.ViewPositionListener;
import com.bratato.wechatmeetingassistant.utils.NetworkUtils2;
import com.bratato.wechatmeetingassistant.utils.PhoneUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AdapterAttention extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<TaskListData> items;
    private Context context;
    private ViewPositionListener listener;

    public AdapterAttention(Context context, ArrayList<TaskListData> items, ViewPositionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 comes from getItemViewType when the list has records; any other type, which is 0
        // for an empty list, gets the placeholder layout.
        if (viewType == 1) {
            return new ViewHolderAttention(inflater.inflate(R.layout.fragment_attention_item, parent, false));
        } else {
            return new EmptyViewHolder(inflater.inflate(R.layout.empty_view_holder, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderAttention) {
            TaskListData itemData = items.get(position);
            final ViewHolderAttention viewHolderAttention = (ViewHolderAttention) holder;
            String fansNumStr = PhoneUtils.formatNumber(items.get(position).getFansNum());
            viewHolderAttention.fansCount.setText(fansNumStr);
            Glide.with(context)
                    .load(itemData.getAvator())
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.attention_item_bg)
                    .into(viewHolderAttention.background);
            // Only an isPossibleLike value of exactly "1" shows the guess-like badge and the close
            // button and hides the online icon; null or any other value takes the else branch.
            if ("1".equals(itemData.getIsPossibleLike())) {
                viewHolderAttention.onlineIcon.setVisibility(View.GONE);
                viewHolderAttention.guessLike.setVisibility(View.VISIBLE);
                viewHolderAttention.closeButton.setVisibility(View.VISIBLE);
                viewHolderAttention.guessLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The badge reports through onViewDetached and the close button through
                        // onViewClicked, so the listener tells them apart by callback.
                        // getAdapterPosition is read at tap time, so it follows rows that moved
                        // after binding.
                        listener.onViewDetached(v, viewHolderAttention.getAdapterPosition());
                    }
                });

                viewHolderAttention.closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onViewClicked(v, viewHolderAttention.getAdapterPosition());
                    }
                });

            } else {
                // Both branches set every visibility because holders are recycled; a holder last
                // bound to a guess-like record would otherwise keep its badge and button.
                viewHolderAttention.guessLike.setVisibility(View.GONE);
                viewHolderAttention.closeButton.setVisibility(View.GONE);
                if ("1".equals(itemData.getIsSameCity())) {
                    viewHolderAttention.onlineIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolderAttention.onlineIcon.setVisibility(View.GONE);
                }
            }
            viewHolderAttention.background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onViewAttached(v, viewHolderAttention.getAdapterPosition());
                }
            });
            viewHolderAttention.nickName.setText(itemData.getNickName());
        } else if (holder instanceof EmptyViewHolder) {
            // The placeholder is chosen from the network state at bind time. With a connection it
            // shows the empty-attention image and text, and without one it shows the no-network
            // image and text.
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            if (NetworkUtils2.isNetworkAvailable(context)) {
                emptyViewHolder.notDataIcon.setImageResource(R.drawable.attention_empty);
                emptyViewHolder.notDataTip.setText(context.getString(R.string.empty_attention));
            } else {
                emptyViewHolder.notDataIcon.setImageResource(R.drawable.no_net_image);
                emptyViewHolder.notDataTip.setText(context.getString(R.string.no_net));
            }
        }
    }


    @Override
    public int getItemCount() {
        // An empty list still reports one row so the placeholder appears. For example, 0 records
        // give a count of 1, and 5 records give 5.
        return items.size() > 0 ? items.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, never on the position. With records
        // every row is type 1, and with none the lone row is type 0.
        return items.size() == 0 ? 0 : 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets the lookup; under any other layout manager the placeholder
        // is laid out like an ordinary row.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // the empty view spans the whole row
                    return getItemViewType(position) == 0 ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
                }
            });
        }
    }
}
