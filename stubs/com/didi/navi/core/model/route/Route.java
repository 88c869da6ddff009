package com.didi.navi.core.model.route;

/**
 * Stands in for the navigation SDK's Route: route model held in a RouteResponse (no member is called).
 */
public class Route {
}
