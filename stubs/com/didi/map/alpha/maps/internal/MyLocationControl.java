package com.didi.map.alpha.maps.internal;

import com.didi.map.outer.map.DidiMap;

/**
 * Stands in for the map SDK's my-location layer (its marker and accuracy circle; nothing is drawn):
 * it keeps the location change listener.
 */
public class MyLocationControl {
    DidiMap.MyLocationChangeListener listener;

    public MyLocationControl(MarkerControl markers, CircleControl circles, EngineMap map) {
    }

    public void setListener(DidiMap.MyLocationChangeListener listener) {
        this.listener = listener;
    }

    public void release() {
        listener = null;
    }
}
