/*
 * Polls the call status on a worker thread until the service is destroyed. onHandleIntent reads
 * the session, call id and interval from the intent, then calls fetchStatPage once per interval.
 * The callbacks share awaitingFirstResult and failureCount across iterations and turn a bad first
 * result, or a run of errors, into AudioVideoEvent(-1) on the default EventBus. Because
 * IntentService handles intents one at a time, a later intent waits until this loop ends.
 */
package com.bratato.wechatmeetingassistant.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.bratato.wechatmeetingassistant.biz.MeetingApi;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.biz.account.NetworkService;
import com.bratato.wechatmeetingassistant.event.AudioVideoEvent;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class CallService extends IntentService {

    private int loopCount = 0;
    private String sessionId;
    private String callId;
    private int heartbeatInterval;
    private MeetingApi api;
    private int failureCount = 0;
    private volatile boolean running = true;

    private boolean awaitingFirstResult = true;

    public CallService() {
        super("CallService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        api = new NetworkService(this);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            sessionId = intent.getStringExtra("sessionId");
            callId = intent.getStringExtra("callId");
            // A missing extra gives 10000, which the sleep below treats as milliseconds. Any other
            // value is taken as seconds.
            heartbeatInterval = intent.getIntExtra("heartbeat_interval", 10000);

            LogUtils.debug("CallService", "sessionId===>" + sessionId + ", callId====>" + callId + ", time===>" + heartbeatInterval);
        }

        LogUtils.debug("CallService", "callId===>" + callId);

        // The loop stops only when onDestroy clears the volatile running flag. An
        // InterruptedException is logged and the loop carries on.
        while (running) {
            loopCount++;
            try {
                requestCall(sessionId, callId);
                // Example: the default 10000 sleeps 10000 ms, while an extra of 5 sleeps 5 * 1000
                // = 5000 ms.
                Thread.sleep(heartbeatInterval == 10 * 1000 ? 10 * 1000 : heartbeatInterval * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    public void requestCall(String sessionId, String callId) {
        api.fetchStatPage(sessionId, callId, new ResultCallback() {
            @Override
            public void failed(Object result) {
                handleFailure((NetworkResult) result);
            }

            @Override
            public void success(Object result) {
                handleSuccess((NetworkResult) result);
            }

            @Override
            public void error(Throwable t, int code) {
                // An error on the very first result posts -1 at once. After that, errors are
                // counted. With the count starting at 0, the next three errors raise it to 3
                // without posting, and every later error posts -1 until a success resets the
                // count.
                if (awaitingFirstResult) {
                    awaitingFirstResult = false;
                    EventBus.getDefault().post(new AudioVideoEvent(-1));
                } else {
                    if (failureCount > 2) {
                        EventBus.getDefault().post(new AudioVideoEvent(-1));
                    } else {
                        failureCount++;
                    }
                }
            }

            public void handleSuccess(NetworkResult networkResult) {
                awaitingFirstResult = false;
                failureCount = 0;
            }

            // A failed result only matters before any result has come in. Later failures neither
            // post nor touch failureCount.
            public void handleFailure(NetworkResult networkResult) {
                if (awaitingFirstResult) {
                    awaitingFirstResult = false;
                    EventBus.getDefault().post(new AudioVideoEvent(-1));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        running = false;
    }
}
