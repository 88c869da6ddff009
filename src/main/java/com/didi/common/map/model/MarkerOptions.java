/*
 * Holds the settings for a marker; each setter returns this, and Marker writes position, icon,
 * rotation, alpha and visibility back here as they change, so the options mirror the latest
 * values.
 */
package com.didi.common.map.model;

public class MarkerOptions extends MapElementOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    /**
     * The anchor starts at u 0.5 and v 1; anchor() sets both at once.
     */
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    /**
     * Rotation starts at 0 and alpha at 1; Marker.setRotation and setAlpha write through here.
     */
    private float rotation;
    private float alpha = 1f;
    /**
     * draggable and flat start false; title and snippet start null.
     */
    private boolean draggable;
    private boolean flat;
    private String title;
    private String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions rotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    public MarkerOptions alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * Marker.getMarkerSize reads its pixel size from this icon's bitmap.
     */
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

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
