package com.didi.hawiinav.core;

import com.didi.hawiinav.route.model.NavPoint;

/** A route request: start, destination, protocol type and city. */
public class RouteParamBase {
    public NavPoint from;
    public NavPoint to;
    public int type;
    public String name;
}
