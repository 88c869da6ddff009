/*
 * Reports "fly line" jumps to Omega when a remote switch is on. Any pair of consecutive route
 * points farther apart than the configured distance, measured as haversine meters, is logged with
 * the route id and both points.
 */
package com.didi.map.common.asset;

import com.didi.map.MapApolloHawaii;
import com.didi.map.outer.model.LatLng;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlyLineChecker {

    public static void checkFlyLineSegment(long routeId, LatLng startPoint, LatLng endPoint) {

        // omega log fly line distance.
        if (!MapApolloHawaii.isCheckFlyLine()) {
            return;
        }

        double distance = GeoConverter.haversineDistance(startPoint.latitude, startPoint.longitude, endPoint.latitude, endPoint.longitude);
        // The distance is in meters, and the event fires only when it is strictly above the
        // threshold.
        if (distance > MapApolloHawaii.getFlyLineDistance()) {
            Map<String, Object> map = new HashMap<>();
            map.put("routeId", routeId);
            map.put("start_point",startPoint.toString());
            map.put("end_point",endPoint.toString());
            Omega.trackEvent("hawaii_fly_line_check",map);
        }
    }

    public  static void checkFlyLinePath(long routeId, List<LatLng> latLngs) {
        // Paths of two points or fewer are skipped, so a lone segment is never checked here. n
        // points give n-1 segment checks, and each check reads the switch again.
        if (latLngs.size() <= 2) {
            return;
        }
        if (!MapApolloHawaii.isCheckFlyLine()) {
            return;
        }
        int size = latLngs.size();
        LatLng lastPoint = latLngs.get(0);
        for (int i = 1; i < size; i++) {
            LatLng currentPoint = latLngs.get(i);
            checkFlyLineSegment(routeId, lastPoint, currentPoint);
            lastPoint = currentPoint;
        }
    }
}
