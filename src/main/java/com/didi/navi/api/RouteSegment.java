/*
 * Mutable description of a stretch between two positions, with point and step index ranges, a
 * speed, a distance and a finished flag, all starting at Java defaults.
 */
package com.didi.navi.api;

import com.didi.hotpatch.Hack;
import com.didi.map.outer.model.LatLng;

public class RouteSegment {
    public LatLng from, to;

    public int fromIndex, toIndex;

    public int fromStep, toStep;

    public float speed;

    public float distance;

    public boolean finished;

    public RouteSegment() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
