package com.bratato.wechatmeetingassistant.utils;

import com.amap.api.location.AMapLocation;
import com.bratato.wechatmeetingassistant.app.App;

/**
 * Hands a location fix to the heartbeat, which reports city, longitude and latitude once a fix
 * exists.
 */
public class LocationUtils {
    public static void updateLocation(AMapLocation location) {
        App.stringN = location.getCity();
        App.stringL = String.valueOf(location.getLongitude());
        App.stringM = String.valueOf(location.getLatitude());
        App.isFlagP = true;
    }
}
