// Stand-in for the Google shared-ride SDK's route: its shape, length (m) and time (min).
package com.didi.map.google.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class SctxRoute {
    private final List<LatLng> points;
    private final int distance;
    private final int time;

    public SctxRoute(List<LatLng> points, int distance, int time) {
        this.points = points;
        this.distance = distance;
        this.time = time;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getDistance() {
        return distance;
    }

    public int getTime() {
        return time;
    }
}
