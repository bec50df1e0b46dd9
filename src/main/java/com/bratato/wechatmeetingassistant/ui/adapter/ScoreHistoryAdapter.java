/*
 * Shows a user's score history as rows grouped by day, or a placeholder row when the list is
 * empty. Each record's move field is a JSON string parsed into a ScoreHistory.Move. A move named
 * "normal" fills the plain layout with a signed total, and any other name fills the code layout
 * with the code and a copy button. Copy taps go to the OnMoveClickListener set through
 * setOnItemListener, so that must be set before a copy button can be tapped.
 */
package com.bratato.wechatmeetingassistant.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.mode.ScoreHistory;
import com.bratato.wechatmeetingassistant.ui.holder.EmptyViewHolder;
import com.bratato.wechatmeetingassistant.utils.JsonUtils;
import com.bratato.wechatmeetingassistant.utils.NetworkUtils2;

import java.text.SimpleDateFormat;
import java.util.List;

public class ScoreHistoryAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ScoreHistory> histories;
    private OnMoveClickListener listener;

    public ScoreHistoryAdapter(Context context, List<ScoreHistory> list) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.histories = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ? new EmptyViewHolder(inflater.inflate(R.layout.empty_view_holder, parent, false)) :  new ScoreHistoryHolder(inflater.inflate(R.layout.item_score_history,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ScoreHistoryHolder) {
            ScoreHistory task = histories.get(i);
            ScoreHistoryHolder holder = (ScoreHistoryHolder) viewHolder;
            // Everything is hidden first because holders are reused; without this, a recycled
            // holder would keep the layout and date header of the row it last showed.
            holder.dayText.setVisibility(View.GONE);
            holder.normalLayout.setVisibility(View.GONE);
            holder.cdkeyLayout.setVisibility(View.GONE);
            // Rows whose move is empty are skipped here and stay hidden.
            if (!TextUtils.isEmpty(task.getMove())) {
                String currDate = task.getDate();
                // The date header shows on the first row and whenever the date differs from the
                // previous record's; the previous record is compared even when its own row is
                // hidden because its move is empty.
                if (i == 0 || !currDate.equals(histories.get(i - 1).getDate())) {
                    holder.dayText.setVisibility(View.VISIBLE);
                    holder.dayText.setText(currDate);
                } else holder.dayText.setVisibility(View.GONE);
                final ScoreHistory.Move move = parseMove(task.getMove());

                if (move != null) {
                    // The created field holds seconds; appending "000" as text turns it into
                    // milliseconds, so "12" becomes 12000, before formatTime renders it.
                    String time = formatTime(Long.parseLong(task.getCreated() + "000"));
                    String total = task.getTotal();
                    if (move.getName().equals("normal")) {
                        holder.normalLayout.setVisibility(View.VISIBLE);
                        holder.cdkeyLayout.setVisibility(View.GONE);

                        holder.normalTitleText.setText(move.getTitle());
                        holder.normalTimeText.setText(time);
                        // Normal rows prefix the total with "+", while code rows show the total as
                        // stored.
                        holder.normalTotalText.setText("+" + total);
                    } else {
                        holder.normalLayout.setVisibility(View.GONE);
                        holder.cdkeyLayout.setVisibility(View.VISIBLE);

                        holder.cdkeyTitleText.setText(move.getTitle());
                        holder.cdkeyTimeText.setText(time);
                        holder.cdkeyTotalText.setText(total);
                        holder.cdkeyCodeText.setText(move.getV());
                        holder.cdkeyCopyText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // move is final, so the handler keeps this row's code; the
                                // listener field is read at tap time, not at bind time.
                                listener.onMoveClick(move.getV());
                            }
                        });
                    }
                }
            }
        } else if (viewHolder instanceof EmptyViewHolder) {

                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) viewHolder;

                // As in the other list adapters, connectivity decides whether the placeholder
                // shows the empty-history message or the no-network message.
                if (NetworkUtils2.isNetworkAvailable(context)) {
                    emptyViewHolder.notDataIcon.setImageResource(R.drawable.any_empty);

                    emptyViewHolder.notDataTip.setText(context.getString(R.string.score_history_empty));
                } else {
                    emptyViewHolder.notDataIcon.setImageResource(R.drawable.no_net_image);

                    emptyViewHolder.notDataTip.setText(context.getString(R.string.no_net));
                }
            }

    }

    @Override
    public int getItemCount() {
        return histories.size() > 0 ? histories.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return histories.size() == 0 ? 1 : 2;
    }


    class ScoreHistoryHolder extends RecyclerView.ViewHolder {
        View normalLayout;
        View cdkeyLayout;
        TextView dayText;
        TextView normalTitleText;
        TextView normalTimeText;
        TextView normalTotalText;
        TextView cdkeyTitleText;
        TextView cdkeyTimeText;
        TextView cdkeyTotalText;
        TextView cdkeyCopyText;
        TextView cdkeyCodeText;
        public ScoreHistoryHolder(View view) {
            super(view);
            normalLayout = view.findViewById(R.id.normal_layout);
            cdkeyLayout = view.findViewById(R.id.cdkey_layout);
            dayText = view.findViewById(R.id.tv_day);
            normalTitleText = view.findViewById(R.id.normal_title);
            normalTimeText = view.findViewById(R.id.normal_time);
            normalTotalText = view.findViewById(R.id.normal_total);
            cdkeyTitleText = view.findViewById(R.id.cdkey_title);
            cdkeyTimeText = view.findViewById(R.id.cdkey_time);
            cdkeyTotalText = view.findViewById(R.id.cdkey_total);
            cdkeyCopyText = view.findViewById(R.id.cdkey_copy);
            cdkeyCodeText = view.findViewById(R.id.cdkey_code);
        }
    }

    public void setOnItemListener(OnMoveClickListener onItemListener) {
        listener = onItemListener;
    }

    public interface OnMoveClickListener {
        void onMoveClick(String v);
    }

    /**
     * Renders only hours, minutes and seconds in 24-hour form, in the device's default time zone;
     * the day comes from the separate date header.
     */
    private String formatTime(long longTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(longTime);
    }

    private ScoreHistory.Move parseMove(String jsonString){
        // Returns null for a null or empty string, and the binder then shows nothing for that row
        // beyond the date header.
        return TextUtils.isEmpty(jsonString)?null:JsonUtils.getInstance().fromJson(jsonString, ScoreHistory.Move.class);
    }
}
