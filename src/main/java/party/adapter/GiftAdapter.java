/*
 * Shows a list of small gift notices. Each row loads a gift image, the sender's avatar and a
 * two-line "sender / 送 receiver" message with both names shortened through PhoneUtils.ellipsize.
 * Binding a row starts its background frame animation and a slide-in animation. When the slide-in
 * ends, showComboCount reveals an "x<count>" label and hides it again when its own animation
 * finishes. The list passed to the constructor is used directly and must not be null.
 */
package party.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.utils.PhoneUtils;
import com.bumptech.glide.Glide;

import java.util.List;

import party.model.GiftBean;

public class GiftAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Keeps the caller's list reference, so additions made by the caller are seen by the next
     * getItemCount and bind.
     */
    private List<GiftBean> gifts;

    public GiftAdapter(Context context, List<GiftBean> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.small_gift_layout, parent, false);
        return new GiftHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The bean is read before the type check. Every position is within range, because
        // getItemCount is the list size.
        final GiftBean giftBean = gifts.get(position);
        if (holder instanceof GiftHolder) {
            //如果这个礼物在本地有，就显示本地的礼物
            int id = context.getResources().getIdentifier(giftBean.getSource_name(), "drawable", context.getPackageName());
            if (id == 0) {
                Glide
                        .with(context).
                        load(giftBean.getImg_url()).placeholder(R.drawable.vip_avatar_placeholder).into(((GiftHolder) holder).giftImage);
            } else {
                Glide.with(context).load(id).into(((GiftHolder) holder).giftImage);
            }

            Glide.with(context)
                    .load(giftBean.getFrom_avator())
                    .placeholder(R.drawable.vip_avatar_placeholder)
                    .into(((GiftHolder) holder).fromAvatar);
            String fromName = giftBean.getFrom_nick_name();
            String toName = giftBean.getTo_nick_name();

            // Both names pass through PhoneUtils.ellipsize with four times the font_10 pixel size
            // as the first size argument and font_10 itself as the second.
            fromName = PhoneUtils.ellipsize(fromName, context.getResources().getDimensionPixelOffset(R.dimen.font_10) * 4,
                    context.getResources().getDimensionPixelOffset(R.dimen.font_10));

            toName = PhoneUtils.ellipsize(toName, context.getResources().getDimensionPixelOffset(R.dimen.font_10) * 4,
                    context.getResources().getDimensionPixelOffset(R.dimen.font_10));

            // With "Ann" and "Bob" the message is "Ann\n送Bob": the sender on line one, then "送"
            // followed by the receiver.
            String message = String.format("%s\n送%s", fromName, toName);

            SpannableString spannableString = new SpannableString(message);
            // The span runs from length − toName.length − 1 to length − toName.length, so it
            // colors exactly the "送" character. In "Ann\n送Bob" (length 8) that is index 4 to 5.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)),
                    message.length() - toName.length() - 1, message.length() - toName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((GiftHolder) holder).messageText.setText(spannableString);
            // Attaches the bound GiftBean to the row view so code holding the view can read it
            // back.
            holder.itemView.setTag(giftBean);
            // The background of rl_bg must be an AnimationDrawable, or this cast throws a
            // ClassCastException. The animation is restarted on every bind.
            final AnimationDrawable animation = (AnimationDrawable) ((GiftHolder) holder).background.getBackground();
            animation.start();
            Animation translateAnimation = AnimationUtils.loadAnimation(context, com.netease.nim.uikit.R.anim.translate_to_right_in);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The combo label waits until the row has finished sliding in, so the two
                    // animations run one after the other.
                    showComboCount((GiftHolder) holder, giftBean.getCombo_num());
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            holder.itemView.startAnimation(translateAnimation);
        }
    }


    //显示连击动画
    private void showComboCount(final GiftHolder holder, String count) {
        // The count string is shown as given, so "3" becomes "x3". A null count becomes "xnull".
        holder.comboText.setText(String.format("x%s", count));
        holder.comboText.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.gift_small_show_anim);
        holder.comboText.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the label on animation end means it is visible only while its show
                // animation runs.
                holder.comboText.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    @Override
    public int getItemCount() {
        // Throws if the list handed to the constructor was null.
        return gifts.size();
    }

    protected class GiftHolder extends RecyclerView.ViewHolder {
        private RelativeLayout background;
        private ImageView fromAvatar;
        private TextView messageText;
        private TextView comboText;
        private ImageView giftImage;

        public GiftHolder(View view) {
            super(view);
            background = view.findViewById(R.id.rl_bg);
            fromAvatar = view.findViewById(R.id.imv_head);
            messageText = view.findViewById(R.id.tv_msg);
            giftImage = view.findViewById(R.id.img_gift);
            comboText = view.findViewById(R.id.tv_number);
        }
    }
}
