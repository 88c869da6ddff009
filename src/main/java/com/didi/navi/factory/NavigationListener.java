package com.didi.navi.factory;

import com.didi.navi.api.GpsPoint;

/**
 * 导航更新监听
 * Callbacks for changes to the state of the navigating.
 */
public interface NavigationListener {
    /**
     * Reports each location update with its match status and error text.
     */
    void onLocationChanged(GpsPoint point, int matchStatus, String error);

    void onStatusUpdate(String provider, int status, String extras);
}
