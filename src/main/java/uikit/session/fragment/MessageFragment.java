/*
 * Chat fragment for one session. onCreateView reads the session from its arguments, builds a
 * two-kind adapter over the messages list, wires the send button and starts observing incoming
 * messages, and onDestroyView stops observing. Typed text is sent through MsgService and appended
 * at once. Received messages are appended only when both the session id and the session type
 * match. The host activity sets containerId before adding the fragment and calls onKeyDown on
 * back.
 */
package uikit.session.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bratato.wechatmeetingassistant.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import party.module.PartyNoticAttachment;

import uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import uikit.session.viewholder.MsgViewHolderBase;
import uikit.session.viewholder.MsgViewHolderParty;
import uikit.session.viewholder.MsgViewHolderText;

/**
 * The messages of one session and the box to send text. Arguments: "account" (the session id) and
 * "type" (a SessionTypeEnum). Messages sent here and received from the session's contact are added
 * at the bottom.
 */
public class MessageFragment extends Fragment {
    /**
     * View types for the adapter: party notice attachments get their own holder, and every other
     * message uses the text holder.
     */
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_PARTY = 1;

    private int containerId;
    protected String sessionId;
    protected SessionTypeEnum sessionType;
    /**
     * Owned here and shared by reference with the adapter, so add to it only through addMessage.
     * As a field it outlives a view rebuild, while the adapter is recreated each time.
     */
    private final List<IMMessage> messages = new ArrayList<>();
    private BaseMultiItemFetchLoadAdapter adapter;
    private RecyclerView messageListView;
    private EditText messageEditText;

    /**
     * Receives every incoming message in the app; checking both session id and type keeps other
     * chats out, and a null sessionId drops everything.
     */
    private final Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> received) {
            for (IMMessage message : received) {
                if (sessionId != null && sessionId.equals(message.getSessionId())
                        && message.getSessionType() == sessionType) addMessage(message);
            }
        }
    };

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public int getContainerId() {
        return containerId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nim_message_fragment, container, false);
        // getArguments must not be null, since both keys are read without a check.
        sessionId = getArguments().getString("account");
        sessionType = (SessionTypeEnum) getArguments().getSerializable("type");
        messageListView = (RecyclerView) view.findViewById(R.id.messageListView);
        messageListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BaseMultiItemFetchLoadAdapter(messages) {
            @Override
            protected int getViewType(IMMessage message) {
                // instanceof is false for a null attachment, so plain text messages get TYPE_TEXT.
                return message.getAttachment() instanceof PartyNoticAttachment ? TYPE_PARTY : TYPE_TEXT;
            }

            @Override
            protected MsgViewHolderBase createHolder(int viewType) {
                return viewType == TYPE_PARTY ? new MsgViewHolderParty(this) : new MsgViewHolderText(this);
            }
        };
        messageListView.setAdapter(adapter);
        messageEditText = (EditText) view.findViewById(R.id.editTextMessage);
        view.findViewById(R.id.buttonSendMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        // Registered here and removed in onDestroyView, so the observer lives as long as the view.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
        // The chat screen's menu button (follow, report, block) shows once the session is on screen.
        View menu = getActivity().findViewById(R.id.iv_report);
        // The null check lets the fragment sit in an activity whose layout has no such button.
        if (menu != null) menu.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering first means a message arriving after the view is gone no longer reaches
        // addMessage.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
        super.onDestroyView();
    }

    private void sendText() {
        // Trimmed, so text of only spaces is not sent and stays in the box.
        String text = messageEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) return;
        IMMessage message = MessageBuilder.createTextMessage(sessionId, sessionType, text);
        // When a subclass refuses the message, the typed text stays in the box.
        if (!isAllowSendMessage(message)) return;
        // The message is appended locally right after sending, without waiting for the send
        // result.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        messageEditText.setText("");
        addMessage(message);
    }

    private void addMessage(IMMessage message) {
        messages.add(message);
        // Notifies only the new last row, then scrolls so the newest message is visible.
        adapter.notifyItemInserted(messages.size() - 1);
        messageListView.scrollToPosition(messages.size() - 1);
    }

    /**
     * Hook for subclasses to veto a send; the base always allows it.
     */
    public boolean isAllowSendMessage(IMMessage message) {
        return true;
    }

    /**
     * Back was pressed on the screen: the keyboard closes.
     */
    public void onKeyDown() {
        // Does nothing before the view is created or while the fragment has no activity.
        if (messageEditText == null || getActivity() == null) return;
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
    }
}
