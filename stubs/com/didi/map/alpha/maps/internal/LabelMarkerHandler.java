package com.didi.map.alpha.maps.internal;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.Marker;

/**
 * Stands in for the map SDK's label marker handler (the engine's own point names; nothing is drawn):
 * it keeps the day/night style.
 */
public class LabelMarkerHandler implements DidiMap.LabelMarkerCallback {
    private DidiMap map;
    private boolean dark;

    public LabelMarkerHandler(DidiMap map) {
        this.map = map;
    }

    /** A new marker needs no label set-up without the engine. */
    public static void initMarker(Marker marker) {
    }

    @Override
    public void setDarkMode(boolean dark) {
        this.dark = dark;
    }

    @Override
    public void release() {
        map = null;
    }
}
