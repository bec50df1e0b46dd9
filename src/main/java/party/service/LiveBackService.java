/*
 * Keeps a live room session running in the background. A one-second Timer counts down the shared
 * PartyConfig.timeoutMillis, a NELivePlayer plays the stream whose URL is read from shared
 * preferences, and signed chat-room messages trigger resyncs. Callers steer the service through
 * the integer "flag" extra in onStartCommand: 7 sets the room and starts the heartbeat-synced
 * countdown, 5 queues extra time, and any other value goes to handleAction. Start requests and
 * heartbeat callbacks pass values to the timer thread through pending flags guarded by the
 * service's monitor. Stopping the timer also stops the service, and releasing the player tells the
 * chat room and server that the user has left.
 */
package party.service;

import android.app.ActivityManager;
import android.app.IntentService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.utils.LogUtils;
import com.bratato.wechatmeetingassistant.utils.SharedPrefUtils;
import com.netease.neliveplayer.sdk.NELivePlayer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import party.manager.ChannelManager;
import party.api.PartyApi;
import party.meeting.MsgSignVerifier;
import party.model2.PartyConfig;
import party.event.KeepTimeEvent;
import party.event.UpdateOnlineMemberEvent;
import party.model.KeepTimeModel;
import party.model.PartyOnlineMemberModel;
import party.module.ServiceMsgAttachment;

public class LiveBackService extends IntentService {
    /**
     * timer and timerTask are non-null together only while counting. startTimer uses timer == null
     * as its guard against a second schedule, and stopTimer clears both.
     */
    Timer timer;
    TimerTask timerTask;
    private String streamUrl;
    /**
     * Created lazily by startPlayer and reused across restarts. It is set back to null after each
     * release, so the next startPlayer builds a fresh one.
     */
    private NELivePlayer player;
    private PartyApi apiService;

