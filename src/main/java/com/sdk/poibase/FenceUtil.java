/*
 * Decides whether a request counts as global, either from an explicit flag on an AddressParam or
 * from the current address's coordinates passed to a region test. A static initializer puts one
 * five-vertex polygon of (longitude, latitude) pairs into a group list, and a private ray-casting
 * routine tests a point against such groups. The region test isInJapan, as shown, returns false
 * for any coordinates.
 */
package com.sdk.poibase;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FenceUtil {

    /**
     * Vertices are stored as Pair(first = longitude, second = latitude). Edges join consecutive
     * entries, so their order defines the polygon's shape.
     */
    private static List<Pair<Double, Double>> fencePoints = new ArrayList<>();
    /**
     * Crossings from every polygon in this list are counted together, so one parity result covers
     * the whole group.
     */
    private static List<List<Pair<Double, Double>>> fenceGroups = new ArrayList<>();

    static {
        //japan fence polygon
        fencePoints.add(new Pair<>(140.52269, 45.644768));
        fencePoints.add(new Pair<>(149.179916, 45.644768));
        fencePoints.add(new Pair<>(144.785385, 35.817813));
        fencePoints.add(new Pair<>(130.634995, 29.343875));
        fencePoints.add(new Pair<>(127.470932, 32.7688));
        fenceGroups.add(fencePoints);
    }

    public static boolean isGlobalRequestByLocation(double lng, double lat) {
        return FenceUtil.isInJapan(lng, lat);
    }

    /**
     * A set flag wins immediately. Otherwise the coordinates of currentAddress decide. A null
     * param or a null currentAddress gives false.
     */
    public static boolean isGlobalRequestByLocation(AddressParam addressParam) {
        if (addressParam != null) {
            if (addressParam.isGlobalRequest) {
                return addressParam.isGlobalRequest;
            } else if (addressParam.currentAddress != null) {
                return isGlobalRequestByLocation(addressParam.currentAddress.lng, addressParam.currentAddress.lat);
            }
        }
        return false;
    }

    public static boolean isInJapan(double lng, double lat) {
        return false;
    }


    /**
     * Casts a ray upward from the point and counts distinct crossings with the edges of every
     * polygon; an odd count means inside. Crossings go into a set, so two adjacent edges that meet
     * the ray at their shared vertex give an equal (lng, crossY) pair that counts once.
     */
    private static boolean isPointInPolygon(double lng, double lat, List<List<Pair<Double, Double>>> groups) {
        Set<Pair<Double, Double>> intersections = new HashSet<>();
        for (List<Pair<Double, Double>> polygon : groups) {
            int polygonLen = polygon.size();
            for (int i = 0; i < polygonLen; i++) {
                // The last vertex wraps to index 0, which closes the polygon.
                int idx = (i == polygonLen - 1) ? 0 : i + 1;
                double xNext = polygon.get(idx).first;
                double xCurrent = polygon.get(i).first;
                double yNext = polygon.get(idx).second;
                double yCurrent = polygon.get(i).second;

                // cast a ray upward from the point and collect its crossings with each edge
                if (lat >= yCurrent && lat >= yNext) continue;              // edge lies entirely below the point
                if ((xNext - lng) * (lng - xCurrent) < 0) continue;         // point's x is outside the edge's x range
                if (Math.abs(xNext - xCurrent) < 1.0000000116860974e-07) continue;    // vertical edge
                // Interpolates the edge's latitude at lng. For example, the edge (0,0) to (10,10)
                // at lng 4 gives ((4-0)*10 + (10-4)*0) / 10 = 4.
                double crossY = ((lng - xCurrent) * yNext + (xNext - lng) * yCurrent) / (xNext - xCurrent);
                // A crossing counts only when it lies strictly above the point and within the
                // edge's own latitude span.
                if (crossY > lat && (yNext - crossY) * (crossY - yCurrent) >= 0) {
                    intersections.add(new Pair<>(lng, crossY));
                }
            }
        }
        // For example, three distinct crossings give an odd count, so the point is inside. Zero or
        // two give outside.
        int count = intersections.size();
        return count % 2 == 1;
    }

}
