/*
 * Projection delegate that maps every input to the origin: screen and geographic conversions
 * return fresh zero points, the visible region has all four corners at (0, 0), and the scale is 0.
 * The second constructor stores nothing either.
 */
package com.didi.common.map.adapter.emptymapadapter;

import android.content.Context;
import android.graphics.PointF;

import com.didi.common.map.internal.IProjectionDelegate;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.VisibleRegion;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.didi.hotpatch.Hack;

public class ProjectionDelegate implements IProjectionDelegate {
    public ProjectionDelegate(String str) {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public ProjectionDelegate(String str, Context context) {
    }

    @Override
    public PointF toScreenLocation(LatLng latLng) throws MapNotExistApiException {
        return new PointF(0, 0);
    }

    @Override
    public LatLng fromScreenLocation(PointF pointF) throws MapNotExistApiException {
        return new LatLng(0, 0);
    }

    @Override
    public VisibleRegion getVisibleRegion() throws MapNotExistApiException {
        return new VisibleRegion(new LatLng(0, 0), new LatLng(0, 0), new LatLng(0, 0), new LatLng(0, 0));
    }

    /**
     * Returns 0 for any input, so a caller dividing a distance by it gets a double result such as
     * 100.0 / 0 = Infinity, not an exception.
     */
    @Override
    public double metersPerPixel(double v) throws MapNotExistApiException {
        return 0;
    }
}
