/*
 * Wraps a native route-matching handle. setRoute loads the route shape, and matchLocation snaps
 * one MapState onto it, filling an AttachResult and returning a result code. Both convert
 * coordinates to pixel points before the native call. The handle is created when the object is
 * built and destroyed when it is finalized.
 */
package com.didi.hawiinav.core;

import android.graphics.Point;

import com.didi.hawiinav.swig.GPSLocation_t;
import com.didi.hawiinav.swig.GeoPoint_t;
import com.didi.hawiinav.swig.GeoPoint_tArray;
import com.didi.hawiinav.swig.swig_hawiinav_didi;
import com.didi.hawiinav.swig.swig_hawiinav_didiJNI;
import com.didi.map.common.asset.GeoConverter;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.model.MapState;

import java.util.List;

class MapMatcher {

    private long handle = swig_hawiinav_didiJNI.RG_PG_CreateVPHandler();

    /**
     * Pixel x becomes the native longitude and y the latitude.
     */
    private static GeoPoint_t toNativePoint(Point point) {
        GeoPoint_t np = new GeoPoint_t();
        np.setLng(point.x);
        np.setLat(point.y);
        return np;
    }

    /**
     * MapState.speed is sent as the heading and accuracy as the velocity, as buildFirstPoint fills
     * them. Degrees are scaled by 1E6 and truncated to int, e.g. 116.5 becomes 116500000.
     */
    int matchLocation(MapState location, AttachResult result) {
        int code = 200;

        GeoPoint_t nativePoint = toNativePoint(GeoConverter.mercatorToPixelPoint(
                (int)(location.longitude * 1E6),
                (int)(location.latitude * 1E6)
        ));

        GPSLocation_t nativeLocation = new GPSLocation_t();

        nativeLocation.setPoint(nativePoint);
        nativeLocation.setCoorIndex(0);
        nativeLocation.setHeading((float)location.speed);
        nativeLocation.setLocationAccuracy((int)location.tilt);
        nativeLocation.setVelocity((float)location.accuracy);
        nativeLocation.setTimestamp(location.timestamp);
        nativeLocation.setMatchStatus((byte)0);

        GPSLocation_t match = new GPSLocation_t();

        swig_hawiinav_didi.RG_PG_Match(handle, nativeLocation, match);

        byte matchStatus = match.getMatchStatus();

        // Bits of the native match status: 2 marks a valid attach, 4 off route and 8 a reroute
        // request; e.g. status 14 sets all three.
        boolean isValidAttach = (matchStatus & 2) != 0;
        boolean offRoute = (matchStatus & 4) != 0;
        boolean shouldReroute = (matchStatus & 8) != 0;

        GeoPoint_t n = match.getPoint();
        GeoPoint attached = GeoConverter.newGeoPointFromMercator(n.getLng(), n.getLat());

        result.location    = new GeoPoint((int)(location.latitude * 1E6), (int)(location.longitude * 1E6));
        result.speed        = (float)location.speed;
        result.isValidAttach= isValidAttach;
        result.attached     = attached;
        result.lastSpeed    = (float)location.accuracy;
        result.prePointIndex= match.getCoorIndex();
        result.direction   = match.getHeading();
        result.timestamp    = match.getTimestamp();

        // A reroute outranks off route: status 12 gives 201, status 4 alone gives 401, and neither
        // bit gives 200.
        if (shouldReroute) {
            code = 201;
        } else if (offRoute) {
            code = 401;
        }

        return code;
    }

    void setRoute(List<GeoPoint> points) {
        // A null list is treated as an empty route of size 0.
        int size = points == null ? 0 : points.size();

        GeoPoint_tArray array = new GeoPoint_tArray(size);

        for (int i = 0; i < size; i++) {
            GeoPoint geo = points.get(i);
            Point pixel = GeoConverter.geoPointToPixelPoint(geo);

            array.setitem(i, toNativePoint(pixel));
        }

        swig_hawiinav_didi.RG_PG_SetRoute(handle, array.cast(), size);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        // The native handle is released only when the garbage collector finalizes this object.
        swig_hawiinav_didi.RG_PG_DestroyVPHandler(handle);
        handle = 0;
    }

}
