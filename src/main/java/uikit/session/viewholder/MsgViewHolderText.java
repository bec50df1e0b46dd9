/*
 * Shows a text message: the TextView from the text layout is found once when the row is inflated
 * and is set to the message's content on each bind.
 */
package uikit.session.viewholder;

import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;

import uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * A text message.
 */
public class MsgViewHolderText extends MsgViewHolderBase {
    private TextView textView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        textView = findViewById(R.id.message_item_text);
    }

    @Override
    protected void bindContentView() {
        textView.setText(message.getContent());
    }
}
