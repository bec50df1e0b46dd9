/*
 * Renders chat room messages held in a ChatMessageQueue as single styled text lines with tappable
 * nicknames and image links. Every message type inflates the same text layout; onBindViewHolder
 * picks the styling from the message type, and messages that are neither text nor image are styled
 * from their local extension map. Each bind stores the row position in the TextView's tag, which
 * ClickableNicknameSpan and onClick later read to fetch the message again from the queue. Taps
 * lead to an image preview through OnMessageChangeListener or to a person dialog, which needs a
 * non-empty room id from setRoomId.
 */
package party.adapter;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.LogUtils2;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Map;

import party.activity.PartyAnchorActivity;
import party.activity.PartyAudienceActivity;
import party.chat.ChatMessageQueue;
import party.dialog.PartyPersonPageDialog;
import party.presenter.PartyLiveBasePresenter;

public class PartyDetailChatAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private final Context context;
    /**
     * The initial empty queue is replaced by the one passed to the constructor; rows are read from
     * that queue live, so its contents decide getItemCount and every bind.
     */
    private ChatMessageQueue messageQueue = new ChatMessageQueue();
    /**
     * View types are the raw MsgTypeEnum values, so getItemViewType needs no mapping table.
     */
    private static final int TYPE_TIP = MsgTypeEnum.tip.getValue();
    private static final int TYPE_TEXT = MsgTypeEnum.text.getValue();
    private static final int TYPE_IMAGE = MsgTypeEnum.image.getValue();
    private static final int TYPE_NOTIFICATION = MsgTypeEnum.notification.getValue();
    /**
     * Sends a follow notice through the presenter only when both values are non-empty and the
     * followed user is the room's creator; follows of anyone else are ignored. The presenter and
     * its chat room info must be available when this fires.
     */
    private PartyPersonPageDialog.OnAttentionStateChangeListener personClickListener = new PartyPersonPageDialog.OnAttentionStateChangeListener() {
        @Override
        public void onAttentionStateChanged(String userName, String userUid) {
            if (!TextUtils.isEmpty(userUid) && !TextUtils.isEmpty(userName)) {
                if (userUid.equals(presenter.getChatRoomInfo().getCreator())) {
                    //关注了房主
                    presenter.sendAttentionMessage(userName);
                }
            }
        }
    };
    /**
     * Optional; without it image previews are dropped.
     */
    private OnMessageChangeListener messageListener;
    /**
     * Stays null until setRoomId is called, and showPersonDialog does nothing while it is empty.
     */
    private String roomId;
    private PartyLiveBasePresenter presenter;

    public interface OnMessageChangeListener {
        void onShowImageMassage(String path);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.msg_text_content:
                // The tag holds the position written during binding, so a tap maps back to the
                // message shown in that row; only image messages react, preferring the local file
                // path over the remote URL.
                int position = (int) v.getTag();
                ChatRoomMessage message = messageQueue.getMessage(position);
                if (message.getMsgType().getValue() == MsgTypeEnum.image.getValue()) {
                    ImageAttachment attachment = (ImageAttachment) message.getAttachment();
                    String preViewUrl = attachment.getPath() != null ? attachment.getPath() :
                            attachment.getUrl();
                    previewImage(preViewUrl);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The queue and presenter are kept by reference, so later changes to the queue show up once
     * the caller notifies the adapter.
     */
    public PartyDetailChatAdapter(Context context, ChatMessageQueue messageQueue, PartyLiveBasePresenter presenter) {
        this.context = context;
        this.messageQueue = messageQueue;
        this.presenter = presenter;
    }

    @Override
    public int getItemViewType(int position) {
        return messageQueue.getMessage(position).getMsgType().getValue();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtils2.d("PartyDetailChatAdapter", "-----MSG_TEXT=" + TYPE_TEXT + ",MSG_TIP=" + TYPE_TIP);
        // Every branch inflates the same layout into TextHolder, so the type only keeps the
        // recycler from pooling different message kinds together; inflating with a null root gives
        // the row no parent layout params.
        if (viewType == TYPE_TEXT)
            return new TextHolder(View.inflate(context, R.layout.item_party_detail_chat_text, null));
        else if (viewType == TYPE_TIP)
            return new TextHolder(View.inflate(context, R.layout.item_party_detail_chat_text, null));
        else if (viewType == TYPE_IMAGE)
            return new TextHolder(View.inflate(context, R.layout.item_party_detail_chat_text, null));
        else if (viewType == TYPE_NOTIFICATION)
            return new TextHolder(View.inflate(context, R.layout.item_party_detail_chat_text, null));
        else
            return new TextHolder(View.inflate(context, R.layout.item_party_detail_chat_text, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof TextHolder) {
            TextHolder textHolder = (TextHolder) holder;
            // Written on each bind so clicks on a recycled view resolve to its current position.
            textHolder.textView.setTag(position);

            ChatRoomMessage message = messageQueue.getMessage(position);
            String content = message.getContent();
            Object nickName = null;

            Map<String, Object> map = message.getRemoteExtension();
            if (map != null) {
                // The sender's display name comes from the remote extension key "nick_name"; when
                // it is absent the prefix is just the colon.
                nickName = map.get("nick_name");
            }
            // Text shows nickname and content, image shows nickname plus fixed prompt strings, and
            // every other kind goes through bindLocalExtension.
            if (message.getMsgType().getValue() == MsgTypeEnum.text.getValue()) {
                showTextMessage(textHolder.textView, nickName != null ? (String) nickName : "", content);
            } else if (message.getMsgType().getValue() == MsgTypeEnum.image.getValue()) {
                showImageMessage(textHolder.textView, nickName != null ? (String) nickName : "", context.getString(R.string.chart_notice_show_image));
            } else {
                bindLocalExtension(message, textHolder.textView);
            }
        }

    }

    public void setPresenter(PartyLiveBasePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Styles notice-like messages. Without a "key_message_type" entry the sender's name is taken
     * from the NIM user info cache and the line is drawn like a text message.
     */
    private void bindLocalExtension(ChatRoomMessage message, final TextView textView) {
        String account = message.getFromAccount();
        String content = message.getContent();
        Map<String, Object> data = message.getLocalExtension();
        Object messageType = null;
        if (data != null) {
            messageType = data.get("key_message_type");
        }

        if (messageType == null) {
            NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
            // A missing user record gives an empty name, so the line starts with the colon.
            String name = userInfo != null ? userInfo.getName() : "";
            showTextMessage(textView, name, content);

        } else {
            // key_message_type must be an Integer. Values: 0 is a system notice, 1 and 4 highlight
            // a nickname, 2 is a gift, 3 is a time, and 5 is a nickname that may be empty. Other
            // values clear the text.
            switch ((Integer) messageType) {
                // Same styling as applyNicknameStyle, done inline: the first occurrence of
                // key_account_name inside the content gets an orange clickable span. For content
                // "Tom joined" and nickname "Tom" the span covers 0 to 3; the name must occur in
                // the content, or indexOf gives -1 and setSpan throws.
                case 1:
                    String nickname = (String) data.get("key_account_name");
                    SpannableStringBuilder builder3 = new SpannableStringBuilder(message.getContent());
                    builder3.setSpan(new ClickableNicknameSpan(1, AppUtils.getColor(R.color.color_ff9f03)), message.getContent().indexOf(nickname), message.getContent().indexOf(nickname) + nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(builder3);
                    break;
                case 4:
                    applyNicknameStyle(textView, data, message.getContent());
                    break;
                case 3:
                    applyTimeStyle(textView, data, message.getContent());
                    break;
                case 2:
                    applyGiftStyle(textView, data, message.getContent());
                    break;
                case 0:
                    applySystemNoticeStyle(textView, message.getContent());
                    break;
                case 5:   //可点击昵称
                    applyOptionalNicknameStyle(textView, data, message.getContent());
                    break;
                default:
                    textView.setText("");
                    break;
            }
        }
    }

    /**
     * Colours and makes clickable the first occurrence of the account name, and a tap opens the
     * sender's page (type 1). The name must be present both in the map and in the content.
     */
    private void applyNicknameStyle(TextView textView, Map data, String content) {
        String toAccountName;
        toAccountName = (String) data.get("key_account_name");

        SpannableStringBuilder builder2 = new SpannableStringBuilder(content);
        builder2.setSpan(new ClickableNicknameSpan(1, AppUtils.getColor(R.color.color_ff9f03)),
                content.indexOf(toAccountName),
                content.indexOf(toAccountName) + toAccountName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder2);
    }

    private void applySystemNoticeStyle(TextView textView, String content) {

        // The system label plus a full-width colon is prepended, and the whole resulting line,
        // label and content alike, is coloured orange; nothing in it is clickable.
        String systemStr = context.getString(R.string.chart_notice_type_system) + "：";

        String noticeText = systemStr + content;
        final SpannableStringBuilder builder = new SpannableStringBuilder(noticeText);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(AppUtils.getColor(R.color.color_ff9f03));
        builder.setSpan(colorSpan, 0, noticeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    private void applyOptionalNicknameStyle(TextView textView, Map data, String content) {
        String nickname = (String) data.get("key_account_name");

        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // Unlike case 4, an empty or missing nickname is allowed and leaves the content unstyled.
        if (!TextUtils.isEmpty(nickname)) {
            builder.setSpan(new ClickableNicknameSpan(1, AppUtils.getColor(R.color.color_ff9f03)), content.indexOf(nickname), content.indexOf(nickname) + nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
    }

    /**
     * Three spans over first occurrences in the content: the sender name opens the sender's page,
     * the receiver name opens the page of the account in key_gift_to_user, and the gift name is
     * only coloured yellow. All three strings must appear in the content or setSpan throws.
     */
    private void applyGiftStyle(TextView textView, Map data, String content) {
        String fromNickname = (String) data.get("key_gift_from_name");
        String toNickname = (String) data.get("key_gift_to_name");
        String giftName = (String) data.get("key_gift_name");

        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        builder.setSpan(new ClickableNicknameSpan(1, AppUtils.getColor(R.color.color_ff9f03)), content.indexOf(fromNickname), content.indexOf(fromNickname) + fromNickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ClickableNicknameSpan(3, AppUtils.getColor(R.color.color_ff9f03)), content.indexOf(toNickname), content.indexOf(toNickname) + toNickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(AppUtils.getColor(R.color.color_ffe438)), content.indexOf(giftName), content.indexOf(giftName) + giftName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    /**
     * The nickname gets a clickable span and the time text a yellow colour span; both must be
     * found in the content.
     */
    private void applyTimeStyle(TextView textView, Map data, String content) {
        String nickname = (String) data.get("key_account_name");
        String addTime = (String) data.get("key_add_time");

        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        builder.setSpan(new ClickableNicknameSpan(1, AppUtils.getColor(R.color.color_ff9f03)), content.indexOf(nickname), content.indexOf(nickname) + nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(AppUtils.getColor(R.color.color_ffe438)), content.indexOf(addTime), content.indexOf(addTime) + addTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    /**
     * Builds "nickname：" as a gray clickable span, then appends the show-image prompt, a yellow
     * clickable link that previews the image, and one space drawn over by an image icon; the
     * prompt strings come from resources.
     */
    private void showImageMessage(TextView textView, String fromNickname, String msg) {

        String text = fromNickname + "：";
        SpannableString content = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableNicknameSpan(1);
        content.setSpan(clickableSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(content);
        textView.append(context.getString(R.string.chart_notice_show_image));

        String text_ = context.getString(R.string.chart_notice_show_image_);
        SpannableString content_ = new SpannableString(text_);
        ClickableSpan clickableSpan_ = new ClickableNicknameSpan(2, AppUtils.getColor(R.color.color_ffe438));
        content_.setSpan(clickableSpan_, 0, text_.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.append(content_);
        textView.setClickable(true);
        // The single space is the anchor the ImageSpan draws over, so its length must match the
        // span's 0 to 1 range.
        String imageText = " ";
        SpannableString msgContent = new SpannableString(imageText);
        ImageSpan imageSpan = new ImageSpan(context, R.drawable.party_image_message_icon);
        msgContent.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.append(msgContent);
    }

    /**
     * The nickname prefix is a gray span that opens the sender's page; the content is appended as
     * plain text.
     */
    private void showTextMessage(TextView textView, String fromNickname, String msg) {
        String text = fromNickname + "：";
        SpannableString content = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableNicknameSpan(1);
        content.setSpan(clickableSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(content);
        textView.append(msg);
        // LinkMovementMethod is what routes taps to ClickableSpan.onClick; TextHolder also sets
        // it, so it is in place for every binding path.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private class TextHolder extends RecyclerView.ViewHolder {
        TextView textView;

        TextHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.msg_text_content);
            // Set once per holder so clickable spans respond on every row, including rows styled
            // by bindLocalExtension.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Span action for type 2; messages that are not images are ignored.
     */
    private void previewMessageImage(ChatRoomMessage message) {
        if (message.getMsgType().getValue() == MsgTypeEnum.image.getValue()) {
            ImageAttachment attachment = (ImageAttachment) message.getAttachment();
            String preViewUrl = attachment.getPath() != null ? attachment.getPath() :
                    attachment.getUrl();
            previewImage(preViewUrl);
        }
    }

    private void openSenderPage(ChatRoomMessage message) {
        String account = message.getFromAccount();
        showPersonPage(account);
    }

    private void showPersonPage(String account) {
        // The dialog opens in anchor mode only when the adapter lives in PartyAnchorActivity;
        // isClickForMessageList is always true from here.
        boolean isAnchor = context instanceof PartyAnchorActivity;
        PartyDetailChatAdapter.this.showPersonDialog(account, roomId, isAnchor, true);
    }

    /**
     * Opens the person dialog only when both account and room id are non-empty and the context is
     * a BaseActivity; audience screens pass their current isOnmic value, other activities pass
     * true, and any other context does nothing.
     */
    public void showPersonDialog(String account, String roomId, boolean isAnchor, boolean isClickForMessageList) {
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(roomId)) {
            if (context instanceof BaseActivity) {
                if (context instanceof PartyAudienceActivity) {
                    PartyPersonPageDialog.showDialog((PartyAudienceActivity) context, account, roomId,
                            isAnchor, isClickForMessageList, personClickListener, ((PartyAudienceActivity) context).isOnmic);
                } else {
                    PartyPersonPageDialog.showDialog((BaseActivity) context, account, roomId,
                            isAnchor, isClickForMessageList, personClickListener, true);
                }

            }
        }
    }

    /**
     * Exposes the same follow handler so other views opening the dialog get identical follow
     * behaviour.
     */
    public PartyPersonPageDialog.OnAttentionStateChangeListener getPersonClickListener() {
        return personClickListener;
    }

    /**
     * Span used for every tappable fragment; showType chooses the action on tap: 1 opens the
     * sender's page, 2 previews the message image, 3 opens the gift receiver's page.
     */
    private class ClickableNicknameSpan extends ClickableSpan {
        @ColorInt
        int color = AppUtils.getColor(R.color.color_93928d);
        int showType;

        ClickableNicknameSpan(int showType) {
            this.showType = showType;
        }

        ClickableNicknameSpan(int showType, @ColorInt int colorRes) {
            this.showType = showType;
            color = colorRes;
        }

        /**
         * Applies the span's colour and removes the default link underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            LogUtils2.d("PartyDetailChatAdapter", "-----点击了昵称");
            // The widget is the TextView, whose tag was set to the row position during binding;
            // the message is fetched fresh from the queue, so the queue must still hold that
            // position.
            int position = (int) widget.getTag();
            ChatRoomMessage message = messageQueue.getMessage(position);
            if (showType == 1) {
                openSenderPage(message);
            } else if (showType == 2) {
                previewMessageImage(message);
            } else if (showType == 3) {
                // Type 3 relies on the local extension holding "key_gift_to_user"; spans of this
                // type are created only by applyGiftStyle.
                Map<String, Object> data = message.getLocalExtension();
                showPersonPage((String) data.get("key_gift_to_user"));

            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per queued message, with no placeholder row.
        return messageQueue.size();
    }

    private void previewImage(String path) {
        if (messageListener != null) {
            messageListener.onShowImageMassage(path);
        }
    }

    /**
     * Stores the listener for image previews; passing null turns previews off.
     */
    public void setOnImageClickListener(OnMessageChangeListener onMessageChangeListener) {
        messageListener = onMessageChangeListener;

    }

    /**
     * Must be set to a non-empty id before nickname taps can open a person dialog.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
