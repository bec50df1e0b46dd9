/*
 * Background heartbeat worker. Once started with an intent carrying a "state" extra, it repeatedly
 * sends a room-page request with that state and the current App.city, then sleeps for the interval
 * held in the shared common data. IntentService runs onHandleIntent on its worker thread, so this
 * loop holds that thread until onDestroy clears the running flag.
 */
package com.bratato.wechatmeetingassistant.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.biz.MeetingApi;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.biz.account.NetworkService;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;

/**
 * @Description 后台心跳
 */
public class MRServer extends IntentService {

    private MeetingApi matchBiz;
    /**
     * Counts loop passes and is only read by the debug log.
     */
    private int count = 0;
    /**
     * Volatile because onDestroy writes it on the main thread while the loop reads it on the
     * worker thread.
     */
    private volatile boolean running = true;//线程状态

    private String state;

    public MRServer() {
        super("MRServer");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        matchBiz = new NetworkService(this);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Log.d("MyServer", "onHandleIntent---heartState:" + running);
        state = intent.getStringExtra("state");
        while (running) {
            count++;
            Log.d("MyServer", "run: ThreadId-" + Thread.currentThread().getId() + "---count-" + count);
            try {
                sendHeartbeat(state);
                // Zero is replaced with 10 before the sleep, so an unset interval never makes the
                // loop send requests with no pause between them.
                if (App.getCommonData().getMatchHeartTime() == 0) {
                    App.getCommonData().setMatchHeartTime(10);
                }
                // getMatchHeartTime gives the stored seconds in milliseconds, so the default of 10
                // pauses 10 s between beats.
                Thread.sleep(App.getCommonData().getMatchHeartTime());
            } catch (InterruptedException e) {
                // An interrupt is only printed, and the loop goes on while running is still true.
                e.printStackTrace();
            }
        }
    }

    private void sendHeartbeat(String state) {
        // App.city is read on every call, so a city saved by the location service is used from the
        // next beat on.
        matchBiz.fetchRoomPage(state, App.city, new ResultCallback() {
            @Override
            public void failed(Object e) {
                handleFailure((NetworkResult) e);
            }

            @Override
            public void error(Throwable e, int msgId) {
            }

            @Override
            public void success(Object e) {
                handleSuccess((NetworkResult) e);
            }

            public void handleSuccess(NetworkResult result) {
            }

            public void handleFailure(NetworkResult result) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
    }

}
