/*
 * Shows a list of activity messages through BaseAdapter's createItemViewHolder and
 * bindItemViewHolder hooks, or a single placeholder when there are no messages. Type 1 together
 * with a count of 1 marks the empty list, and type 2 marks message rows. Each message row loads
 * its image center-cropped with 5 dp rounded top corners and shows its time and title. The
 * placeholder picks no-data or no-network art from the connectivity at bind time.
 */
package com.bratato.wechatmeetingassistant.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.mode.msg.ActivityMessage;
import com.bratato.wechatmeetingassistant.ui.holder.EmptyViewHolder;
import com.bratato.wechatmeetingassistant.ui.holder.MessageActivityHolder;
import com.bratato.wechatmeetingassistant.utils.DensityUtils;
import com.bratato.wechatmeetingassistant.utils.NetworkUtils2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 消息中的活动列表的适配器
 */

public class MessageActivityAdapter extends BaseAdapter {


    private List<ActivityMessage> messages;
    private Context context;
    private LayoutInflater inflater;

    public MessageActivityAdapter(Context context, List<ActivityMessage> messages) {
        this.context = context;
        this.messages = messages;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // getItemViewType returns 1 only for an empty list, so this builds the placeholder.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.empty_view_holder, parent, false);
            holder = new EmptyViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_message_activity, parent, false);
            holder = new MessageActivityHolder(view);
        }

        return holder;
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageActivityHolder) {
            MessageActivityHolder holderActivity = (MessageActivityHolder) holder;
            ActivityMessage msg = messages.get(position);
            // Transformations apply in array order: first crop to fill the view, then round only
            // the top corners with a 5 dp radius converted to pixels and a zero margin.
            Glide.with(context)
                    .load(msg.getImg())
                    .crossFade()
                    .bitmapTransform(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(context),
                            new RoundedCornersTransformation(context, DensityUtils.dp2px(5.0F), 0,
                                    RoundedCornersTransformation.CornerType.TOP)})
                    .into(holderActivity.icon);
            holderActivity.time.setText(msg.getTime());
            holderActivity.title.setText(msg.getTitle());
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;

            if (NetworkUtils2.isNetworkAvailable(context)) {
                emptyViewHolder.notDataIcon.setImageResource(R.drawable.message_empty);
                emptyViewHolder.notDataTip.setText(context.getString(R.string.no_data));
                // Only the no-data case sets a text color; the no-network branch keeps whatever
                // color the view already has, which on a recycled holder can be this gray.
                emptyViewHolder.notDataTip.setTextColor(ContextCompat.getColor(context, R.color.color_B0B0B0));
            } else {
                emptyViewHolder.notDataIcon.setImageResource(R.drawable.no_net_image);
                emptyViewHolder.notDataTip.setText(context.getString(R.string.no_net));
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the list size, not on the position.
        return messages.size() == 0 ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item so the placeholder is shown.
        return messages.size() > 0 ? messages.size() : 1;
    }
}
