/*
 * Mutable route result holding parsed routes and segments, raw route, extra and traffic-event
 * bytes, and status fields. A fresh instance reports success with code 0, an empty message, no
 * retry and null byte arrays.
 */
package com.didi.navi.order;

import com.didi.hotpatch.Hack;
import com.didi.navi.core.model.route.Route;
import com.didi.navi.core.model.route.Segment;

import java.util.List;

public class RouteResponse {
    public List<Route> routes;
    public List<Segment> segments;

    public byte[] routeData = null;
    public byte[] extraData = null;
    public boolean hasTrafficEvent;
    public byte[] trafficEventData;

    public boolean success = true;
    public String message = "";

    public int code = 0;
    public boolean needRetry = false;

    public RouteResponse() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
