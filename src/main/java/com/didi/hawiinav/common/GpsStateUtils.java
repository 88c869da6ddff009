/*
 * Reports whether the device has either the GPS or the network location provider switched on.
 */
package com.didi.hawiinav.common;

import android.content.Context;
import android.location.LocationManager;

public class GpsStateUtils {

    /**
     * 判断手机的GPS或网络定位是否打开
     */
    public static final boolean isLocationEnabled(Context context) {
        // Any exception, such as a null context or a null location service, is caught and reported
        // as false.
        try {
            LocationManager locationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            boolean gps = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            return gps || network;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
