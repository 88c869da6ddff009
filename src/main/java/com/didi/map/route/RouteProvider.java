/*
 * Plans a route from GpsPoint org to LatLng dst via waypoints and a RouteInfo, returning an
 * OrderCallback; also exposes options, cancel and release calls.
 */
package com.didi.map.route;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.api.GpsPoint;
import com.didi.navi.api.RouteData;
import com.didi.navi.order.OrderCallback;

import java.util.List;

public interface RouteProvider {

    OrderCallback planRoute(GpsPoint org, LatLng dst, List<LatLng> waypoints, RouteInfo routeInfo);

    RouteData getOptions();

    void cancelRoute();

    void release();
}
