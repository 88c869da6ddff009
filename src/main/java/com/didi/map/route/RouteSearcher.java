/*
 * Single-method lookup returning a RouteSpan list for a route id string.
 */
package com.didi.map.route;

import java.util.List;

public interface RouteSearcher {
    List<RouteSpan> querySteps(String routeId);
}
