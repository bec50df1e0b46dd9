/*
 * Keeps the device location current. On creation it builds a location client that reports every 60
 * seconds and starts it. Each good report is written to shared preferences and to the static
 * fields on App, then passed to LocationUtils. A missing or failed report refills the App fields
 * from the saved preferences instead, and onDestroy stops and releases the client.
 */
package com.bratato.wechatmeetingassistant.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.utils.LocationUtils;
import com.bratato.wechatmeetingassistant.utils.SharedPrefUtils;

public class MapLocationService extends Service {

    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service runs only when started.
        return null;
    }



    @Override
    public void onCreate() {
        super.onCreate();
        // The client must exist before startLocating, which calls it directly.
        initLocation();
        startLocating();
    }

    private void initLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationOption(createLocationOption());
        // locationListener is a field initializer, so it is already set when onCreate reaches this
        // line.
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 定位回掉
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // An error code of 0 marks a successful fix, and any other code goes to the fallback
            // branch.
            if (location != null && location.getErrorCode() == 0) {
                // Preferences are written first so the fallback branch can reuse these values
                // after a later failure.
                SharedPrefUtils.put("city", location.getCity());
                SharedPrefUtils.put("longitude", location.getLongitude());
                SharedPrefUtils.put("latitude", location.getLatitude());

                App.city = location.getCity();
                App.longitude = String.valueOf(location.getLongitude());
                App.latitude = String.valueOf(location.getLatitude());
                LocationUtils.updateLocation(location);
            } else {
                // A null or failed location falls back to the last saved values, or an empty string if none
                // was saved.
                App.city = (String) SharedPrefUtils.get("city", "");
                App.longitude = (String) SharedPrefUtils.get("longitude", "");
                App.latitude = (String) SharedPrefUtils.get("latitude", "");
            }
        }
    };

    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //设置定位间隔,单位毫秒
        mOption.setInterval(60 * 1000);
        return mOption;
    }

    public void startLocating() {
        locationClient.startLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
        locationClient.onDestroy();//销毁定位客户端，同时销毁本地定位服务。

        locationClient = null;
        locationOption = null;
    }
}
