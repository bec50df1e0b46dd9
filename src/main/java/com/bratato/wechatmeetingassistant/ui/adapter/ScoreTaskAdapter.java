/*
 * Lists score tasks with a cover, a reward and a claim control that depends on status, or shows a
 * placeholder row when there are no tasks. View type 1 means the list is empty and selects the
 * placeholder; otherwise each task row is bound from its ScoreTask. Only tasks with status "2" get
 * an active claim button, and a tap hands the bound task to the OnTaskClickListener given at
 * construction.
 */
package com.bratato.wechatmeetingassistant.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.mode.ScoreTask;
import com.bratato.wechatmeetingassistant.ui.holder.EmptyViewHolder;
import com.bratato.wechatmeetingassistant.ui.widget.CircleImageViewByJf;
import com.bratato.wechatmeetingassistant.utils.NetworkUtils2;
import com.bumptech.glide.Glide;

import java.util.List;

public class ScoreTaskAdapter extends RecyclerView.Adapter {

    private List<ScoreTask> tasks;
    private Context context;
    private LayoutInflater inflater;
    private OnTaskClickListener listener;

    public ScoreTaskAdapter(Context context, List<ScoreTask> tasks, OnTaskClickListener listener) {
        this.context = context;
        this.tasks = tasks;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ? new EmptyViewHolder(inflater.inflate(R.layout.empty_view_holder, parent, false)) : new ScoreTaskHolder(inflater.inflate(R.layout.item_score_normal,parent,false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof  ScoreTaskHolder) {
            ScoreTask task = tasks.get(i);
            final ScoreTaskHolder normalViewHolder = (ScoreTaskHolder) holder;
            normalViewHolder.titleText.setText(task.getTitle());
            // The cover loads as a centre-cropped bitmap only when the context is a non-finishing
            // Activity; otherwise no load starts.
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                Glide.with(context)
                        .load(task.getCover())
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.vip_avatar_placeholder)
                        .into(normalViewHolder.coverImage);
            }
            // The reward text is "+" plus the add number plus the score label string, so "10"
            // gives "+10" followed by the label.
            normalViewHolder.addNumberText.setText("+" + task.getAddNumber() + context.getResources().getString(R.string.score_label));
            // Status "1" hides the button and shows progress as got/total; 2 of 5 shows "2/5".
            if (task.getStatus().equals("1")) {
                normalViewHolder.getButton.setVisibility(View.GONE);
                normalViewHolder.timeLabel.setVisibility(View.VISIBLE);
                normalViewHolder.timeLabel.setText(task.getGetTimes() + "/" + task.getTotalTimes());
            } else if (task.getStatus().equals("2")) {
                normalViewHolder.getButton.setVisibility(View.VISIBLE);
                normalViewHolder.timeLabel.setVisibility(View.GONE);
                normalViewHolder.getButton.setEnabled(true);
                normalViewHolder.getButton.setTextColor(context.getResources().getColor(R.color.color_716513));
                normalViewHolder.getButton.setText("领取");
                normalViewHolder.getButton.setOnClickListener(v -> {
                    // -1 is RecyclerView.NO_POSITION, so taps on a holder no longer tied to an
                    // adapter position are dropped; the task passed on is the one captured when
                    // the row was bound.
                    if (normalViewHolder.getAdapterPosition() != -1) listener.onTaskClick(task);
                });
            } else {
                normalViewHolder.getButton.setVisibility(View.VISIBLE);
                normalViewHolder.timeLabel.setVisibility(View.GONE);
                normalViewHolder.getButton.setEnabled(false);
                normalViewHolder.getButton.setText("已领取");
                normalViewHolder.getButton.setTextColor(context.getResources().getColor(R.color.white));
            }
        } else if (holder instanceof  EmptyViewHolder) {

            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;

            if (NetworkUtils2.isNetworkAvailable(context)) {
                emptyViewHolder.notDataIcon.setImageResource(R.drawable.any_empty);

                emptyViewHolder.notDataTip.setText(context.getString(R.string.score_task_empty));
            } else {
                emptyViewHolder.notDataIcon.setImageResource(R.drawable.no_net_image);

                emptyViewHolder.notDataTip.setText(context.getString(R.string.no_net));
            }
        }


    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the placeholder has a slot.
        return tasks.size() > 0 ? tasks.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return tasks.size() == 0 ? 1 : 2;
    }

    class ScoreTaskHolder extends RecyclerView.ViewHolder {

        View rootView;
        CircleImageViewByJf coverImage;
        TextView titleText;
        TextView addNumberText;
        TextView getButton;
        TextView timeLabel;
        View manageLine;

        /**
         * Looks up each row view once by id so binding can set cover, title, reward, button and
         * progress without searching the tree again.
         */
        ScoreTaskHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            coverImage = itemView.findViewById(R.id.score_cover);
            titleText = itemView.findViewById(R.id.score_title);
            addNumberText = itemView.findViewById(R.id.score_addNumber);
            getButton = itemView.findViewById(R.id.score_getBtn);
            timeLabel = itemView.findViewById(R.id.score_timeLabel);
            manageLine = itemView.findViewById(R.id.manage_line);

        }
    }


    /**
     * Receives the ScoreTask object bound to the row, not a position, so the caller gets the task
     * as it was at bind time.
     */
    public interface OnTaskClickListener {
        void onTaskClick(ScoreTask task);
    }
}
