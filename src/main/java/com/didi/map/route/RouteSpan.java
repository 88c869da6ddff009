/*
 * Plain holder of one route span: start and end LatLng, start and end int indexes and an int type,
 * all public.
 */
package com.didi.map.route;

import com.didi.hotpatch.Hack;
import com.didi.map.outer.model.LatLng;

public class RouteSpan {
    public LatLng startPoint;
    public LatLng endPoint;
    public int startIndex;
    public int endIndex;
    public int type;

    public RouteSpan() {
        // hot-patch class reference, never executed
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
