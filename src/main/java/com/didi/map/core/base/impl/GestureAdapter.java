/*
 * Do-nothing implementation of the GestureListener callbacks: each boolean handler ignores its
 * coordinates or measurements and returns false, and onReset has an empty body. MapGestureHandler
 * extends it so that it overrides only the events it reacts to. Events it leaves alone, such as
 * onLongPress, onTwoFingerDown and onMove, keep these false-returning defaults.
 */
package com.didi.map.core.base.impl;

import android.graphics.PointF;

public class GestureAdapter implements GestureListener {

    @Override
    public boolean onSingleTap(float x, float y) {
        return false;
    }

    @Override
    public boolean onFling(float x, float y) {
        return false;
    }

    @Override
    public boolean onTwoFingerDown() {
        return false;
    }

    @Override
    public boolean onSkew(float distance) {
        return false;
    }

    @Override
    public boolean onTwoFingerMove(float distance) {
        return false;
    }

    @Override
    public boolean onRotate(PointF first, PointF second, float angle) {
        return false;
    }

    @Override
    public boolean onPinch(PointF first, PointF second, double previousDistance, double currentDistance) {
        return false;
    }

    @Override
    public boolean onScroll(float x, float y) {
        return false;
    }

    @Override
    public boolean onLongPress(float x, float y) {
        return false;
    }

    @Override
    public boolean onDoubleTapDown(float x, float y) {
        return false;
    }

    @Override
    public boolean onDoubleTapMove(float x, float y) {
        return false;
    }

    @Override
    public boolean onDown(float x, float y) {
        return false;
    }

    /**
     * This is the one callback with no result to report. MapGestureHandler does not override it,
     * so a reset leaves that handler's fling flag and startScale as they were.
     */
    @Override
    public void onReset() {
    }

    @Override
    public boolean onTwoFingerUp() {
        return false;
    }

    @Override
    public boolean onUp(float x, float y) {
        return false;
    }

    @Override
    public boolean onDoubleTapUp(float x, float y) {
        return false;
    }

    @Override
    public boolean onMove(float x, float y) {
        return false;
    }

    @Override
    public boolean onTwoFingerTap(float x, float y) {
        return false;
    }

    @Override
    public boolean onDoubleTap(float x, float y) {
        return false;
    }
}
