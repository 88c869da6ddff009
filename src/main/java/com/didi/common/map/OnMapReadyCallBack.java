package com.didi.common.map;

/**
 * Called once the map of a {@link MapView} can take elements and camera moves.
 */
public interface OnMapReadyCallBack {
    void onMapReady(Map map);
}
