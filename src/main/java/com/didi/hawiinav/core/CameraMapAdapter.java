package com.didi.hawiinav.core;

import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.MapHandle;
import com.didi.map.outer.map.NaviMap;
import com.didi.navi.core.auto.MapAutoCameraDescriptor;

/** Moves a map's camera to a step's center; a map that takes no camera updates stays where it is. */
public class CameraMapAdapter {
    private final MapHandle map;

    public CameraMapAdapter(MapHandle map) {
        this.map = map;
    }

    public void moveTo(MapAutoCameraDescriptor param) {
        if (map instanceof NaviMap && param.center != null) {
            ((NaviMap) map).animateCamera(CameraUpdateFactory.newLatLng(param.center));
        }
    }
}
