package com.didi.navi.core.model.route;

import com.didi.map.core.point.GeoPoint;

/**
 * Stands in for the navigation SDK's RoutePoint: one shape point of a route.
 */
public class RoutePoint {

    public GeoPoint geoPoint;
}
