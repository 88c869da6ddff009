/*
 * Computes one point on a quadratic or a cubic Bezier curve at parameter t and returns it as a new
 * PointF.
 */
package com.didi.soda.cart.component.view;

import android.graphics.PointF;

public class BezierUtils {

    public static PointF quadraticPoint(float t, PointF P0, PointF P1, PointF p2) {
        float u = 1.0f - t;
        PointF point = new PointF();
        // With u = 1 - t, t = 0 gives P0, t = 1 gives p2, and t = 0.5 weights the three points
        // 0.25, 0.5 and 0.25.
        point.x = u * u * P0.x + 2 * t * u * P1.x + t * t * p2.x;
        point.y = u * u * P0.y + 2 * t * u * P1.y + t * t * p2.y;
        return point;
    }

    public static PointF cubicPoint(float t, PointF p0, PointF p1, PointF p2, PointF p3){
        float u = 1.0f - t;
        PointF point = new PointF();
        // At t = 0.5 the four weights are 0.125, 0.375, 0.375 and 0.125, which sum to 1.
        point.x = u * u * u * p0.x + 3 * u * u * t * p1.x + 3 * u * t * t * p2.x + t * t * t * p3.x;
        point.y = u * u * u * p0.y + 3 * u * u * t * p1.y + 3 * u * t * t * p2.y + t * t * t * p3.y;
        return point;
    }
}
