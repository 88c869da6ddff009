/*
 * Mutable route point: a location starting null, a type starting at -1, an index starting at 0,
 * and a pass-point index.
 */
package com.didi.navi.api;

import com.didi.hotpatch.Hack;
import com.didi.map.outer.model.LatLng;

public class RoutePoint {
    public LatLng point = null;
    public int type = -1;
    public int index = 0;
    public int passPointIndex;

    public RoutePoint() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
