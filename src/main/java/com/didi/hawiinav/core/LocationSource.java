/*
 * Contract for a position source: it adds and removes two kinds of listener and reports the latest
 * location and a speed.
 */
package com.didi.hawiinav.core;

import com.didi.map.model.MapState;

public interface LocationSource {

    void removeStatusListener(MapCallback listener);
    void addStatusListener(MapCallback listener);

    void removeLocationListener(IntListener listener);
    void addLocationListener(IntListener listener);

    MapState getLatestLocation();

    double getSpeed();

}
