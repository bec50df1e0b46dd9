/*
 * Shows a list of ContactBean for one relation kind, fixed at construction by type. A non-empty
 * list gives one row per contact with avatar, nickname shortened to 8 characters, signature or
 * fallback text, a gender-colored age badge, and a last-time-plus-distance line. An empty list
 * gives one EmptyViewHolder whose icon and tip depend on network availability and type. View type
 * 1 is a contact row and 0 is the empty row, the reverse of the numbering in AdapterTitbits.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.mode.ContactBean;
import com.bratato.wechatmeetingassistant.ui.holder.EmptyViewHolder;
import com.bratato.wechatmeetingassistant.ui.listener.IntChangeListener;
import com.bratato.wechatmeetingassistant.ui.widget.CircleImageViewByJf;
import com.bratato.wechatmeetingassistant.utils.NetworkUtils2;
import com.bratato.wechatmeetingassistant.utils.PhoneUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.List;
import java.util.Locale;

public class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<ContactBean> contactList;
    private OnItemClickListener itemListener;

    // 0(好友) 1(关注) 2(粉丝)
    private final int type;

    /**
     * Receives only the position captured at bind time.
     */
    public interface OnItemClickListener { void onClick(int position); }

    /**
     * onBindViewHolder attaches a click handler only when this is already set, so rows bound
     * before this call get no handler until they are rebound.
     */
    public void setItemListener(OnItemClickListener recyclerViewItemListener) {
        this.itemListener = recyclerViewItemListener;
    }

    public ContactsAdapter(Context context, List<ContactBean> data, int type) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.contactList = data;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 comes from a non-empty list (see getItemViewType); anything else inflates the
        // empty-state layout.
        return viewType == 1 ? new Holder(inflater.inflate(R.layout.contacts_item, parent, false)) : new EmptyViewHolder(inflater.inflate(R.layout.empty_view_holder, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Holder) {
            final ContactBean itemData = contactList.get(position);
            // The avatar loads at high priority, and only when the context is an Activity that is
            // not finishing.
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                Glide.with(context)
                        .load(itemData.getAvator())
                        .priority(Priority.HIGH)
                        .into(((Holder) holder).headImage);
            }

            // getNick_name must not be null; a 10-character name is cut to its first 8 characters
            // plus "...", while a name of 8 or fewer is shown whole.
            if (itemData.getNick_name().length() > 8) {
                String str = itemData.getNick_name().substring(0, 8);
                ((Holder) holder).nickname.setText(String.format("%s...", str));
            } else {
                ((Holder) holder).nickname.setText(itemData.getNick_name());
            }
            // A null or empty signature shows fixed fallback text instead.
            if (TextUtils.isEmpty(itemData.getSignature())) {
                ((Holder) holder).signature.setText("用户还未设置签名");
            } else {
                ((Holder) holder).signature.setText(itemData.getSignature());
            }

            // Only type 1 switches between the official tag and the age and time badges; for the
            // other types these views keep their layout visibility. getIs_official must not be
            // null here, since equals is called on it.
            if (type == 1) {
                if (itemData.getIs_official().equals("1")) {
                    ((Holder) holder).officialTag.setVisibility(View.VISIBLE);
                    ((Holder) holder).ageText.setVisibility(View.GONE);
                    ((Holder) holder).timeAndDistance.setVisibility(View.GONE);
                } else {
                    ((Holder) holder).officialTag.setVisibility(View.GONE);
                    ((Holder) holder).ageText.setVisibility(View.VISIBLE);
                    ((Holder) holder).timeAndDistance.setVisibility(View.VISIBLE);
                }
            }


            // Gender "1" gets the blue badge and boy icon; any other value, null included, gets
            // the pink badge and girl icon.
            if ("1".equals(itemData.getGender())) {
                ((Holder) holder).ageText.setBackground(ContextCompat.getDrawable(context, R.drawable.gender_blue_bg));
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.home_find_boy);
                // Bounds are required by setCompoundDrawables; both icons are drawn at their full
                // minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ((Holder) holder).ageText.setCompoundDrawables(drawable, null, null, null);
            } else {
                ((Holder) holder).ageText.setBackground(ContextCompat.getDrawable(context, R.drawable.gender_pink_bg));
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.home_find_girl);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ((Holder) holder).ageText.setCompoundDrawables(drawable, null, null, null);
            }
            ((Holder) holder).ageText.setText(itemData.getAge());

            //location distance lastTime
            ((Holder) holder).timeAndDistance.setText(String.format("%s%s", formatTime(itemData.getLast_time()), formatDistance(itemData.getDistance())));

            if (itemListener != null) {
                // The lambda captures the bind-time position.
                holder.itemView.setOnClickListener(v -> itemListener.onClick(position));
            }

            // Only the first row hides its divider; both branches set visibility because holders
            // are recycled.
            if (position == 0) {
                ((Holder) holder).divider.setVisibility(View.GONE);
            } else {
                ((Holder) holder).divider.setVisibility(View.VISIBLE);
            }

        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            if (NetworkUtils2.isNetworkAvailable(context)) {
                // With a network available, a type outside 0–2 leaves the empty icon and tip as
                // they were inflated.
                switch (type) {
                    case 0:
                        emptyViewHolder.notDataTip.setText(context.getString(R.string.empty_friend));
                        emptyViewHolder.notDataIcon.setImageResource(R.drawable.friend_empty);
                        break;
                    case 1:
                        emptyViewHolder.notDataTip.setText(context.getString(R.string.empty_attention));
                        emptyViewHolder.notDataIcon.setImageResource(R.drawable.attention_empty);
                        break;
                    case 2:
                        emptyViewHolder.notDataIcon.setImageResource(R.drawable.fans_empty);
                        emptyViewHolder.notDataTip.setText(context.getString(R.string.empty_fans));
                        break;
                }
            } else {
                emptyViewHolder.notDataIcon.setImageResource(R.drawable.no_net_image);
                emptyViewHolder.notDataTip.setText(context.getString(R.string.no_net));
            }

        }
    }

    public String formatDistance(String distance) {
        // Empty or null distance gives ""; otherwise " · " is put before the PhoneUtils result, so
        // the line reads like "<time> · <distance>". The CHINA locale has no effect on %s.
        return TextUtils.isEmpty(distance) ? "" : String.format(Locale.CHINA, "%s%s", " · ", PhoneUtils.formatDistance(distance));
    }

    public String formatTime(String time) {
        // Maps null to "" so String.format does not print "null".
        return TextUtils.isEmpty(time) ? "" : time;
    }

    @Override
    public int getItemCount() {
        // At least 1, so an empty list still shows its empty-state row.
        return contactList.size() > 0 ? contactList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 marks the empty row, 1 a contact row; the result depends only on list size.
        return contactList.size() == 0 ? 0 : 1;
    }

    /**
     * Child views are looked up once per holder; the adapter reads its package-private fields
     * directly.
     */
    public class Holder extends RecyclerView.ViewHolder {

        CircleImageViewByJf headImage;
        TextView nickname;
        TextView ageText;
        TextView timeAndDistance;
        TextView signature;
        View divider;
        LinearLayout container;
        ImageView vipTag;
        TextView officialTag;

        public Holder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.ll);
            headImage = (CircleImageViewByJf) view.findViewById(R.id.imv_head);
            nickname = (TextView) view.findViewById(R.id.tv_nickname);
            ageText = (TextView) view.findViewById(R.id.tv_age);
            signature = (TextView) view.findViewById(R.id.tv_message);
            timeAndDistance = (TextView) view.findViewById(R.id.tv_time_and_distance);
            divider = view.findViewById(R.id.manager_lines);
            officialTag = (TextView) view.findViewById(R.id.isOfficial);
            vipTag = (ImageView) view.findViewById(R.id.vip_tag);
        }
    }
}
