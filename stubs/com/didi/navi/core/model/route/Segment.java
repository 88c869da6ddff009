package com.didi.navi.core.model.route;

/**
 * Stands in for the navigation SDK's Segment: route segment model held in a RouteResponse (no member is called).
 */
public class Segment {
}
