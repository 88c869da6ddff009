// Stand-in for the Google shared-ride SDK's order route answer; getRoute() is null when it holds no shape.
package com.didi.map.google.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class RouteResult implements OrderRoute {
    private final List<LatLng> points;
    private final int distance;
    private final int time;

    public RouteResult(List<LatLng> points, int distance, int time) {
        this.points = points;
        this.distance = distance;
        this.time = time;
    }

    public List<LatLng> getRoute() {
        return points == null || points.isEmpty() ? null : points;
    }

    @Override
    public List<LatLng> getPoints() {
        return points;
    }

    @Override
    public String getDistance() {
        return String.valueOf(distance);
    }

    @Override
    public int getTime() {
        return time;
    }
}
