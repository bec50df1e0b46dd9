/*
 * Tells the rest of the app about connectivity changes by posting NetConnectedEvent on the default
 * EventBus when the system's connectivity broadcast arrives: true when the active network is up,
 * false when there is none or it is down. It reads the state from the App instance's
 * ConnectivityManager, not from the broadcast intent.
 */
package com.bratato.wechatmeetingassistant.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.event.NetConnectedEvent;
import com.bratato.wechatmeetingassistant.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络状态监听
 */
public class NetStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action that reaches this receiver is ignored, so it posts nothing.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {    //监听网络连接，包括wifi和移动数据的打开和关闭。
            //获取联网状态的NetworkInfo对象
            ConnectivityManager connectivityManager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            //如果当前的网络连接成功并且网络连接可用
            if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
                // 没有移动数据或wifi的设备上这里会返回null
                NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo.State gprs = mobileInfo != null ? mobileInfo.getState() : null;
                NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;

                // Mobile and Wi-Fi are checked independently. If both report CONNECTED, two true
                // events are posted. If the active network is of another type, neither check
                // matches and no event is sent.
                if (NetworkInfo.State.CONNECTED == gprs) {    //移动数据已连接
                    EventBus.getDefault().post(new NetConnectedEvent(true));
                    LogUtils.debug(getClass().getSimpleName(), "==gprs=连接==");
                }
                if (NetworkInfo.State.CONNECTED == wifi) {    //wifi已连接
                    EventBus.getDefault().post(new NetConnectedEvent(true));
                    LogUtils.debug(getClass().getSimpleName(), "==wifi=连接==");
                }
            } else {
                //如果断开的话则发广播
                EventBus.getDefault().post(new NetConnectedEvent(false));
                LogUtils.debug(getClass().getSimpleName(), "==断开==");
            }
        }
    }
}
