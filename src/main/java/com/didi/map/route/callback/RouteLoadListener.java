/*
 * Four-callback listener covering a route load's start, its loaded routes with a message, an error
 * and a cancel.
 */
package com.didi.map.route.callback;

import com.didi.navi.api.NaviDataSource;

import java.util.ArrayList;

public interface RouteLoadListener {
    void onLoadStart();

    void onRouteLoaded(ArrayList<NaviDataSource> routes, String message);

    void onLoadError();

    void onLoadCancel();
}
