/*
 * Describes a place on the map: name, address, tag and a GeoPoint, plus the heightOffset inherited
 * from DisplayOptions. Copies are made through the copy constructor or copy(). Points are matched
 * either exactly through equals or loosely through isNear's distance check.
 */
package com.didi.hawiinav.route.model;

import com.didi.hawaii.utils.ObjectUtil;
import com.didi.hotpatch.Hack;
import com.didi.map.common.asset.GeoConverter;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.display.DisplayOptions;

public class NavPoint extends DisplayOptions {
    public static final int DEFAULT_TYPE = 0;
    public String tag = "";

    public String name = "";

    public String address = "";

    public GeoPoint point;

    public NavPoint() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public NavPoint(NavPoint navPoint) {
        this.name = navPoint.name;
        this.address = navPoint.address;
        // A new GeoPoint is built so the copy does not share the source's point object; navPoint
        // itself must be non-null.
        this.point = new GeoPoint(navPoint.point);
        this.heightOffset = navPoint.heightOffset;
    }

    public NavPoint(String name, String address, String tag, double lat, double lon, int label) {
        this.tag = tag;
        this.name = name;
        this.address = address;
        // The int casts truncate toward zero, so a lat of 39.9 is stored as 39.
        this.point = new GeoPoint((int) lat, (int) lon);
        // The label argument is stored as the inherited heightOffset.
        this.heightOffset = label;
    }

    public NavPoint copy() {
        NavPoint poi = new NavPoint();
        poi.tag = tag;
        poi.name = name;
        poi.address = address;
        // A null point stays null in the copy rather than being wrapped.
        if (point != null) {
            poi.point = new GeoPoint(point);
        }
        return poi;
    }

    public boolean isNear(NavPoint poi, int distance) {
        // False when either side has no point; otherwise true when the GeoConverter distance is at
        // most the given distance, so a distance of 0 matches only points at zero distance.
        return point != null && poi.point != null && GeoConverter.distance(point, poi.point) <= distance;
    }

    @Override
    public boolean equals(Object oth) {
        if (oth instanceof NavPoint) {
            NavPoint poi = (NavPoint) oth;
            // Only name, address and point decide equality, each pair checked with
            // ObjectUtil.isEqual; tag and heightOffset are ignored.
            return ObjectUtil.isEqual(poi.name, name) && ObjectUtil.isEqual(poi.address, address) && ObjectUtil.isEqual(poi.point, point);
        }
        return false;
    }

}
