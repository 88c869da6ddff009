/*
 * Converts a location between three forms: the app's GeoPoint in E6 degrees, the engine's native
 * GPS point and the navigation SDK's GpsPoint. toNative turns the point into mercator pixel
 * coordinates before handing it to the engine, and fromNative turns them back. fromNative also
 * copies the match results that only the engine fills: coordinate index, shape offset and match
 * status. toNative sends none of these back.
 */
package com.didi.hawiinav.core;

import android.graphics.Point;

import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.map.common.asset.GeoConverter;
import com.didi.map.core.point.GeoPoint;
import com.didi.navi.api.GpsPoint;

/**
 * A location as the guidance engine takes it, and the engine's match of it on the route.
 */
public class LocationInput {
    public int type;
    public GeoPoint point = new GeoPoint();
    public float tilt;
    public float speed;
    public float accuracy;
    public long timestamp;
    public int locationMode;
    /**
     * -1 until fromNative copies in the engine's matched coordinate index.
     */
    public int matchedSegmentIndex = -1;
    public int matchedStatus;
    public int offset;

    public RGGPSPoint_t toNative() {
        RGGPSPoint_t p = new RGGPSPoint_t();
        // The native point's lng and lat slots take the pixel x and y, not degrees; fromNative
        // reverses this with newGeoPointFromMercator.
        Point m = GeoConverter.mercatorToPixelPoint(point.getLongitudeE6(), point.getLatitudeE6());
        p.getRouteMapPos().getGeoPoint().setLng(m.x);
        p.getRouteMapPos().getGeoPoint().setLat(m.y);
        // tilt travels to the engine as the heading and comes back into tilt in fromNative.
        p.setHeading(tilt);
        p.setVelocity(speed);
        p.setAccuracy(accuracy);
        p.setTimestamp(timestamp);
        p.setSource(type);
        return p;
    }

    public static LocationInput fromNative(RGGPSPoint_t p) {
        LocationInput l = new LocationInput();
        RGMapRoutePoint_t pos = p.getRouteMapPos();
        l.point = GeoConverter.newGeoPointFromMercator(pos.getGeoPoint().getLng(), pos.getGeoPoint().getLat());
        l.matchedSegmentIndex = pos.getCoorIdx();
        l.offset = pos.getShapeOffset();
        l.matchedStatus = p.getMatchStatus();
        l.tilt = p.getHeading();
        l.speed = p.getVelocity();
        l.accuracy = p.getAccuracy();
        l.timestamp = p.getTimestamp();
        l.type = p.getSource();
        return l;
    }

    /** This location as the navigation SDK's GPS point (degrees, seconds). */
    public GpsPoint getPointInfo() {
        GpsPoint p = new GpsPoint();
        // E6 over 1E6 gives degrees, e.g. 39904200 becomes 39.9042.
        p.latitude = point.getLatitudeE6() / 1E6;
        p.longitude = point.getLongitudeE6() / 1E6;
        p.bearing = tilt;
        p.speed = speed;
        p.accuracy = accuracy;
        p.time = timestamp;
        return p;
    }
}
