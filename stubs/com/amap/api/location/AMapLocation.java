// Stand-in for the AMap location SDK's AMapLocation: an Android Location with the city it lies in.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String city = "";

    public AMapLocation(Location location) {
        super(location);
    }

    /** 0: a location is only made from a fix. */
    public int getErrorCode() {
        return 0;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city == null ? "" : city;
    }
}
