package com.didi.navi.core.model.route;

/**
 * Stands in for the navigation SDK's Segment: a route segment held in a RouteResponse (a traffic
 * answer's segment index and its time in seconds).
 */
public class Segment {
    public int segmentIndex;
    public int timeSeconds;
}
