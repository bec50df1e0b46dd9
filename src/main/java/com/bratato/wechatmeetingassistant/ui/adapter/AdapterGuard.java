/*
 * Shows a ranked list of users with an avatar, a shortened nickname, a two-colour contribution
 * line, a rank medal or number, a follow button and a gender-and-age badge, or a single
 * placeholder row when the list is empty. Item count and view type work as a pair to choose
 * AttentionHolder or EmptyViewHolder. Follow taps reach the StringIntListener with the button's
 * label and position, and row taps reach the optional IntChangeListener. A pending follow state
 * kept in highlightPosition and focusValue is written into that record the next time it is bound.
 */
package com.bratato.wechatmeetingassistant.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.mode.TaskListData;
import com.bratato.wechatmeetingassistant.ui.holder.AttentionHolder;
import com.bratato.wechatmeetingassistant.ui.holder.EmptyViewHolder;
import com.bratato.wechatmeetingassistant.ui.listener.IntChangeListener;
import com.bratato.wechatmeetingassistant.ui.listener.StringIntListener;
import com.bratato.wechatmeetingassistant.utils.NetworkUtils2;
import com.bratato.wechatmeetingassistant.utils.PhoneUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;

public class AdapterGuard extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<TaskListData> items;
    private Context context;
    private StringIntListener listener;    //monitor btnFollow
    private IntChangeListener itemClickListener;
    /**
     * Position whose record takes focusValue as its follow state on its next bind; -1 matches no
     * row, since positions start at 0.
     */
    private int highlightPosition;
    /**
     * Follow state written as text into the highlighted record, so 1 becomes "1"; its starting
     * value is 0.
     */
    private int focusValue;

    /**
     * Selects the placeholder image and text, one pair for the user's own guard list and another
     * for someone else's.
     */
    private boolean isSelf;

    public AdapterGuard(Context context, ArrayList<TaskListData> items, boolean isSelf, StringIntListener listener, IntChangeListener itemClickListener) {
        this.context = context;
        this.items = items;
        this.isSelf = isSelf;
        this.listener = listener;
        this.itemClickListener = itemClickListener;
        this.inflater = LayoutInflater.from(context);
        // No row takes a follow update until one is named.
        this.highlightPosition = -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new AttentionHolder(inflater.inflate(R.layout.item_top_list, parent, false));
        } else {
            return new EmptyViewHolder(inflater.inflate(R.layout.empty_view_holder, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AttentionHolder) {
            TaskListData itemData = items.get(position);
            final AttentionHolder attentionHolder = (AttentionHolder) holder;

            // The avatar loads only for an Activity context that is not finishing; otherwise the
            // image view keeps whatever it showed before.
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                Glide.with(context)
                        .load(itemData.getAvator())
                        .asBitmap()
                        .placeholder(R.drawable.videochat_head_icon)
                        .priority(Priority.HIGH)
                        .into(attentionHolder.topItemIcon);
            }

            // Nicknames longer than eight characters are cut to eight plus an ellipsis, so
            // "ABCDEFGHIJ" becomes "ABCDEFGH...".
            if (itemData.getNickName().length() > 8) {
                String substring = itemData.getNickName().substring(0, 8);
                attentionHolder.topPersonName.setText(String.format("%s...", substring));
            } else {
                attentionHolder.topPersonName.setText(itemData.getNickName());

            }

            String label = context.getString(R.string.contribution_t);
            String total = PhoneUtils.formatNumber(itemData.getTotal());
            // The label is coloured C05 up to its length and the formatted total from there to the
            // end. The unit suffix is appended with its own C05 span, so only the number stands
            // out.
            SpannableStringBuilder spannableString = new SpannableStringBuilder(String.format("%s%s", label, total));
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,
                    R.color.C05)), 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,
                    R.color.color_ffbb00)), label.length(), spannableString.length(), Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder spannableString2 = new SpannableStringBuilder("\t个香蕉");
            spannableString2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,
                    R.color.C05)), 0, spannableString2.length(), Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.append(spannableString2);
            attentionHolder.topBananaNum.setText(spannableString);

            // The image is made visible first because the else branch hides it and holders are
            // recycled.
            attentionHolder.listFirstImage.setVisibility(View.VISIBLE);
            // Positions 0 to 2 get medal images. From position 3 on, the text shows position plus
            // one, so position 3 reads 4.
            if (position < 3) {
                attentionHolder.listFirstText.setVisibility(View.GONE);
                int rankId = 0;
                switch (position) {
                    case 0:
                        rankId = R.drawable.home_list_first;
                        break;
                    case 1:
                        rankId = R.drawable.home_list_second;
                        break;
                    case 2:
                        rankId = R.drawable.home_list_third;
                        break;
                    default:
                        break;
                }
                attentionHolder.listFirstImage.setImageResource(rankId);
            } else {
                attentionHolder.listFirstImage.setVisibility(View.INVISIBLE);
                attentionHolder.listFirstText.setVisibility(View.VISIBLE);
                attentionHolder.listFirstText.setText(String.valueOf(position + 1));
            }

            //关注按钮
            attentionHolder.topFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the button's displayed text, so it learns the follow
                    // state from the label rather than from the record.
                    listener.onStringIndexed(attentionHolder.topFollow.getText().toString(), attentionHolder.getAdapterPosition());
                }
            });

            //更新关注
            if (position == highlightPosition) {
                // The pending state is written into the shared record itself, so it stays for
                // later binds and for anything else that reads the list.
                itemData.setIsFocus(String.valueOf(focusValue));
            }

            // The user id is turned into a string before it is compared with the signed-in user's
            // id, and the user's own row hides the follow button.
            if ((itemData.getUserId()+"").equals(App.getCommonData().getUser().getUserId())){
                attentionHolder.topFollow.setVisibility(View.GONE);
            } else {
                attentionHolder.topFollow.setVisibility(View.VISIBLE);
            }

            // getIsFocus must not be null, because a switch on a null String throws
            // NullPointerException. Values other than "1" and "0" leave the button styled as the
            // recycled holder had it.
            switch (itemData.getIsFocus()) {
                case "1":
                    attentionHolder.topFollow.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    attentionHolder.topFollow.setTextColor(ContextCompat.getColor(context, R.color.color_d4d4d4));
                    //已关注
                    attentionHolder.topFollow.setText(R.string.already_focus);
                    break;
                case "0":
                    attentionHolder.topFollow.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_follow_yellow));
                    attentionHolder.topFollow.setTextColor(ContextCompat.getColor(context, R.color.color_f9bc54));
                    attentionHolder.topFollow.setText(R.string.detail_add_focus);
                    break;
                default:
                    break;
            }

            // A gender of "1" gets the blue badge and the boy icon, while null or any other value
            // gets the pink badge and the girl icon. Bounds are set because setCompoundDrawables
            // draws with the drawable's existing bounds.
            if ("1".equals(itemData.getGender())) {
                attentionHolder.topPersonSex.setBackground(ContextCompat.getDrawable(context, R.drawable.gender_blue_bg));
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.home_find_boy);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                attentionHolder.topPersonSex.setCompoundDrawables(drawable, null, null, null);
                attentionHolder.topPersonSex.setText(itemData.getAge());
            } else {
                attentionHolder.topPersonSex.setBackground(ContextCompat.getDrawable(context, R.drawable.gender_pink_bg));
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.home_find_girl);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                attentionHolder.topPersonSex.setCompoundDrawables(drawable, null, null, null);
                attentionHolder.topPersonSex.setText(itemData.getAge());
            }

            // Without an IntChangeListener this adapter never sets a row click handler.
            if (itemClickListener != null) {
                attentionHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onIntChanged(attentionHolder.getAdapterPosition());
                    }
                });
            }
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            if (NetworkUtils2.isNetworkAvailable(context)) {
                // Text size and colour are set only in this branch, so the no-network branch keeps
                // the layout's defaults.
                emptyViewHolder.notDataIcon.setImageResource(isSelf ? R.drawable.no_data_guard_image : R.drawable.ta_guardian_empty);
                emptyViewHolder.notDataTip.setText(isSelf ? context.getString(R.string.no_guard) : context.getString(R.string.no_guard_other));
                emptyViewHolder.notDataTip.setTextSize(16);
                emptyViewHolder.notDataTip.setTextColor(ContextCompat.getColor(context, R.color.color_B0B0B0));
            } else {
                emptyViewHolder.notDataIcon.setImageResource(R.drawable.no_net_image);
                emptyViewHolder.notDataTip.setText(context.getString(R.string.no_net));
            }
        }
    }


    @Override
    public int getItemCount() {
        // An empty list reports one row, and getItemViewType gives it type 0; otherwise every row
        // is type 1.
        return items.size() > 0 ? items.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return items.size() == 0 ? 0 : 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // No span lookup is installed here, so under a GridLayoutManager the placeholder takes a
        // single span.
        super.onAttachedToRecyclerView(recyclerView);
    }
}
