/*
 * Chaining builder for a marker's look and placement: each setter stores one value and returns
 * this, and each getter returns it as stored. No value is checked or clamped. MapMarker holds one
 * of these by reference and routes its setters through it.
 */
package com.didi.map.outer.model;

/**
 * What a map marker is made from.
 */
public class MapMarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    /**
     * The anchor defaults to u 0.5, v 1.0 and alpha to 1.0; a marker starts visible and clickable
     * but neither draggable nor flat.
     */
    private float anchorU = 0.5f;
    private float anchorV = 1.0f;
    private float rotation;
    private float alpha = 1.0f;
    private boolean draggable;
    private boolean flat;
    private boolean visible = true;
    private boolean clickable = true;
    private float zIndex;
    private String title;
    private String snippet;

    /**
     * Null is accepted, and MapMarker.getPoints then returns an empty list.
     */
    public MapMarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MapMarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /**
     * Both anchor values are always set together; values outside 0 to 1 are kept as given.
     */
    public MapMarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MapMarkerOptions rotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    /**
     * Any float is kept, for example 1.5 or -1, because MapMarker.setAlpha passes its value
     * straight through.
     */
    public MapMarkerOptions alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public MapMarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MapMarkerOptions flat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public MapMarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public MapMarkerOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public MapMarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MapMarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MapMarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public float getRotation() {
        return rotation;
    }

    public float getAlpha() {
        return alpha;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public boolean isFlat() {
        return flat;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isClickable() {
        return clickable;
    }

    public float getZIndex() {
        return zIndex;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
