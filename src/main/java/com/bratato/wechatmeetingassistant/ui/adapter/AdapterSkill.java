/*
 * Shows TaskListData topics as cards, or a single empty-state row when the list is empty, and
 * picks the view type from the list size. getItemViewType and getItemCount work as a pair. An
 * empty list yields one item of type 1, bound as an EmptyViewHolder whose icon and tip depend on
 * emptyType, isMine and whether the network is up at bind time. Otherwise each task gets a type 2
 * ViewHolderTopic card. The tasks list must not be null, since both counting methods call size on
 * it.
 */
package com.bratato.wechatmeetingassistant.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.mode.TaskListData;
import com.bratato.wechatmeetingassistant.ui.holder.EmptyViewHolder;
import com.bratato.wechatmeetingassistant.ui.holder.ViewHolderTopic;
import com.bratato.wechatmeetingassistant.ui.listener.IntChangeListener;
import com.bratato.wechatmeetingassistant.utils.NetworkUtils2;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Locale;

public class AdapterSkill extends RecyclerView.Adapter {

    private List<TaskListData> tasks;
    private Context context;
    private LayoutInflater inflater;
    private IntChangeListener listener;
    /**
     * Chooses between the two sets of empty-state icons and tip strings.
     */
    private boolean isMine;
    /**
     * Selects the empty-state variant; any value other than 0 or 1 leaves the empty row's icon and
     * tip as inflated.
     */
    private int emptyType;

    public AdapterSkill(Context context, List<TaskListData> tasks, boolean isMine, int emptyType, IntChangeListener listener) {
        this.context = context;
        this.tasks = tasks;
        this.isMine = isMine;
        this.emptyType = emptyType;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates the empty-state layout, while type 2 and any other value inflate the
        // topic card.
        switch (viewType) {
            case 1:
                return new EmptyViewHolder(inflater.inflate(R.layout.detail_empty_view_holder, parent, false));
            case 2:
            default:
                return new ViewHolderTopic(inflater.inflate(R.layout.item_topic_vc, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderTopic) {
            TaskListData taskListData = tasks.get(position);
            ViewHolderTopic viewHolder = (ViewHolderTopic) holder;
            viewHolder.labelName.setText(taskListData.getLabelName());
            viewHolder.browse.setText(taskListData.getWantchNum());
            String theme = taskListData.getContent();
            viewHolder.content.setText(theme);
            // The Orders string is a format pattern filled with getCallNum; Locale.CHINA fixes
            // number formatting whatever the device locale is.
            viewHolder.num.setText(String.format(Locale.CHINA, context.getString(R.string.Orders), taskListData.getCallNum()));
            viewHolder.price.setText(taskListData.getPrice());
            // The cover load is skipped while the Activity is finishing, and a context that is not
            // an Activity never loads the cover.
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                // asBitmap with centerCrop fills the icon view, and the cover drawable shows until
                // the load completes.
                Glide.with(context).load(taskListData.getLabel_cover_path()).asBitmap().centerCrop().placeholder(R.drawable.cover).into(viewHolder.icon);
            }
            // With a null listener no handler is set, so the cards are not clickable.
            if (listener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the position captured when this row was bound, not a position read
                        // at tap time.
                        listener.onIntChanged(position);
                    }
                });
            }
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            // 0: topic page, 1: skill page
            switch (emptyType) {
                case 0:
                    // Network state is checked only when the row binds; the no-network image and
                    // text stay until the row is bound again.
                    if (NetworkUtils2.isNetworkAvailable(context)) {
                        emptyViewHolder.notDataIcon.setImageResource(R.drawable.mytopicempty);
                        // isMine picks the tip text only, and both cases share the same icon.
                        emptyViewHolder.notDataTip.setText(isMine ? context.getString(R.string.You_dont_have_a_topic) : context.getString(R.string.has_a_topic_for_discussion));
                    } else {
                        emptyViewHolder.notDataIcon.setImageResource(R.drawable.no_net_image);
                        emptyViewHolder.notDataTip.setText(context.getString(R.string.no_net));
                    }
                    break;
                case 1:
                    if (NetworkUtils2.isNetworkAvailable(context)) {
                        // Here both the icon and the tip depend on isMine.
                        emptyViewHolder.notDataIcon.setImageResource(isMine ? R.drawable.vc_skills_empty : R.drawable.ta_vc_skills_empty);
                        emptyViewHolder.notDataTip.setText(isMine ? context.getString(R.string.mine_empty_vc) : context.getString(R.string.ta_empty_vc));
                    } else {
                        emptyViewHolder.notDataIcon.setImageResource(R.drawable.no_net_image);
                        emptyViewHolder.notDataTip.setText(context.getString(R.string.no_net));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: 0 tasks gives 1, so the empty row can be shown; 3 tasks gives 3.
        return tasks.size() > 0 ? tasks.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position is not used: the whole list is either one empty row or all topic cards.
        return tasks.size() == 0 ? 1 : 2;
    }
}
