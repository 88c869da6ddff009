/*
 * Plain state holder with a public constructor; in the library, apps get markers from
 * GoogleMap.addMarker and each change redraws the map.
 */
package com.google.android.gms.maps.model;

/**
 * Stands in for play-services-maps' Marker: keeps the state the adapters set and read; removal
 * and info-window display are flags, nothing is drawn.
 */
public final class Marker {
    private static int nextId;

    private final String id = "m" + (nextId++);
    private LatLng position;
    private Object tag;
    private boolean visible = true;
    private boolean infoWindowShown;
    private boolean removed;
    private float alpha = 1f;
    private float rotation;
    private float zIndex;
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private boolean draggable;
    private boolean flat;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;

    public Marker(LatLng position) {
        this.position = position;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void showInfoWindow() {
        infoWindowShown = visible && title != null;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        removed = true;
        infoWindowShown = false;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getRotation() {
        return rotation;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    /**
     * Ignores both arguments, whereas the library moves the info window's anchor point.
     */
    public void setInfoWindowAnchor(float u, float v) {
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setFlat(boolean flat) {
        this.flat = flat;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }
}
