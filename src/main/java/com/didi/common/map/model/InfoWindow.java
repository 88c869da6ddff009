package com.didi.common.map.model;

import android.view.View;

/**
 * The info window shown above a marker: the views its adapter gave.
 */
public class InfoWindow {
    private final Marker marker;
    private final View[] views;

    public InfoWindow(Marker marker, View[] views) {
        this.marker = marker;
        this.views = views;
    }

    public Marker getMarker() {
        return marker;
    }

    public View[] getViews() {
        return views;
    }
}
