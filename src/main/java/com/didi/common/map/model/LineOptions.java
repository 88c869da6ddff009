/*
 * Holds the settings for a polyline; setters return this, and Line reads and refills the points
 * list in place.
 */
package com.didi.common.map.model;

import java.util.ArrayList;
import java.util.List;

public class LineOptions extends MapElementOptions {
    /**
     * This list is final and handed out live by getPoints, and Line clears and refills it in
     * place.
     */
    private final List<LatLng> points = new ArrayList<>();
    /**
     * The defaults are an opaque color and width 10; the multi-color info is null until set.
     */
    private int color = 0xFF3377FF;
    private double width = 10;
    private MultiColorLineInfo[] multiColorLineInfo;

    /**
     * One colored stretch of a line, from point index pointIndex on.
     */
    public static class MultiColorLineInfo {
        public int pointIndex;
        public int colorIndex;
    }

    public LineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    /**
     * Appends to the points already held rather than replacing them; a null list throws
     * NullPointerException.
     */
    public LineOptions add(List<LatLng> list) {
        points.addAll(list);
        return this;
    }

    public LineOptions color(int color) {
        this.color = color;
        return this;
    }

    public LineOptions width(double width) {
        this.width = width;
        return this;
    }

    public LineOptions setMultiColorLineInfo(MultiColorLineInfo[] info) {
        this.multiColorLineInfo = info;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public double getWidth() {
        return width;
    }

    public MultiColorLineInfo[] getMultiColorLineInfo() {
        return multiColorLineInfo;
    }
}
