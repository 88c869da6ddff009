/*
 * Listener with a start callback and a second callback delivering updated routes with a message.
 */
package com.didi.map.route.callback;

import com.didi.navi.api.NaviDataSource;

import java.util.ArrayList;

public interface RouteUpdateListener {
    void onUpdateStart();

    void onRouteUpdated(ArrayList<NaviDataSource> routes, String message);
}
