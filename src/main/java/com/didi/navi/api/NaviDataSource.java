/*
 * Query interface over the current route and navigation progress: start and end points, step and
 * segment positions, distances and duration, city and road names, geometry and route id, and
 * arrival, navigating and reroute flags. setRouteListener is its one setter.
 */
package com.didi.navi.api;

import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public interface NaviDataSource {
    void setRouteListener(RouteData listener);

    LatLng getStartPoint();
    LatLng getEndPoint();

    ArrayList<Integer> getTrafficLightIndexes();

    int getCurrentSegmentIndex();
    int getCurrentStepIndex();
    NaviController.RouteChooser getCurrentStep();
    int getStepIndexAt(int index);
    NaviController.RouteChooser getStepAt(int index);

    int getTotalDistance();
    int getRemainingDistance();
    long getDuration();

    String getCityCode();
    String getCityName();

    String getCurrentRoad();
    List<String> getRoadNames();

    List<RoutePoint> getRouteSegments();
    List<LatLng> getRoutePoints();

    String getRouteId();

    ArrayList<LatLng> getPathPoints();

    boolean isArrived();
    boolean isNavigating();
    boolean isReroute();
}
