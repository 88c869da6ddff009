/*
 * Route URL parameters that also carry a RouteSegment option. The option is only stored in
 * extraParam, and buildUrl is inherited unchanged, so it does not enter the URL built there.
 * Construction goes through the RouteUrlParam constructor that takes extra, which leaves valid
 * false.
 */
package com.didi.hawiinav.outer.parser;

import com.didi.hawiinav.core.PassNode;
import com.didi.hawiinav.route.model.NavPoint;
import com.didi.navi.api.RouteSegment;

import java.util.List;

public class RouteUrlParamWithOptions extends RouteUrlParam {
    public RouteSegment extraParam;

    public RouteUrlParamWithOptions(NavPoint start, NavPoint end, int protocolType, boolean avoidTolls, boolean avoidHighway, int adsorbLength, String city, float angle, String routeId, String nowRouteId, int adsorbMode, boolean truckMode, List<PassNode> passNodes, String extra, RouteSegment option) {
        super(start, end, protocolType, avoidTolls, avoidHighway, adsorbLength, city, angle, routeId, nowRouteId, adsorbMode, truckMode, passNodes, extra);
        this.extraParam = option;
    }
}
