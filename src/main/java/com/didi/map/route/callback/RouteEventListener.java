/*
 * Single-method callback receiving a NaviDataSource through onRouteChanged.
 */
package com.didi.map.route.callback;

import com.didi.navi.api.NaviDataSource;

public interface RouteEventListener {
    void onRouteChanged(NaviDataSource data);
}
