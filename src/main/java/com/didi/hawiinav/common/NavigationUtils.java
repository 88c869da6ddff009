/*
 * Measures the along-route distance between two point indices of a polyline, adjusted by the
 * offsets outside the start and end links.
 */
package com.didi.hawiinav.common;

import com.didi.hawaii.log.HWLog;
import com.didi.map.common.asset.GeoConverter;
import com.didi.map.core.point.GeoPoint;

import java.util.List;

public final class NavigationUtils {

    public static float calculateDistance(List<GeoPoint> list, int startCoorIndex, int endIndex,
                                          int outOfStartLinkDis, int outOfEndLinkDis) {
        if (startCoorIndex < 0 || endIndex < 0) {
            StringBuilder buffer = new StringBuilder();
            if (startCoorIndex < 0) {
                buffer.append("startCoorIndex=").append(startCoorIndex).append(" ");
            }

            if (endIndex < 0) {
                buffer.append("endCoorIndex=").append(endIndex);
            }

            HWLog.e(1,
                    "NavigationUtils", "calculateDistance failed: "
                            + buffer.toString());
            // Negative indices are logged and reported as Float.MAX_VALUE instead of a distance.
            return Float.MAX_VALUE;
        }
        // the result is negative when the start index lies before the end index
        int type = 1;
        if (startCoorIndex < endIndex) {
            type = -1;
        }
        int startIdx = type == 1 ? startCoorIndex : endIndex;
        int endIdx = type == 1 ? endIndex : startCoorIndex;

        float disRet = 0.0f;
        // Walks from the higher index down to the lower one, summing each segment; equal indices
        // give an empty sum.
        for (int i = startIdx; i > endIdx; --i) {
            disRet += GeoConverter
                    .distance(list.get(i), list.get(i - 1));
        }
        // Example: start 3, end 1 sums segments 3-2 and 2-1, adds outOfStartLinkDis minus
        // outOfEndLinkDis, and keeps the sign; swapping the indices gives the same sum times -1.
        disRet = (outOfStartLinkDis - outOfEndLinkDis + disRet) * type;
        return disRet;
    }
}
