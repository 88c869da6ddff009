package com.didi.map.outer.map;

import com.didi.map.alpha.maps.internal.MapController;

/**
 * The map's projection between screen points and coordinates, over the map's controller.
 */
public class Projection {
    private MapController controller;

    public Projection(MapController controller) {
        this.controller = controller;
    }

    public void release() {
        controller = null;
    }
}
