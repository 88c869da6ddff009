package com.didi.map.outer.map;

/**
 * The navigation map's control surface; callers use its info window adapter type.
 */
public interface MapControl {
    interface InfoWindowAdapter {
    }
}
