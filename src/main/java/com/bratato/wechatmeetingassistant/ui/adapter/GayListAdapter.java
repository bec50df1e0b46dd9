/*
 * Shows profile rows from a list of TaskListData, or one placeholder row when the list is empty.
 * getItemViewType returns 1 for an empty list and 2 otherwise, getItemCount never returns less
 * than 1, and onCreateViewHolder picks the empty_view_holder or item_meet layout from that type.
 * Binding fills the avatar, a gender badge carrying the age, the name, the signature and a
 * combined time and distance line. Fan count, job and constellation are optional, and each is
 * hidden when blank. Row taps report the bound position through the IntChangeListener.
 */
package com.bratato.wechatmeetingassistant.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.mode.TaskListData;
import com.bratato.wechatmeetingassistant.ui.holder.EmptyViewHolder;
import com.bratato.wechatmeetingassistant.ui.holder.ViewHolderMeet;
import com.bratato.wechatmeetingassistant.ui.listener.IntChangeListener;
import com.bratato.wechatmeetingassistant.utils.NetworkUtils2;
import com.bratato.wechatmeetingassistant.utils.PhoneUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.List;
import java.util.Locale;

/**
 * 附近的人适配器
 */

public class GayListAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private List<TaskListData> items;
    private Context context;

    /**
     * May be null, in which case rows get no click handler.
     */
    private IntChangeListener listener;

    public GayListAdapter(Context context, List<TaskListData> items, IntChangeListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Type 1 comes from getItemViewType only while the list is empty.
        if (viewType == 1) {
            View viewEmpty = inflater.inflate(R.layout.empty_view_holder, parent, false);
            holder = new EmptyViewHolder(viewEmpty);
        } else {
            View view = inflater.inflate(R.layout.item_meet, parent, false);
            holder = new ViewHolderMeet(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderMeet) {
            TaskListData item = items.get(position);
            ViewHolderMeet viewHolderMeet = (ViewHolderMeet) holder;
            // Only the row at adapter position 0 hides its divider; every later row shows it.
            if (holder.getAdapterPosition() == (0)) {
                viewHolderMeet.divider.setVisibility(View.GONE);
            } else {
                viewHolderMeet.divider.setVisibility(View.VISIBLE);
            }

            // Glide runs only for a live Activity context; any other context, or a finishing
            // Activity, loads no avatar and the recycled view keeps its previous image.
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                Glide.with(context)
                        .load(item.getAvator())
                        .asBitmap()
                        .placeholder(R.drawable.occupy_iv)
                        .priority(Priority.HIGH)
                        .into(viewHolderMeet.icon);
            }

            // Only gender "1" gets the blue badge with the boy icon; any other value, including
            // null, gets the pink badge with the girl icon.
            if ("1".equals(item.getGender())) {
                viewHolderMeet.sex.setBackground(ContextCompat.getDrawable(context, R.drawable.gender_blue_bg));
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.home_find_boy);
                // setCompoundDrawables draws nothing unless the drawable's bounds are set, so they
                // are sized to its minimum width and height first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolderMeet.sex.setCompoundDrawables(drawable, null, null, null);
            } else {
                viewHolderMeet.sex.setBackground(ContextCompat.getDrawable(context, R.drawable.gender_pink_bg));
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.home_find_girl);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolderMeet.sex.setCompoundDrawables(drawable, null, null, null);
            }
            // The age is the badge's text, shown beside the gender icon.
            viewHolderMeet.sex.setText(item.getAge());
            viewHolderMeet.nickName.setText(item.getNickName());
            String signature = item.getSignature();
            viewHolderMeet.sign.setText(signature);
            // Empty parts become empty strings, so an empty distance leaves only the time, and an
            // empty time leaves " · " plus the distance.
            viewHolderMeet.lastTime.setText(String.format("%s%s", formatTime(item.getLastTime()), formatDistance(item.getDistance())));

            String fansNum = item.getFansNum();
            // The fan row is hidden for an empty count or exactly "0"; any other string is shown
            // after PhoneUtils.formatCount.
            if (!TextUtils.isEmpty(fansNum) && !"0".equals(fansNum)) {
                viewHolderMeet.fanNameLayout.setVisibility(View.VISIBLE);
                viewHolderMeet.fansNum.setText(PhoneUtils.formatCount(fansNum));
            } else {
                viewHolderMeet.fanNameLayout.setVisibility(View.GONE);
            }

            String job_position = item.getJob_position();
            if (!TextUtils.isEmpty(job_position)) {
                viewHolderMeet.jobs.setVisibility(View.VISIBLE);
                viewHolderMeet.jobs.setText(job_position);
            } else {
                viewHolderMeet.jobs.setVisibility(View.GONE);
            }

            String constellation = item.getConstellation();
            if (!TextUtils.isEmpty(constellation)) {
                viewHolderMeet.constellation.setVisibility(View.VISIBLE);
                viewHolderMeet.constellation.setText(constellation);
            } else {
                viewHolderMeet.constellation.setVisibility(View.GONE);
            }

            if (listener != null) {
                // The click reports the position captured when this row was bound.
                viewHolderMeet.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onIntChanged(position);
                    }
                });
            }
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            // Placeholder art follows connectivity at bind time: no-data art when online,
            // no-network art otherwise.
            if (NetworkUtils2.isNetworkAvailable(context)) {
                emptyViewHolder.notDataIcon.setImageResource(R.drawable.message_empty);
                emptyViewHolder.notDataTip.setText(context.getString(R.string.no_data));
            } else {
                emptyViewHolder.notDataIcon.setImageResource(R.drawable.no_net_image);
                emptyViewHolder.notDataTip.setText(context.getString(R.string.no_net));
            }
        }
    }

    /**
     * 转化界面显示的距离
     *
     */
    public String formatDistance(String distance) {
        // A null or empty distance appends nothing to the time line.
        if (TextUtils.isEmpty(distance)) {
            return "";
        }

        //距离
        return String.format(Locale.CHINA, "%s%s", " · ", PhoneUtils.formatKm(distance));
    }

    /**
     * Returns the time unchanged, except that null becomes "" so the combined line never shows
     * "null".
     */
    public String formatTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        return time;
    }

    @Override
    public int getItemCount() {
        // One placeholder slot for an empty list.
        return items.size() > 0 ? items.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the list size; position is ignored.
        return items.size() == 0 ? 1 : 2;
    }

}
