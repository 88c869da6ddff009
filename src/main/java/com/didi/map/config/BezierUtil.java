package com.didi.map.config;

import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/** Bezier curves for curved lines: how finely to divide each segment on screen, and the curve's points. */
public final class BezierUtil {
    /** Screen pixels of a segment's chord per point put on its curve. */
    private static final double PIXELS_PER_POINT = 8;

    private BezierUtil() {
    }

    /**
     * Fills counts[i] with the number of curve points for the segment points[i]..points[i+1], from
     * its length on screen; returns their sum.
     */
    public static int countSubdivisions(List<GeoPoint> points, int[] counts, OnMapTransformer transformer) {
        int total = 0;
        for (int i = 0; i < counts.length && i + 1 < points.size(); i++) {
            DoublePoint a = transformer.toScreentLocation(points.get(i));
            DoublePoint b = transformer.toScreentLocation(points.get(i + 1));
            counts[i] = (int) (Math.hypot(b.x - a.x, b.y - a.y) / PIXELS_PER_POINT);
            total += counts[i];
        }
        return total;
    }

    /**
     * The count points strictly between the first and last control point of the curve (quadratic
     * for three control points, cubic for four), evenly spaced in the curve parameter.
     */
    public static List<GeoPoint> interpolate(List<GeoPoint> controls, int count) {
        List<GeoPoint> result = new ArrayList<>(count);
        int order = controls.size() - 1;
        for (int k = 1; k <= count; k++) {
            double t = (double) k / (count + 1);
            double lat = 0;
            double lng = 0;
            for (int i = 0; i <= order; i++) {
                double weight = binomial(order, i) * Math.pow(1 - t, order - i) * Math.pow(t, i);
                lat += weight * controls.get(i).getLatitudeE6();
                lng += weight * controls.get(i).getLongitudeE6();
            }
            result.add(new GeoPoint((int) Math.round(lat), (int) Math.round(lng)));
        }
        return result;
    }

    private static int binomial(int n, int k) {
        int value = 1;
        for (int i = 1; i <= k; i++) {
            value = value * (n - i + 1) / i;
        }
        return value;
    }
}
