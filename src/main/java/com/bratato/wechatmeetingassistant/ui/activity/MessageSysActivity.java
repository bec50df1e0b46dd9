/*
 * Shows the list of system messages. initView sets up the title bar and RecyclerView, then
 * loadMessages asks NetworkService for messages of type messageType. The callback attaches the
 * adapter on success, failure and error alike. On success it also fills the messages list, clears
 * the hasSys flag of the MessageEvent saved in preferences, stores the event again and posts it on
 * EventBus.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.biz.MeetingApi;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.biz.account.NetworkService;
import com.bratato.wechatmeetingassistant.event.MessageEvent;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.mode.msg.SysMessage;
import com.bratato.wechatmeetingassistant.ui.adapter.SysMessageAdapter;
import com.bratato.wechatmeetingassistant.ui.widget.TitleBarView;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.JsonUtils;
import com.bratato.wechatmeetingassistant.utils.SharedPrefUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MessageSysActivity extends BaseActivity {

    /**
     * Static and public, so other code can change which type the next load requests; it is sent as
     * its decimal string, so 1 goes out as "1".
     */
    public static int messageType = 1;

    private RecyclerView messageList;
    private SysMessageAdapter adapter;
    private List<SysMessage> messages = new ArrayList<>();
    private MeetingApi sysMessageBiz;
    @BindView(R.id.titleBarView)
    TitleBarView mTitleBarView;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_msg_sys;
    }

    @Override
    public void initView() {
        mTitleBarView.setTitle(R.string.xingxing_sys);
        mTitleBarView.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.onEventNoop(mContext, getString(R.string.System_message_Back_Click));
                finish();
            }
        });

        messageList = (RecyclerView) findViewById(R.id.rc_msg);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The adapter is built with the messages list, which loadMessages clears and refills in
        // place rather than replacing.
        adapter = new SysMessageAdapter(messages, this);
        messageList.setLayoutManager(layoutManager);
        sysMessageBiz = new NetworkService(this);
        // The adapter is not attached here, so the RecyclerView stays empty until one of the
        // callbacks sets it.
        loadMessages();
    }

    private void loadMessages() {
        sysMessageBiz.fetchByKey(new ResultCallback() {
            @Override
            public void failed(Object obj) {
                handleFailure((NetworkResult) obj);
            }

            @Override
            public void success(Object obj) {
                handleSuccess((NetworkResult) obj);
            }

            public void handleSuccess(NetworkResult msgForDataNetworkResult) {
                // Old entries are dropped first, so a response with a null or empty list leaves
                // the list empty.
                messages.clear();
                if (msgForDataNetworkResult.getData().getSysMessages()!=null&&
                        msgForDataNetworkResult.getData().getSysMessages().size() > 0) {
                    messages.addAll(msgForDataNetworkResult.getData().getSysMessages());
                }

                messageList.setAdapter(adapter);
                MessageEvent messageEvent;
                // A missing or empty saved string, or JSON that parses to null, falls back to a
                // new MessageEvent, so setHasSys below never runs on null.
                String me = (String) SharedPrefUtils.get("messageEvent", "");
                if (!TextUtils.isEmpty(me)) {
                    messageEvent = JsonUtils.getInstance().fromJson(me, MessageEvent.class);
                    if (messageEvent == null) {
                        messageEvent = new MessageEvent();
                    }
                } else {
                    messageEvent = new MessageEvent();
                }
                messageEvent.setHasSys(false);
                // Saving before posting keeps the stored flag in step with what subscribers
                // receive.
                SharedPrefUtils.put("messageEvent", JsonUtils.getInstance().toJson(messageEvent));
                EventBus.getDefault().post(messageEvent);
                // Jumps to the last entry; with 5 messages the list scrolls to position 4.
                if (null != messages && messages.size() > 0)
                    messageList.scrollToPosition(messages.size() - 1);
            }

            public void handleFailure(NetworkResult msgForDataNetworkResult) {
                // Failure and error attach the adapter without touching messages, so whatever the
                // list already held is shown.
                messageList.setAdapter(adapter);
            }

            @Override
            public void error(Throwable throwable, int status) {
                messageList.setAdapter(adapter);
            }
        }, String.valueOf(messageType));
    }

}
