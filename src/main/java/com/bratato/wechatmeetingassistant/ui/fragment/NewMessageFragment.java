/*
 * Builds the message tab as a vertical list backed by MessageAdapter and makes its first row open
 * MessageSysActivity. Click handling is attached to each row as the row joins the window, not
 * inside the adapter. Rows at other positions get a listener that does nothing.
 */
package com.bratato.wechatmeetingassistant.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.base.BaseFragment;
import com.bratato.wechatmeetingassistant.ui.activity.MessageSysActivity;
import com.bratato.wechatmeetingassistant.ui.adapter.MessageAdapter;

/**
 * 消息tab：官方消息和助手两行；点官方消息进入系统消息页。
 */
public class NewMessageFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_message, container, false);
        final RecyclerView messageList = (RecyclerView) view.findViewById(R.id.rv_new_message);
        messageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageList.setAdapter(new MessageAdapter());
        // Every attach sets a fresh listener on the row and replaces any earlier one, so a
        // recycled row never keeps a stale handler. For the same reason, detaching needs no
        // cleanup.
        messageList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not at attach time, so it stays
                        // correct when rows move. A row that is being removed reports NO_POSITION
                        // (-1), which never matches 0.
                        if (messageList.getChildAdapterPosition(v) == 0) {
                            startActivity(new Intent(getActivity(), MessageSysActivity.class));
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
            }
        });
        return view;
    }
}
