package com.didi.map.alpha.maps.internal;

import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;

/**
 * Stands in for the map SDK's PolylineControl (see Control).
 */
public class PolylineControl extends Control<Polyline> {
    public PolylineControl(PolylineLayer layer) {
        super("polyline_");
    }

    public Polyline addPolyline(PolylineOptions options) {
        String id = nextId();
        return add(id, new Polyline(id, options));
    }

    public void clearPolylines() {
        clear();
    }
}
