/*
 * Backs a RecyclerView list of contacts in which each row shows an avatar, a nickname, a
 * signature, a gender-colored age badge, a last-time-plus-distance line and a selection mark. The
 * caller supplies the rows through setContacts and the chosen user ids through setSelectedIds.
 * Both lists are read only at bind time, and neither setter notifies the adapter, so the caller
 * must trigger a refresh for changes to appear. getItemCount and getItemViewType together turn a
 * null or empty list into a single EmptyViewHolder placeholder row, while real rows use
 * FansHolder. Row taps are reported by position through OnFansClickListener.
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
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.mode.ContactBean;
import com.bratato.wechatmeetingassistant.ui.holder.EmptyViewHolder;
import com.bratato.wechatmeetingassistant.utils.PhoneUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import uikit.common.ui.imageview.CircleImageView;

public class FansSelectAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts as an empty list, but setContacts can replace it with null, which is why every reader
     * checks for null first.
     */
    private List<ContactBean> contacts = new ArrayList<>();
    private LayoutInflater inflater;
    private OnFansClickListener clickListener;
    /**
     * Holds the user ids that count as selected. Membership is tested with contains, so duplicates
     * are harmless and each bound row costs one linear scan. It must not be null once set.
     */
    private List<String> selectedIds = new ArrayList<>();

    public FansSelectAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1 = empty placeholder, 2 = fan item
        if (viewType == 1) {
            View bottomView = LayoutInflater.from(context).inflate(R.layout.empty_view_holder, parent, false);
            return new EmptyViewHolder(bottomView);
        }
        return new FansHolder(inflater.inflate(R.layout.item_fans_select, parent, false));
    }


    @Override
    public int getItemViewType(int position) {
        // Type 1 is the placeholder. It is chosen when the list is null, or when the list is empty
        // and the position is 0, which is then the only position getItemCount allows. Every other
        // case is a contact row of type 2.
        if (contacts == null || (position == 0 && contacts.size() == 0)) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FansHolder) {
            if (contacts != null) {
                // Skips a position beyond the list, which can happen when setContacts swapped in a
                // shorter list without a refresh. The recycled row then keeps whatever it showed
                // before.
                if (contacts.size() <= position) {
                    return;
                }

                if (contacts.get(position) != null) {
                    final ContactBean itemData = contacts.get(position);
                    FansHolder h = (FansHolder) holder;

                    // A row is marked selected only when its user id equals one of the ids in
                    // selectedIds. All other rows get the unselected drawable, so a recycled row
                    // never keeps a stale mark.
                    if (selectedIds.contains(itemData.getUser_id())) {
                        h.selectIcon.setBackground(context.getResources().getDrawable(R.drawable.fans_selected));
                    } else {
                        h.selectIcon.setBackground(context.getResources().getDrawable(R.drawable.fans_select));
                    }

                    // Only the row at position 0 hides managerLine; every later row shows it.
                    if (position == 0) {
                        h.managerLine.setVisibility(View.GONE);
                    } else {
                        h.managerLine.setVisibility(View.VISIBLE);
                    }

                    // The avatar is loaded only when the context is an Activity that is not
                    // finishing. Otherwise the image view keeps whatever it held, possibly a
                    // recycled avatar.
                    if (context instanceof Activity) {
                        //Activity 结束后不再加载头像
                        if (!((Activity) context).isFinishing()) {
                            Glide.with(context).
                                    load(itemData.getAvator()).
                                    crossFade().placeholder(R.drawable.videochat_head_icon).priority(Priority.HIGH).into(h.headImage);
                        }
                    }

                    // Appending "" makes the value a non-null String, so length() cannot throw. A
                    // null nickname shows as "null". Names longer than 8 chars are cut:
                    // "abcdefghij" becomes "abcdefgh...".
                    String name = itemData.getNick_name() + "";
                    if (name.length() > 8) {
                        name = name.substring(0, 8);
                        h.nickName.setText(String.format("%s...", name));
                    } else {
                        h.nickName.setText(name);
                    }

                    //签名显示
                    h.signText.setText(itemData.getSignature() + "");

                    //性别的特殊显示
                    if ("1".equals(itemData.getGender() + "")) {
                        h.ageText.setBackground(ContextCompat.getDrawable(context, com.netease.nim.uikit.R.drawable.gender_blue_bg));
                        Drawable drawable = ContextCompat.getDrawable(context, com.netease.nim.uikit.R.drawable.home_find_boy);
                        // setCompoundDrawables draws using the drawable's existing bounds, so they
                        // are set to its intrinsic minimum size here. Without them the icon would
                        // not appear.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        h.ageText.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        h.ageText.setBackground(ContextCompat.getDrawable(context, com.netease.nim.uikit.R.drawable.gender_pink_bg));
                        Drawable drawable = ContextCompat.getDrawable(context, com.netease.nim.uikit.R.drawable.home_find_girl);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        h.ageText.setCompoundDrawables(drawable, null, null, null);
                    }

                    h.ageText.setText(itemData.getAge() + "");

                    // The two parts are simply joined. For a last time of "10:30" and a non-empty
                    // distance, the text is "10:30" + " · " + the PhoneUtils result; when both are
                    // empty the text is "".
                    h.timeText.setText(formatLastTime(itemData.getLast_time()) + formatDistance(itemData.getDistance()));

                    // The click handler is attached only if a listener exists at bind time, so
                    // rows bound before setOnFansClickListener stay without one until they are
                    // rebound. The callback passes the position captured at this bind.
                    if (clickListener != null) {
                        h.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clickListener.onClick(position);
                            }
                        });
                    }
                }

            }

        } else {
            // Any holder that is not a FansHolder is assumed to be the placeholder created for
            // view type 1.
            EmptyViewHolder h = (EmptyViewHolder) holder;
            h.notDataIcon.setImageResource(R.drawable.message_empty);
            h.notDataTip.setText("暂无好友!");
        }

    }


    @Override
    public int getItemCount() {
        // Returns 1 for a null or empty list, so the placeholder row is the only item.
        return contacts == null || contacts.size() == 0 ? 1 : contacts.size();
    }

    public class FansHolder extends RecyclerView.ViewHolder {
        public CircleImageView headImage;
        public TextView nickName;
        public TextView ageText;
        public TextView signText;
        public TextView timeText;
        private LinearLayout containerLayout;
        public View managerLine;
        public ImageView selectIcon;//选择按钮


        /**
         * Looks up every child view once per holder. Some ids come from the uikit R class, so
         * item_fans_select must contain those ids.
         */
        public FansHolder(View view) {
            super(view);
            selectIcon = view.findViewById(R.id.iv_fans_select);
            headImage = view.findViewById(R.id.imv_head);
            nickName = view.findViewById(com.netease.nim.uikit.R.id.tv_nickname);
            ageText = view.findViewById(R.id.tv_age);
            containerLayout = view.findViewById(R.id.ll);
            headImage = view.findViewById(R.id.imv_head);
            nickName = view.findViewById(com.netease.nim.uikit.R.id.tv_nickname);
            ageText = view.findViewById(R.id.tv_age);
            signText = view.findViewById(com.netease.nim.uikit.R.id.tv_message);
            timeText = view.findViewById(R.id.tv_time_and_distance);
            managerLine = view.findViewById(R.id.manager_lines);
        }
    }

    /**
     * 格式化距离
     */
    public String formatDistance(String distance) {
        // TextUtils.isEmpty treats both null and "" as empty, and then no separator is added.
        // Otherwise the formatted distance is prefixed with " · ".
        if (TextUtils.isEmpty(distance)) {
            return "";
        }
        return String.format(Locale.CHINA, "%s%s", " · ",
                PhoneUtils.formatDistance(distance));
    }


    /**
     * 格式化时间
     */
    public String formatLastTime(String time) {
        // Returns the time unchanged, and "" for null or empty input, so callers can concatenate
        // the result without a null check.
        if (TextUtils.isEmpty(time)) {
            return "";
        }

        return time;
    }

    /**
     * Stores the caller's list reference as is, and null is allowed. No notify call is made here.
     */
    public void setContacts(List<ContactBean> list) {
        contacts = list;
    }

    /**
     * Replaces the reference, so later edits the caller makes to this list show on the next bind.
     * Passing null would make the contains call in onBindViewHolder throw.
     */
    public void setSelectedIds(List<String> selectedIds) {
        this.selectedIds = selectedIds;
    }

    public void setOnFansClickListener(OnFansClickListener listener) {
        clickListener = listener;
    }

    /**
     * 点击事件回调
     */
    public interface OnFansClickListener {
        /**
         * Receives the adapter position that was current when the row was bound.
         */
        void onClick(int position);
    }
}
