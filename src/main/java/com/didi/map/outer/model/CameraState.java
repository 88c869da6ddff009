package com.didi.map.outer.model;

/**
 * The navigation map's camera state: where it looks and how near.
 */
public class CameraState {
    public final LatLng target;
    public final float zoom;

    public CameraState(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
