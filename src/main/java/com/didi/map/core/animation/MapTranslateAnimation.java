/*
 * Holds the geographic point an overlay moves to.
 */
package com.didi.map.core.animation;

import com.didi.map.core.point.GeoPoint;

public class MapTranslateAnimation extends MapAnimation {

    private final GeoPoint target;

    public MapTranslateAnimation(GeoPoint target) {
        this.target = target;
    }
}
