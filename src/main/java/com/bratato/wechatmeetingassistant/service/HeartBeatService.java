/*
 * A sticky background service that sends a location heartbeat every 60 seconds and on demand,
 * using the server's reply to refresh shared app state. onCreate registers on the default EventBus
 * and starts a Timer whose first run is immediate. A GayEvent with the flag set triggers an extra
 * heartbeat. Each success stores the returned data, logs in to the IM SDK again if its status asks
 * for it, merges two user flags into the stored MessageEvent and posts it, and caches the
 * non-empty lists in shared preferences. onDestroy unregisters and cancels the timer.
 */
package com.bratato.wechatmeetingassistant.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bratato.wechatmeetingassistant.MyAidlInterface;
import com.bratato.wechatmeetingassistant.api.ProfilePresenter;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.event.GayEvent;
import com.bratato.wechatmeetingassistant.event.MessageEvent;
import com.bratato.wechatmeetingassistant.mode.Data;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.mode.SkillData;
import com.bratato.wechatmeetingassistant.mode.User;
import com.bratato.wechatmeetingassistant.utils.JsonUtils;
import com.bratato.wechatmeetingassistant.utils.NimLoginUtils;
import com.bratato.wechatmeetingassistant.utils.SharedPrefUtils;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeartBeatService extends Service {
    private ProfilePresenter heartbeatApi;

    /**
     * These fields are overwritten by every successful heartbeat and are read only within that
     * same callback.
     */
    private User user;
    private String userId;
    private String wyPwd;
    private StatusCode imStatus;
    private Timer timer;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns a stub whose only call reports the service's name.
        return new HeartBeatBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is ignored. After the system kills the service it may recreate it with a null
        // intent, which onCreate restarts.
        int flag = START_STICKY;
        /**
         * START_STICKY 当系统杀死service时,若系统内存充足会再重新创建并执行
         * START_NOT_STICKY 当系统杀死service时，系统不会再重新创建，除非有pending的intent
         * START_REDELIVER_INTENT 当系统杀死service时,若系统内存充足会再重新创建并执行，并且会再次把Intent的值传递过来。
         * START_STICKY_COMPATIBILITY 是上面方法的兼容版本。
         */
        return flag;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        heartbeatApi = new ProfilePresenter(this);

        EventBus.getDefault().register(this);
        // The status is read here and read again before the re-login check in each response.
        imStatus = NIMClient.getStatus();

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                sendHeartbeat();
            }
        };

        timer = new Timer();
        // Runs on the Timer's own thread, immediately and then every 60 seconds, until onDestroy
        // cancels it.
        timer.schedule(timerTask, 0, 60 * 1000);

    }

    /**
     * Delivered on a background thread, so the request can start without blocking the poster. A
     * false flag does nothing.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void isOpenGray(GayEvent timeGray) {
        if (timeGray.isGay()) {
            sendHeartbeat();
        }
    }

    private void sendHeartbeat() {
        // While App.isFlagP is false, both timer ticks and events send nothing.
        if (App.isFlagP) {
            heartbeatApi.updateLocation(App.stringN, App.stringL, App.stringM, new ResultCallback() {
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
                    Data data = networkResult.getData();

                    App.setCommonData(data);
                    user = data.getUser();
                    userId = user.getUserId();
                    wyPwd = user.getWyPwd();
                    //云信查询状态保持

                    imStatus = NIMClient.getStatus();
                    // The status is read again from the SDK on every success, so the value cached
                    // in onCreate is replaced here.
                    if (imStatus.shouldReLogin()) {
                        NimLoginUtils.login(userId, wyPwd);
                    }
                    //是否打开灰常规
                    MessageEvent messageEvent;
                    try {
                        // Missing, empty, unparsable or null-parsed stored JSON all fall back to a
                        // new MessageEvent, so the flags below always have an object to set.
                        String messageEventString = (String) SharedPrefUtils.get("messageEvent", "");
                        if (!TextUtils.isEmpty(messageEventString)) {
                            messageEvent = JsonUtils.getInstance().fromJson(messageEventString, MessageEvent.class);
                            if (messageEvent == null) {
                                messageEvent = new MessageEvent();
                            }
                        } else {
                            messageEvent = new MessageEvent();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        messageEvent = new MessageEvent();
                    }
                    // Only the exact string "1" counts as true. Any other value, including null,
                    // stores false.
                    messageEvent.setGay("1".equals(data.getUser().getGayOvertime()));
                    messageEvent.setHasCollection("1".equals(data.getUser().getHasCol()));
                    SharedPrefUtils.put("messageEvent", new Gson().toJson(messageEvent));
                    // The save happens before this line, so only the posted event gets the notify
                    // flag from this call.
                    messageEvent.setNotifyInteractiveMsg(true);
                    EventBus.getDefault().post(messageEvent);


                    List<String> lastActivityTime = data.getLastActivityTime();
                    List<String> filterPrice = data.getFilterPrice();
                    List<SkillData> vcSkillList = data.getVcLabelList();
                    // Each list is saved only when non-empty, so a missing or empty list in a
                    // reply keeps the previously cached values.
                    if (vcSkillList != null && vcSkillList.size() > 0) {
                        SharedPrefUtils.put("vc_skill_data", new Gson().toJson(vcSkillList));
                    }
                    if (lastActivityTime != null && lastActivityTime.size() > 0) {
                        SharedPrefUtils.put("last_activity_time", lastActivityTime);
                    }
                    if (filterPrice != null && filterPrice.size() > 0) {
                        SharedPrefUtils.put("price_data", filterPrice);
                    }
                }

                public void handleFailure(NetworkResult networkResult) {
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops event-triggered heartbeats, and cancelling the timer stops the
        // periodic ones.
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
    }

    ////////////////////////////////////内部类////////////////////////////////////
    private class HeartBeatBinder extends MyAidlInterface.Stub {

        @Override
        public String getMessage() throws RemoteException {
            return "HeartBeatService";
        }
    }
}
