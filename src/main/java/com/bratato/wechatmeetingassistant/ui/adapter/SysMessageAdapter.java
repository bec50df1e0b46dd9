/*
 * Lists system messages in a RecyclerView, or a single placeholder row when the list is empty.
 * getItemCount and getItemViewType decide between the two cases. With zero messages the count is 1
 * and the type is 1, which creates an EmptyViewHolder. Otherwise every row has type 2 and gets a
 * MessageSysHolder. onBindViewHolder branches on the holder's class. The empty row picks
 * no-network or no-data art from connectivity at bind time. A message row shows a divider only
 * when it is last and opens VipActivity on click for one sub type.
 */
package com.bratato.wechatmeetingassistant.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.mode.msg.SysMessage;
import com.bratato.wechatmeetingassistant.ui.activity.VipActivity;
import com.bratato.wechatmeetingassistant.ui.holder.EmptyViewHolder;
import com.bratato.wechatmeetingassistant.ui.holder.MessageSysHolder;
import com.bratato.wechatmeetingassistant.utils.LogUtils;
import com.bratato.wechatmeetingassistant.utils.NetworkUtils2;

import java.util.List;

public class SysMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<SysMessage> messages;
    private LayoutInflater inflater;

    public SysMessageAdapter(List<SysMessage> data, Context mContext) {
        messages = data;
        context = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1: 空数据占位, 2: 系统消息
        return viewType == 1 ?
                new EmptyViewHolder(inflater.inflate(R.layout.empty_view_holder, parent, false)) :
                new MessageSysHolder(inflater.inflate(R.layout.item_message_sys, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageSysHolder) {
            // Both are final so the anonymous click listener can capture them. The listener is
            // replaced on every bind, so it always refers to the message currently bound.
            final MessageSysHolder holder1 = (MessageSysHolder) holder;
            // Reached only when the list is non-empty, because type 2 exists only then.
            final SysMessage msg = messages.get(position);

            //隐藏部分View
            resetHolder(holder1, msg);


            //最后一条消息显示底部划线
            if (holder.getAdapterPosition() == messages.size() - 1) {

                // With 5 messages, only adapter position 4 gets VISIBLE. The else branch hides the
                // line again on recycled holders that were last before.
                holder1.line.setVisibility(View.VISIBLE);
            } else {
                holder1.line.setVisibility(View.GONE);
            }

            //设置时间
            String msgTime = msg.getMsg_time();
            if (!TextUtils.isEmpty(msgTime)) {
                holder1.time.setText(msgTime);
                LogUtils.log("===msg.getMsgTime()====", "msg.getMsgTime()==>" + msgTime);
            }
            //消息内容
            holder1.content.setText(msg.getContent());
            //设置头像
            holder1.headImage.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.sys_news_y));
            //设置监听器
            holder1.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //sub_msg_type 为 20 时跳转会员页
                    if ("20".equals(msg.getSub_msg_type())) {
                        // The click is set on contentLayout; resetHolder clears any listener on
                        // itemView itself.
                        context.startActivity(new Intent(context, VipActivity.class));
                    }

                }
            });

        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;

            // Checked only when the row binds, so a later connectivity change shows only after a
            // rebind.
            boolean networkConnected = NetworkUtils2.isNetworkConnected(context);
            //当前无网络
            if (!networkConnected) {
                emptyViewHolder.notDataIcon.setImageResource(R.drawable.no_net_image);
                emptyViewHolder.notDataTip.setText(context.getString(R.string.no_net));
            } else {
                emptyViewHolder.notDataIcon.setImageResource(R.drawable.message_empty);
                emptyViewHolder.notDataTip.setText(context.getString(R.string.no_data));
                emptyViewHolder.notDataTip.setTextColor(ContextCompat.getColor(context, R.color.color_B0B0B0));
            }
        }

    }

    /**
     * Runs before each message bind so a recycled holder starts with viewMore and spaceView hidden
     * and no click listener on its item view.
     */
    private void resetHolder(MessageSysHolder holder, SysMessage msg) {
        holder.viewMore.setVisibility(View.GONE);
        holder.spaceView.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(null);
    }

    @Override
    public int getItemViewType(int position) {
        // Both branches depend only on the list size, so every row has the same type: 1 when
        // empty, 2 otherwise.
        return messages.size() == 0 ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        // Never 0, so the placeholder row always exists for an empty list. For example, 0 messages
        // give 1 row and 3 messages give 3.
        return messages.size() > 0 ? messages.size() : 1;
    }
}
