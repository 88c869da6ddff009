/*
 * Converts between the common map types and Google Maps types, and between Android's Point and
 * PointF. The LatLng, LatLng-list and bitmap converters return null for null input. The point
 * converters and fromGoogleVisibleRegion read their argument directly, so they need it to be
 * non-null. Every converter builds new objects, so the two models share no instances.
 */
package com.didi.common.map.adapter.googlemapadapter.converter;

import android.graphics.Point;
import android.graphics.PointF;

import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.VisibleRegion;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between the common map types and Google's.
 */
public final class Converter {
    private Converter() {
    }

    public static com.google.android.gms.maps.model.LatLng convertToGoogleLatLng(LatLng latLng) {
        return latLng == null ? null : new com.google.android.gms.maps.model.LatLng(latLng.latitude, latLng.longitude);
    }

    public static List<com.google.android.gms.maps.model.LatLng> convertToGoogleLatLngs(List<LatLng> latLngs) {
        if (latLngs == null) {
            return null;
        }
        List<com.google.android.gms.maps.model.LatLng> result = new ArrayList<>();
        // A null entry maps to null at the same index instead of being dropped.
        for (LatLng latLng : latLngs) {
            result.add(convertToGoogleLatLng(latLng));
        }
        return result;
    }

    public static LatLng convertFromGoogleLatLng(com.google.android.gms.maps.model.LatLng latLng) {
        return latLng == null ? null : new LatLng(latLng.latitude, latLng.longitude);
    }

    /** Null for a missing descriptor or one without a bitmap. */
    public static com.google.android.gms.maps.model.BitmapDescriptor convertToGoogleBitmapDescriptor(BitmapDescriptor descriptor) {
        if (descriptor == null || descriptor.getBitmap() == null) {
            return null;
        }
        return BitmapDescriptorFactory.fromBitmap(descriptor.getBitmap());
    }

    public static Point convertToPoint(PointF point) {
        // Math.round rounds halves upward, so a PointF of (10.5, -2.5) becomes the Point (11, -2),
        // and (10.4, 3.6) becomes (10, 4).
        return new Point(Math.round(point.x), Math.round(point.y));
    }

    public static PointF convertToPointF(Point point) {
        return new PointF(point.x, point.y);
    }

    public static VisibleRegion fromGoogleVisibleRegion(com.google.android.gms.maps.model.VisibleRegion region) {
        // Only the four corners are carried over, in nearLeft, nearRight, farLeft and farRight
        // order; Google's latLngBounds field is not used.
        return new VisibleRegion(convertFromGoogleLatLng(region.nearLeft), convertFromGoogleLatLng(region.nearRight),
                convertFromGoogleLatLng(region.farLeft), convertFromGoogleLatLng(region.farRight));
    }
}
