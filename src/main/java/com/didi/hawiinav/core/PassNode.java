package com.didi.hawiinav.core;

import com.didi.hawiinav.route.model.NavPoint;
import com.didi.map.core.point.GeoPoint;

/** A point the route must pass; type 1 adds the bounds (or the scale) it is matched within. */
public class PassNode {
    public NavPoint point;
    public int type;
    public GeoPoint boundLower;
    public GeoPoint boundUpper;
    public int scale;

    public PassNode(NavPoint point) {
        this.point = point;
    }
}
