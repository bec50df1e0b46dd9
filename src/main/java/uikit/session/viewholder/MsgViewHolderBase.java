/*
 * Builds and binds one chat row. inflate creates the shared row layout, puts the subclass's
 * content layout into its content frame and lets the subclass look up its views. bind stores the
 * message, aligns the row to the start or end depending on who sent it, sets the matching bubble
 * and lets the subclass fill the content. inflate must run before bind, because bind uses the view
 * and content fields that inflate sets.
 */
package uikit.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.app.App;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * One row of the chat: a bubble on the left for received messages and on the right for sent ones,
 * holding the content layout of the subclass.
 */
public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected IMMessage message;
    private LinearLayout view;
    private FrameLayout content;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    /** Bubble of a received message; 0 for none. */
    protected int leftBackground() {
        return R.drawable.nim_message_item_left_bg;
    }

    /** Bubble of a sent message; 0 for none. */
    protected int rightBackground() {
        return R.drawable.nim_message_item_right_bg;
    }

    public View inflate(ViewGroup parent) {
        context = parent.getContext();
        view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.nim_message_item, parent, false);
        content = (FrameLayout) view.findViewById(R.id.message_item_content);
        // attachToRoot is true, so the content layout goes straight into the frame and its views
        // can be found through findViewById in inflateContentView, which runs next.
        LayoutInflater.from(context).inflate(getContentResId(), content, true);
        inflateContentView();
        return view;
    }

    public void bind(IMMessage message) {
        this.message = message;
        boolean received = isReceivedMessage();
        view.setGravity(received ? Gravity.START : Gravity.END);
        int background = received ? leftBackground() : rightBackground();
        // A subclass returning 0 gets no bubble. The explicit null clears any bubble left from an
        // earlier bind of this row for a message in the other direction.
        if (background != 0) content.setBackgroundResource(background);
        else content.setBackground(null);
        bindContentView();
    }

    protected boolean isReceivedMessage() {
        // A message counts as received whenever its sender differs from the signed-in user's id,
        // so a null sender also counts as received. App common data must already hold a user.
        return !App.getCommonData().getUser().getUserId().equals(message.getFromAccount());
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        // The unchecked cast lets the caller's variable pick T, so a wrong type fails with a
        // ClassCastException at the call site.
        return (T) view.findViewById(id);
    }
}
