package com.didi.map.constant;

/**
 * Stands in for the map SDK's constants: the largest camera tilt the engine draws.
 */
public final class MapConstants {
    public static final float MAX_ANGLE = 40.0F;

    private MapConstants() {
    }
}
