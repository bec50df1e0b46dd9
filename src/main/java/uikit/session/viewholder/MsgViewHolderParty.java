/*
 * Renders a custom party-notice chat message as a card with a cover image, a title and an optional
 * meeting theme. inflateContentView looks up the card's views from the layout id, then
 * bindContentView fills them from the message's attachment and sets the click action. Tapping the
 * card opens the party audience screen, but only for received messages.
 */
package uikit.session.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.widget.RoundAngleImageView;
import com.bumptech.glide.Glide;

import party.activity.PartyAudienceActivity;
import party.module.PartyNoticAttachment;

import uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderParty extends MsgViewHolderBase {
    protected LinearLayout llParty;
    protected RoundAngleImageView ivPartyCover;
    protected TextView tvPartyTitle;
    protected TextView tvMeetContent;

    public MsgViewHolderParty(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_custom_party;
    }

    @Override
    protected void inflateContentView() {
        llParty = findViewById(R.id.ll_party);
        ivPartyCover = findViewById(R.id.iv_party_cover);
        tvPartyTitle = findViewById(R.id.tv_party_title);
        tvMeetContent = findViewById(R.id.tv_meet_content);
    }

    @Override
    protected void bindContentView() {
        // The cast throws ClassCastException if this holder is bound to a message whose attachment
        // is not a PartyNoticAttachment.
        final PartyNoticAttachment attachment = (PartyNoticAttachment) message.getAttachment();
        tvPartyTitle.setText(attachment.getPartyInfo());
        if (!TextUtils.isEmpty(attachment.getMeetingTheme())) {
            // A theme such as Budget is shown as #Budget#.
            tvMeetContent.setText("#" + attachment.getMeetingTheme() + "#");
            tvMeetContent.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the theme line's space, so the card's layout does
            // not shift when no theme is set.
            tvMeetContent.setVisibility(View.INVISIBLE);
        }
        Glide.with(context)
                .load(attachment.getPartyImg())
                .placeholder(com.netease.nim.uikit.R.drawable.placeholder_mine)
                .into(ivPartyCover);
        llParty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a sent message does nothing; the launch casts context to Activity, so it
                // needs an Activity context.
                if (isReceivedMessage()) {
                    PartyAudienceActivity.launch((Activity) context, attachment.getPartyId(), attachment.getPartySecret());
                }
            }
        });

    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
