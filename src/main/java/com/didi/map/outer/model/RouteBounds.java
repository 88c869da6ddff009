package com.didi.map.outer.model;

/**
 * The box around a set of route points.
 */
public class RouteBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public RouteBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
