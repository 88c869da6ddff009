/*
 * Holds the start and end angle in degrees plus a three-axis pivot for an overlay rotation.
 */
package com.didi.map.core.animation;

public class MapRotateAnimation extends MapAnimation {

    private final float fromDegrees;
    private final float toDegrees;
    private final float pivotX;
    private final float pivotY;
    private final float pivotZ;

    public MapRotateAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY, float pivotZ) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.pivotZ = pivotZ;
    }
}
