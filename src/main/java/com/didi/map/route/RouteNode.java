/*
 * Plain mutable holder of one route node's data, all in public fields that stay null or zero until
 * set.
 */
package com.didi.map.route;

import com.didi.hotpatch.Hack;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.api.RouteSegment;

import java.util.List;

public class RouteNode {

    /**
     * position and geoPoint are independent fields of different types; setting one does not update
     * the other.
     */
    public LatLng position;
    public float bearing;
    public float speed;
    public String text;
    public int level;
    public RouteSegment status;
    public GeoPoint geoPoint;
    public List<LatLng> route;
    public int count;
    public byte[] data = null;

    public RouteNode() {
        // hot-patch class reference, never executed
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
