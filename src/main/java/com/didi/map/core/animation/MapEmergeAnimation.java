/*
 * Keeps the geographic center an overlay appears from.
 */
package com.didi.map.core.animation;

import com.didi.map.outer.model.LatLng;

public class MapEmergeAnimation extends MapAnimation {

    private final LatLng center;

    public MapEmergeAnimation(LatLng center) {
        this.center = center;
    }
}
