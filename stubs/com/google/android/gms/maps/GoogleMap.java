package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Stands in for play-services-maps' GoogleMap (not served as a plain jar): a camera (target,
 * zoom) over a view of the given pixel size, and its projection. Draws nothing.
 */
public final class GoogleMap {
    final int width;
    final int height;
    LatLng target;
    double zoom;

    public GoogleMap(int width, int height, LatLng target, double zoom) {
        this.width = width;
        this.height = height;
        this.target = target;
        this.zoom = zoom;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition());
        marker.setIcon(options.getIcon());
        marker.setAnchor(options.getAnchorU(), options.getAnchorV());
        marker.setZIndex(options.getZIndex());
        return marker;
    }
}
