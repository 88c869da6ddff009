package com.didi.navi.core.model.route;

import com.didi.map.core.point.GeoPoint;

/**
 * Stands in for the navigation SDK's RoutePoint: a stretch of a route between two shape point indexes, with its
 * traffic status (type and status codes of the route engine).
 */
public class RoutePoint {

    public GeoPoint geoPoint;
    public int type;
    public int status;
    public int startIndex;
    public int endIndex;
    public GeoPoint startPoint;
    public GeoPoint endPoint;
}
