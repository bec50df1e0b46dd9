/*
 * Runs a once-a-minute charge for an ongoing chat on a worker thread until the service is
 * destroyed. Each pass calls loadCategory with the current user's id. On success the returned data
 * replaces App's common data. On either success or failure a GoldEvent(true) is posted so
 * listeners can refresh the balance. Errors are silently dropped.
 */
package com.bratato.wechatmeetingassistant.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.biz.MeetingApi;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.biz.account.NetworkService;
import com.bratato.wechatmeetingassistant.event.GoldEvent;
import com.bratato.wechatmeetingassistant.mode.Data;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("Registered")
public class ChatService extends IntentService {
    private int loopCount = 0;
    private int tipPrice;
    private MeetingApi api;
    private volatile boolean running = true;

    public ChatService() {
        super("ChatService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        api = new NetworkService(this);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            // tipPrice defaults to 0 when the extra is absent. It is only logged here and is not
            // sent with the request.
            tipPrice = intent.getIntExtra("tipPrice", 0);
        }

        LogUtils.debug("Robin", "tipPrice===>" + tipPrice);
        // The loop stops only after onDestroy clears the volatile running flag. An interrupt just
        // skips that sleep.
        while (running) {
            loopCount++;

            try {
                deductBanana();
                // The first request is sent immediately, and each later one follows 60 seconds
                // after the previous one was issued.
                Thread.sleep(60 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        running = false;
    }

    public void deductBanana() {
        // The user id is read from App's common data on every pass, so it reflects the data stored
        // by the previous success.
        api.loadCategory(App.getCommonData().getUser().getUserId() + "", new ResultCallback() {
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
            }

            public void handleSuccess(NetworkResult networkResult) {
                LogUtils.debug("Robin", "ChatService---deductBanana---success");
                Data data = networkResult.getData();
                // The whole response Data replaces App's shared copy, which is the same object the
                // next pass reads the user id from.
                App.setCommonData(data);

                // getGold must be a decimal integer string, or parseInt throws inside the
                // callback.
                int gold = Integer.parseInt(data.getUser().getGold());

                EventBus.getDefault().post(new GoldEvent(true));

            }

            // A failure still posts GoldEvent(true), the same as success, so listeners refresh in
            // both cases.
            public void handleFailure(NetworkResult networkResult) {
                LogUtils.debug("Robin", "ChatService---deductBanana---failed--result-" + networkResult.getErrMsg());
                EventBus.getDefault().post(new GoldEvent(true));

            }

        });
    }

}
