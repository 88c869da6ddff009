/*
 * Pairs a map position with a double weight; both are set once in the constructor and have no
 * setters.
 */
package com.didi.common.map.model;

public class HeatDataNode {
    private LatLng point;
    private double value;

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
