/*
 * Holds the settings for a circle; each setter returns this for chaining, and Circle writes center
 * and radius back here when they change.
 */
package com.didi.common.map.model;

public class CircleOptions extends MapElementOptions {
    private LatLng center;
    private double radius;
    /**
     * Defaults: fill 0, which as an ARGB int is fully transparent, and radius 0 until set.
     */
    private int fillColor;
    /**
     * The stroke starts opaque black, 1 wide.
     */
    private int strokeColor = 0xFF000000;
    private float strokeWidth = 1;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public CircleOptions strokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public CircleOptions strokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
