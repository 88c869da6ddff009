/*
 * Parses route bytes with no URL context and keeps the first route's traffic spans and route name
 * on this object for later reads. It returns the first route's guidance buffer.
 */
package com.didi.hawiinav.outer.parser;

import android.support.annotation.Nullable;

import com.didi.hawiinav.core.RouteSegmentList;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.hawiinav.route.model.Route;
import com.didi.navi.api.TrafficEvent;
import com.didi.navi.core.model.route.RoutePoint;
import com.didi.util.NavLog;

import java.util.ArrayList;

public class RouteBytesParser {
    /**
     * The three public fields are overwritten only by a successful parseRouteBytes; routeEvents is
     * never filled in this class.
     */
    public ArrayList<RoutePoint> trafficLines = new ArrayList<>();
    public String routeId = null;
    public ArrayList<TrafficEvent> routeEvents = new ArrayList<>();
    @Nullable
    private final NavigationWrapper_V2 navigationWrapper;

    public RouteBytesParser(@Nullable NavigationWrapper_V2 navigationWrapper) {
        this.navigationWrapper = navigationWrapper;
    }

    /**
     * Synchronized so that clearing and refilling trafficLines and routeId happen together.
     * Returns null on failure or when the first route has no traffic spans.
     */
    public synchronized byte[] parseRouteBytes(byte[] routeBytes) {
        byte[] byteArray = null;
        try {
            // Request type -1 matches no multi-route or ETA branch, so the dynamic-routing flag
            // ends up cleared.
            RouteSegmentList rsList =
                    NavRouteParser.parseCarNavRoute(routeBytes, null, -1, navigationWrapper);
            if (rsList != null && rsList.segments != null && rsList.segments.size() >= 1) {
                Route rt = rsList.segments.get(0);
                // Fields change only when the first route has at least one traffic span. Otherwise
                // they keep their previous values while null is returned.
                if (rt != null && rt.points != null && rt.points.size() >= 1) {
                    trafficLines.clear();
                    trafficLines.addAll(rt.points);
                    routeId = rt.getRouteName();
                    byteArray = rt.encoded;
                }
            }
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
        return byteArray;
    }
}
