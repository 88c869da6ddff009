package com.didi.map.outer.map;

import com.didi.map.outer.model.LatLng;

/**
 * A camera move: a new target and, when given, a zoom level.
 */
public final class CameraUpdate {
    public final LatLng target;
    public final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public boolean hasZoom() {
        return !Float.isNaN(zoom);
    }
}
