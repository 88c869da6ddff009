/*
 * Plain holder of a route's index, name, RouteSpan steps and LatLng points, all public.
 */
package com.didi.map.route;

import com.didi.hotpatch.Hack;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;

public class RoutePath {

    public int index;
    public String name;
    /**
     * Both lists stay null until assigned, so readers must check before iterating.
     */
    public ArrayList<RouteSpan> steps;
    public ArrayList<LatLng> points;

    public RoutePath() {
        // hot-patch class reference, never executed
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
