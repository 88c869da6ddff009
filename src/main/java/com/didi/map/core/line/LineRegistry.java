/*
 * Keeps a static map from line id to the line last registered for it, filled by StyledLine.draw on
 * each draw. The first time an id is registered, its whole path goes to
 * FlyLineChecker.checkFlyLinePath. On every registration it also checks the segment from the
 * line's current point to the point at its start index, at most once per index. Those indexes are
 * remembered only for the most recently registered id, and removeLine clears them. The state is
 * shared statically and no method is synchronized.
 */
package com.didi.map.core.line;

import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.common.asset.FlyLineChecker;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class LineRegistry {
    private static HashMap<Long, StyledLine> lines = new HashMap();
    /**
     * Start indexes already checked, valid only for currentId.
     */
    private static HashSet<Integer> drawnIndexes = new HashSet();
    private static long currentId;

    public static Map<Long, StyledLine> getLines() {
        return lines;
    }

    /**
     * Clears the checked indexes whatever id is current, even when a different id is removed.
     */
    public static void removeLine(long lineId) {
        lines.remove(Long.valueOf(lineId));
        drawnIndexes.clear();
    }

    public static void register(long lineId, StyledLine line) {
        // The path check runs only when the id is new, which includes the first registration after
        // removeLine.
        if (!lines.containsKey(Long.valueOf(lineId))) {
            FlyLineChecker.checkFlyLinePath(lineId, MapUtil.getLatLngsFromGeoPoint(line.getPoints()));
        }
        lines.put(Long.valueOf(lineId), line);
        if (currentId != lineId) {
            currentId = lineId;
            drawnIndexes.clear();
        }
        int index = line.getStartIndex();
        if (line.getPoint() != null && !drawnIndexes.contains(Integer.valueOf(index))) {
            LatLng latLng = MapUtil.getLatLngFromGeoPoint(line.getPoint());
            List<GeoPoint> points = line.getPoints();
            // Only a start index inside the point list is checked and recorded; otherwise it is
            // retried on the next registration.
            if (points.size() > index) {
                FlyLineChecker.checkFlyLineSegment(lineId, latLng, MapUtil.getLatLngFromGeoPoint(points.get(index)));
                drawnIndexes.add(Integer.valueOf(index));
            }
        }
    }
}
