package com.didi.map.alpha.maps.internal;

import com.didi.map.outer.model.Polygon;
import com.didi.map.outer.model.PolygonOptions;

/**
 * Stands in for the map SDK's PolygonControl (see Control).
 */
public class PolygonControl extends Control<Polygon> {
    public PolygonControl(PolygonLayer layer) {
        super("polygon_");
    }

    public Polygon addPolygon(PolygonOptions options) {
        String id = nextId();
        return add(id, new Polygon(id, options));
    }

    public void clearPolygons() {
        clear();
    }
}
