/*
 * Callbacks for each recognized gesture. Pinch carries both finger points with the previous and
 * current distance between them, and rotate carries both points with an angle. Every callback
 * except onReset returns whether the gesture was consumed.
 */
package com.didi.map.core.base.impl;

import android.graphics.PointF;

/** The map view's touch gestures, in screen coordinates; true when the gesture was handled. */
public interface GestureListener {
    boolean onSingleTap(float x, float y);

    boolean onFling(float x, float y);

    boolean onTwoFingerDown();

    boolean onSkew(float distance);

    boolean onTwoFingerMove(float distance);

    boolean onRotate(PointF first, PointF second, float angle);

    boolean onPinch(PointF first, PointF second, double previousDistance, double currentDistance);

    boolean onScroll(float x, float y);

    boolean onLongPress(float x, float y);

    boolean onDoubleTapDown(float x, float y);

    boolean onDoubleTapMove(float x, float y);

    boolean onDown(float x, float y);

    void onReset();

    boolean onTwoFingerUp();

    boolean onUp(float x, float y);

    boolean onDoubleTapUp(float x, float y);

    boolean onMove(float x, float y);

    boolean onTwoFingerTap(float x, float y);

    boolean onDoubleTap(float x, float y);
}
