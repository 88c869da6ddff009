/*
 * Builds CameraUpdate instances, whose constructor is package-private; newLatLng sets zoom to NaN,
 * so hasZoom() returns false.
 */
package com.didi.map.outer.map;

import com.didi.map.outer.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(target, Float.NaN);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }
}
