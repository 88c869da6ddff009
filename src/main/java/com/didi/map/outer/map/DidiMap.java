package com.didi.map.outer.map;

import android.view.View;

import com.didi.map.outer.model.Marker;

/**
 * The map of the own map engine.
 */
public interface DidiMap extends MapController, NaviMap {

    interface MultiInfoWindowAdapter {
        View[] getInfoWindow(Marker marker);

        View[] getOverturnInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
