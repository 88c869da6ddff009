// Stand-in for the Google shared-ride SDK's order route: its shape, length (m, as text) and time (min).
package com.didi.map.google.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public interface OrderRoute {
    List<LatLng> getPoints();

    String getDistance();

    int getTime();
}
