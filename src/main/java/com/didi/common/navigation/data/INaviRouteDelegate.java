/*
 * Declares the read-only view of one calculated route that NaviRoute wraps: geometry, road names,
 * distance text, travel time, way points, segments, fee and traffic coloring. A vendor
 * implementation supplies each value.
 */
package com.didi.common.navigation.data;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LineOptions;

import java.util.List;

/** A vendor's route as the common navigation reads it. */
public interface INaviRouteDelegate {
    List<LatLng> getRoutePoints();

    List<String> getRoadNames();

    String getDistanceInfo();

    int getTime();

    List<WayPoint> getWayPoints();

    int getSegmentSize();

    /**
     * Reads one segment by its position; getSegmentSize gives the count that bounds the index.
     */
    int getSegmentDistance(int index);

    boolean hasFeeSegment();

    LatLng getRouteStartPoint();

    LatLng getRouteDestPoint();

    boolean isRouteTypePersonal();

    String getRouteRecommendMsg();

    LineOptions.MultiColorLineInfo[] getLineColorInfos();

    String getRouteId();

    List<LatLng> getTrafficInsertPoint();

    List<Integer> getRouteTrafficIndex();
}