    public LiveBackService() {
        super("LiveBackService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        apiService = new PartyApi(this);

        // The periodic sync counts ticks from here, so the first heartbeat from the timer comes
        // syncInterval ticks after it starts.
        tickCount = 0;
        // The messageObserver field is initialised in the constructor, so it is already set here;
        // onDestroy unregisters the same instance.
        registerMessageObserver();
    }


    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A missing extra gives -1, which falls through to handleAction and matches no case there.
        int flag = intent.getIntExtra("flag", -1);
        LogUtils.log("LiveBackService", "onStartCommand" + flag);
        if (flag == 5) {
            try {
                String time = intent.getStringExtra("addtime");
                // A null or non-numeric "addtime" throws here, and the catch drops the request
                // without touching any earlier pending addition.
                long parsedTime = Long.parseLong(time);
                // The timer thread reads and clears these under the same monitor. A second flag-5
                // request before the next tick replaces addTime rather than adding to it.
                synchronized (this) {
                    addTime = parsedTime;
                    addTimePending = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (flag == 7) {
            roomId = intent.getStringExtra("roomId");
            isAnchor = intent.getBooleanExtra("isAnchor", false);

            // With the one-second timer this is a heartbeat every 30 s for the anchor and every 60
            // s otherwise.
            syncInterval = isAnchor ? 30 : 60;

            // The heartbeat runs first so the countdown is corrected from the server. If the timer
            // is already running, startTimer does nothing, but the new syncInterval still applies.
            syncTime();
            startTimer();
        } else {
            handleAction(flag);
        }


        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

    }

    @Override
    public boolean onUnbind(Intent intent) {
        return false;
    }

    /**
     * An empty id means no room, and syncTime and notifyExitRoom then make no server calls.
     */
    String roomId = "";
    private long tickCount = 0;
    //是否需要增加时间的变量
    private boolean addTimePending = false;
    /**
     * Added to the countdown on the next tick, only while addTimePending is true.
     */
    private long addTime;
    //是否需要同步时间的变量
    private boolean syncPending = false;
    /**
     * Remaining time from the last successful heartbeat. It replaces the countdown on the next
     * tick while syncPending is set.
     */
    private long remainTime;
    private long syncInterval = 60;

    private boolean isAnchor = false;
    private LocalBinder binder = new LocalBinder();

    /**
     * Has no members; onBind hands it out, so binding gives a connection and nothing else.
     */
    public class LocalBinder extends Binder {
    }

    /**
     * Codes 1 and 6 stop the timer, which also calls stopSelf. Codes 4 and 6 may leave the player
     * running while CallHintActivity is on top. Codes 5 and 7 are handled in onStartCommand, and
     * any other code does nothing here.
     */
    public void handleAction(int state) {
        LogUtils.log("LiveBackService", "excute: " + state);
        switch (state) {
            case 0:
                startTimer();
                break;
            case 1:
                stopTimer();
                break;
            case 3:
                startPlayer();
                break;
            case 4:
                stopPlayer();
                break;
            case 6:
                stopPlayer();
                stopTimer();
                break;
        }
    }

    /**
     * 用心跳包同步时间
     */
    private void syncTime() {
        if (!roomId.equals("")){
            apiService.heartbeat(roomId, new ResultCallback() {
                @Override
                public void failed(Object result) {
                    handleFailure((NetworkResult) result);
                }

                @Override
                public void success(Object result) {
                     handleSuccess((NetworkResult) result);
                }

                public void handleSuccess(NetworkResult result){
                    try {
                        LogUtils.log("LiveBackService", "\u5269\u4f59\u65f6\u95f4-----" + PartyConfig.timeoutMillis);
                        // The value and its flag are written together under the monitor, so the
                        // timer never sees the flag without the new value.
                        synchronized (LiveBackService.this) {
                            // Null data or an unparsable remain_time jumps to the catch: no sync
                            // is queued and the online count is not posted.
                            LiveBackService.this.remainTime = Long.parseLong(result.getData().getRemain_time());
                            LiveBackService.this.syncPending = true;
                        }

                        // KeepTimeModel(6, count) goes out only when the server sent a non-empty
                        // online number.
                        if (!TextUtils.isEmpty(result.getData().getOnline_num())) {
                            long onlineNum = Long.parseLong(result.getData().getOnline_num());
                            EventBus.getDefault().post(new KeepTimeModel(6,onlineNum));
                            LogUtils.log("LiveBackService", "\u540c\u6b65\u65f6\u95f4-----"+PartyConfig.timeoutMillis + "-----\u89c2\u770b\u4eba\u6570" + onlineNum);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void handleFailure(NetworkResult result){
                    LogUtils.log("LiveBackService", "\u540c\u6b65\u65f6\u95f4\u5931\u8d25");
                }

                @Override
                public void error(Throwable ex,int ui) {
                    LogUtils.log("LiveBackService", "\u540c\u6b65\u65f6\u95f4\u62a5\u9519 ");
                }
            });

            // Each heartbeat is paired with a member-list request, so every sync refreshes both.
            syncOnlineMembers();

        }


    }

    private void syncOnlineMembers() {
        apiService.getOnlineMembers(roomId, new ResultCallback() {
            @Override
            public void failed(Object object) {
                handleFailure((NetworkResult) object);
            }

            @Override
            public void success(Object object) {
                handleSuccess((NetworkResult) object);
            }

            public void handleSuccess(NetworkResult result){
                List<PartyOnlineMemberModel> members = result.getData().getOnline_member();
                // Subscribers always receive a list, empty when the server sent none.
                if (members == null){
                    members = new ArrayList<>();
                }
                EventBus.getDefault().post(new UpdateOnlineMemberEvent("syncOnlineMember",members));
            }

            public void handleFailure(NetworkResult result){

            }

            @Override
            public void error(Throwable ui,int code) {

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log("LiveBackService", "onDestroy: ");
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, false);
        stopTimer();
        // Returns early while CallHintActivity is on top, which leaves player non-null for the
        // block below.
        stopPlayer();
        // A player kept for the call screen is released with the service.
        if (player != null) {
            player.release();
            player = null;
            notifyExitRoom();
        }
    }

    //开始播放流
    private void startPlayer() {
        try {

            if (player == null) {
                player = NELivePlayer.create(this);
            }

            // reset lets a reused player accept a new data source.
            player.reset();
            player.setBufferStrategy(0);
            player.setHardwareDecoder(true);

            // Read again on every start; "" is used when nothing is stored under
            // "party_live_stream".
            streamUrl = (String) SharedPrefUtils.get("party_live_stream", "");
            // An IOException here or in prepareAsync is caught below, leaving the player created
            // but not playing.
            player.setDataSource(streamUrl);
            // Playback begins only once asynchronous preparation completes.
            player.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {
                @Override
                public void onPrepared(NELivePlayer neLivePlayer) {
                    neLivePlayer.start();
                }
            });
            player.prepareAsync();

            player.setOnErrorListener(new NELivePlayer.OnErrorListener() {
                @Override
                public boolean onError(NELivePlayer neLivePlayer, int i, int i1) {
                    // Only code -1004 ends the session through KeepTimeEvent(0); other errors post
                    // nothing.
                    if (i == -1004) {
                        LogUtils.log("LiveBackService", "\u7f13\u51b2\u5931\u8d25");
                        EventBus.getDefault().post(new KeepTimeEvent(0));
                    }
                    return false;
                }
            });

            player.setOnCompletionListener(new NELivePlayer.OnCompletionListener() {
                @Override
                public void onCompletion(NELivePlayer player) {
                    // The stream ending is reported the same way as the countdown reaching zero.
                    EventBus.getDefault().post(new KeepTimeEvent(0));

                    LogUtils.log("LiveBackService", "\u64ad\u653e\u5b8c\u6210\u56de\u8c03 \u64ad\u653e\u5b8c\u6210\u7684\u76d1\u542c\u7c7b");
                }
            });

            LogUtils.log("LiveBackService", "\u5f00\u59cb\u64ad\u653e");

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //停止播放流
    private void stopPlayer() {
        // While CallHintActivity is on top the player keeps playing, and onDestroy releases it
        // later.
        if (isTopActivity(this, "CallHintActivity")) {
            return;
        }
        if (player != null) {
            LogUtils.log("LiveBackService", "\u505c\u6b62\u64ad\u653e");
            player.reset();
            player.release();
            player = null;
            // The exit notice is sent only when a player was actually released.
            notifyExitRoom();
        }
    }

    //开始计时
    private void startTimer() {
        // Repeated start requests (flag 0 or 7) do not stack timers while one is running.
        if (timer == null) {
            LogUtils.log("LiveBackService", "\u5f00\u59cb\u8ba1\u65f6");
            timer = new Timer();

            timerTask = new TimerTask() {
                @Override
                public void run() {
                    //发送回调通知主页面
                    EventBus.getDefault().post(new KeepTimeModel(0));

                    // Pending changes are applied before the decrement, and a sync overrides an
                    // addition in the same tick: 100 plus 50 gives 150, then remainTime 80
                    // replaces it, and the decrement leaves 79.
                    synchronized (LiveBackService.this) {
                        if (addTimePending) {
                            PartyConfig.timeoutMillis += addTime;
                            addTimePending = false;
                        }

                        if (syncPending) {
                            PartyConfig.timeoutMillis = remainTime;
                            syncPending = false;
                        }
                    }

                    // One unit per tick. The decrement continues below zero, so KeepTimeEvent(0)
                    // is posted on every tick until the timer is stopped.
                    PartyConfig.timeoutMillis--;

                    if (PartyConfig.timeoutMillis <= 0) {
                        EventBus.getDefault().post(new KeepTimeEvent(0));
                    }

                    tickCount++;

                    // With syncInterval 30 the heartbeat fires on ticks 30, 60, 90 and so on. A
                    // new interval set by flag 7 takes effect on the next check.
                    if (tickCount % syncInterval == 0) {
                        // No heartbeats are sent once the countdown has run out.
                        if (PartyConfig.timeoutMillis > 0) {
                            syncTime();
                            LogUtils.log("LiveBackService", "\u8ba1\u65f6\u540c\u6b65\u65f6\u95f4");
                        }

                    }
                }
            };

            // A delay of 0 runs the first tick at once, so the first decrement happens on start.
            timer.schedule(timerTask, 0, 1000);
        }
    }

    //停止计时
    private void stopTimer() {
        if (timer != null && timerTask != null) {
            LogUtils.log("LiveBackService", "\u505c\u6b62\u8ba1\u65f6");
            timerTask.cancel();
            timer.cancel();
            timerTask = null;
            timer = null;
            // Ending the countdown ends the service as well.
            this.stopSelf();
        }
    }

    /* 检查某个activity是不是当前显示的页面
     * @param context
     * @param activityName
     * @return
     */
    private boolean isTopActivity(Context context, String activityName) {
        boolean tag = false;

        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single top task is inspected.
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(1);

        if (runningTaskInfoList != null) {
            ComponentName componentName = runningTaskInfoList.get(0).topActivity;
            // Only the simple class name is compared: "a.b.CallHintActivity" splits to a last part
            // "CallHintActivity", so that name matches in any package.
            String[] temp = componentName.getClassName().split("\\.");
            return temp[temp.length - 1].equals(activityName);
        }

        // Still false here; reached only when the task list is null.
        return tag;
    }

    private void registerMessageObserver() {
        LogUtils.log("LiveBackService", "-----\u6ce8\u518c\u76d1\u542c");
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, true);
    }

    /**
     * Handles only custom messages whose attachment is a ServiceMsgAttachment that MsgSignVerifier
     * accepts for the message uuid. Type 101 resyncs, 103 ends the session, and other types are
     * ignored.
     */
    private Observer<List<ChatRoomMessage>> messageObserver = chatRoomMessages -> {
        for (ChatRoomMessage msg : chatRoomMessages) {
            if (msg.getMsgType() == MsgTypeEnum.custom) {
                LogUtils.log("LiveBackService", "-----\u6536\u5230\u804a\u5929\u5ba4\u81ea\u5b9a\u4e49\u6d88\u606f");
                if (msg.getAttachment() instanceof ServiceMsgAttachment) {
                    String uuid = msg.getUuid();
                    ServiceMsgAttachment attachment = (ServiceMsgAttachment) msg.getAttachment();

                    boolean verify = MsgSignVerifier.verifySign(uuid, attachment);

                    if (verify) {
                        switch (attachment.getType()) {
                            case 101:
                                LogUtils.log("LiveBackService", "-----\u52a0\u65f6\u95f4");
                                // The added time is not read from the message; the heartbeat
                                // fetches the new remaining time from the server.
                                syncTime();
                                break;
                            case 103:
                                LogUtils.log("LiveBackService", "-----\u4e3b\u64ad\u79bb\u5f00");
                                EventBus.getDefault().post(new KeepTimeEvent(0));
                                break;
                        }
                    } else {
                        LogUtils.log("LiveBackService", "-----\u9a8c\u8bc1sign\u5931\u8d25");
                        // Only this message is skipped; the rest of the batch is still handled.
                        continue;
                    }
                }
            }
        }
    };

    public void notifyExitRoom() {
        // Runs only after flag 7 has set a room.
        if (roomId != null && !"".equals(roomId)) {
            // The chat room id comes from preferences and is "" when none is stored.
            String chatRoomId = (String) SharedPrefUtils.get("party_live_chatid", "");
            ChannelManager.getInstance().exitChatRoom(chatRoomId);
            apiService.exitRoom(roomId, App.getCommonData().getUser().getUserId(),
                    new ResultCallback() {
                        @Override
                        public void failed(Object object) {
                            handleFailure((NetworkResult) object);
                        }

                        @Override
                        public void success(Object object) {
                            handleSuccess((NetworkResult) object);
                        }

                        public void handleSuccess(NetworkResult result){
                            LogUtils.log("LiveBackService", "-----\u901a\u77e5\u670d\u52a1\u5668\u9000\u51fa\u76f4\u64ad\u95f4-----success");
                        }

                        public void handleFailure(NetworkResult result){
                            LogUtils.log("LiveBackService", "-----\u901a\u77e5\u670d\u52a1\u5668\u9000\u51fa\u76f4\u64ad\u95f4-----fail===" + result.getMsg() + result.getCode());

                        }

                        @Override
                        public void error(Throwable ex,int code) {
                            LogUtils.log("LiveBackService", "-----\u901a\u77e5\u670d\u52a1\u5668\u9000\u51fa\u76f4\u64ad\u95f4-----error===" + code);
                        }
                    });
        }
    }
}
