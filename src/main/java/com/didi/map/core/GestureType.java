/*
 * Seven gesture switches, all on at construction and read through getters. isAllGesturesDisabled
 * combines them into one answer.
 */
package com.didi.map.core;

/**
 * Which touch gestures the map handles; every gesture is on by default.
 */
public class GestureType {
    private boolean scrollEnabled = true;
    private boolean pinchZoomEnabled = true;
    private boolean doubleTapZoomEnabled = true;
    private boolean twoFingerTapEnabled = true;
    private boolean rotateEnabled = true;
    private boolean skewEnabled = true;
    private boolean tapEnabled = true;

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    public boolean isPinchZoomEnabled() {
        return pinchZoomEnabled;
    }

    public boolean isDoubleTapZoomEnabled() {
        return doubleTapZoomEnabled;
    }

    public boolean isTwoFingerTapEnabled() {
        return twoFingerTapEnabled;
    }

    public boolean isRotateEnabled() {
        return rotateEnabled;
    }

    public boolean isSkewEnabled() {
        return skewEnabled;
    }

    public boolean isTapEnabled() {
        return tapEnabled;
    }

    /**
     * This is true only when all seven flags are false. One enabled gesture, for example tap
     * alone, makes it false.
     */
    public boolean isAllGesturesDisabled() {
        return !(scrollEnabled || pinchZoomEnabled || doubleTapZoomEnabled || twoFingerTapEnabled
                || rotateEnabled || skewEnabled || tapEnabled);
    }
}
