/*
 * Holds the settings for a polygon; points are appended one at a time, and each setter returns
 * this.
 */
package com.didi.common.map.model;

import java.util.ArrayList;
import java.util.List;

public class PolygonOptions extends MapElementOptions {
    /**
     * Handed out live by getPoints, so callers can change the outline in place.
     */
    private final List<LatLng> points = new ArrayList<>();
    private int fillColor;
    private int strokeColor = 0xFF000000;
    /**
     * The width is an int here, while CircleOptions uses a float; the fill starts as 0 and the
     * stroke as opaque black.
     */
    private int strokeWidth = 1;

    public PolygonOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolygonOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public PolygonOptions strokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public PolygonOptions strokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }
}
