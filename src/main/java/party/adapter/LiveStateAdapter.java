/*
 * Backs a RecyclerView list of hosts. Each row shows an avatar, a VIP mark, a gender-colored age
 * badge, a nickname and a signature, plus either a live badge (with a lock for secret sessions) or
 * a last-time line ending in " 结束". Fan count, job and constellation appear only when present. The
 * caller supplies rows through setAnchors, and a null or empty list yields one EmptyViewHolder
 * placeholder. Row taps go to onDetailClick, and taps on the live badge go to onLiveClick, through
 * OnLiveClickListener.
 */
package party.adapter;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.holder.EmptyViewHolder;
import com.bratato.wechatmeetingassistant.utils.PhoneUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import party.model.AnchorInfoModel;

import uikit.common.ui.imageview.CircleImageView;

public class LiveStateAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts empty, but setAnchors may store null, so every reader checks for null.
     */
    private List<AnchorInfoModel> anchors = new ArrayList<>();
    private LayoutInflater inflater;
    private OnLiveClickListener listener;

    public LiveStateAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1 = empty placeholder, 2 = anchor item
        if (viewType == 1) {
            View bottomView = LayoutInflater.from(context).inflate(R.layout.empty_view_holder, parent, false);
            return new EmptyViewHolder(bottomView);
        }
        return new ViewHolderMeet(inflater.inflate(R.layout.item_live_state, parent, false));
    }


    @Override
    public int getItemViewType(int position) {
        // Every position maps to the placeholder type when the list is null or empty. getItemCount
        // then reports exactly one item, so only one placeholder is shown.
        if (anchors == null || anchors.size() == 0) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderMeet) {
            if (anchors != null) {
                // Skips positions past the end of the list, for example after setAnchors swapped
                // in a shorter list without a refresh.
                if (anchors.size() <= position) {
                    return;
                }

                if (anchors.get(position) != null) {
                    final AnchorInfoModel itemData = anchors.get(position);

                    ViewHolderMeet viewHolderMeet = (ViewHolderMeet) holder;
                    // Uses the bind parameter, so the divider follows the position being bound
                    // even while list updates are pending.
                    if (position == 0) {
                        viewHolderMeet.divider.setVisibility(View.GONE);
                    } else {
                        viewHolderMeet.divider.setVisibility(View.VISIBLE);
                    }

                    //加载头像
                    if (context instanceof Activity) {
                        //Activity 结束后不再加载头像
                        if (!((Activity) context).isFinishing()) {
                            // asBitmap makes Glide decode the avatar as a still bitmap, with
                            // occupy_iv shown until it arrives.
                            Glide.with(context).
                                    load(itemData.getAvator()).asBitmap().
                                    placeholder(R.drawable.occupy_iv).priority(Priority.HIGH).into(viewHolderMeet.avatar);
                        }
                    }


                    //vip的显示
                    if ("1".equals(itemData.getIs_membership())) {
                        // Only the exact string "1" shows the VIP icon. Null, empty and any other
                        // value hide it.
                        viewHolderMeet.vipIcon.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderMeet.vipIcon.setVisibility(View.GONE);
                    }


                    //性别的特殊显示
                    if ("1".equals(itemData.getGender())) {
                        // The gender value is compared as given, so null falls into the pink/girl
                        // branch. Bounds are set because setCompoundDrawables draws using them.
                        viewHolderMeet.sexText.setBackground(ContextCompat.getDrawable(context, com.netease.nim.uikit.R.drawable.gender_blue_bg));
                        Drawable drawable = ContextCompat.getDrawable(context, com.netease.nim.uikit.R.drawable.home_find_boy);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        viewHolderMeet.sexText.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        viewHolderMeet.sexText.setBackground(ContextCompat.getDrawable(context, com.netease.nim.uikit.R.drawable.gender_pink_bg));
                        Drawable drawable = ContextCompat.getDrawable(context, com.netease.nim.uikit.R.drawable.home_find_girl);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        viewHolderMeet.sexText.setCompoundDrawables(drawable, null, null, null);
                    }


                    //年龄显示
                    viewHolderMeet.sexText.setText(itemData.getAge());

                    // Appending "" makes a null nickname show as the text "null" instead of
                    // passing null.
                    String nickname = itemData.getNick_name() + "";
                    viewHolderMeet.nickName.setText(nickname);

                    String sign = itemData.getSignature();

                    viewHolderMeet.signText.setText(sign);

                    String isLive = itemData.getLive();
                    // Only the exact string "true" counts as live. Then the live badge replaces
                    // the last-time line, and the lock shows only when is_secret is also "true".
                    if (!TextUtils.isEmpty(isLive) && "true".equals(isLive)) {
                        viewHolderMeet.liveLayout.setVisibility(View.VISIBLE);
                        viewHolderMeet.lastTimeText.setVisibility(View.GONE);
                        if ("true".equals(itemData.getIs_secret())) {
                            viewHolderMeet.lockIcon.setVisibility(View.VISIBLE);
                        } else {
                            viewHolderMeet.lockIcon.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolderMeet.liveLayout.setVisibility(View.GONE);
                        viewHolderMeet.lastTimeText.setVisibility(View.VISIBLE);
                        // For a last time of "20:00" the line reads "20:00 结束". An empty time
                        // leaves just " 结束".
                        viewHolderMeet.lastTimeText.setText(
                                (String.format(Locale.CHINA, "%s", formatLastTime(itemData.getLast_time())) + " 结束"));
                    }


                    //粉丝数
                    String fansNum = itemData.getFans_num();
                    // Fan count is hidden when it is null, empty or exactly "0". Otherwise
                    // PhoneUtils.formatNumber formats it.
                    if (!TextUtils.isEmpty(fansNum) && !"0".equals(fansNum)) {
                        viewHolderMeet.fansNameLayout.setVisibility(View.VISIBLE);
                        viewHolderMeet.fansNumText.setText(PhoneUtils.formatNumber(fansNum));
                    } else {
                        viewHolderMeet.fansNameLayout.setVisibility(View.GONE);
                    }

                    //职业
                    String job_position = itemData.getJob_position();
                    // Hiding the view when there is no job keeps a recycled row from showing the
                    // previous host's text. The same applies to constellation below.
                    if (!TextUtils.isEmpty(job_position)) {
                        viewHolderMeet.jobText.setVisibility(View.VISIBLE);
                        viewHolderMeet.jobText.setText(job_position);
                    } else {
                        viewHolderMeet.jobText.setVisibility(View.GONE);
                    }

                    //星座
                    String constellation = itemData.getConstellation();
                    if (!TextUtils.isEmpty(constellation)) {
                        viewHolderMeet.constellationText.setVisibility(View.VISIBLE);
                        viewHolderMeet.constellationText.setText(constellation);
                    } else {
                        viewHolderMeet.constellationText.setVisibility(View.GONE);
                    }


                    // Listeners are attached only if one is set at bind time, and they capture the
                    // bound position. A tap inside liveLayout is handled by its own listener,
                    // which fires onLiveClick, while taps elsewhere on the row fire onDetailClick.
                    if (listener != null) {
                        viewHolderMeet.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onDetailClick(position);
                            }
                        });

                        viewHolderMeet.liveLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onLiveClick(position);
                            }
                        });
                    }
                }
            }
        } else {
            // Any holder that is not a ViewHolderMeet is assumed to be the placeholder from view
            // type 1.
            EmptyViewHolder h = (EmptyViewHolder) holder;
            h.notDataIcon.setImageResource(R.drawable.message_empty);
            h.notDataTip.setText("暂无开趴动态!");
        }

    }


    @Override
    public int getItemCount() {
        // A null or empty list still counts as one item, so the placeholder row appears.
        return anchors == null || anchors.size() == 0 ? 1 : anchors.size();
    }

    public class ViewHolderMeet extends RecyclerView.ViewHolder {
        public ImageView vipIcon;
        public CircleImageView avatar;
        public TextView sexText;
        public TextView nickName;
        public TextView signText;
        public TextView lastTimeText;
        public View divider;
        public TextView fansNumText;
        public TextView constellationText;
        public TextView jobText;
        public RelativeLayout fansNameLayout;
        public LinearLayout liveLayout;
        public ImageView liveIcon;
        public ImageView lockIcon;

        /**
         * Looks up all child views once per holder, so item_live_state must contain every id used
         * here.
         */
        public ViewHolderMeet(View itemView) {
            super(itemView);
            vipIcon = itemView.findViewById(R.id.im_vip);
            avatar = itemView.findViewById(R.id.iv_meet_item_icon);
            sexText = itemView.findViewById(R.id.tv_meet_item_sex);
            nickName = itemView.findViewById(R.id.tv_meet_item_nick_name);
            signText = itemView.findViewById(R.id.tv_meet_item_sign);
            lastTimeText = itemView.findViewById(R.id.tv_meet_item_last_time);
            divider = itemView.findViewById(R.id.find_line);
            fansNumText = itemView.findViewById(R.id.tv_detail_fans_num);
            constellationText = itemView.findViewById(R.id.tv_conste);
            jobText = itemView.findViewById(R.id.tv_jobs);
            fansNameLayout = itemView.findViewById(R.id.fan_name_rl);
            liveLayout = itemView.findViewById(R.id.ll_live_state);
            liveIcon = itemView.findViewById(R.id.iv_live_state);
            lockIcon = itemView.findViewById(R.id.iv_live_lock);

        }
    }
    /**
     * 格式化时间
     */
    public String formatLastTime(String time) {
        // Returns "" for null or empty input and the time unchanged otherwise, so the " 结束" suffix
        // always follows a non-null string.
        if (TextUtils.isEmpty(time)) {
            return "";
        }

        return time;
    }

    /**
     * Stores the caller's reference as is, and null is allowed. No notify call is made here.
     */
    public void setAnchors(List<AnchorInfoModel> list) {
        this.anchors = list;
    }

    public void setOnLiveClickListener(OnLiveClickListener listenerParam) {
        listener = listenerParam;
    }

    /**
     * 点击事件回调
     */
    public interface OnLiveClickListener {
        /**
         * Receives the adapter position captured when the row was bound; fired for taps on the row
         * outside the live badge.
         */
        void onDetailClick(int position);

        /**
         * Receives the bound position; fired only by taps on the live badge, which is visible only
         * for live hosts.
         */
        void onLiveClick(int pos);
    }
}
