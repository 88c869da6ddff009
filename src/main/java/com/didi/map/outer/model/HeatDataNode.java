/*
 * Pairs one map point with a weight; both are set once in the constructor and afterwards only
 * read.
 */
package com.didi.map.outer.model;

/**
 * One weighted point of a heat overlay.
 */
public class HeatDataNode {
    private final LatLng point;
    private final double value;

    public HeatDataNode(LatLng point, double value) {
        this.point = point;
        this.value = value;
    }

    public LatLng getPoint() {
        return point;
    }

    public double getValue() {
        return value;
    }
}
