package com.didi.common.map.model;

import java.util.List;

/**
 * A camera move: made by {@link CameraUpdateFactory}, carried out by the map's vendor delegate.
 */
public class CameraUpdate {
    public enum Type {
        NEW_LAT_LNG,
        NEW_LAT_LNG_ZOOM,
        ZOOM_TO,
        NEW_CAMERA_POSITION,
        NEW_LAT_LNG_BOUNDS_RECT
    }

    public final Type type;
    public LatLng latLng;
    public double zoom;
    public CameraPosition cameraPosition;
    public List<LatLng> boundsPoints;
    public int left;
    public int right;
    public int top;
    public int bottom;

    CameraUpdate(Type type) {
        this.type = type;
    }
}
