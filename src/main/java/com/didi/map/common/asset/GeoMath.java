/*
 * Plane geometry on LatLng values treated as Cartesian points, with longitude as x and latitude as
 * y, so every distance and tolerance is in degrees, not meters. The distance from a point to a
 * segment comes from the side lengths of the triangle they form. isNearSegment combines that
 * distance with projectPointOnLine, which builds on lineSlopeIntercept, and isOnSegment.
 * lineIntersection works separately on PointF values.
 */
package com.didi.map.common.asset;

import android.graphics.PointF;

import com.didi.hotpatch.Hack;
import com.didi.map.outer.model.LatLng;

public class GeoMath {
    public GeoMath() {
        // references Hack for the hot-patch tool; never runs
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public static double normalizeAngle(double angle) {
        // Java's % keeps the sign of the dividend, so the result lands in [-180, 180]: 270 gives
        // -90, -190 gives 170 and 540 gives 180.
        double normalAngle = angle % 360.0d;
        if (normalAngle > 180.0d) {
            normalAngle -= 360.0d;
        } else if (normalAngle < -180.0d) {
            normalAngle += 360.0d;
        }
        return normalAngle;
    }

    public static double pointToSegmentDistance(LatLng point, LatLng segStart, LatLng segEnd) {
        double a = distance(point, segStart);
        double b = distance(point, segEnd);
        double c = distance(segStart, segEnd);
        if (a + b == c) {
            return 0.0d;
        }
        if (c <= 1.0E-6d) {
            return a;
        }
        // The angle at segStart is right or obtuse, so segStart is the nearest point; the next
        // test does the same for segEnd.
        if (b * b >= (a * a) + (c * c)) {
            return a;
        }
        if (a * a >= (b * b) + (c * c)) {
            return b;
        }
        double l = (a + b) + c;
        // Triangle height from Heron's area, 2·area / c. Point (0, 1) against segment (-1, 0)-(1,
        // 0) gives a = b = √2, c = 2 and s = √2 + 1. The product is (√2 − 1)·1·1·(√2 + 1) = 1, so
        // the height is 2·1/2 = 1.
        return (Math.sqrt(((l / 2.0d) - a) * (l / 2.0d) * ((l / 2.0d) - b) * ((l / 2.0d) - c)) * 2.0d) / c;
    }

    public static PointF lineIntersection(PointF start1, PointF end1, PointF start2, PointF end2) {
        // vertical or parallel lines give no intersection
        PointF intersection = null;
        if (end1.x != start1.x && end2.x != start2.x) {
            float slope1 = (end1.y - start1.y) / (end1.x - start1.x);
            float slope2 = (end2.y - start2.y) / (end2.x - start2.x);
            if (slope1 != slope2) {
                float intercept1 = (start1.y * end1.x - end1.y * start1.x) / (end1.x - start1.x);
                float intercept2 = (start2.y * end2.x - end2.y * start2.x) / (end2.x - start2.x);
                // The lines are treated as infinite. (0,0)-(1,1) and (0,1)-(1,0) have slopes 1 and
                // -1 and intercepts 0 and 1, which gives x = 0.5 and y = 0.5. In general the
                // crossing may lie outside both segments.
                float x = (intercept2 - intercept1) / (slope1 - slope2);
                intersection = new PointF(x, slope2 * x + intercept2);
            }
        }
        return intersection;
    }

    public static LatLng offsetAwayFrom(LatLng point, LatLng reference, int offset) {
        // Moves each axis by offset degrees away from reference; an equal coordinate moves in the
        // positive direction.
        double lng = reference.longitude > point.longitude ? point.longitude - offset : point.longitude + offset;
        double lat = reference.latitude > point.latitude ? point.latitude - offset : point.latitude + offset;
        return new LatLng(lat, lng);
    }

    public static boolean isNearSegment(LatLng point, double tolerance, LatLng start, LatLng end) {
        // Allows 1e-6 of slack above tolerance. The foot of the perpendicular must also fall
        // inside the segment, so a point just beyond an endpoint fails even when it is close.
        if (pointToSegmentDistance(point, start, end) - tolerance > 1.0E-6d) {
            return false;
        }
        return isOnSegment(projectPointOnLine(point, start, end), start, end);
    }

    public static boolean isOnSegment(LatLng point, LatLng start, LatLng end) {
        double d1 = distance(point, start);
        double d2 = distance(point, end);
        // Equality case of the triangle inequality within 1e-6: a point on the segment makes d1 +
        // d2 equal the segment length.
        if (d1 + d2 - distance(start, end) < 1.0E-6d) {
            return true;
        }
        return false;
    }

    public static double distance(LatLng start, LatLng end) {
        double dlng = start.longitude - end.longitude;
        double dlat = start.latitude - end.latitude;
        return Math.sqrt((dlng * dlng) + (dlat * dlat));
    }

    public static double [] lineSlopeIntercept(LatLng start, LatLng end) {
        double slope ;
        double intercept ;
        // The result describes latitude = slope·longitude + intercept. A vertical line, with a
        // longitude change under 1e-6, has no slope, so both values are NaN.
        if (Math.abs(start.longitude - end.longitude) < 1.0E-6d) {
            slope = Double.NaN;
            intercept =  Double.NaN;
        } else if (Math.abs(start.latitude - end.latitude) < 1.0E-6d) {
            // set intercept if slope is 0.0d
            slope = 0.0d;
            intercept = start.latitude;
        } else {
            slope = (end.latitude - start.latitude) / (end.longitude - start.longitude);
            intercept =  ((end.longitude * start.latitude) - (start.longitude * end.latitude)) / (end.longitude - start.longitude);
        }
        return new double[]{slope, intercept};
    }

    public static double [] perpendicularSlopeIntercept(LatLng point, LatLng start, LatLng end) {
        double slope ;
        double intercept = Double.NaN;
        double[] ds = lineSlopeIntercept(start, end);
        if (Double.isNaN(ds[0])) {
            slope = 0.0d;
            intercept = point.latitude;
        } else if (ds[0] == 0.0d) {
            slope = Double.NaN;
        } else {
            slope = -1.0d / ds[0];
            // Perpendicular through the point: latitude = −longitude/m + (lat0 + lng0/m). A
            // horizontal base line gives a vertical perpendicular, which is reported as a NaN
            // slope with a NaN intercept.
            intercept = (1.0d / ds[0]) * point.longitude + point.latitude;
        }
        return new double[]{slope, intercept};
    }

    public static LatLng projectPointOnLine(LatLng point, LatLng start, LatLng end) {
        // y = ds[0] * x + ds[1];
        double slope ;
        double x;
        double y;
        double[] ds = lineSlopeIntercept(start, end);
        if (Double.isNaN(ds[0])) {
            x = start.longitude;
            y = point.latitude;
        } else if (ds[0] == 0.0d) {
            x = point.longitude;
            y = start.latitude;
        } else {
            slope = ds[0];
            // Foot of the perpendicular: x = (m²·x1 + m·(y0 − y1) + x0)/(m² + 1). For the line
            // through (0, 0) with slope 1 and the point (2, 0), x = 2/2 = 1 and y = 1.
            x = (((slope * slope) * start.longitude) + ((point.latitude - start.latitude) * slope) + point.longitude) / ((slope * slope) + 1.0d);
            y = (slope * (x - start.longitude)) + start.latitude;
        }
        return new LatLng(y, x);
    }
}
