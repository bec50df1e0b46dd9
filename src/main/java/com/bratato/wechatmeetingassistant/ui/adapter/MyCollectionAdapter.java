/*
 * Renders a user's collected topics, or a single placeholder row when the topic list is empty.
 * getItemViewType returns 1 for the empty case and 2 otherwise, onCreateViewHolder picks the
 * placeholder or topic layout from that, and onBindViewHolder fills whichever holder it receives.
 * The adapter keeps the list reference it was given, so the owner's later changes appear once the
 * adapter is notified. Row taps are reported to the IntChangeListener as the row's adapter
 * position.
 */
package com.bratato.wechatmeetingassistant.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.mode.TopicData;
import com.bratato.wechatmeetingassistant.ui.listener.IntChangeListener;
import com.bratato.wechatmeetingassistant.ui.holder.EmptyViewHolder;
import com.bratato.wechatmeetingassistant.ui.holder.MyCollectionHolder;
import com.bratato.wechatmeetingassistant.utils.PhoneUtils;
import com.bratato.wechatmeetingassistant.utils.NetworkUtils2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.Locale;

public class MyCollectionAdapter extends RecyclerView.Adapter {

    private ArrayList<TopicData> topics;
    private Context context;
    private LayoutInflater inflater;
    private IntChangeListener clickListener;

    public MyCollectionAdapter(Context context, ArrayList<TopicData> topics, IntChangeListener clickListener) {
        this.context = context;
        this.topics = topics;
        this.clickListener = clickListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Type 1 comes only from an empty topic list; every other type gets the topic row layout.
        return viewType == 1 ? new EmptyViewHolder(inflater.inflate(R.layout.empty_view_holder, parent, false)) : new MyCollectionHolder(inflater.inflate(R.layout.item_my_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyCollectionHolder) {
            final MyCollectionHolder myCollectionHolder = (MyCollectionHolder) holder;

            // The position is read when the tap happens, not when the row was bound, so a row
            // shifted by later inserts or removals still reports where it is now.
            myCollectionHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) clickListener.onIntChanged(myCollectionHolder.getAdapterPosition());
                }
            });

            TopicData topic = topics.get(myCollectionHolder.getAdapterPosition());

            // Only the first row hides its divider line; every other row shows it.
            if (position == 0) {
                myCollectionHolder.lines.setVisibility(View.GONE);
            } else {
                myCollectionHolder.lines.setVisibility(View.VISIBLE);
            }

            // When the context is not an Activity, or the Activity is finishing, no image load
            // starts and the cover keeps whatever it showed before.
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                Glide.with(context).load(topic.getLabelCover())
                        .placeholder(R.drawable.occupy_iv)
                        .priority(Priority.HIGH)
                        .into(myCollectionHolder.cover);
            }
            // Names longer than four characters are cut to their first three plus "...", so
            // "ABCDE" shows as "ABC..." while a four-character name is shown whole.
            if (topic.getLabelName().length() > 4) {
                String name = topic.getLabelName().substring(0, 3);
                myCollectionHolder.label.setText(String.format("%s...", name));
            } else {
                myCollectionHolder.label.setText(topic.getLabelName());
            }

            // Each counter falls back to "0" when its field is null or empty; otherwise
            // PhoneUtils.formatCount turns the raw count string into display text.
            if (!TextUtils.isEmpty(topic.getPlayTimes())) {
                myCollectionHolder.browse.setText(PhoneUtils.formatCount(topic.getPlayTimes()));
            } else {
                myCollectionHolder.browse.setText("0");
            }

            if (!TextUtils.isEmpty(topic.getLikeNum())) {
                myCollectionHolder.thumbUp.setText(PhoneUtils.formatCount(topic.getLikeNum()));
            } else {
                myCollectionHolder.thumbUp.setText("0");
            }

            if (!TextUtils.isEmpty(topic.getCollectTime())) {
                myCollectionHolder.collection.setText(PhoneUtils.formatCount(topic.getCollectTime()));
            } else {
                myCollectionHolder.collection.setText("0");
            }

            // The update badge starts visible only when the flag is false, but the check below can
            // still hide it, so it ends up visible only when the flag is false and the increase
            // count is above zero.
            if (!topic.isFlag()) {
                myCollectionHolder.updateCollection.setVisibility(View.VISIBLE);

            } else {
                myCollectionHolder.updateCollection.setVisibility(View.GONE);

            }


            // The increase count is parsed as an int and must be above zero for the badge text to
            // be set; for example "3" is filled into the To_update string, while "0" hides the
            // badge.
            if (!TextUtils.isEmpty(topic.getIncreaseInvitation()) && Integer.parseInt(topic.getIncreaseInvitation()) > 0) {
                myCollectionHolder.updateCollection.setText(String.format(context.getString(R.string.To_update), topic.getIncreaseInvitation()));
            } else {
                myCollectionHolder.updateCollection.setVisibility(View.GONE);
            }

            // The official tag shows only when the role string equals "5"; getRole must not return
            // null here.
            myCollectionHolder.officialTag.setVisibility(topic.getRole().equals("5") ? View.VISIBLE : View.GONE);


            String serialTotal = topic.getInvitationTotal();
            String title = topic.getColTitle();
            // The title is followed by a tab and then the serial suffix; the text up to and
            // including the tab gets color_set and the rest gets color_ffbb00, so with an empty
            // suffix the second span covers no characters.
            if (!TextUtils.isEmpty(title)) {
                String pref = String.format("%s\t", title);
                String subfix = formatSerial(serialTotal);
                SpannableString ss = new SpannableString(String.format("%s%s", pref, subfix));
                ForegroundColorSpan titleColor = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_set));
                ForegroundColorSpan serialColor = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_ffbb00));
                ss.setSpan(titleColor, 0, pref.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(serialColor, pref.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                myCollectionHolder.title.setText(ss);
            } else {
                myCollectionHolder.title.setText("");
            }
        } else if (holder instanceof EmptyViewHolder) {

            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;

            // Connectivity is checked at bind time, so the placeholder can tell an empty
            // collection apart from a missing network connection.
            if (NetworkUtils2.isNetworkAvailable(context)) {
                emptyViewHolder.notDataIcon.setImageResource(R.drawable.any_empty);

                emptyViewHolder.notDataTip.setText(context.getString(R.string.empty_collection_data));
            } else {
                emptyViewHolder.notDataIcon.setImageResource(R.drawable.no_net_image);

                emptyViewHolder.notDataTip.setText(context.getString(R.string.no_net));
            }

        }
    }

    /**
     * Returns the Serials text filled with the total, formatted with Locale.CHINA, or an empty
     * string when the total is null, empty or exactly "1", so a single-part topic gets no suffix.
     */
    private String formatSerial(String serialTotal) {
        if (!TextUtils.isEmpty(serialTotal) && !serialTotal.equals("1")) {
            return String.format(Locale.CHINA, context.getString(R.string.Serials), serialTotal);
        } else {
            return "";
        }

    }

    @Override
    public int getItemCount() {
        // Reports one row for an empty list so the placeholder has a slot to appear in.
        return topics.size() > 0 ? topics.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return topics.size() == 0 ? 1 : 2;
    }


}
