/*
 * Drives the main screen's session. Construction starts a heartbeat service, initialises IM on the
 * shared executor and then fetches home data, registers an IM online-status observer and requests
 * runtime permissions. A successful home fetch caches the IM account and password in instance
 * fields, logs in, and saves the common data to App and shared preferences, where the kick-out and
 * update flows later read it. The observer re-logs in with the cached credentials, or opens the
 * static kick-out dialog when the SDK will not reconnect by itself. release stops the heartbeat
 * and drops the activity, so callbacks that arrive afterwards check it for null.
 */
package com.bratato.wechatmeetingassistant.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.app.AppConfig;
import com.bratato.wechatmeetingassistant.biz.MeetingApi;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.biz.account.NetworkService;
import com.bratato.wechatmeetingassistant.mode.Data;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.mode.UpdatePrompt;
import com.bratato.wechatmeetingassistant.mode.User;
import com.bratato.wechatmeetingassistant.service.HeartBeatService;
import com.bratato.wechatmeetingassistant.ui.activity.LaunchActivity;
import com.bratato.wechatmeetingassistant.ui.activity.MainActivity;
import com.bratato.wechatmeetingassistant.ui.dialog.HintDialog;
import com.bratato.wechatmeetingassistant.utils.DateUtils;
import com.bratato.wechatmeetingassistant.utils.ImUtils;
import com.bratato.wechatmeetingassistant.utils.LogUtils;
import com.bratato.wechatmeetingassistant.utils.NimLoginUtils;
import com.bratato.wechatmeetingassistant.utils.SharedPrefUtils;
import com.bratato.wechatmeetingassistant.utils.ToastUtils;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

import party.c.PartyApi;

public class MainPresenter {

    private MeetingApi apiService;
    private Activity activity;
    private String wyUser;
    private String wyPwd;
    private static final String[] emptyItems = new String[]{""};
    /**
     * Static so that at most one kick-out dialog exists across all instances; it is checked with
     * isShowing before a new one is built.
     */
    private static AlertDialog loginDialog;
    /**
     * Static because showKickOutDialog and logout are static. Each new MainPresenter replaces it,
     * so those methods use the one built by the most recent instance, and they throw
     * NullPointerException if none has been constructed yet.
     */
    private static RegisterPresenter registerPresenter;

    /**
     * Both helpers are assigned before startServices runs, because the background task and the
     * observer it starts reach them.
     */
    public MainPresenter(Activity activity) {
        this.activity = activity;
        apiService = new NetworkService(activity);
        registerPresenter = new RegisterPresenter(activity);
        startServices();
    }

