/*
 * Keeps a marker's state in plain fields: a process-wide id, its options, info window flags,
 * listeners and an animation. Most setters write straight through to the MapMarkerOptions object
 * held by reference, so anyone else holding that same object sees the change. The info window
 * counts as shown only while it is enabled and the marker is not removed, and disabling or
 * removing it hides the window. The listener setters and getters only store what callers give and
 * hand it back; nothing in this class calls them.
 */
package com.didi.map.outer.model;

import com.didi.map.outer.map.MapController;
import com.didi.map.outer.model.animation.Animation2;

import java.util.List;

/**
 * A marker on the map: its options, info window state and listeners. The engine draws it.
 */
public class MapMarker extends Marker {
    /**
     * Shared counter behind the ids; it is incremented under the class lock so that markers built
     * concurrently get distinct numbers.
     */
    private static int nextId;

    private final String id;
    private MapMarkerOptions options;
    private boolean infoWindowShown;
    private boolean infoWindowEnabled = true;
    private boolean bubblesInfoWindow;
    private boolean infoWindowDodgeEnabled;
    private boolean infoWindowOnTapMapHidden;
    private boolean fixedPointOnScreenEnabled;
    private int fixedX;
    private int fixedY;
    private boolean removed;
    private Animation2 animation;
    private Animation2.Listener animationListener;
    private MapController.InfoWindowAdapter infoWindowAdapter;
    private MapController.OnInfoWindowClickListener infoWindowClickListener;
    private MapController.OnMarkerClickListener markerClickListener;
    private MapController.OnMarkerDragListener markerDragListener;

    public MapMarker(MapMarkerOptions options) {
        synchronized (MapMarker.class) {
            // Because the increment comes first, the first marker is "marker1", the second
            // "marker2", and so on.
            id = "marker" + (++nextId);
        }
        // A null argument gets fresh default options, so options is never null and getPosition
        // cannot throw on it.
        this.options = options == null ? new MapMarkerOptions() : options;
    }

    public String getId() {
        return id;
    }

    public MapMarkerOptions getOptions() {
        return options;
    }

    /**
     * Null is ignored and the current options are kept; a non-null object is stored by reference,
     * not copied.
     */
    public void setMarkerOptions(MapMarkerOptions options) {
        if (options != null) {
            this.options = options;
        }
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    /**
     * Starts from the base class's list, which Marker builds as a new empty list, and appends the
     * position if one is set, so the result has zero or one point.
     */
    @Override
    public List<LatLng> getPoints() {
        List<LatLng> points = super.getPoints();
        if (getPosition() != null) {
            points.add(getPosition());
        }
        return points;
    }

    /**
     * This and the setters below change the current options object in place through its chaining
     * methods rather than replacing it.
     */
    public void setPosition(LatLng position) {
        options.position(position);
    }

    public void setTitle(String title) {
        options.title(title);
    }

    public void setSnippet(String snippet) {
        options.snippet(snippet);
    }

    public void setDraggable(boolean draggable) {
        options.draggable(draggable);
    }

    public void setVisible(boolean visible) {
        options.visible(visible);
    }

    public boolean isVisible() {
        return options.isVisible();
    }

    public void setAnchor(float u, float v) {
        options.anchor(u, v);
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
    }

    public void setRotation(float rotation) {
        options.rotation(rotation);
    }

    public void setAlpha(float alpha) {
        options.alpha(alpha);
    }

    public void setZIndex(float zIndex) {
        options.zIndex(zIndex);
    }

    public boolean isClickable() {
        return options.isClickable();
    }

    public boolean isInfoWindowEnabled() {
        return infoWindowEnabled;
    }

    /**
     * Disabling also hides a shown window; enabling again does not show it again.
     */
    public void setInfoWindowEnabled(boolean enabled) {
        infoWindowEnabled = enabled;
        if (!enabled) {
            infoWindowShown = false;
        }
    }

    public void setBubblesInfoWindow(boolean bubbles) {
        bubblesInfoWindow = bubbles;
    }

    public boolean isBubblesInfoWindow() {
        return bubblesInfoWindow;
    }

    /**
     * Sets the flag to false rather than leaving it when the window is disabled or the marker
     * removed; for example, after remove() this call keeps the window hidden.
     */
    public void showInfoWindow() {
        infoWindowShown = infoWindowEnabled && !removed;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void setInfoWindowAdapter(MapController.InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public MapController.InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    public void setOnInfoWindowClickListener(MapController.OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public MapController.OnInfoWindowClickListener getOnInfoWindowClickListener() {
        return infoWindowClickListener;
    }

    public void setOnMarkerClickListener(MapController.OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public MapController.OnMarkerClickListener getOnMarkerClickListener() {
        return markerClickListener;
    }

    public void setOnMarkerDragListener(MapController.OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public MapController.OnMarkerDragListener getOnMarkerDragListener() {
        return markerDragListener;
    }

    public void setAnimationListener(Animation2.Listener listener) {
        animationListener = listener;
    }

    public void setAnimation(Animation2 animation) {
        this.animation = animation;
    }

    /**
     * Attaches the stored listener when started, so setAnimation and setAnimationListener may come
     * in either order; with no animation set, it returns false and changes nothing.
     */
    public boolean startAnimation() {
        if (animation == null) {
            return false;
        }
        animation.setListener(animationListener);
        return true;
    }

    public void setInfoWindowDodgeEnabled(boolean dodge) {
        infoWindowDodgeEnabled = dodge;
    }

    public boolean isInfoWindowDodgeEnabled() {
        return infoWindowDodgeEnabled;
    }

    public void setFixedPointOnScreenEnabled(boolean enabled) {
        fixedPointOnScreenEnabled = enabled;
    }

    public boolean isFixedPointOnScreenEnabled() {
        return fixedPointOnScreenEnabled;
    }

    public void setFixedPointOnScreen(int x, int y) {
        fixedX = x;
        fixedY = y;
    }

    public void setInfoWindowOnTapMapHidden(boolean hidden) {
        infoWindowOnTapMapHidden = hidden;
    }

    public boolean isInfoWindowOnTapMapHidden() {
        return infoWindowOnTapMapHidden;
    }

    /**
     * Removal is one-way: no method clears the flag, so showInfoWindow never shows the window
     * afterwards.
     */
    public void remove() {
        removed = true;
        infoWindowShown = false;
    }

    public boolean isRemoved() {
        return removed;
    }
}
