/*
 * Reads a view's position on screen as a PointF.
 */
package com.didi.soda.customer.biz.bill;

import android.graphics.PointF;
import android.view.View;

/**
 * view 的位置存放*
 */
public class ViewLocations {
    public ViewLocations() {
    }

    /**
     * Copies the pixel coordinates from getLocationOnScreen into a new point; a null view gives
     * (0, 0).
     */
    public static PointF getScreenLocation(View view) {
        PointF point = new PointF();
        if (view != null) {
            int[] loc = new int[2];
            view.getLocationOnScreen(loc);
            point.x = loc[0];
            point.y = loc[1];
        }
        return point;
    }
}
