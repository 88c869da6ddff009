/*
 * Builds CameraUpdate objects, one static method per Type, each filling only the fields its type
 * reads and leaving the rest at their defaults (null or 0).
 */
package com.didi.common.map.model;

import java.util.ArrayList;
import java.util.List;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        CameraUpdate update = new CameraUpdate(CameraUpdate.Type.NEW_LAT_LNG);
        update.latLng = latLng;
        return update;
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, double zoom) {
        CameraUpdate update = new CameraUpdate(CameraUpdate.Type.NEW_LAT_LNG_ZOOM);
        update.latLng = latLng;
        update.zoom = zoom;
        return update;
    }

    /**
     * Only zoom is set, so latLng, cameraPosition and boundsPoints stay null for a ZOOM_TO update.
     */
    public static CameraUpdate zoomTo(double zoom) {
        CameraUpdate update = new CameraUpdate(CameraUpdate.Type.ZOOM_TO);
        update.zoom = zoom;
        return update;
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        CameraUpdate update = new CameraUpdate(CameraUpdate.Type.NEW_CAMERA_POSITION);
        update.cameraPosition = position;
        return update;
    }

    /**
     * Shows all points, keeping the given margins (pixels) free on each side of the map.
     */
    public static CameraUpdate newLatLngBoundsRect(List<LatLng> points, int left, int right, int top, int bottom) {
        CameraUpdate update = new CameraUpdate(CameraUpdate.Type.NEW_LAT_LNG_BOUNDS_RECT);
        // Copies the list, so later changes to the caller's list don't reach the update; a null
        // list throws NullPointerException here.
        update.boundsPoints = new ArrayList<>(points);
        update.left = left;
        update.right = right;
        update.top = top;
        update.bottom = bottom;
        return update;
    }
}
