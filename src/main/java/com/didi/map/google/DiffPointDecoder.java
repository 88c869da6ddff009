/*
 * Turns a delta-encoded point list into Play services LatLng values: a base point in units of 1e-5
 * degrees, then integer offsets in hundredths of that unit, each summed onto a running total
 * before scaling to degrees.
 */
package com.didi.map.google;

import com.didi.hotpatch.Hack;
import com.didichuxing.mapprotolib.point.DiffGeoPoints;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class DiffPointDecoder {
    public DiffPointDecoder() {
        // hot-patch class reference, never executed
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Never returns null: null input or a null base yields an empty list.
     */
    public static List<LatLng> decodePoints(DiffGeoPoints points) {
        ArrayList points1 = new ArrayList();
        if (points == null || points.base == null) {
            return points1;
        }

        double base_lat = (double)points.base.lat.floatValue();
        double base_lng = (double)points.base.lng.floatValue();
        points1.add(new LatLng(base_lat / 100000.0D, base_lng / 100000.0D));

        // Unequal delta list lengths yield just the base point.
        if (points.dlats.size() != points.dlngs.size()) {
            return points1;
        }

        for(int i = 0; i < points.dlats.size(); ++i) {
            // Deltas accumulate: base 3990000 plus dlat 500 adds 5.0, giving 3990005, which
            // becomes 39.90005 degrees.
            base_lat += (double)points.dlats.get(i).intValue() / 100.0D;
            base_lng += (double)points.dlngs.get(i).intValue() / 100.0D;
            points1.add(new LatLng(base_lat / 100000.0D, base_lng / 100000.0D));
        }

        return points1;
    }
}