    private void startServices() {
        // The flag is raised here and again after a successful forced re-login in
        // showKickOutDialog.
        App.heartBeatEnabled = true;
        Intent intent = new Intent(activity, HeartBeatService.class);
        activity.startService(intent);
        // IM setup and the home fetch run in this order on the shared executor, so the SDK is
        // initialised before fetchUserData can log in. The observer and the permission request
        // below run on the calling thread without waiting for that task.
        AppConfig.executor.execute(new Runnable() {
            @Override
            public void run() {
                ImUtils.init(activity, false, MainPresenter.this);
                fetchUserData();
            }
        });
        observeOnlineStatus();
        requestPermissions();
    }
    /**
     * Sends two independent requests, the home load and PartyApi.load. Only the home result is
     * used; failures and errors of both are dropped without any action.
     */
    public void fetchUserData() {
        apiService.loadHome(new ResultCallback<NetworkResult>() {
            @Override
            public void failed(NetworkResult result) {
                onFailed(result);
            }

            @Override
            public void success(NetworkResult result) {
                onSuccess(result);
            }

            public void onSuccess(NetworkResult networkResult) {
                // A missing level anywhere from the result down to its user ends the handler
                // early. Previously cached credentials and stored data then stay as they were.
                if (networkResult == null || networkResult.getData() == null || networkResult.getData().getUser() == null) {
                    return;
                }
                // The online-status observer uses these fields to log in again after a disconnect.
                wyUser = networkResult.getData().getUser().getWyUser();
                wyPwd = networkResult.getData().getUser().getWyPwd();
                App.loginState = 1;
                NimLoginUtils.login(wyUser, wyPwd);
                Data commonData = networkResult.getData();
                // The data is kept twice: as JSON under commonData, and in App, whose copy
                // showKickOutDialog reads for the re-login credentials.
                SharedPrefUtils.put("commonData", new Gson().toJson(commonData));
                App.setCommonData(commonData);
                // The UPDATE_URL stored here is passed as the default when checkUpdate's dialog
                // looks up update_url.
                SharedPrefUtils.put("OFFIC_URL", networkResult.getData().getOFFIC_URL());
                SharedPrefUtils.put("UPDATE_URL", networkResult.getData().getUPDATE_URL());
            }

            public void onFailed(NetworkResult networkResult) {

            }

            @Override
            public void error(Throwable throwable, int code) {

            }


        });
        // The PartyApi request is made, but every branch of its callback ignores the result.
        PartyApi api = new PartyApi(activity);
        api.load(new ResultCallback<NetworkResult>() {
            @Override
            public void failed(NetworkResult result) {
                onFailed(result);
            }

            @Override
            public void success(NetworkResult result) {
                onSuccess(result);
            }

            public void onSuccess(NetworkResult networkResult) {
            }

            public void onFailed(NetworkResult networkResult) {

            }

            @Override
            public void error(Throwable throwable, int code) {
            }


        });
    }
    /**
     * Registers one observer with the NetEase IM auth service; passing true to observeOnlineStatus
     * subscribes it.
     */
    private void observeOnlineStatus() {
        Observer<StatusCode> observer = new Observer<StatusCode>() {

            @Override
            public void onEvent(StatusCode status) {
                // A re-login needs three things: a status value other than 6, wontAutoLogin being
                // false, and credentials already cached by fetchUserData. Before a home fetch
                // succeeds both fields are null, and TextUtils.isEmpty blocks the call.
                if (status.getValue() != 6 && !status.wontAutoLogin() && !TextUtils.isEmpty(wyUser) && !TextUtils.isEmpty(wyPwd)) {
                    NimLoginUtils.login(wyUser, wyPwd);
                }
                // This cannot overlap the branch above, which requires wontAutoLogin to be false.
                // It is the only call into showKickOutDialog in this class.
                if (status.wontAutoLogin()) {
                    showKickOutDialog();
                }
                LogUtils.log("MainPresenter", "User status : " + status.getValue() + "User status change to : " + status);
            }
        };

        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(observer, true);

    }
    /**
     * RxPermissions emits a single Boolean that is true only when every listed permission is
     * granted; false just skips the log line.
     */
    private void requestPermissions() {
        com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(activity);
        rxPermissions
                .request("android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.CAMERA",
                        "android.permission.RECORD_AUDIO",
                        "android.permission.READ_PHONE_STATE",
                        "android.permission.SYSTEM_ALERT_WINDOW")

                .subscribe((io.reactivex.functions.Consumer<Boolean>) granted -> {
                    if (granted) {
                        // All requested permissions are granted
                        LogUtils.log("MainPresenter", "存储-相机-麦克风-手机机状态---权限开启成功");
                    }
                });
    }
    /**
     * Call it once. After it runs, activity is null, so a second call throws NullPointerException
     * at sendBroadcast.
     */
    public void release() {
        Intent intent = new Intent();
        // Broadcasts a bare intent carrying only this action string, with no extras.
        intent.setAction("com.bratato.wechatmeetingassistant.service.ListenerService");
        activity.sendBroadcast(intent);
        Intent intent2 = new Intent(activity, HeartBeatService.class);
        activity.stopService(intent2);
        // Nulling the activity is what lets the checkUpdate callback detect that the screen is
        // gone.
        activity = null;
    }

