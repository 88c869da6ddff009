/*
 * Builds route URL parameters for a request with pass nodes. Every argument goes unchanged to the
 * RouteUrlParam constructor that takes extra, so URL building is inherited, and a log line records
 * how many pass nodes came in.
 */
package com.didi.hawiinav.outer.parser;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.core.PassNode;
import com.didi.hawiinav.route.model.NavPoint;

import java.util.List;

public class PassRouteUrlParam extends RouteUrlParam {
    private int passIndex = 0;

    public PassRouteUrlParam(NavPoint start, NavPoint end, int protocolType, boolean avoidTolls, boolean avoidHighway, int adsorbLength, String city, float angle, String routeId,String nowRouteId, int adsorbMode, boolean truckMode, List<PassNode> passNodes, String extra) {
        super(start, end, protocolType, avoidTolls, avoidHighway, adsorbLength, city, angle, routeId,nowRouteId, adsorbMode, truckMode, passNodes, extra);
        // passNodes must not be null here, because size() is called on it directly, before any
        // null check.
        HWLog.i(1, "passNodeBug", "passes.size"+passNodes.size());
    }

    public void setPassIndex(int passIndex) {
        this.passIndex = passIndex;
    }
}
