/*
 * Interpolates a point along a quadratic Bezier curve for a PointF animation, deriving the control
 * point from the start and end points.
 */
package com.didi.soda.cart.component.view;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierPointEvaluator implements TypeEvaluator {
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return evaluateBezier(fraction, (PointF) startValue, (PointF) endValue);
    }

    public PointF evaluateBezier(float t, PointF p0, PointF p2) {
        // The control point keeps the start's y and takes x as (p0.x + p2.x) / 3. For example,
        // (0,100) to (300,0) bends through (100,100).
        PointF p1 = new PointF((p0.x + p2.x) / 3, p0.y);
        return BezierUtils.quadraticPoint(t, p0, p1, p2);
    }
}
