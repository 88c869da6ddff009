/*
 * Converts between LatLng and screen pixels with Web Mercator around the camera target at the
 * view's middle; unlike the Maps SDK's Projection, it ignores the camera's bearing and tilt.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Stands in for play-services-maps' Projection: Web Mercator (256-pixel tiles) around the map's
 * camera target at the middle of the view.
 */
public final class Projection {
    private final GoogleMap map;

    Projection(GoogleMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng p) {
        double scale = Math.pow(2, map.zoom);
        return new Point((int) Math.round(map.width / 2.0 + (x(p) - x(map.target)) * scale),
                (int) Math.round(map.height / 2.0 + (y(p) - y(map.target)) * scale));
    }

    public LatLng fromScreenLocation(Point point) {
        double scale = Math.pow(2, map.zoom);
        double wx = x(map.target) + (point.x - map.width / 2.0) / scale;
        double wy = y(map.target) + (point.y - map.height / 2.0) / scale;
        double n = Math.PI - 2 * Math.PI * wy / 256;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), (wx / 256 - 0.5) * 360);
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(fromScreenLocation(new Point(0, map.height)),
                fromScreenLocation(new Point(map.width, map.height)),
                fromScreenLocation(new Point(0, 0)), fromScreenLocation(new Point(map.width, 0)));
    }

    private static double x(LatLng p) {
        return (p.longitude / 360.0 + 0.5) * 256;
    }

    private static double y(LatLng p) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(p.latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256;
    }
}