    /**
     * Sends the current version name through endMeeting and shows a prompt only when the server
     * supplies one. Failures and errors are ignored.
     */
    public void checkUpdate() {
        apiService.endMeeting(DateUtils.getVersionName(), new ResultCallback<NetworkResult>() {
            @Override
            public void failed(NetworkResult result) {
                onFailed(result);
            }

            @Override
            public void success(NetworkResult result) {
                onSuccess(result);
            }

            public void onSuccess(NetworkResult networkResult) {
                LogUtils.log("MainPresenter", "version==>" + DateUtils.getVersionName());
                // Returns quietly when release has already run or the body has no data. The
                // version is logged before this check in both cases.
                if (activity == null || networkResult.getData() == null) return;
                UpdatePrompt updatePromptEntity = networkResult.getData().getPrompt();
                // Two conditions must both hold: a prompt object exists and the response code
                // equals the string "58". A prompt arriving with any other code, such as "0",
                // shows nothing.
                if (updatePromptEntity != null && String.valueOf(58).equals(networkResult.getCode())) {
                    HintDialog hintDialog = new HintDialog(activity, new HintDialog.HintDialogListener() {
                        @Override
                        public void onConfirm(HintDialog dialog) {
                            // Reads update_url, passing the UPDATE_URL saved by fetchUserData as
                            // the default, and opens the result with an ACTION_VIEW intent.
                            String url = (String) SharedPrefUtils.get("update_url", SharedPrefUtils.get("UPDATE_URL", ""));
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(Uri.parse(url));
                            activity.startActivity(intent);
                            dialog.dismiss();
                        }
                    },updatePromptEntity.getHeader(), updatePromptEntity.getBody(), updatePromptEntity.getBtnText());
                    hintDialog.show();
                }
            }

            public void onFailed(NetworkResult networkResult) {

            }

            @Override
            public void error(Throwable throwable, int code) {

            }

        });
    }
    /**
     * Static so the IM observer can call it without an instance. It builds the dialog on App's
     * current activity, which must be non-null, and captures that activity for both button
     * handlers even if another screen comes forward later.
     */
    public static void showKickOutDialog() {
        // Does nothing while a dialog is still showing, so repeated status events do not stack
        // dialogs.
        if (loginDialog == null || !loginDialog.isShowing()) {
            final Activity activity = App.getInstance().currentActivity;
            AlertDialog.Builder builder = new AlertDialog.Builder(App.getInstance().currentActivity);
            builder.setTitle("");
            builder.setMessage("检测到您的账号在另外一台设备上登录,请确认是否重新登录？");
            builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    logout();
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("", new DialogInterface.OnClickListener() {
              @Override
               public void onClick(DialogInterface dialog, int which) {
                    // Confirming sends loadAgreement through the static RegisterPresenter and
                    // dismisses the dialog at once. The outcome is handled in the callback after
                    // the dialog is gone.
                    registerPresenter.loadAgreement(new ResultCallback<NetworkResult>() {


                        @Override
                        public void failed(NetworkResult result) {
                            onFailed(result);
                        }

                        @Override
                        public void success(NetworkResult result) {
                            onSuccess(result);
                        }

                        public void onSuccess(NetworkResult networkResult) {
                            LogUtils.log("MainPresenter", "抢行登录成功");
                            ToastUtils.show("");
                            // Relies on App.getCommonData() having been filled by a successful
                            // fetchUserData, because the re-login credentials come from its user.
                            User user = App.getCommonData().getUser();
                            String wyUser = user.getWyUser();
                            String wyPwd = user.getWyPwd();
                            // kickOutHandled is set on success, failure and error alike, so every
                            // outcome of the forced re-login marks the kick-out as dealt with.
                            App.kickOutHandled = true;
                            App.loginState = 1;
                            App.heartBeatEnabled = true;
                            NimLoginUtils.login(wyUser, wyPwd);
                            // MainActivity is started only when another screen is in front.
                            // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance in the task
                            // forward and closes the screens above it.
                            if (!(App.getInstance().currentActivity instanceof MainActivity)) {
                                LogUtils.log("MainPresenter", "SplashActivity---start MainActivity");
                                Intent intent1 = new Intent(activity, MainActivity.class);
                                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                activity.startActivity(intent1);
                            }
                        }

                        public void onFailed(NetworkResult networkResult) {
                            LogUtils.log("MainPresenter", "抢行登录失败:" + networkResult.getMsg());
                            App.kickOutHandled = true;
                            Intent intent = new Intent(activity, LaunchActivity.class);
                            activity.startActivity(intent);
                        }

                        @Override
                        public void error(Throwable throwable, int code) {
                            LogUtils.log("MainPresenter", throwable.getMessage());
                            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                            App.kickOutHandled = true;
                        }
                    });
                    dialog.dismiss();
                }
            });
            // The dialog cannot be cancelled, so neither back nor an outside tap closes it; the
            // user has to press a button.
            builder.setCancelable(false);
            loginDialog = builder.create();
            loginDialog.show();
        }
    }

    /**
     * Clears the stored user data first, then calls loadRegisterInfo. Each outcome of that request
     * is only logged or toasted, and no screen change happens here.
     */
    private static void logout() {
        DateUtils.clearUserData(App.getInstance().currentActivity);
        registerPresenter.loadRegisterInfo(new ResultCallback<NetworkResult>() {
            @Override
            public void failed(NetworkResult result) {
                onFailed(result);
            }

            @Override
            public void success(NetworkResult result) {
                onSuccess(result);
            }

            public void onSuccess(NetworkResult networkResult) {
                LogUtils.log("MainPresenter", "");
            }

            public void onFailed(NetworkResult networkResult) {
                LogUtils.log("MainPresenter", "logout:" + networkResult.getMsg());
            }

            @Override
            public void error(Throwable throwable, int code) {
                LogUtils.log("MainPresenter", throwable.getMessage());
                ToastUtils.show("");
            }

        });
    }

}
